/*
 * Static helpers for an app-update flow. They build a download record keyed by a hash of the URL,
 * and choose and cache the APK path under the external cache directory. They also check whether
 * the active network is Wi-Fi, verify a downloaded file against an RSA-encrypted MD5, and compare
 * dotted version names or integer version codes. The static fields are constants, so calls share
 * no mutable state. getApkDownloadPath writes the path it picks back into the UpdateConfig, so
 * later calls with the same config return that stored path.
 */
package com.rallerel.imgo.update.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.rallerel.imgo.update.entity.DownloadRecord;
import com.rallerel.imgo.update.entity.UpdateConfig;
import com.rallerel.imgo.util.Base64;
import com.rallerel.imgo.util.RSAUtil;

import java.io.File;
import java.io.IOException;
import java.security.PublicKey;

@SuppressWarnings("unused")
public final class UpdateUtils {

    private static final String TAG = UpdateUtils.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Key text handed to RSAUtil.loadPublicKey in isFileValid to decrypt the expected MD5; the
     * embedded newlines and split concatenation are part of the literal.
     */
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBiM8qTqgfZt/RBqPYKBifRqz4\n" +
            "z8A+kCsddtSA/79PRZ/Q3/vrh8/OPEfh8xNR4i+UpPoR0ZWVj+TLApwcXgscAwTU\n" +
            "Eerk" +
            "Q8WjaLN+oWvCgOZJDetckJf8Pu07hKJvFanDX7urmP/jQIpHmOYvmdJwQR6p\n" +
            "Bs8P8OWnFNwtn1pXNwIDAQAB";

    private static final String FILE_SUFFIX = ".apk";
    private static final String CACHE_ROOT_PATH = "/update/";

    /**
     * Returns null unless all three strings are non-empty. The record id is the URL's
     * String.hashCode in hex, so equal URLs always get equal ids and different URLs may collide; a
     * hash of 255 gives "ff" and -1 gives "ffffffff".
     */
    public static DownloadRecord createDownloadRecord(String fileUrl, String filePath, String fileMd5) {
        DownloadRecord downloadRecord = null;
        if (!TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(fileMd5)) {
            downloadRecord = new DownloadRecord(fileUrl, filePath, fileMd5);
            String recordId = Integer.toHexString(fileUrl.hashCode());
            downloadRecord.setRecordId(recordId);
        }
        return downloadRecord;
    }

    public static String getApkDownloadPath(Context context, UpdateConfig config) {
        String fullPath = null;
        // The do/while(false) lets each failed precondition break out early, leaving fullPath
        // null.
        do {
            if (context == null || config == null || !config.isValid()) break;
            File file = context.getExternalCacheDir();
            if (file == null) break;
            String path = file.getAbsolutePath();
            if (TextUtils.isEmpty(path)) break;
            path = path.concat(CACHE_ROOT_PATH);
            File cacheRoot = new File(path);
            if (!cacheRoot.exists() || !cacheRoot.isDirectory()) {
                cacheRoot.mkdirs();
            }
            String fileName = null;
            // A path already stored in the config wins. Otherwise the name is the version code, or
            // "0" when that is empty, so code "42" gives <externalCache>/update/42.apk, and that
            // path is saved into the config.
            if (TextUtils.isEmpty(config.getFilePath())) {
                fileName = config.getVersionCode();
                if (TextUtils.isEmpty(fileName)) fileName = "0";
                fullPath = path.concat(fileName).concat(FILE_SUFFIX);
                config.setFilePath(fullPath);
            } else {
                fullPath = config.getFilePath();
            }
        } while (false);

        return fullPath;
    }

    /**
     * True only when an active network exists, reports itself available and has Wi-Fi type; a null
     * context, a missing service or any exception yields false.
     */
    public static boolean isWifiActive(Context context) {
        boolean result = false;
        do {
            if (context == null) break;
            try {
                ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo net = null;
                if (connect != null) {
                    net = connect.getActiveNetworkInfo();
                }
                if (net != null && net.isAvailable()) {
                    result = (net.getType() == ConnectivityManager.TYPE_WIFI);
                }
            } catch (Exception e) {
            }
        } while (false);

        return result;
    }

    /**
     * The expected MD5 arrives Base64-encoded and RSA-encrypted. It is decrypted with the embedded
     * public key and compared case-insensitively with the file's computed MD5. Empty input, an
     * empty computed MD5, a key that fails to load or an empty decryption result gives false.
     */
    public static boolean isFileValid(String filePath, String rsaMD5) {
        boolean result = false;
        do {
            if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(rsaMD5)) {
                break;
            }
            final String realMD5 = MD5.getFileMD5(filePath);
            if (TextUtils.isEmpty(realMD5)) {
                break;
            }
            PublicKey publicKey = RSAUtil.loadPublicKey(RSA_PUBLIC_KEY);
            if (publicKey == null) {
                break;
            }
            byte[] decryptData = null;

            try {
                decryptData = RSAUtil.decrypt(Base64.decode(rsaMD5), publicKey);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (decryptData == null || decryptData.length <= 0) {
                break;
            }
            // Decoded with the platform default charset, which has to match how the digest text
            // was encoded before encryption.
            rsaMD5 = new String(decryptData);

            result = realMD5.equalsIgnoreCase(rsaMD5);
        } while (false);

        return result;
    }

    /**
     * Names must be digit runs joined by single dots. Missing trailing parts count as 0, so "1.2"
     * equals "1.2.0", and "1.10" beats "1.9" because 10 > 9 numerically. A part too large for int
     * makes parseInt throw NumberFormatException, a subclass of IllegalArgumentException. Returns
     * -1, 0 or 1.
     */
    public static int compareVersionName(String verNameL, String verNameR) throws NullPointerException, IllegalArgumentException {
        if (verNameL == null || verNameR == null) {
            throw new IllegalArgumentException("Version name can not be null. [" + verNameL + ", " + verNameR + "]");
        }
        if (!verNameL.matches("[0-9]+(\\.[0-9]+)*") || !verNameR.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Bad version name. [" + verNameL + ", " + verNameR + "]");
        }
        int result = 0;
        String[] verNumsL = verNameL.split("\\.");
        String[] verNumsR = verNameR.split("\\.");
        int len = Math.max(verNumsL.length, verNumsR.length);
        for (int n = 0; n < len; n++) {
            int numL = n < verNumsL.length ? Integer.parseInt(verNumsL[n]) : 0;
            int numR = n < verNumsR.length ? Integer.parseInt(verNumsR[n]) : 0;
            if (numL < numR) {
                result = -1;
                break;
            } else if (numL > numR) {
                result = 1;
                break;
            }
        }
        return result;
    }

    /**
     * A null or unparsable code counts as 0; the sign of the difference gives the order, e.g. "12"
     * against "9" returns 3.
     */
    public static int compareVersionCode(String verCodeL, String verCodeR) {
        int numL = 0;
        int numR = 0;
        try {
            numL = Integer.parseInt(verCodeL);
        } catch (Exception e) {
        }

        try {
            numR = Integer.parseInt(verCodeR);
        } catch (Exception e) {
        }
        return numL - numR;
    }
}
