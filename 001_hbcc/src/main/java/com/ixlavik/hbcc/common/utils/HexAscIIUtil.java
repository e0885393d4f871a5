/*
 * Converts between byte arrays and numbers in a chosen byte order.
 */
package com.ixlavik.hbcc.common.utils;

public class HexAscIIUtil {

    /**
     * 无符号字节值 0~255
     */
    public static int byte2Int(byte b) {
        return b & 0xFF;
    }

    /**
     * 字节数组转无符号整数
     * @param highFirst true时高字节在前
     */
    public static int bytes2Int(byte[] bytes, boolean highFirst) {
        int value = 0;
        for (int i = 0; i < bytes.length; i++) {
            int index = highFirst ? i : bytes.length - 1 - i;
            // Each step shifts in one byte. {0x01, 0x02} gives 0x0102 = 258 high-first and 0x0201
            // = 513 otherwise. An empty array gives 0, and past four bytes the earliest bytes
            // shift out.
            value = (value << 8) | byte2Int(bytes[index]);
        }
        return value;
    }

    /**
     * 时间毫秒数转long的8个字节
     * @param highFirst true时高字节在前
     */
    public static byte[] getUTCTimeLong(long time, boolean highFirst) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            int index = highFirst ? 7 - i : i;
            // i counts up from the lowest byte and high-first mirrors the index, so time 0x0102
            // gives {0,0,0,0,0,0,1,2}.
            bytes[index] = (byte) (time >>> (8 * i));
        }
        return bytes;
    }
}
