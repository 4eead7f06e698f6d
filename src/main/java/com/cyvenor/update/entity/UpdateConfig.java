/*
 * Server response for an app update: the offered version, its download and check values, prompt
 * text and flags, and an optional patch or fault-tolerant jump block. Local download state
 * (filePath, progress, isDownloadComplete) is kept on the same object and serialized with it
 * through toString and valueOf. getStatus compares one config with another, and getTitle and
 * getContent swap in fault-tolerant text when a schema is given.
 */
package com.cyvenor.update.entity;

import android.text.TextUtils;

import com.rallerel.imgo.util.NumericUtil;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.update.RemindTimeStore;
import com.cyvenor.update.util.FileVerifier;

public class UpdateConfig implements JsonInterface {
    private static final long serialVersionUID = 7822206086082438953L;
    public boolean isDownloadComplete;
    private int isUpdate;
    private String title;
    private String content;
    private String downloadurl;
    private String md5;
    private String challenge;
    public int isUpdatePopup;
    private int size;
    private String remindInterval;
    private String autoDownloadInWifi;
    private String isForceUpdate;
    private String updateType;
    private String versionCode;
    public TolerantJumpEntity faultTolerantJump; // 应用内容错降级
    public String filePath; // 文件路径

    /**
     * 获取标题，如果有自定义的错误降级 schema 标题，则返回自定义
     */
    public String getTitle(String schema) {
        // 如果有自定义对应错误的 schema 标题
        if (!TextUtils.isEmpty(schema) && faultTolerantJump != null) {
            // Once a schema is given and faultTolerantJump exists, the base title is never used: a
            // matching custom entry wins, else the fault-tolerant title, even if that is null.
            // With an empty schema the base title is returned.
            TolerantJumpEntity.CustomizeData customizeData = faultTolerantJump.getCustomSchema(schema);
            if (customizeData != null) {
                return customizeData.title;
            }
            return faultTolerantJump.title;
        }
        return title;
    }

    /**
     * 获取更新内容，如果有自定义的schema更新内容，则返回
     */
    public String getContent(String schema) {
        // 如果有自定义对应错误的 schema 升级内容
        if (!TextUtils.isEmpty(schema) && faultTolerantJump != null) {
            // Same precedence as getTitle, applied to the content strings.
            TolerantJumpEntity.CustomizeData customizeData = faultTolerantJump.getCustomSchema(schema);
            if (customizeData != null) {
                return customizeData.content;
            }
            return faultTolerantJump.content;
        }

        return content;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadurl;
    }

    public int progress;
    public int source;

    public void setSource(int source) {
        this.source = source;
    }

    public static final int SOURCE_PUSH = 1;
    public static final int SOURCE_APP = 2;
    public static final int SOURCE_UMENG = 3;

    public String getChallenge() {
        return challenge;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isDownloadComplete() {
        // Requires both the stored flag and a FileVerifier check of filePath against challenge,
        // not md5, so a stored true flag reads false whenever that check fails.
        return isDownloadComplete && FileVerifier.isFileValid(filePath, challenge);
    }

    public void setDownloadComplete(boolean downloadComplete) {
        this.isDownloadComplete = downloadComplete;
    }

    public String getMD5() {
        return md5;
    }

    /**
     * 下载进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置下载进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 更新类型
     */
    public String getUpdateType() {
        return updateType;
    }

    /**
     * 更新类型
     */
    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    /**
     * 是否需要在Wifi下自动下载安装包
     */
    public boolean needAutoDownloadInWifi() {
        // True only when autoDownloadInWifi parses to the integer 1, e.g. "1"; "0" or "2" give
        // false.
        return 1 == NumericUtil.parseInt(autoDownloadInWifi, 0);
    }

    /**
     * 是否要强制更新
     *
     * @return True or False
     */
    public boolean needForceUpdate() {
        return 1 == NumericUtil.parseInt(isForceUpdate, 0);
    }

    public boolean isValid() {
        // A present patchinfo makes the config valid on its own; otherwise all five of title,
        // content, versionCode, downloadurl and md5 must be non-empty.
        return patchinfo != null || (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)
                && !TextUtils.isEmpty(versionCode) && !TextUtils.isEmpty(downloadurl)
                && !TextUtils.isEmpty(md5));
    }

