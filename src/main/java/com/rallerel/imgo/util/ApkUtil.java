package com.rallerel.imgo.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.R;

import java.io.File;

public class ApkUtil {

    /** 卸载apk的action */
    public static final String APK_ACTION_DELETE = "android.intent.action.DELETE";
    /** 安装apk的mimetype类型 */
    public static final String APP_PACKAGE_ARCHIVE = "application/vnd.android.package-archive";
    /** localUrl的前缀 */
    public static final String FILE_PATH_HEADER = "file://";
    /** apk安装器包名的extra key */
    public static final String EXTRA_INSTALLER_PACKAGE_NAME = "android.intent.extra.INSTALLER_PACKAGE_NAME";
    /**
     * 创建快捷方式的action
     */
    private static final String CREATE_SHORTCUT_ACTION = "com.android.launcher.action.INSTALL_SHORTCUT";

    /**
     * 删除快捷方式的action
     */
    private static final String DROP_SHORTCUT_ACTION = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    /**
     * 存储sharedpreference的名字
     */
    public static final String PREFERENCE_NAME = "apk_install";
    /**
     * 快捷方式是否存在的key
     */
    private static final String PREFERENCE_KEY_SHORTCUT_EXISTS = "IsShortCutExists";

    /**
     * Overwritten by each createShortcut call, and the delayed Runnable reads this field when it
     * runs, not when it is posted.
     */
    private static SharedPreferences sharedPreferences;
    private static boolean exists;

