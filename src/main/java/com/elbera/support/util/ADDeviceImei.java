/*
 * Finds a device identifier and caches it for the process. getIMEI reads a fixed list of system
 * properties first. Only if none has a value does it fall back to getDeviceId, which checks the
 * permission through hasPermission and then tries TelephonyManager calls, most of them reached by
 * reflection through invoke. The first non-empty result goes into the shared sIMEI. generateImei
 * does not use that path: it joins random TAC, FAC and SNR parts, adds a check digit from
 * generateCD and prefixes "C_".
 */
package com.elbera.support.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ADDeviceImei {

    private final static String TAG = ADDeviceImei.class.getSimpleName();

    public static final String DEFAULT_IMEI = "00000000000000"; // 默认IMEI

    private static final String DEFAULT_VALUE = "";
    private static final List<String> sPropList = new ArrayList<>();
    /**
     * Process-wide cache. It stays DEFAULT_VALUE until a lookup gives a non-empty value, and from
     * then on every call returns that value.
     */
    private static String sIMEI = DEFAULT_VALUE;

    static {
        sPropList.add("persist.sys.imei_for_y3");
        sPropList.add("persist.sys.imei1_for_y3");
        sPropList.add("persist.radio.imei");
        sPropList.add("persist.radio.imei1");
        sPropList.add("persist.radio.meid");
        sPropList.add("persist.sys.meid_for_y3");
    }

    /**
     * Luhn-style check digit over exactly 14 digits; any other length gives "0". Digits at even
     * indices are added as they are, and digits at odd indices are doubled, with the two digits of
     * a product of 10 or more summed. Example: for 12345678901234 the even-index digits add to 29
     * and the doubled odd-index digits to 34 (6 doubles to 12 and counts as 3). The sum 63 then
     * gives check digit 10 - 3 = 7.
     */
    private static String generateCD(String imei) {
        String cd;
        if (TextUtils.isEmpty(imei) || imei.length() != 14) {
            cd = "0";
        } else {
            int odd = 0;
            int even = 0;
            for (int i = 0; i < 14; i++) {
                if (i % 2 == 0) {
                    even += imei.charAt(i) - '0';
                } else {
                    //奇数位乘2
                    int digit = (imei.charAt(i) - '0') * 2;
                    //位数大于等于2的进行处理
                    if (digit < 10) {
                        odd += digit;
                    } else {
                        odd++;
                        odd += digit - 10;
                    }
                }
            }
            int sum = odd + even;
            if (sum % 10 == 0) {
                cd = "0";
            } else {
                cd = String.valueOf(10 - sum % 10);
            }
        }
        return cd;
    }

    private static String generateFAC(Random random) {
        // One to nine, padded to "01" through "09".
        return String.format(Locale.CHINESE, "%02d", 1 + random.nextInt(9));
    }

    public static String generateImei() {
        Random random = new Random();
        // The parts are 6, 2 and 6 digits, so generateCD always gets 14 digits and computes a real
        // check digit.
        String imei = generateTAC(random) + generateFAC(random) + generateSNR(random);
        imei += generateCD(imei);
        imei = "C_" + imei;
        return imei;
    }

    private static String generateSNR(Random random) {
        return String.format(Locale.CHINESE, "%06d", 1 + random.nextInt(999999));
    }

    private static String generateTAC(Random random) {
        return "86" + String.format(Locale.CHINESE, "%04d", 1 + random.nextInt(9999));
    }

    /**
     * 通过TelephonyManager依次尝试获取IMEI/DeviceId
     */
    @SuppressLint("MissingPermission")
    private static String getDeviceId(Context context) {
        // Returns DEFAULT_VALUE when the permission is missing or any step throws. It returns
        // DEFAULT_IMEI when every telephony call ran and none gave a value, and getIMEI handles
        // these two outcomes differently.
        String deviceId = DEFAULT_VALUE;
        try {
            if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return deviceId;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Slot-indexed getImei and getDeviceId are tried by reflection for slots 0 then 1.
            // invoke returns DEFAULT_VALUE when a method is absent, so the chain simply moves on.
            deviceId = invoke(tm, "getImei", 0);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = invoke(tm, "getImei", 1);
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = invoke(tm, "getDeviceId", 0);
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = invoke(tm, "getDeviceId", 1);
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = tm.getDeviceId();
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DEFAULT_IMEI;
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId = DEFAULT_VALUE;
        }
        return deviceId;
    }

    public static String getIMEI(Context context) {
        String result = DEFAULT_VALUE;
        // Fast path without the lock. The check is repeated inside the lock so that only one
        // thread runs the lookups while the cache is empty.
        if (!DEFAULT_VALUE.equals(sIMEI)) {
            result = sIMEI;
        } else {
            synchronized (DEFAULT_VALUE) {
                if (!DEFAULT_VALUE.equals(sIMEI)) {
                    result = sIMEI;
                } else {
                    try {
                        for (String prop : sPropList) {
                            // Returns from inside the lock at the first property with a value, so
                            // the telephony lookup is skipped.
                            result = SystemProperties.get(prop, DEFAULT_VALUE);
                            if (!TextUtils.isEmpty(result)) {
                                sIMEI = result;
                                result = sIMEI;
                                return result;
                            }
                        }
                    } catch (Exception warn) {
                        Log.w(TAG, "getImei error warn:" + warn.getMessage());
                    }
                    result = getDeviceId(context);
                    // An empty result means no permission or an exception in getDeviceId. In that
                    // case DEFAULT_IMEI is returned but not cached, so a later call tries again. A
                    // DEFAULT_IMEI that comes from getDeviceId itself is non-empty and is cached.
                    if (TextUtils.isEmpty(result)) {
                        result = DEFAULT_IMEI;
                    } else {
                        sIMEI = result;
                        result = sIMEI;
                    }
                }
            }
        }
        return result;
    }

    private static boolean hasPermission(Context context, String permission) {
        boolean hasPermission = false;
        try {
            // Outside an incoming binder call, the calling pid and uid are this process's own. Any
            // exception counts as not granted.
            if (context.checkPermission(permission, Binder.getCallingPid(), Binder.getCallingUid()) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasPermission;
    }

    /**
     * Calls the named one-int method on tm by reflection. It returns DEFAULT_VALUE for a null tm,
     * a missing method, a non-String result or any other failure.
     */
    private static String invoke(TelephonyManager tm, String method, int index) {
        String result = DEFAULT_VALUE;
        try {
            if (tm != null) {
                Class<?> paramTypes[] = new Class[1];
                paramTypes[0] = Integer.TYPE;

                Method getSimID = null;
                getSimID = tm.getClass().getMethod(method, paramTypes);
                Object[] params = new Object[1];
                params[0] = index;
                result = (String) getSimID.invoke(tm, params);
            }
        } catch (NoClassDefFoundError e) {
            Log.w(TAG, "invoke " + method + " failed(NoClassDefFoundError): " + e.getMessage());
        } catch (NoSuchMethodError e) {
            Log.w(TAG, "invoke " + method + " failed(NoSuchMethodError): " + e.getMessage());
        } catch (Throwable e) {
            Log.w(TAG, "invoke " + method + " failed(Throwable): " + e.getMessage());
        }
        return result;
    }
}
