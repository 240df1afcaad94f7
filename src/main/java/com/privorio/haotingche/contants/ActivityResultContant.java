/*
 * Two distinct activity request codes, 1 and 2, for matching returned results.
 */
package com.privorio.haotingche.contants;

public class ActivityResultContant {
    public static final int EXPERIENCE_REQUEST = 1;
    public static final int REQUEST_LOGIN = 2;
}
