/*
 * Gathers device and decoder details for a decoding feedback report. The constructor fills the
 * device id, OS, OS version, app version, chip, SDK level and CPU type from AppInfoUtil and Build.
 * The caller sets the player type, player version, soft-decode flag, decoder type and time. Most
 * string setters go through trimValue, so a null or blank value is stored as "unknown".
 */
package com.rallerel.imgo.statistics;

import android.os.Build;

import com.rallerel.imgo.util.AppInfoUtil;

/**
 * 解码反馈数据
 *
 */
public class MediaInfoReportData {
    private String mp_type;
    private String mp_version;
    private int is_soft;
    private String chip;
    private String device_id;
    /**
     * mf and mod get their values from field initializers, not through trimValue, so they can hold
     * null or a blank string until setMf or setMod is called.
     */
    private String mf = AppInfoUtil.getMf();
    private String mod = AppInfoUtil.getModel();
    private String os;
    private String os_version;
    private String app_version;
    private String decoder_type;
    private String time;
    private String sdk_version;

    private String cpu_type;

    public MediaInfoReportData() {

        setDevice_id(AppInfoUtil.getDeviceId());
        setOs("android");
        setOs_version(AppInfoUtil.getOsVersion());
        setApp_version(AppInfoUtil.getVersionName());
        setChip(AppInfoUtil.getChipMf());
        // SDK_INT is turned into a decimal string, e.g. 28 becomes "28".
        setSdk_version(Build.VERSION.SDK_INT + "");
        // Unlike the other constructor steps, this one stores the CPU type exactly as returned,
        // because setCpu_type skips trimValue.
        setCpu_type(AppInfoUtil.getCpuType());
    }

    public String getMp_type() {
        return mp_type;
    }

    public void setMp_type(String mp_type) {
        this.mp_type = trimValue(mp_type);
    }

    public String getMp_version() {
        return mp_version;
    }

    public void setMp_version(String mp_version) {
        this.mp_version = trimValue(mp_version);
    }

    /**
     * is_soft is 0 until setIs_soft is called.
     */
    public int getIs_soft() {
        return is_soft;
    }

    public void setIs_soft(int is_soft) {
        this.is_soft = is_soft;
    }

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = trimValue(chip);
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = trimValue(device_id);
    }

    public String getMf() {
        return mf;
    }

    public void setMf(String mf) {
        this.mf = trimValue(mf);
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = trimValue(mod);
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = trimValue(os);
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = trimValue(os_version);
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = trimValue(app_version);
    }

    public String getDecoder_type() {
        return decoder_type;
    }

    public void setDecoder_type(String decoder_type) {
        this.decoder_type = trimValue(decoder_type);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = trimValue(time);
    }

    public String getSdk_version() {
        return sdk_version;
    }

    /**
     * Returns this so calls can be chained, as setCpu_type does; the other setters return void.
     */
    public MediaInfoReportData setSdk_version(String sdk_version) {
        this.sdk_version = trimValue(sdk_version);
        return this;
    }

    public static String trimValue(String value) {
        // Spaces are removed only for the emptiness test, and a non-blank value keeps its spaces:
        // "   " becomes "unknown" while " 1.0 " stays " 1.0 ". Only the space character is
        // stripped, so a string of tabs counts as non-blank.
        return (null == value || "".equals(value.replace(" ","")))?"unknown":value;
    }

    public String getCpu_type() {
        return cpu_type;
    }

    public MediaInfoReportData setCpu_type(String cpu_type) {
        this.cpu_type = cpu_type;
        return this;
    }
}
