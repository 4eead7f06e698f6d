/*
 * A static facade for common SDK helpers: config and network checks, device and app details,
 * permissions, shared preferences, screen geometry, HTTP requests and error tracking. Most methods
 * only check for null input and then pass the call to helper classes in the same package or the
 * http subpackage. handleExceptions is the shared error sink that other utilities call; it reports
 * each caught exception as a fixed tracking event. The Random instance and the cached device id
 * are the static state kept across calls.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.support.annotation.Keep;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.track.APTrack;
import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;
import com.ap.android.trunk.sdk.core.utils.http.HttpClient;
import com.ap.android.trunk.sdk.core.utils.http.RequestSender;
import com.ap.android.trunk.sdk.core.utils.http.request.APRequest;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CoreUtils {

    /**
     * Returns a value from 0 to maxValue inclusive, because nextInt's bound is exclusive: maxValue
     * 3 gives bound 4 and results 0 to 3. If maxValue + 1 is not positive (a negative maxValue, or
     * Integer.MAX_VALUE wrapping to Integer.MIN_VALUE), nextInt throws IllegalArgumentException,
     * which is caught, and 0 is returned.
     */
    @Keep
    public static int getRandom(int maxValue) {
        int value = 0;
        try {
            value = random.nextInt(maxValue + 1);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            handleExceptions(e);
        }
        return value;
    }

    public static void sendRequestWithCallback(Context ctx, String zoneId, ConfigLoadCallback callback) {
        ConfigManager2.sendRequest(ctx, zoneId, callback);
    }

    /**
     * Class.forName also initializes the class. A missing class gives false, but Errors such as a
     * failing static initializer are not caught by the Exception handler.
     */
    @Keep
    public static boolean isClassExist(String className) {
        boolean exist = false;
        try {
            Class.forName(className);
            exist = true;
        } catch (Exception ignored) {
        }
        return exist;
    }

    public static BaseConfig getCachedValue(Context context, String key) {
        return ConfigManager2.getConfig(context, key);
    }

    public static boolean isOnline(Context ctx) {
        return ConfigManager2.isNetworkAvailable(ctx);
    }

    public static String getDeviceInfo(Context context) {
        return DeviceHelper2.getDeviceInfo(context);
    }

    public static String getChannelID(Context context) {
        return DeviceHelper2.getChannelId(context);
    }

    public static void sendEvent(Context context, String mes, JSONObject jsonObject, String ext) {
        ConfigManager2.sendEvent(context, mes, jsonObject, ext);
    }

    /**
     * With a null context, every requested permission is returned as denied, so callers treat a
     * missing context as nothing granted.
     */
    public static String[] getDeniedPermissions(Context context, String... permissions) {
        return context != null ? PermissionHandler.getDenied(context, permissions) : permissions;
    }

    @Keep
    public static String getAPI(Context context, String key) {
        return HttpClient.getApi(context, key);
    }

    /**
     * A request is made only when the context is an Activity and the list is non-empty. The
     * callback ignores both outcomes, so callers must check the result afterwards, for example
     * with isPermissionGranted.
     */
    @Keep
    public static void requestPermissions(Context context, String... permissions) {
        if (context != null && context instanceof Activity && permissions != null && permissions.length != 0) {
            PermissionHandler permissionHandler = new PermissionHandler();
            permissionHandler.requestPermissions(context, new PermissionHandler.PermissionRequestCallback() {
                @Override
                public final void onGranted() {
                    // nothing
                }

                @Override
                public final void onDenied() {
                    // nothing
                }
            }, permissions);
        }
    }

    /**
     * True whenever the system says no rationale should be shown. That covers permissions denied
     * with "don't ask again", and also permissions never requested or already granted.
     */
    @Keep
    public static boolean isPermissionSlienceDenied(Activity activity, String permission) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Calls the reporter in the ad package by reflection. If the lookup or the call throws, the
     * exception only goes to handleExceptions, so the event is dropped without any sign to the
     * caller.
     */
    @Keep
    public static void reportTickRequestEvent(String eventName, String eventData, String placeId) {
        try {
            Class<?> adEventReporterClass = RefUtils.getClass("com.ap.android.trunk.sdk.ad.utils.ADEventReporter");
            Method reportTickRequestEvent = RefUtils.getMethod(
                    adEventReporterClass,
                    "reportTickRequestEvent",
                    String.class, String.class, String.class
            );
            RefUtils.invokeMethod(adEventReporterClass, reportTickRequestEvent, eventName, eventData, placeId);
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
        }
    }

    @Keep
    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null && permission != null && PermissionHandler.isGranted(context, permission);
    }

    @Keep
    public static void track(Context context, String message, int code, Map<String, Object> ext, long startTime) {
        APTrack.track(context, message, code, ext, startTime);
    }

    /**
     * The throwable itself is not sent. Each call reports the same message "try/catch" and code
     * 56008 with the current time, using APCore's global context, so the actual cause shows only
     * in whatever the caller logged before calling.
     */
    @Keep
    public static void handleExceptions(Throwable t) {
        CoreUtils.track(APCore.getContext(), "try/catch", 56008, null, System.currentTimeMillis());
    }

    public static void sendRequestWithParams(
            Context context, String urlName, boolean needCache,
            Map<String, Object> params,
            final HttpCallback<String> callback
    ) {
        HttpClient.sendRequestWithParams(context, urlName, needCache, params, callback);
    }

    public static Map<String, Object> buildParams(String[] keys, Object[] values) {
        return ParamUtils.buildParams(keys, values);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context, start
     * the viewer. The intent is started only when IntentHelper.canResolveIntent returns true;
     * otherwise the call does nothing.
     */
    public static void openUrl(Context ctx, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri url1 = Uri.parse(url);
        intent.setData(url1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (IntentHelper.canResolveIntent(ctx, intent))
            ctx.startActivity(intent);
    }

    public static void executeRequest(Context ctx, APRequest request) {
        RequestSender.execute(request);
    }

    /**
     * The id is fetched once and kept in the static AppIdCache.cachedId. A null or empty result is
     * fetched again on the next call, because isEmpty covers both cases.
     */
    public static String getCachedDeviceId(Context context) {
        if (TextUtils.isEmpty(AppIdCache.cachedId)) {
            AppIdCache.cachedId = DeviceInfoHelper.getDeviceId(context);
        }
        return AppIdCache.cachedId;
    }

    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        return AppInfoHelper.getAppLabel(context, packageName);
    }

    public static void setContext(Context ctx) {
        APCore.setContext(ctx);
    }

    /**
     * Returns {shorter side, longer side} whatever the current orientation, so a 1920x1080
     * landscape display yields {1080, 1920}.
     */
    public static int[] getScreenSize(Context ctx) {
        WindowManager windowMgr = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowMgr.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        if (w <= h)
            return new int[]{w, h};
        else
            return new int[]{h, w};
    }

    public static byte[] encrypt(byte[] rawData, String key, String libName) {
        return CryptoHelper.encrypt(rawData, key, libName);
    }

    public static byte[] decrypt(byte[] rawData, String key, String libName) {
        return CryptoHelper.decrypt(rawData, key, libName);
    }

    public static boolean isTablet(Context context) {
        return DeviceInfoHelper.isTablet(context);
    }

    /**
     * Any exception during conversion gives null rather than a partial map.
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        try {
            return JsonHelper.toMap(jsonObject);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A null or empty name is false with no lookup. When getPackageInfo throws, as it does for a
     * package that is not installed, the result is false and the exception is also reported
     * through handleExceptions.
     */
    @Keep
    public static boolean isAppinstalled(Context context, String packageName) {
        boolean isInstalled = false;
        if (packageName == null || packageName.isEmpty()) {
            return isInstalled;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            packageInfo = null;
            handleExceptions(e);
        }
        if (packageInfo != null) {
            isInstalled = true;
        } else {
            isInstalled = false;
        }
        return isInstalled;
    }

    @Keep
    public static int getDrawableIdentifier(Context context, String resName) {
        // -1 marks missing arguments, while getIdentifier itself returns 0 for an unknown name, so
        // callers must treat both values as "not found".
        if (context != null && resName != null) {
            Resources res = context.getResources();
            return res.getIdentifier(resName, "drawable", context.getPackageName());
        } else {
            return -1;
        }
    }

    /**
     * The ".00" pattern always gives two decimals but no leading zero below one: 0.5f formats as
     * ".50", whose part before the dot is empty, so "0" is prepended to give "0.50"; 3.14159f
     * gives "3.14" unchanged. The fixed locale keeps '.' as the separator that the split relies
     * on.
     */
    @Keep
    public static String limit2Float(float f) {
        DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.SIMPLIFIED_CHINESE));
        String p = decimalFormat.format(f);
        String p1 = p.split("\\.").length == 1 || p.split("\\.")[0].equals("") ? "0" + p : p;
        return p1;
    }

    @Keep
    public static boolean isActivityPortrait(Context context) {
        if (context == null) {
            return false;
        }
        // Undefined and square orientations count as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Keep
    public static boolean isActivityFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Only the window's FLAG_FULLSCREEN attribute is checked, not system UI visibility flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Collects the pids of processes named exactly as the package, finishes the activity if one
     * was passed, then kills those pids. If the current process is among them it ends there;
     * otherwise System.exit(0) runs, even for a null context or after a caught exception.
     */
    @Keep
    public static void exitGame(Context context) {
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
                String pkgName = context.getPackageName();
                List<Integer> pids = new ArrayList<>();
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.processName.equals(pkgName)) {
                        pids.add(process.pid);
                    }
                }
                if (context instanceof Activity) {
                    Activity act = (Activity) context;
                    if (act != null && !act.isFinishing()) {
                        act.finish();
                    }
                }
                for (Integer pid : pids) {
                    Process.killProcess(pid);
                }
            } catch (Exception e) {
                LogUtils.w(TAG, e.toString());
                handleExceptions(e);
            }
        }
        System.exit(0);
    }

    @Keep
    public static String getIMEI(Context context) {
        String imei = null;
        // Gives null when the context is missing or READ_PHONE_STATE is not granted.
        if (context != null && isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            imei = DeviceInfoHelper.getIMEI(context);
        }
        return imei;
    }

    @Keep
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return null;
        }
        return AppInfoHelper.getAppVersionName(context, context.getPackageName());
    }

    @Keep
    public static String buildJson(String[] paramName, Object[] paramValue) {
        String string = null;
        // Returns null unless both arrays are present and have the same length; for example, names
        // {"a","b"} with values {1} give null.
        if (paramName != null && paramValue != null && paramName.length == paramValue.length) {
            Map<String, Object> objectMap = buildParams(paramName, paramValue);
            string = new JSONObject(objectMap).toString();
        }
        return string;
    }

    @Keep
    public static Drawable getInstalledAppIcon(Context context, String packageName) {
        if (context == null || packageName == null || packageName.equals("")) {
            return null;
        }
        return AppInfoHelper.getInstalledIcon(context, packageName);
    }

    @Keep
    public static Bitmap getAppIcon(Context context) {
        if (context == null) {
            return null;
        }
        return AppInfoHelper.getAppIconBitmap(context);
    }

    @Keep
    public static String getInstalledAppTitle(Context context, String packageName) {
        if (context == null || packageName == null || packageName.equals("")) {
            return null;
        }
        return AppInfoHelper.getAppLabel(context, packageName);
    }

    @Keep
    public static boolean isAllPermissionsGranted(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        // An empty permission list counts as all granted, while a null context or null array
        // counts as not granted.
        if (permissions.length == 0) {
            return true;
        }
        String[] denied = getDeniedPermissions(context, permissions);
        return denied.length == 0;
    }

    @Keep
    public static boolean isPhoneInLandscape(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Keep
    public static int getScreenHeight(Context context) {
        return DeviceInfoHelper.getScreenMetrics(context).getHeight();
    }

    @Keep
    public static int getScreenWidth(Context context) {
        return DeviceInfoHelper.getScreenMetrics(context).getWidth();
    }

    @Keep
    public static void setSPValue(Context context, String key, Object value) {
        // Only String, Integer and Float values are stored; a value of any other type, or null, is
        // ignored without error.
        PrefsUtils prefsUtils = new PrefsUtils(context);
        if (value instanceof String) {
            prefsUtils.putString(key, (String) value);
        } else if (value instanceof Integer) {
            prefsUtils.putInt(key, (int) value);
        } else if (value instanceof Float) {
            prefsUtils.putFloat(key, (float) value);
        }
    }

    @Keep
    public static String getSPValue2String(Context context, String key) {
        PrefsUtils prefsUtils = new PrefsUtils(context);
        // A key that is missing gives an empty string, never null.
        return prefsUtils.getString(key, "");
    }

    @Keep
    public static void removeSPValue(Context context, String key) {
        PrefsUtils prefsUtils = new PrefsUtils(context);
        try {
            // apply() commits the removal in memory at once and writes it to disk asynchronously;
            // any Throwable here is only reported.
            prefsUtils.preferences.edit().remove(key).apply();
        } catch (Throwable e) {
            CoreUtils.handleExceptions(e);
        }
        return;
    }

    @Keep
    public static void volleyGetUrl(Context context, String url, final HttpCallback<String> callback) {
        RequestSender.executeGet(url, callback);
    }

    /**
     * A single generator shared by all getRandom calls.
     */
    private static Random random = new Random();

    private static final String TAG = "CoreUtils";
}
