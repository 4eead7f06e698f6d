package com.cyvenor.ui.answer.data;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Opens the quiz answer that a topic message carries sealed in its "sign": Base64 text of the
 * answer's JSON enciphered with the topic key (DES, ECB, PKCS5 padding; the key's first 8 bytes).
 */
public class DecryptUtil {

    public static String decryptBase64StringToString(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
