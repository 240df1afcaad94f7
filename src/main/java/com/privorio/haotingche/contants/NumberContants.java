/*
 * Numeric constants, mostly named after their values; all are int except code_001, which is a
 * double.
 */
package com.privorio.haotingche.contants;

public class NumberContants {
    public static final int code_0 = 0;
    public static final int code_1 = 1;
    /**
     * 0.01 has no exact binary form, so repeated sums of it can drift slightly from the decimal
     * result.
     */
    public static final double code_001 = 0.01;
    public static final int code_02 = 1;
    public static final int code_9 = 9;
    public static final int code_10 = 10;
    public static final int code_100 = 100;
    /**
     * Fits in an int, but multiplying by 10 gives 3,110,400,000, past Integer.MAX_VALUE of
     * 2,147,483,647, and wraps negative unless widened to long first.
     */
    public static final int code_311040000 = 311040000;
    public static final int code_15 = 15;
    public static final int code_50 = 50;
    public static final int code_60 = 60;
    public static final int code_70 = 70;
    public static final int code_200 = 200;
    public static final int code_300 = 300;
    public static final int code_500 = 500;
    public static final int code_600 = 600;
    public static final int code_720 = 720;
    public static final int code_800 = 800;
    public static final int code_900 = 900;
    public static final int code_1500 = 1500;
    public static final int code_7000 = 7000;
    public static final int code_3 = 3;
    public static final int code_2 = 2;
}
