/*
 * Two mutable static flags shared process-wide, both false until assigned.
 */
package com.privorio.haotingche.contants;

public class BooleanContant {
    public static boolean isDisplay = false;
    public static boolean isComplete = false;
}
