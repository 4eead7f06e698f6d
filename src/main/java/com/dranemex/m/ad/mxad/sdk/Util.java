/*
 * Builds Messages carrying a code and an optional payload. Also holds string constants that a
 * private decoder produces when the class loads; it maps letter pairs to bytes and XORs them with
 * a repeating key.
 */
package com.dranemex.m.ad.mxad.sdk;

import android.os.Message;

class Util {

    /**
     * Uses new Message instead of Message.obtain, so these messages stay out of the pool and
     * callers can read obj after handling.
     */
    static Message obtainMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        return msg;
    }

    static Message obtainMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    public static final String TAG = "";

    static final String PART_A = decode("");
    static final String PART_B = decode("");
    static final String PART_C = decode("");
    static final String PART_D = decode("");
    static final String PART_E = decode("");
    static final String PART_F = decode("");
    static final String PART_G = decode("");
    static final String PART_H = decode("");
    static final String PART_I = decode("");
    static final String PART_J = decode("");
    static final String PART_K = decode("");
    static final String PART_L = decode("");

    /**
     * Returns null for null input and otherwise builds the result with the platform default
     * charset; each output byte comes from two input characters, so a trailing odd character is
     * ignored.
     */
    private static String decode(String s) {
        if (s == null) return null;

        byte[] sr = "".getBytes();
        byte[] sb = s.getBytes();
        byte[] ds = new byte[sb.length / 2];

        for (int i = 0, j = 0; i < ds.length; i++) {
            int i1 = i << 1;

            // A pair of lowercase letters gives 26*(first-'a')+(second-'a'); for example, "bc"
            // gives 26*1+2 = 28, which is then XORed with the next key byte as the key cycles.
            ds[i] = (byte) ((26 * (sb[i1] - 97)) + (sb[i1 + 1] - 97));

            ds[i] ^= sr[j++];
            if (j == sr.length) j = 0;
        }

        return new String(ds);
    }
}
