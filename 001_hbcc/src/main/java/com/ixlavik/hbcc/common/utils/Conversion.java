/*
 * Static helpers that decode raw byte fields: unsigned and signed 8, 16 and 32-bit values via
 * HexAscIIUtil, reversed arrays of 2- and 4-byte chunks, and plain, length-prefixed and
 * zero-terminated strings. One helper also encodes a time value back into bytes.
 */
package com.ixlavik.hbcc.common.utils;

import java.text.DecimalFormat;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Conversion {
    private static final String dfunit1 = "#.00";

    private static final String dfunit2 = "#.0000";

    private static final Double gSensorUnit = 0.015625;

    private static DecimalFormat decimalFormat = null;

    private static final Logger log = LoggerFactory.getLogger(Conversion.class);

    public static int toU8(final byte target) {
        return HexAscIIUtil.byte2Int(target);
    }

    public static int toS8(final byte target) {
        // Two's complement from the unsigned value: 200 becomes 200 - 256 = -56, while 127 stays
        // 127.
        return (toU8(target) > 127) ? (toU8(target) - 256) : toU8(target);
    }

    public static int toU16(final byte[] target) {
        return HexAscIIUtil.bytes2Int(target, true);
    }

    public static int toS16(final byte[] target) {
        // Same rule on 16 bits: 40000 becomes 40000 - 65536 = -25536.
        return (toU16(target) > 32767) ? (toU16(target) - 65536) : toU16(target);
    }

    public static byte[][] toU32Array(final byte[] target) {
        // 需要倒序
        ArrayUtils.reverse(target);
        // target was reversed in place just before this, so the caller's array is changed. Chunks
        // are then taken four at a time, and any trailing length % 4 bytes are dropped; for
        // example, 10 bytes give 2 chunks.
        byte[][] array = new byte[target.length / 4][4];
        for (int i = 0; i < target.length / 4; i++) {
            array[i] = new byte[] { target[i * 4], target[i * 4 + 1], target[i * 4 + 2], target[i * 4 + 3] };
        }
        return array;
    }

    public static byte[][] toU16Array(final byte[] target) {
        // 需要倒序
        ArrayUtils.reverse(target);
        // Same as above with 2-byte chunks: 5 bytes give 2 chunks, and the last byte is ignored.
        byte[][] array = new byte[target.length / 2][2];
        for (int i = 0; i < target.length / 2; i++) {
            array[i] = new byte[] { target[i * 2], target[i * 2 + 1] };
        }
        return array;
    }

    public static int toU32(final byte[] target) {
        return HexAscIIUtil.bytes2Int(target, true);
    }

    public static String toStr(final byte[] target) {
        if (target.length < 1) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < target.length; i++) {
            // Each byte is cast straight to char, with no charset decoding.
            result.append((char) target[i]);
        }
        return result.toString();
    }

    public static String toStrL(final byte[] target) {
        String result = null;
        if (target.length < 1) {
            return "The parameter is invalid!";
        }
        // 字符串首字节表示字符中的长度,紧随其后是字符串
        byte len = target[0];
        // For {3,'a','b','c'} the length matches and "abc" is returned. A zero or mismatched
        // length, such as {2,'a'}, yields null.
        if (len != 0 && len == (target.length - 1)) {
            byte[] content = new byte[len];
            System.arraycopy(target, 1, content, 0, len);
            result = toStr(content);
        }
        return result;
    }

    /***
     * 末尾字节为\0
     * 
     * @param target
     */
    public static String toStrZ(final byte[] target) {

        // 从目标字节数组中截取字符串的有效位,从起始位置开始[包含],到终止位置结束[不包含]
        byte[] temp = ArrayUtils.subarray(target, 0, target.length - 1);
        // Only the last byte is dropped, whatever its value, and an empty input gives an empty
        // string.
        return toStr(temp);
    }

    public static byte[] toDateTime(final long timemilles) {
        return HexAscIIUtil.getUTCTimeLong(timemilles, true);
    }

}