    /**
     * 是否update2beta
     */
    public boolean isUpdate2Beta() {
        // Any updateType that parses to a positive integer counts, e.g. "2"; "0" and an empty
        // value do not.
        return !TextUtils.isEmpty(updateType)
                && NumericUtil.parseInt(updateType, 0) > 0;
    }

    /**
     * 是否频繁提醒用户
     *
     * @return True or False
     */
    public boolean isRemindUserTooFrequently(RemindTimeStore store) {
        // remindInterval is in hours, and a value of 0 or less turns the check off. Example: "2"
        // gives a window of 7,200,000 ms, so a prompt last shown one hour ago for this versionCode
        // returns true. A stored time of 0 or less, or one in the future (negative difference),
        // returns false.
        int interval = NumericUtil.parseInt(remindInterval, 0);
        if (interval > 0) {
            long times = store.getLastRemindTime(versionCode);
            if (times > 0) {
                long dtime = System.currentTimeMillis() - times;
                // remindInterval 以小时为单位
                if (dtime >= 0 && dtime < interval * 60 * 60 * 1000L) {
                    return true;
                }
            }
        }

        return false;
    }

    /*************************补丁升级 Start*****************************/
    public PatchInfoEntity patchinfo;
    /*************************补丁升级 End*****************************/

    public static UpdateConfig valueOf(String json) {
        // Empty input gives null rather than an empty config.
        return TextUtils.isEmpty(json) ? null : JsonUtil.fromJson(json, UpdateConfig.class);
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this, UpdateConfig.class);
    }

    /**
     * Results of getStatus, read as the state of this config relative to the one passed in.
     */
    public static final byte STATUS_UNKOWN = 0;
    public static final byte STATUS_EQUAL = 1;
    public static final byte STATUS_VER_LOWER = 2;
    public static final byte STATUS_VER_HIGHER = 3;
    public static final byte STATUS_DLD_VALID = 4;
    public static final byte STATUS_DLD_INVALID = 5;


    public boolean isNewerThan(UpdateConfig config) {
        if (config != null) {
            int result = 0;
            try {
                // If compareVersion throws, result stays 0 and the method returns false; a null
                // config counts as older, so it returns true.
                result = FileVerifier.compareVersion(versionCode, config.versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result > 0;
        }
        return true;
    }


    /**
     * 校验自己相对于另一个升级对象的状态
     *
     * @param config another
     */
    public byte getStatus(UpdateConfig config) {
        if (isValid() && config != null && config.isValid()) {
            int result = 0;
            try {
                result = FileVerifier.compareVersion(this.versionCode, config.versionCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed comparison leaves result 0, which is treated as the same version.
            if (result > 0) {
                return STATUS_VER_HIGHER;
            } else if (result < 0) {
                return STATUS_VER_LOWER;
            } else {
                // Same version: if downloadurl, md5 and challenge all match, the result is EQUAL
                // when the prompt text and flags also match and DLD_VALID otherwise; any
                // difference among those three gives DLD_INVALID.
                if (isStringEquals(downloadurl, config.downloadurl)
                        && isStringEquals(md5, config.md5)
                        && isStringEquals(challenge, config.challenge)) {
                    if (isStringEquals(title, config.title)
                            && isStringEquals(content, config.content)
                            && isStringEquals(remindInterval, config.remindInterval)
                            && size == config.size
                            && isStringEquals(autoDownloadInWifi, config.autoDownloadInWifi)
                            && isStringEquals(isForceUpdate, config.isForceUpdate)
                            && isUpdate == config.isUpdate) {
                        return STATUS_EQUAL;
                    } else {
                        return STATUS_DLD_VALID;
                    }
                } else {
                    return STATUS_DLD_INVALID;
                }
            }
        }
        // Also returned when either side is invalid or config is null.
        return STATUS_UNKOWN;
    }

    /**
     * null and "" count as equal, e.g. isStringEquals(null, "") is true, while an empty and a
     * non-empty string never are.
     */
    private boolean isStringEquals(String s1, String s2) {
        boolean sn1 = TextUtils.isEmpty(s1);
        boolean sn2 = TextUtils.isEmpty(s2);
        return (sn1 && sn2) ? true : ((!sn1 && !sn2) ? s1.equals(s2) : false);
    }
}
