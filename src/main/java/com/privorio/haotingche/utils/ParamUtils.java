/*
 * A new map per call, so callers never share parameters.
 */
package com.privorio.haotingche.utils;

import java.util.HashMap;

public class ParamUtils {

    /** 每次返回一个新的空参数表，由调用方填写 */
    public static HashMap<String, String> getMap() {
        return new HashMap<>();
    }
}
