package com.sollalix.zhuishushenqi.util;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the content of VIP chapters with the chapter's key from the book server.
 */
public class CipherUtil {

    /**
     * The format is assumed (nothing in the tree names it): the text is Base64 of the 16-byte IV
     * followed by the AES/CBC cipher text; the key is Base64 too. Returns null when the text cannot
     * be decrypted with the key.
     */
    public static String decrypt(String key, String text) {
        try {
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
            return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
