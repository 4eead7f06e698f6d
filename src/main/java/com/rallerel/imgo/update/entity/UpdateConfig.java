/*
 * Holds one update description parsed from JSON by valueOf and compares it with another copy.
 * Server fields (title, content, version, download URL, md5, challenge, flags) sit beside local
 * download state (file path, completion flag, progress) that the app fills in. isValid gates
 * getStatus, which ranks two configs first by version, then by download fields, then by display
 * fields. isRemindUserTooFrequently reads the last reminder time for this version from
 * UpdatePreference, which the home event handler writes after showing its dialog.
 */
package com.rallerel.imgo.update.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.update.UpdatePreference;
import com.rallerel.imgo.update.utils.UpdateUtils;

public class UpdateConfig {
    /**
     * Possible values for the source field; nothing in this class reads them.
     */
    public static final int SOURCE_PUSH = 1;
    public static final int SOURCE_APP = 2;
    public static final int SOURCE_UMENG = 3;

    /**
     * Results of getStatus(other), decided in the order VER_HIGHER or VER_LOWER, then DLD_INVALID,
     * then DLD_VALID, then EQUAL; UNKOWN means either config failed isValid or the other one was
     * null.
     */
    public static final byte STATUS_UNKOWN = 0;
    public static final byte STATUS_EQUAL = 1;
    public static final byte STATUS_VER_LOWER = 2;
    public static final byte STATUS_VER_HIGHER = 3;
    public static final byte STATUS_DLD_VALID = 4;
    public static final byte STATUS_DLD_INVALID = 5;

    // 对话框标题
    private String title;

    // 更新内容描述
    private String content;

    // 客户端最新版本号
    private String versionCode;

    // apk下载地址
    private String downloadUrl;

    // 注意:每隔多少个小时提示用户一次
    private int remindInterval;

    // apk的长度
    private int size;

    // 更新信息的来源
    public int source;

    // 服务器提供的apk的md5校验码
    private String md5;

    // wifi下是否允许应用自动在后台下载.1为允许,0为不允许
    private int autoDownloadInWifi;

    // 用于校验下载文件的摘要值
    private String challenge;

    // 是否强制更新
    private int isForceUpdate;

    // 是否有新版本需要更新.1表示需要更新;0表示无需更新
    private int isUpdate;

    // 下载保存的本地绝对路径
    public String filePath;

    // 标识apk更新包是否已经下载完毕
    public boolean isDownloadComplete;

