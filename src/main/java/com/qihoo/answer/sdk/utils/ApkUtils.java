/*
 * Package manager helpers that read an app's version code and check whether a package is
 * installed, turning lookup failures into 0 or false.
 */
package com.qihoo.answer.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ApkUtils {
    public static int getPackageVersionCode(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        // A missing or unreadable package gives 0.
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        // Any exception, including a missing package, is swallowed and reported as null.
        try {
            packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (Exception e) {

        }
        return packageInfo;
    }

    /**
     * 判断程序是否安装
     *
     * @param context 上下文
     * @param packageName 应用包名
     *
     * @return true为安装 false为未安装
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        boolean installStatus = true;

        // Null or empty names never count as installed.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // 过滤掉自己，默认认为自己已经安装
        if (packageName.equals(context.getPackageName())) {
            return installStatus;
        }

        // Only a found package keeps the default true; a null result, an unknown name or any
        // runtime failure from the package manager gives false.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_DISABLED_COMPONENTS);
            if (packageInfo == null) {
                installStatus = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installStatus = false;
        } catch (RuntimeException e) {
            installStatus = false;
        }

        return installStatus;
    }
}
