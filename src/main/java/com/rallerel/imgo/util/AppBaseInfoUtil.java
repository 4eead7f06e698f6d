package com.rallerel.imgo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.login.MeLoginCache;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * The app's and the device's facts that requests and reports carry: channel, version, device ids,
 * the signed-in user's ids.
 */
public class AppBaseInfoUtil {

    /** The application context, for the subclasses' lookups. */
    protected static Context mContext = BaseApplication.getContext();

    private static final String GOOGLE_PLAY_CHANNEL = "googleplay";
    private static final String PREF_LAST_VERSION = "pref_app_base_info_last_version";

    private static String sChannel;
    private static String sVersionName;
    private static String sVersionNameForBigData;
    private static String sBetaVersion = "";
    private static String sDeviceId;
    private static String sUa;
    private static String sWebViewUa;
    private static Boolean sFirstRunOfVersion;

    private static Context context() {
        if (mContext == null) {
            mContext = BaseApplication.getContext();
        }
        return mContext;
    }

    public static boolean isOverSea() {
        return BaseApplication.isOverSea();
    }

    /** The channel from the manifest's UMENG_CHANNEL meta-data unless one was set. */
    public static String getChannel() {
        if (sChannel == null) {
            String channel = null;
            try {
                ApplicationInfo info = context().getPackageManager()
                        .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object value = info.metaData.get("UMENG_CHANNEL");
                    channel = value == null ? null : String.valueOf(value);
                }
            } catch (Exception ignored) {
            }
            sChannel = channel == null ? "" : channel;
        }
        return sChannel;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static boolean isGooglePlayChannel() {
        return GOOGLE_PLAY_CHANNEL.equalsIgnoreCase(getChannel());
    }

    private static UserInfo user() {
        return SessionManager.getInstance().getUserInfo();
    }

    /** The signed-in user's uuid, "" when nobody is signed in. */
    public static String getUUId() {
        UserInfo info = user();
        return info != null && info.isLogined() && info.uuid != null ? info.uuid : "";
    }

    /** The session's ticket, else the one a sign-in keeps in the login cache while its user is fetched. */
    public static String getTicket() {
        UserInfo info = user();
        return info != null && !TextUtils.isEmpty(info.ticket) ? info.ticket : MeLoginCache.getUserLoginTicket();
    }

    public static String getUserId() {
        UserInfo info = user();
        return info != null && info.isLogined() ? String.valueOf(info.uid) : "";
    }

