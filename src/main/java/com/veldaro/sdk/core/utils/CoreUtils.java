/*
 * Static helpers that an SDK calls for device, app, permission, config, network and crypto work.
 * Most methods hand straight off to sibling helpers such as AppUtils, DeviceUtils,
 * PermissionUtils, ConfigManager, HttpRequester and CryptoUtils. The class adds small pieces of
 * its own logic: bounded random numbers, two-decimal formatting, orientation and fullscreen
 * checks, screen-size ordering, URL opening and process shutdown. Its only shared state is one
 * Random instance that every getRandom call uses.
 */
package com.veldaro.sdk.core.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.support.annotation.Keep;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.volley.Request;
import com.veldaro.sdk.core.APCore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class CoreUtils {

    /**
     * One generator shared by every getRandom call, so consecutive calls draw from the same
     * sequence rather than from fresh seeds.
     */
    private static Random random = new Random();

    /**
     * 向请求队列中增加一个请求
     *
     * @param context
     * @param request
     * @param <T>
     */
    public static <T> void addToRequestQueue(Context context, Request<T> request) {
        VolleyHelper.addToRequestQueue(context, request);
    }

    /**
     * 根据核心配置拼接指定key的API
     *
     * @param context
     * @param kk
     * @return
     */
    @Keep
    public static String getAPI(Context context, String kk) {
        // Reads the "CoreConfig" entry through ConfigManager. The signer is built from that
        // config's object and its MD5, and the API string is the signer's prefix for kk joined to
        // its suffix for kk.
        AppConfig config = ConfigManager.getConfig(context, "CoreConfig");
        ApiSigner signer = new ApiSigner(config.getConfigObject(), config.getConfigMD5());
        return signer.getPrefix(kk) + signer.getSuffix(kk);
    }

    public static String getAppName(Context context) {
        return AppUtils.getAppTitle(context, context.getPackageName());
    }

    /**
     * 产生指定范围的随机数
     *
     * @param max
     * @return
     */
    @Keep
    public static int getRandom(int max) {
        int result = 0;
        try {
            // Gives a value from 0 to max inclusive. A max of -1 or Integer.MAX_VALUE makes the
            // bound 0 or overflow to a negative number, so nextInt throws and the method returns
            // 0.
            result = random.nextInt(max + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检查class是否存在
     *
     * @param className
     * @return
     */
    @Keep
    public static boolean isClassExist(String className) {
        try {
            // Any exception from the lookup, such as ClassNotFoundException, is reported as false.
            Class.forName(className);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取某个已安装APP的图标
     *
     * @param context
     * @param pkg
     * @return
     */
    @Keep
    public static Drawable getInstalledAppIcon(Context context, String pkg) {
        return AppUtils.getAppIcon(context, pkg);
    }

    /**
     * 获取某个已安装APP的名称
     *
     * @param context
     * @param pkg
     * @return
     */
    @Keep
    public static String getInstalledAppTitle(Context context, String pkg) {
        return AppUtils.getAppTitle(context, pkg);
    }

    /**
     * 获取APP版本名称
     *
     * @param context
     * @return
     */
    @Keep
    public static String getAppVersionName(Context context) {
        return AppUtils.getVersionName(context, context.getPackageName());
    }

    /**
     * Json字符串构建
     *
     * @param fields 字段列表
     * @param values 值列表
     * @return
     */
    @Keep
    public static String buildJson(String[] fields, Object[] values) {
        // Keys and values are paired by buildParamMap. For example, fields {"a","b"} with values
        // {1,"x"} would give {"a":1,"b":"x"}, with key order set by JSONObject.
        Map<String, Object> map = buildParamMap(fields, values);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    /**
     * 返回某个APP是否安装在本地
     *
     * @param context
     * @param packageName
     * @return
     */
    @Keep
    public static boolean isAppinstalled(Context context, String packageName) {

        // A null or empty name returns false without asking PackageManager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }

        PackageInfo info = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // An unknown package makes getPackageInfo throw. The empty catch then leaves info
            // null, so the method returns false.
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }

        return (info != null);
    }

    /**
     * 获取context.getPackageName下资源的标识符
     *
     * @param context
     * @param identifier
     * @return
     */
    @Keep
    public static int getDrawableIdentifier(Context context, String identifier) {
        // Returns 0 when no drawable of that name exists in the app's own package.
        return context.getResources().getIdentifier(identifier, "drawable", context.getPackageName());
    }

    /**
     * 保留两位小数
     *
     * @param rate 原来的float数
     * @return
     */
    @Keep
    public static String limit2Float(float rate) {

        // The ".00" pattern drops the leading zero and rounds with DecimalFormat's default
        // half-even mode. For example, 0.5f formats as ".50", splits into "" and "50", and returns
        // "0.50", while 3.14159f gives "3.14" unchanged.
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        String result = decimalFormat.format(rate);
        if ((result.split("\\.").length == 1) || (result.split("\\.")[0].equals(""))) {
            return "0" + result;
        }
        return result;
    }

    /**
     * 返回某个Activity是否是竖屏
     *
     * @param context
     * @return
     */
    @Keep
    public static boolean isActivityPortrait(Activity context) {
        if (context != null) {
            // Only landscape counts as not portrait, so any other orientation value, including
            // undefined, returns true. A null activity returns false.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return false;
            } else {
                return true;
            }
        } else
            return false;
    }

    /**
     * 返回某个Activity是否全屏
     *
     * @param context
     * @return
     */
    @Keep
    public static boolean isActivityFullScreen(Activity context) {
        if (context != null) {
            WindowManager.LayoutParams attr = context.getWindow().getAttributes();
            // FLAG_FULLSCREEN is the 1024 bit, so the masked value equals 1024 exactly when the
            // window has that flag set.
            if ((attr.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 1024)
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * 退出游戏
     *
     * @param context
     */
    @Keep
    public static void exitGame(Context context) {
        try {
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procList = activityMgr.getRunningAppProcesses();
            String mypackName = context.getPackageName();
            List<Integer> pidList = new ArrayList<>();
            for (ActivityManager.RunningAppProcessInfo appProcess : procList) {
                // Matches only processes whose name equals the package name exactly, so processes
                // named with a suffix such as "pkg:remote" are not collected.
                if (appProcess.processName.equals(mypackName)) {
                    pidList.add(appProcess.pid);
                }
            }

            // The activity is finished before the processes are killed, and only if it is not
            // already finishing.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    ((Activity) context).finish();
                }
            }
            for (Integer t : pidList) {
                Process.killProcess(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This sits outside the try, so the JVM exit still runs when the process lookup or the
        // kill throws.
        System.exit(0);
    }

    /**
     * 获取设备IMEI码
     */
    @Keep
    public static String getIMEI(Context context) {
        // Without READ_PHONE_STATE this returns null before asking DeviceUtils.
        if (!isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        return DeviceUtils.getImei(context);
    }

    /**
     * 请求获取权限
     *
     * @param context
     * @param permission
     */
    @Keep
    public static void requestPermissions(Context context, String... permission) {
        // Both callback bodies are empty, so a caller learns the outcome only by checking
        // isPermissionGranted afterwards.
        new PermissionUtils().requestPermissions(context, new PermissionUtils.PermissionCallback() {
            @Override
            public final void onGranted() {
            }
            @Override
            public final void onDenied() {
            }
        }, permission);
    }

    /**
     * 无声拒绝
     *
     * @param activity
     * @param permission
     */
    @Keep
    public static boolean isPermissionSlienceDenied(Activity activity, String permission) {
        // Returns true whenever the system would not show a rationale. That includes a permanent
        // denial and, on Android, a permission that has never been requested.
        return (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
    }

    /**
     * 获取权限状态
     *
     * @param context
     * @param permission
     */
    @Keep
    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionUtils.isGranted(context, permission);
    }

    /**
     * 发起一次请求
     *
     * @param context
     * @param url
     * @param shouldEncode
     * @param param
     * @param callback
     */
    public static void postRequest(Context context, String url, boolean shouldEncode, Map<String, Object> param, ResponseCallback<String> callback) {
        HttpRequester.request(context, url, shouldEncode, param, callback);
    }

    /**
     * 以一个Key,Value的数组创建Map
     *
     * @param keys
     * @param values
     * @return
     */
    public static Map<String, Object> buildParamMap(String[] keys, Object[] values) {
        return KeyValueBuilder.build(keys, values);
    }

    /**
     * 加载配置
     *
     * @param context
     * @param flag
     * @param callback
     */
    public static void loadWithCallback(Context context, String flag, Callback callback) {
        ConfigManager.loadWithCallback(context, flag, callback);
    }

    /**
     * 获取配置
     *
     * @param context
     * @param flag
     * @return
     */
    public static AppConfig loadConfig(Context context, String flag) {
        return ConfigManager.getConfig(context, flag);
    }

    /**
     * 上报事件
     *
     * @param context
     * @param source
     * @param data
     * @param type
     */
    public static void reportEvent(Context context, String source, JSONObject data, String type) {
        ConfigManager.reportEvent(context, source, data, type);
    }

    /**
     * 检查权限列表,返回未获取权限列表
     *
     * @param context
     * @param permissions
     * @return
     */
    public static String[] checkPermissions(Context context, String... permissions) {
        return PermissionUtils.checkPermissions(context, permissions);
    }

    /**
     * 以系统默认方式打开Url
     *
     * @param context
     * @param url
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // NEW_TASK is needed because context may not be an Activity, and starting an activity from
        // a non-Activity context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Nothing happens when no app can handle the VIEW intent, so a bad URL returns silently
        // instead of throwing.
        if (IntentUtils.canResolve(context, intent))
            context.startActivity(intent);
    }

    /**
     * 获取设备信息
     *
     * @param context
     * @return
     */
    public static String getDeviceInfo(Context context) {
        return DeviceUtils.getDeviceInfo(context);
    }

    /**
     * 为APCore组件设置上下文
     *
     * @param context
     */
    public static void initContext(Context context) {
        APCore.setContext(context);
    }

    /**
     * 获取屏幕尺寸,较短边在前
     *
     * @param context
     * @return
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Orders the dimensions independently of rotation. For example, a 1920x1080 landscape
        // display returns {1080, 1920}, the same as portrait.
        if (width <= height) {
            return new int[]{width, height};
        } else {
            return new int[]{height, width};
        }
    }

    /**
     * 数据加密
     *
     * @param data
     * @param key
     * @param iv
     * @return
     */
    public static byte[] encrypt(byte[] data, String key, String iv) {
        return CryptoUtils.encrypt(data, key, iv);
    }

    /**
     * 数据解密
     *
     * @param data
     * @param key
     * @param iv
     * @return
     */
    public static byte[] decrypt(byte[] data, String key, String iv) {
        return CryptoUtils.decrypt(data, key, iv);
    }

    /**
     * 判断是否联网
     *
     * @param context
     * @return
     */
    public static boolean isOnline(Context context) {
        return DeviceUtils.isOnline(context);
    }

    /**
     * 将Json转换为Map
     *
     * @param obj
     * @return
     */
    public static Map<String, Object> jsonToMap(JSONObject obj) {
        Map<String, Object> map = null;

        try {
            // Any conversion failure is swallowed, so callers must handle a null result.
            map = JsonUtils.toMap(obj);
        } catch (Exception e) {
        }
        return map;
    }
}
