/*
 * Result codes 200 and 500, matching the HTTP success and server-error numbers.
 */
package com.privorio.haotingche.contants;

public class RequestContant {
    public static final int success_code = 200;
    public static final int failure_code = 500;
}
