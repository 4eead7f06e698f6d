/*
 * Keeps a cached map of installed apps whose package names end with one of two suffixes, launches
 * the system installer for downloaded APKs, and starts installed apps by package name. A lazily
 * created singleton holds the application context and its PackageManager. getInstalledPackages
 * fills the cache on first use, hasInstalled reads it, and clear drops it so the next read
 * rebuilds it. The startInstaller overloads for a download task or a game entity find the APK in
 * the download directory and check its length against the expected size. They then hand the file
 * to the File overload, which fires an ACTION_VIEW intent.
 */
package com.ixvonor.gamecenter.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.rallerel.imgo.BaseApplication;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MGGPackageManager {
    /**
     * MIME type the system package installer matches when it resolves the view intent.
     */
    private static final String INTENT_TYPE = "application/vnd.android.package-archive";
    /**
     * Only packages ending with this or MANGO_FUN_SUFFIX are cached or looked up; all other
     * packages are ignored.
     */
    private static final String MANGO_TV_SUFFIX = "mgtv";
    private static final String MANGO_FUN_SUFFIX = "mangofun";
    /**
     * Appended to the app's own package name to form the FileProvider authority, which
     * FileProvider.getUriForFile requires to match a declared provider.
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    /**
     * Outcome of an install attempt. INSTALL_SUCCESS means the installer activity was started, not
     * that the package finished installing.
     */
    public enum InstallErrorCode {
        INSTALL_SUCCESS(200, "安装成功"),
        INSTALL_ERROR_DAMAGE_FILE(-1, "安装包损坏"),
        INSTALL_ERROR_EMPTY_GAME_INFO(-2, "安装包信息异常"),
        INSTALL_ERROR_PARSE_FAIL(-3, "APK文件解析失败");

        int code;
        String result;
        InstallErrorCode(int code, String result) {
            this.code = code;
            this.result = result;
        }
    }

    /**
     * volatile so the double-checked locking in getService never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile MGGPackageManager sManager = null;

    public static MGGPackageManager getService() {
        if (sManager == null) {
            synchronized (MGGPackageManager.class) {
                if (sManager == null) {
                    sManager = new MGGPackageManager();
                }
            }
        }
        return sManager;
    }

    private Context mAppContext;
    private PackageManager mSystemManager;
    private Map<String, Integer> mPackageInfos;

    /**
     * If BaseApplication has no context yet, the system manager stays null and the lookups below
     * return empty or null results.
     */
    private MGGPackageManager() {
        mAppContext = BaseApplication.getContext();
        mSystemManager = (mAppContext == null ? null : mAppContext.getPackageManager());
    }

    /**
     * Returns the live cached map, not a copy, so changes made by callers persist until clear.
     * When the context is missing, an empty map is cached and stays empty until clear is called.
     */
    @NonNull
    @WithTryCatchRuntime
    public Map<String, Integer> getInstalledPackages() {
        if (mPackageInfos == null) {
            if (mAppContext == null || mSystemManager == null) {
                return mPackageInfos = new HashMap<String, Integer>();
            }

            List<PackageInfo> packageInfos = mSystemManager.getInstalledPackages(0);
            mPackageInfos = new HashMap<String, Integer>();
            if (packageInfos == null) {
                return mPackageInfos;
            }

            // For example, a package named with the "mgtv" suffix is stored with its versionCode,
            // while an unrelated package is skipped.
            for (PackageInfo packageInfo : packageInfos) {
                if (packageInfo.packageName.endsWith(MANGO_TV_SUFFIX)
                        || packageInfo.packageName.endsWith(MANGO_FUN_SUFFIX)) {
                    mPackageInfos.put(packageInfo.packageName, packageInfo.versionCode);
                }
            }
        }
        return mPackageInfos;
    }

    @WithTryCatchRuntime
    public PackageInfo getPackageInfo(String pkg) {
        // The same suffix filter applies here, so an installed package without either suffix still
        // yields null.
        if (mSystemManager == null || pkg == null || (!pkg.endsWith(MANGO_TV_SUFFIX) && !pkg.endsWith(MANGO_FUN_SUFFIX))) {
            return null;
        }

        PackageInfo pkgInfo = null;
        try {
            pkgInfo = mSystemManager.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed yields null, which the install receiver reads as a
            // removal.
            e.printStackTrace();
        }
        return pkgInfo;
    }

    /**
     * Setting the field to null, and not just emptying it, makes the next getInstalledPackages
     * call query the system again.
     */
    public void clear() {
        if (mPackageInfos != null) {
            mPackageInfos.clear();
            mPackageInfos = null;
        }
    }

    public boolean hasInstalled(ImgoGameEntity gameInfo) {
        if (gameInfo == null) {
            return false;
        }
        return hasInstalled(gameInfo.getPackageName());
    }

    @WithTryCatchRuntime
    public boolean hasInstalled(String packageName) {
        Map<String, Integer> packages = getInstalledPackages();
        return packages.containsKey(packageName);
    }

    @WithTryCatchRuntime
    public InstallErrorCode startInstaller(MangoGamesDownloadTask task) {
        InstallErrorCode errorCode = InstallErrorCode.INSTALL_ERROR_EMPTY_GAME_INFO;
        if (mAppContext == null || task == null) {
            return errorCode;
        }

        File apk = new File(MGGDownloadTaskHelper.getDownloadDir(), MGGDownloadTaskHelper.getDownloadFileName(task));
        // The length must equal the expected size exactly. For example, an expected 1000 bytes
        // with 600 on disk reports a damaged file. A missing file has length 0 and is reported the
        // same way.
        if (apk.length() != task.getSize()) {
            errorCode = InstallErrorCode.INSTALL_ERROR_DAMAGE_FILE;
        } else {
            errorCode = startInstaller(apk);
        }

        return errorCode;
    }

    @WithTryCatchRuntime
    public InstallErrorCode startInstaller(ImgoGameEntity gameInfo) {
        InstallErrorCode errorCode = InstallErrorCode.INSTALL_ERROR_EMPTY_GAME_INFO;
        if (mAppContext == null || gameInfo == null) {
            return errorCode;
        }

        File apk = new File(MGGDownloadTaskHelper.getDownloadDir(), MGGDownloadTaskHelper.getDownloadFileName(gameInfo));
        if (apk.length() != gameInfo.getSize()) {
            errorCode = InstallErrorCode.INSTALL_ERROR_DAMAGE_FILE;
        } else {
            errorCode = startInstaller(apk);
        }

        return errorCode;
    }

    @WithTryCatchRuntime
    public InstallErrorCode startInstaller(File apk) {
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(mAppContext, mAppContext.getPackageName() + FILE_PROVIDER_SUFFIX, apk);
                installIntent.setDataAndType(apkUri, INTENT_TYPE);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权
                installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                installIntent.setDataAndType(Uri.fromFile(apk), INTENT_TYPE);
            }
            // Required because the activity is started from the application context, not from an
            // Activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mAppContext.startActivity(installIntent);
            return InstallErrorCode.INSTALL_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return InstallErrorCode.INSTALL_ERROR_PARSE_FAIL;
    }

    @WithTryCatchRuntime
    public void startAppWithPackageName(ImgoGameEntity infoEntity) {
        if (infoEntity != null) {
            startAppWithPackageName(infoEntity.getPackageName());
        }
    }

    /**
     * Confirms that the package is installed, then looks up its launcher activities and starts the
     * first one by explicit component. A missing package or one with no launcher activity starts
     * nothing.
     */
    @WithTryCatchRuntime
    public void startAppWithPackageName(String packageName) {
        PackageInfo pi = null;
        try {
            pi = mAppContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pi != null) {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            List<ResolveInfo> apps = mAppContext.getPackageManager().queryIntentActivities(resolveIntent, 0);
            ResolveInfo ri = apps != null && !apps.isEmpty() ? apps.iterator().next() : null;
            if (ri != null) {
                String componentName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ComponentName cn = new ComponentName(componentName, className);
                intent.setComponent(cn);
                mAppContext.startActivity(intent);
            }
        }
    }

}