    public static String getUserName() {
        UserInfo info = user();
        return info != null && info.nickname != null ? info.nickname : "";
    }

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        return DeviceFactory.getIns().getUniqueID();
    }

    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static String getGUID() {
        return getDeviceId();
    }

    public static String getOAID() {
        String oaid = DeviceFactory.getIns().getOAID();
        return oaid == null ? "" : oaid;
    }

    public static String getImei() {
        String imei = isOverSea() ? null : DeviceFactory.getIns().getImei();
        return imei == null ? "" : imei;
    }

    public static String getAndroidId() {
        String id = DeviceFactory.getIns().getAndroidId();
        return id == null ? "" : id;
    }

    public static String getImsiForUnicom() {
        return "";
    }

    public static String getPushCid() {
        return PreferencesUtil.getString("push_client_id", "");
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getVersionName() {
        if (sVersionName == null) {
            PackageInfo info = packageInfo();
            sVersionName = info != null && info.versionName != null ? info.versionName : "";
        }
        return sVersionName;
    }

    public static void setVersionName(String versionName) {
        sVersionName = versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getBetaVersion() {
        return sBetaVersion;
    }

    public static void setBetaVersion(String betaVersion) {
        sBetaVersion = betaVersion == null ? "" : betaVersion;
    }

    /** The version name with the device form: phones "x.y.z", tablets "x.y.z.pad". */
    public static String getVersionNameByTablet() {
        return isTabletDevice() ? getVersionName() + ".pad" : getVersionName();
    }

    /** As {@link #getVersionNameByTablet()}, marked ".p2p" when P2P is on. */
    public static String getVersionNameByTablet(boolean p2p) {
        return p2p ? getVersionNameByTablet() + ".p2p" : getVersionNameByTablet();
    }

    public static String getVersionNameWithP2PByTablet(boolean p2p) {
        return getVersionNameByTablet(p2p);
    }

    public static String getVersionNameWithAphone() {
        return getVersionNameByTablet();
    }

    public static String getVersionNameForBigData() {
        return sVersionNameForBigData != null ? sVersionNameForBigData : getVersionNameByTablet();
    }

    public static void setVersionNameForBigData(String versionName) {
        sVersionNameForBigData = versionName;
    }

    /** True on the first start after the version changed (and on the very first start). */
    public static boolean isFirstRunOfCurrentVersion() {
        if (sFirstRunOfVersion == null) {
            int last = PreferencesUtil.getInt(PREF_LAST_VERSION, -1);
            int current = getVersionCode();
            sFirstRunOfVersion = last != current;
            if (last != current) {
                PreferencesUtil.putInt(PREF_LAST_VERSION, current);
            }
        }
        return sFirstRunOfVersion;
    }

    public static boolean isTabletDevice() {
        Context c = context();
        return c != null && c.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** "aphone" or "apad" and the system version, as the servers expect in "sver". */
    public static String getOsVersionWithAphone() {
        return (isTabletDevice() ? "apad-" : "aphone-") + Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getApiLevel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** The platform code of reports: "mgtvapp". */
    public static String getSrcForReport() {
        return "mgtvapp";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMf() {
        return Build.MANUFACTURER;
    }

    public static String getChipMf() {
        return Build.HARDWARE;
    }

    public static String getCpuType() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCpuVersion() {
        return getCpuInfo();
    }

    /** The processor line of /proc/cpuinfo, "" when there is none. */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("Processor") || line.startsWith("model name")) {
                    int i = line.indexOf(':');
                    return i >= 0 ? line.substring(i + 1).trim() : line.trim();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getMemoryInfo() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return (info.availMem >> 20) + "M/" + (info.totalMem >> 20) + "M";
    }

    public static String getAvailableExternalStorageInfo() {
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return (fs.getAvailableBytes() >> 20) + "M/" + (fs.getTotalBytes() >> 20) + "M";
        } catch (Exception e) {
            return "";
        }
    }

    /** The first IPv4 address of this device, "" when offline. */
    public static String getIPAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getMacAddress() {
        return getLocalMacAddressFromWifiInfo();
    }

    public static String getLocalMacAddressFromWifiInfo() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getBDSV() {
        return getVersionName();
    }

    public static String getUA() {
        if (TextUtils.isEmpty(sUa)) {
            sUa = System.getProperty("http.agent", "");
        }
        return sUa;
    }

    public static void setUa(String ua) {
        sUa = ua;
    }

    public static String getWebViewUA() {
        return sWebViewUa;
    }

    /** Keeps the WebView's own user agent with the app's mark. */
    public static void initWebViewUa(String systemUa) {
        sWebViewUa = (systemUa == null ? "" : systemUa) + " ImgoTV-aphone/" + getVersionName();
    }

    /** "1" while the system's notification switch for the app is on, else "0". */
    public static String getSystemSwitchState() {
        try {
            return android.support.v4.app.NotificationManagerCompat.from(context()).areNotificationsEnabled() ? "1" : "0";
        } catch (Throwable t) {
            return "1";
        }
    }

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context().getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** The activity behind a context (through its wrappers), or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static AppCompatActivity getAppCompatActivity(Context context) {
        Activity activity = getActivity(context);
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    /** The player facts that play reports carry, as AppInfoUtil.putMediaReportData saved them. */
    public static String getMp_version() {
        return PreferencesUtil.getString("mp_version");
    }

    public static int getIs_soft() {
        return PreferencesUtil.getInt("is_soft", 0);
    }

    public static String getDecoder_type() {
        return PreferencesUtil.getString("decoder_type");
    }

    public static int getPlayerType() {
        return PreferencesUtil.getInt("playerType");
    }
}