    // apk更新包下载的进度
    public int progress;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String version) {
        this.versionCode = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getRemindInterval() {
        return remindInterval;
    }

    public void setRemindInterval(int interval) {
        this.remindInterval = interval;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public int getAutoDownloadInWifi() {
        return autoDownloadInWifi;
    }

    public void setAutoDownloadInWifi(int wifiBackgroundDownload) {
        this.autoDownloadInWifi = wifiBackgroundDownload;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Returns true only when the stored flag is set and UpdateUtils.isFileValid accepts the file
     * at filePath against challenge, so the flag alone is not enough.
     */
    public boolean isDownloadComplete() {
        return (isDownloadComplete && UpdateUtils.isFileValid(this.filePath, this.challenge));
    }

    public void setDownloadComplete(boolean isDownloadComplete) {
        this.isDownloadComplete = isDownloadComplete;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    /**
     * Only the value 1 means yes for this and the two checks below; 0 and any other integer count
     * as no.
     */
    public boolean needUpdate() {
        return (isUpdate == 1);
    }

    public boolean needAutoDownloadInWifi() {
        return (autoDownloadInWifi == 1);
    }

    public boolean needForceUpdate() {
        return (isForceUpdate == 1);
    }

    /**
     * An empty string counts as missing, like null; challenge, remindInterval and size are not
     * required here.
     */
    public boolean isValid() {
        return (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(versionCode) && !TextUtils.isEmpty(downloadUrl)
                && !TextUtils.isEmpty(md5));
    }

    /**
     * remindInterval is in hours, and 0 or a negative value turns the limit off. Example: an
     * interval of 24 gives 86,400,000 ms, so a reminder stored 10 hours ago (36,000,000 ms)
     * returns true and one stored 30 hours ago returns false.
     */
    public boolean isRemindUserTooFrequently(UpdatePreference sp) {
        boolean ret = false;

        if (remindInterval > 0) {
            long timeLastRemind = sp.getRemindUserTime(versionCode);
            // A stored time of 0 or less means this version was never reminded.
            if (timeLastRemind > 0) {
                long timeNow = System.currentTimeMillis();
                long timeDeta = timeNow - timeLastRemind;
                // A negative difference, as after the clock was set back, is not treated as too
                // frequent.
                if (timeDeta >= 0 && timeDeta < (remindInterval * 60 * 60 * 1000L)) {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Returns null for null or empty input or when fastjson throws, so callers must check for
     * null.
     */
    public static UpdateConfig valueOf(String updateInfoJson) {
        UpdateConfig config = null;
        if (!TextUtils.isEmpty(updateInfoJson)) {
            try {
                config = JSON.parseObject(updateInfoJson, UpdateConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return config;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * A null other counts as older, so this returns true; if the comparison throws, result stays 0
     * and this returns false.
     */
    public boolean isNewerThan(UpdateConfig cfg) {
        boolean ret = true;

        if (cfg != null) {
            int result = 0;
            try {
                result = UpdateUtils.compareVersionCode(this.versionCode, cfg.versionCode);
            } catch (Exception e) {
                // 异常情况,这里不需要处理(后面result值默认为0)
                e.printStackTrace();
            }
            ret = (result > 0);
        }

        return ret;
    }

    public byte getStatus(UpdateConfig cfg) {
        byte ret = STATUS_UNKOWN;

        // do/while(false) lets each check break out with the status found so far.
        do {
            if (!isValid() || cfg == null || !cfg.isValid()) {
                break;
            }

            int result = 0;
            try {
                result = UpdateUtils.compareVersionCode(this.versionCode, cfg.versionCode);
            } catch (Exception e) {
                // 异常情况,这里不需要处理(后面result值默认为0)
                e.printStackTrace();
            }

            if (result > 0) {
                ret = STATUS_VER_HIGHER;
                break;
            } else if (result < 0) {
                ret = STATUS_VER_LOWER;
                break;
            }

            // Same version but a different URL, md5 or challenge means a file downloaded for the
            // other config cannot be reused.
            if (!isStringEquals(this.downloadUrl, cfg.downloadUrl) || !isStringEquals(this.md5, cfg.md5) || !isStringEquals(this.challenge, cfg.challenge)) {
                ret = STATUS_DLD_INVALID;
                break;
            }

            // Only display or behaviour fields differ, so an existing download stays usable.
            // Example: the same version, URL and hashes with a new title gives STATUS_DLD_VALID.
            if (!isStringEquals(this.title, cfg.title) || !isStringEquals(this.content, cfg.content) || this.remindInterval != cfg.remindInterval || this.size != cfg.size
                    || this.autoDownloadInWifi != cfg.autoDownloadInWifi || this.isForceUpdate != cfg.isForceUpdate || this.isUpdate != cfg.isUpdate) {
                ret = STATUS_DLD_VALID;
                break;
            }

            ret = STATUS_EQUAL;
            break;
        } while (false);

        return ret;
    }

    /**
     * Null and the empty string count as equal, so null against "" is true, while "a" against null
     * is false.
     */
    private boolean isStringEquals(String textLeft, String textRight) {
        boolean ret = false;

        final boolean emptyLeft = TextUtils.isEmpty(textLeft);
        final boolean emptyRight = TextUtils.isEmpty(textRight);

        if (emptyLeft && emptyRight) { // is both empty/null
            ret = true;
        } else if (emptyLeft || emptyRight) { // is one empty/null;
            ret = false;
        } else {
            ret = textLeft.equals(textRight);
        }

        return ret;
    }
}
