/*
 * Process-wide singleton that supplies screen size and several device identifiers: the telephony
 * device id, the Android ID, the OAID via MiitHelper, a sanitized unique ID of at most 16
 * characters and an MD5 of the Android ID. getIns creates the single instance lazily with
 * double-checked locking on a volatile field. Its constructor reads screen metrics and preloads
 * each cached identifier from preferences. Each identifier getter returns its cached field when
 * non-empty; otherwise it queries the system, falls back to a placeholder or a random UUID, and
 * stores the result asynchronously under the key the constructor reads.
 */
package com.rallerel.imgo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.rallerel.imgo.BaseApplication;

import java.util.HashSet;
import java.util.Random;
import java.util.UUID;

/**
 * <p>Title: DeviceFactory</p>
 * <p>Description: 获得设备信息，比如imei、android_id、唯一ID等信息。</p>
 */
public final class DeviceFactory{
    /**
     * Maximum length of the unique ID; longer candidates are cut to their first 16 characters.
     */
    private static final int UNIQUE_ID_LENGTH = 16;
    /**
     * Identifier values rejected as device ids. A candidate matching one is replaced by a random
     * UUID in getUniqueID, getUniqueID4Q and getEncodeDeviceId.
     */
    private static final HashSet<String> INVALID_DID = new HashSet<String>(); 
    static {
        INVALID_DID.add("000000000000000");
        INVALID_DID.add("012345678912345");
        INVALID_DID.add("812345678912345");
        INVALID_DID.add("867731020001006");
        INVALID_DID.add("865407010000009");
        INVALID_DID.add("00000000");
        INVALID_DID.add("812345678912343");
        INVALID_DID.add("0");       
        INVALID_DID.add("111111111111111");
        INVALID_DID.add("111111111111119");
        INVALID_DID.add("865166026030406");
        INVALID_DID.add("864892020288317");
    };

    public int mScreenWidth;
    public int mScreenHeight;

    private DeviceFactory() {
        // mCtx is already set here, because Java runs field initializers before the constructor
        // body even though the field is declared further down. Screen size is read once and not
        // refreshed afterwards.
        DisplayMetrics dm = mCtx.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        mUniqueID = PreferencesUtil.getString("pref_device_info_unique_id_v1", null);
        imei = PreferencesUtil.getString("pref_device_info_imei", null);
        android_id = PreferencesUtil.getString("pref_device_info_android_id", null);
        encodeDeviceId = PreferencesUtil.getString("pref_device_info_unique_encode", null);
    }

    @Nullable
    private static volatile DeviceFactory sIns;

