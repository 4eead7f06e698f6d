package com.rallerel.imgo.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * MD5 digests as lowercase hex.
 */
public class Md5Util {

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The MD5 of the text (UTF-8) in hex; "" for null. */
    public static String getMD5(String text) {
        return text == null ? "" : FileUtils.md5(text);
    }

    public static String getMD5Hex(String text) {
        return getMD5(text);
    }

    public static String MD5Encode(String text) {
        return getMD5(text);
    }

    public static String obtainMD5For32(String text) {
        return getMD5(text);
    }

    /** The middle 16 hex digits of the MD5 (the short form). */
    public static String obtainMD5For16(String text) {
        String md5 = getMD5(text);
        return md5.length() == 32 ? md5.substring(8, 24) : md5;
    }

    /** The MD5 of the file's content, null when it cannot be read. */
    public static String getFileMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
}
