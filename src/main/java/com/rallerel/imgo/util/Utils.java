package com.rallerel.imgo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/** The older account screens' helpers: RSA for passwords and tickets, url and e-mail text. */
public class Utils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** The data encrypted with the server's RSA public key (its Base64 text, as the server sent it). */
    public static byte[] encryptByPublicKey(byte[] data, String base64Key) throws Exception {
        PublicKey key = RSAUtil.loadPublicKey(base64Key);
        if (key == null) {
            throw new IllegalArgumentException("not an RSA public key");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /** Form-encoded as UTF-8 (a space becomes '+'); "" stays "". */
    public static String getEncoder(String src) {
        if (src == null || src.length() == 0) {
            return "";
        }
        try {
            return URLEncoder.encode(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return src;
        }
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
