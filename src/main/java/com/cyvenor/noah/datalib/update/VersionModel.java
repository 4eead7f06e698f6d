/*
 * Serializable bean carrying update information for the app: the new version code and name, the
 * download address, the upgrade title and text, the app name, and several int flags. Each field
 * has a plain getter and setter with no validation and no derived values.
 */
package com.cyvenor.noah.datalib.update;

import java.io.Serializable;

public class VersionModel implements Serializable {
    /**
     * A fixed serial version ID keeps previously serialized instances readable as long as the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = 4008310775219988191L;
    /**
     * This flag and the other int flags below are returned raw, unlike a boolean getter, so
     * callers must interpret the values themselves.
     */
    private int lastForce;              // 是否强制更新
    private int versionCode;            // 新的版本号
    private int showDialog;             // 是否显示升级窗口
    private String upgradeTitle;        // 升级标题
    private int auditing;               // 是否设置审核版
    private String versionName;         // 新的版本名
    private String upgradeInfo;         // 新的版本的更新信息
    private String url;                 // 下载地址
    private String appName;                 // 应用名


    public int getLastForce() {
        return lastForce;
    }

    public void setLastForce(int lastForce) {
        this.lastForce = lastForce;
    }

    public String getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setUpgradeInfo(String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAuditing() {
        return auditing;
    }

    public void setAuditing(int auditing) {
        this.auditing = auditing;
    }

    public String getUpgradeTitle() {
        return upgradeTitle;
    }

    public void setUpgradeTitle(String upgradeTitle) {
        this.upgradeTitle = upgradeTitle;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Plain int, and comparing it with the installed version is left to callers.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getShowDialog() {
        return showDialog;
    }

    public void setShowDialog(int showDialog) {
        this.showDialog = showDialog;
    }
}
