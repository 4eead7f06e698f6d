package com.rallerel.imgo.util;

import android.graphics.Bitmap;

/**
 * Helpers of the login and share code: digests, the password's encryption, text length in bytes,
 * share thumbnails.
 */
public class BaseUtil {

    public static String getMD5(String text) {
        return Md5Util.getMD5(text);
    }

    public static String getMD5Hex(String text) {
        return Md5Util.getMD5(text);
    }

    /** RSA-encrypts the data with the server's public key (see BitmapUtils.encrypt). */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) {
        return BitmapUtils.encrypt(data, publicKey);
    }

    /** The length of the text counting a non-ASCII character as two. */
    public static int getBytesStrLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /** A share thumbnail of at most 150 px a side, as PNG bytes; none for a share without a picture. */
    public static byte[] bmpToScaledByteArray(Bitmap bitmap, boolean recycle) {
        return bitmap == null ? null : BitmapUtils.bmpToScaledByteArray(bitmap, 150, recycle);
    }
}
