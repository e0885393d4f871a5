/*
 * Tests a string for null or zero length; a string of spaces counts as not empty.
 */
package com.ixlavik.hbcc.common.utils;

public class StringUtil {

    /**
     * null或长度为0时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