    @NonNull
    public static DeviceFactory getIns() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances, and volatile makes the fully
        // built object visible to other threads.
        if (sIns == null) {
            synchronized (DeviceFactory.class) {
                if (sIns == null) {
                    sIns = new DeviceFactory();
                }
            }
        }
        return sIns;
    }

    @NonNull
    private Context mCtx = BaseApplication.getContext();

    @Nullable
    private String mUniqueID;
    private String imei;
    private String android_id;
    String encodeDeviceId;

    public String getImei() {
        // 从内存中获取
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        // 从系统获取
        try {
            imei = ((TelephonyManager) mCtx
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null device id is stored as "0". That value is non-empty, so later calls return
            // the cached "0" without asking the system again.
            if(imei == null)
                imei = "0";
        } catch (Exception e) {
            e.printStackTrace();
            imei = "0";
        }

        //存储到preference
        PreferencesUtil.putStringAsync("pref_device_info_imei", imei);

        return imei;
    }

    public String getAndroidId() {
        // 从存储中取
        if (!TextUtils.isEmpty(android_id)) {
            return android_id;
        }

        //获取android id
        try {
            // A null result is kept as is. The emptiness check above treats it as uncached, so the
            // next call queries again.
            android_id = Settings.Secure.getString(mCtx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            android_id = "0";
        }

        //存储到preference
        PreferencesUtil.putStringAsync("pref_device_info_android_id", android_id);

        return android_id;
    }

    /**
     * OAID是移动安全联盟（MSA——Mobile Security Alliance）统一，并持续维护的设备匿名标识符。 
     */
    public String getOAID() {
        // Delegates to MiitHelper on every call; this class caches nothing for the OAID.
        return MiitHelper.getInstance().getOAID();
    }

    @Deprecated
    public void getOAIDAsync(MiitHelper.OnIdentifierListener listener) {
        MiitHelper.getInstance().getOAID(listener);
    }

    private static boolean isQVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 获取内部ID：优先使用oaid的md5，其次使用deviceId
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @NonNull
    private String getInnerID() {
        // Result is the obtainMD5For16 value of a non-empty OAID, else the telephony device id,
        // else an empty string. An exception keeps whatever id was set before it was thrown.
        String id = "";
        try {
            String oaId = getOAID();
            if (!TextUtils.isEmpty(oaId)) {
                id = Md5Util.obtainMD5For16(oaId);
            } else {
                id = "";
            }
            //oaid 如果为null或空,使用 getDeviceId
            if (TextUtils.isEmpty(id)) {
                id = ((TelephonyManager) mCtx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if (id != null) {
                    return id;
                }

                id = "";
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return id;
    }

    @NonNull
    private String getUniqueID4Q() {
        if (!TextUtils.isEmpty(mUniqueID)) {
            return mUniqueID;
        }

        // Q path: tries the inner id first, then the Android ID, and unlike the pre-Q path adds no
        // "i" prefix.
        try {
            String imei = "";
            // When AppBaseInfoUtil.isOverSea() is true, no system identifier is read and a random
            // UUID is used.
            if (!AppBaseInfoUtil.isOverSea()) {
                imei = getInnerID();

                if (TextUtils.isEmpty(imei)) {
                    imei = Settings.Secure.getString(mCtx.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // 过滤已知的无效ANDROID_ID
                    if (TextUtils.equals("9774d56d682e549c", imei)) {
                        imei = "";
                    }
                }
            }

            if (TextUtils.isEmpty(imei) || INVALID_DID.contains(imei)) {
                UUID androidId = UUID.randomUUID();
                imei = androidId.toString();
            }
            // Example: a random UUID is 36 characters with hyphens at indexes 8 and 13 among its
            // first 16. It is cut to 16, and the loop below replaces those two hyphens with random
            // letters or digits.
            if (imei.length() > UNIQUE_ID_LENGTH) {
                // 截取前16位
                imei = imei.substring(0, UNIQUE_ID_LENGTH);
            }
            // 将非数字字母的字符替换为随机字符
            int size = imei.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                char val = imei.charAt(i);
                if (isDigitOrLetter(val)) {
                    sb.append(val);
                } else {
                    sb.append(randomDigitOrLetter());
                }
            }
            mUniqueID = sb.toString();
            PreferencesUtil.putStringAsync("pref_device_info_unique_id_v1", mUniqueID);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mUniqueID;
    }

    /**
     * <p> 获取一个唯一的ID </P>
     */
    @NonNull
    public String getUniqueID() {
        if (!TextUtils.isEmpty(mUniqueID)) {
            return mUniqueID;
        }

        // Both paths share the cache field and the preference key, so whichever path ran first
        // fixes the ID.
        if (isQVersion()) {
            return getUniqueID4Q();
        }

        String imei = null;
        if (!AppBaseInfoUtil.isOverSea()) {
            try {
                imei = ((TelephonyManager) mCtx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(imei)) {
                try {
                    imei = Settings.Secure.getString(mCtx.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // 过滤已知的无效ANDROID_ID
                    if (TextUtils.equals("9774d56d682e549c", imei)) {
                        imei = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(imei) || INVALID_DID.contains(imei)) {
            UUID androidId = UUID.randomUUID();
            imei = androidId.toString();
        }
        // Prepended on this pre-Q path. A 15-digit device id becomes 16 characters and is kept
        // whole. A UUID becomes "i" plus 36 characters, is cut to 16, and has its hyphens at
        // indexes 9 and 14 replaced.
        imei = "i" + (imei == null ? "" : imei);

        if (imei.length() > UNIQUE_ID_LENGTH) {
            // 截取前16位
            imei = imei.substring(0, UNIQUE_ID_LENGTH);
        }
        // 将非数字字母的字符替换为随机字符
        int size = imei.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            char val = imei.charAt(i);
            if (isDigitOrLetter(val)) {
                sb.append(val);
            } else {
                sb.append(randomDigitOrLetter());
            }
        }
        mUniqueID = sb.toString();
        PreferencesUtil.putStringAsync("pref_device_info_unique_id_v1", mUniqueID);
        return mUniqueID;
    }

    /**
     * 随机生成一个在[0-9,a-z,A-Z]内的字符
     *
     * @return 在[0-9,a-z,A-Z]内的字符
     */
    private char randomDigitOrLetter() {
        char c;
        Random rand = new Random();
        // One of the three character classes is chosen with equal chance, so a digit comes up one
        // time in three although digits are only 10 of the 62 characters.
        int result = rand.nextInt(3);
        switch (result) {
            case 0:
                c = (char) (rand.nextInt(10) + 48);//0-9的随机字符
                break;
            case 1:
                c = (char) (rand.nextInt(26) + 65);//A-Z的随机字符
                break;
            default:
                c = (char) (rand.nextInt(26) + 97);//a-z的随机字符
                break;
        }
        return c;
    }

    /**
     * 判断一个字符是否在[0-9,a-z,A-Z]内
     */
    private boolean isDigitOrLetter(char c) {
        if (c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
            return true;
        }
        return false;
    }

    /**
     * Debug only.
     */
    public void reCreateDidForTest() {
        // The new ID is held only in memory, so the preference still has the old value. Unlike the
        // other paths, the hyphen inside "i" plus the first 15 UUID characters is left in place.
        mUniqueID = "i" + UUID.randomUUID().toString();
        if (mUniqueID.length() > UNIQUE_ID_LENGTH) {
            mUniqueID = mUniqueID.substring(0, UNIQUE_ID_LENGTH);
        }
    }

    /**
     * 获取加密后的DeviceId
     *
     * @return md5 hex deviceId
     */
    public String getEncodeDeviceId() {
        // Based only on the Android ID, whatever the region or Android version, with a random UUID
        // as fallback. The stored value is Md5Util.getMD5Hex of that string.
        if (!TextUtils.isEmpty(encodeDeviceId)) {
            return encodeDeviceId;
        }

        String imei = null;
        try {
            imei = Settings.Secure.getString(mCtx.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 过滤已知的无效ANDROID_ID
            if (TextUtils.equals("9774d56d682e549c", imei)) {
                imei = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imei) || INVALID_DID.contains(imei)) {
            UUID androidId = UUID.randomUUID();
            imei = androidId.toString();
        }

        encodeDeviceId = Md5Util.getMD5Hex(imei);
        PreferencesUtil.putStringAsync("pref_device_info_unique_encode", encodeDeviceId);
        return encodeDeviceId;
    }
}