    /**
     * 安装apk
     * @param filePath 文件路径
     */
    public static void installApk(String filePath) {
        // An application context is used, which is why every intent started here carries
        // FLAG_ACTIVITY_NEW_TASK.
        final Context context = BaseApplication.getContext();
        File file = new File(filePath);
        if (file.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            String type = APP_PACKAGE_ARCHIVE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    boolean installPermission = context.getPackageManager().canRequestPackageInstalls();
                    // 如果没有未知来源安装权限
                    if (!installPermission) {
                        Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(permissionIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, context.getString(R.string.version_unknown_app_install_permission_failed), Toast.LENGTH_SHORT).show();
                        }
                        // Returns without installing; installApk must be called again after the
                        // user grants the permission.
                        return;
                    }
                }
                // The read grant lets the installer open the content URI, which it could not read
                // otherwise.
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The authority must match a provider declared as the package name plus
                // ".fileprovider". The file must also lie under that provider's configured paths,
                // or getUriForFile throws IllegalArgumentException to the caller.
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                i.setDataAndType(contentUri, type);
            } else {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile(file);
                i.setDataAndType(uri, type);
            }
            try {
                // Failures here, such as having no activity for the install intent, are reported
                // by a toast only.
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.version_update_install_apk_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A missing file only shows a toast; no intent is started.
            Toast.makeText(context, context.getString(R.string.file_not_exists), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 新建快捷方式
     * @param context     context
     */
    public static void createShortcut(final Context context, Handler mHandler) {
        // A null context does nothing; mHandler must be non-null whenever the flag below is false.
        if (context != null) {
            // sp
           sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
            // Defaults to false, so the first call on a fresh install goes on to check the
            // launcher.
            exists = sharedPreferences.getBoolean(
                    PREFERENCE_KEY_SHORTCUT_EXISTS, false);
            // 设置里不存在
            if (!exists) {
                // 查询符合条件的
                if (isShortcutExisted(context)) {
                    // The launcher already lists a shortcut with this app's label, so only the
                    // flag is recorded and no broadcast is sent.
                    setShortCutPreference(sharedPreferences, true);
                    return;
                }
                // The remove broadcast goes out first; the create broadcast follows 3500 ms later
                // on the handler's thread.
                creatOrDelShortcut(context, false);
                // 延迟执行
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        creatOrDelShortcut(context, true);
                        // The flag is set after the create broadcast is sent, so later calls skip
                        // all work whether or not the launcher added the shortcut.
                        setShortCutPreference(sharedPreferences, true);
                    }
                }, 3500);
            }
        }
    }
    /**
     * 记录快捷方式是否已存在
     * @param sharedPreferences
     * @param isShortCutExists
     */
    private static void setShortCutPreference(
            SharedPreferences sharedPreferences, boolean isShortCutExists) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFERENCE_KEY_SHORTCUT_EXISTS, isShortCutExists);
        // apply writes asynchronously and does not report failure.
        editor.apply();
    }

    /**
     * 创建或删除快捷方式
     * @param context    context
     */
    public static void creatOrDelShortcut(Context context, boolean isCreat) {
        if (context != null) {
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Points the shortcut at the app's own launch activity; if the package has no launch
            // intent, the component stays unset.
            Intent appLaunchIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName());
            if (appLaunchIntent != null) {
                launcherIntent.setComponent(appLaunchIntent.getComponent());
            }
            String shortcutName;
            // If the label lookup fails, the method returns without sending any broadcast.
            try {
                PackageManager pm = context.getPackageManager();
                shortcutName = pm.getApplicationLabel(
                        pm.getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA)).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // 创建或者删除快捷方式的广播
            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            shortcutIntent.putExtra(
                Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher));
            shortcutIntent.putExtra("duplicate", false);// 防止重复

            // Both branches add the same flags; only the broadcast action differs.
            if (isCreat) {
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shortcutIntent.setAction(CREATE_SHORTCUT_ACTION);
            } else {
                shortcutIntent.setAction(DROP_SHORTCUT_ACTION);
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launcherIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shortcutIntent.setAction(DROP_SHORTCUT_ACTION);
            }
            // Sent as an ordered broadcast with no receiver permission required.
            context.sendOrderedBroadcast(shortcutIntent, null);
        }
    }
    /**
     * 查询是否存在快捷方式
     * @param context
     * @return
     */
    private static boolean isShortcutExisted(Context context) {
        if (context == null) {
            return false;
        }
        boolean isInstallShortCut = false;
        // 获取当前应用名称
        String shortcutName;
        try {
            PackageManager pm = context.getPackageManager();
            shortcutName = pm.getApplicationLabel(
                    pm.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the title argument becomes null and the queries below still run with it.
            shortcutName = null;
        }

        // 查询launcher2数据库
        Uri CONTENT_URL = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
        // Matches rows in the favorites table whose title equals the app label; a null cursor, as
        // when no such provider exists, counts as not found.
        Cursor cursor = context.getContentResolver().query(CONTENT_URL, null, "title=?", new String[] { shortcutName },
                null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                isInstallShortCut = true;
            }
            cursor.close();
        }
        // 查询launcher数据库
        if (!isInstallShortCut) {
            Uri launcherUrl = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
            Cursor launcherCursor = context.getContentResolver().query(launcherUrl, null, "title=?", new String[] { shortcutName },
                    null);
            if (launcherCursor != null) {
                if (launcherCursor.getCount() > 0) {
                    isInstallShortCut = true;
                }
                launcherCursor.close();
            }
        }
        return isInstallShortCut;
    }

    @NonNull
    public static String getMetaData(@NonNull String key) {
        // Every early exit returns this empty string, so callers never receive null.
        String channelID = "";
        try {
            PackageManager pm = BaseApplication.getContext().getPackageManager();
            if (pm == null) {
                return channelID;
            }
            ApplicationInfo ai = pm.getApplicationInfo(BaseApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null || ai.metaData == null) {
                return channelID;
            }
            // getString returns null when the key is missing or its value is not a String.
            Object channelObject = ai.metaData.getString(key);
            if (channelObject == null) {
                return channelID;
            }
            channelID += channelObject;
            // The value is returned unchanged if it is empty, lacks "MG_", or has its first
            // underscore as the last character.
            if (StringUtils.isEmpty(channelID) || !channelID.contains("MG_") || channelID.indexOf("_") >= (channelID.length() - 1)) {
                return channelID;
            }
            // Cuts at the first underscore, not at "MG_". For example "MG_1234" has its first
            // underscore at index 2, giving "1234". "abc_MG_9" gives "MG_9".
            int temp = channelID.indexOf("_") + 1;
            return channelID.substring(temp);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelID;
    }
}
