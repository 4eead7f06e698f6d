package com.rallerel.imgo.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The server's RSA public key (PEM text) and what is done with it.
 */
public class RSAUtil {

    /** Length of the PEM head line and foot line around the key that the server sends. */
    public static final int HEAD = "-----BEGIN PUBLIC KEY-----".length();
    public static final int END = "-----END PUBLIC KEY-----".length();

    /** The key from its Base64 text (line breaks allowed); null when it isn't an RSA public key. */
    public static PublicKey loadPublicKey(String base64Key) {
        try {
            byte[] der = java.util.Base64.getMimeDecoder().decode(base64Key);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (Exception e) {
            return null;
        }
    }

    /** Data that the private key signed (encrypted), opened with the public key; null if it can't be. */
    public static byte[] decrypt(byte[] data, PublicKey publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
