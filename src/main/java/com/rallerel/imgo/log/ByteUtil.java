package com.rallerel.imgo.log;

/**
 * Numbers in the log center's protocol header, big-endian.
 */
public class ByteUtil {

    public static void putShort(byte[] b, short value, int index) {
        b[index] = (byte) (value >> 8);
        b[index + 1] = (byte) value;
    }

    public static short getShort(byte[] b, int index) {
        return (short) (((b[index] & 0xff) << 8) | (b[index + 1] & 0xff));
    }

    public static void putInt(byte[] b, int value, int index) {
        b[index] = (byte) (value >> 24);
        b[index + 1] = (byte) (value >> 16);
        b[index + 2] = (byte) (value >> 8);
        b[index + 3] = (byte) value;
    }

    public static int getInt(byte[] b, int index) {
        return ((b[index] & 0xff) << 24) | ((b[index + 1] & 0xff) << 16) | ((b[index + 2] & 0xff) << 8) | (b[index + 3] & 0xff);
    }
}
