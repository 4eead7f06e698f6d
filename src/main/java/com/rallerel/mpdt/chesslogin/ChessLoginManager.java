package com.rallerel.mpdt.chesslogin;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Login for a partner game app: the partner opens this app with its appKey, package, timestamp
 * and sign; after the user logs in, the app answers the partner with the user and a sign.
 * Signs are HMAC-SHA256 (hex) keyed with the partner's package name.
 */
public class ChessLoginManager {

    /** A partner login is in progress. */
    public static boolean sChessLogin;
    public static String sAppKey;
    public static String sPackage;
    /** -1 none, 0 request verified, 1 logged in, 2 request refused. */
    public static int sChessState = -1;

    /** How old a partner request may be. */
    public static final long MAX_AGE_MS = 5 * 60 * 1000;

    /** The user handed back to the partner (as JSON). */
    public static class ChessUserInfo {
        public String uuid;
        public String name;
        public String icon;
        public String ticket;
    }

    /**
     * True when the partner's request is recent and its sign is the sign of
     * "appKey=<appKey>&timestamp=<timestamp>".
     */
    public static boolean auth(String timestamp, String sign) {
        if (timestamp == null || sign == null || sAppKey == null || sPackage == null) {
            return false;
        }
        long ts;
        try {
            ts = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            return false;
        }
        if (Math.abs(System.currentTimeMillis() - ts) > MAX_AGE_MS) {
            return false;
        }
        String expected = encrypt("appKey=" + sAppKey + "&timestamp=" + timestamp, sPackage);
        return expected.length() > 0 && expected.equalsIgnoreCase(sign);
    }

    /** The sign of data with key: HMAC-SHA256 as hex; "" without a key. */
    public static String encrypt(String data, String key) {
        if (data == null || key == null || key.length() == 0) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
