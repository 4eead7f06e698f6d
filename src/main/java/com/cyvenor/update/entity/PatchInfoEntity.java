/*
 * Describes a patch offered by the server and decides whether it applies to this install.
 * isNewerThanCurrent compares the patch number with the version held in PatchUtils. isValid
 * requires a download URL, an app version and an MD5, and then demands that appversion match the
 * installed app's versionName exactly.
 */
package com.cyvenor.update.entity;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.PatchUtils;
import com.cyvenor.json.JsonInterface;

/**
 * @description: 补丁接口数据实体类
 **/
public class PatchInfoEntity implements JsonInterface {


    private static final long serialVersionUID = -5404096987229520899L;

    public int patchversion; // patch version
    public String appversion;
    public String md5;
    public String downloadurl;
    public int isenable;
    public String[] downloadurlRetryList; // patch retry download url

    /**
     * 是否有新的版本可更新
     */
    public boolean isNewerThanCurrent() {
        // The test is strictly greater, so a patch equal to the current version is not newer.
        return PatchUtils.currentPatchVersion < patchversion;
    }

    /**
     * 是否是合格的补丁实体数据对象
     */
    public boolean isValid() {
        // 无下载地址
        if (TextUtils.isEmpty(downloadurl)) {
            return false;
        }

        // 无 APP 版本
        if (TextUtils.isEmpty(appversion)) {
            return false;
        }

        // 无 md5
        if (TextUtils.isEmpty(md5)) {
            return false;
        }


        String curAppVersion;
        try {
            PackageInfo packageInfo = BaseApplication.getContext().getPackageManager().getPackageInfo(BaseApplication.getContext().getPackageName(), 16384);
            curAppVersion = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the package lookup fails, the patch only passes when its appversion is exactly
            // "1.0".
            curAppVersion = "1.0";
        }
        // appversion 与当前应用版本不同，补丁无效
        if(!curAppVersion.equals(appversion)){
            return false;
        }
        return true;
    }
}
