package com.rallerel.imgo.vo;

import android.util.Log;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.json.JsonInterface;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One error report of the app: its code ("01.100404": area and error), a description, the
 * details that help find the cause, and the device and app it happened on. Made by
 * {@link Builder}.
 */
public class ImgoErrorStatisticsData implements JsonInterface {

    private static final long serialVersionUID = 1L;

    public String errorCode;
    public String errorDesc;
    public String errorMessage;
    public Map<String, String> errorDetail = new LinkedHashMap<>();
    public String did;
    public String uuid;
    /** The app version that the report names (the reporting code may set its own form). */
    public String apk_version;
    public String osVersion;
    public String device;
    public String channel;
    public long time;

    public void setApk_version(String apkVersion) {
        this.apk_version = apkVersion;
    }

    /** Keeps the report with the app's error records, to be sent when the app runs again. */
    public void save() {
        SharedPreferenceHelper.putErrorString(errorCode + "_" + time, JsonUtil.toJson(this));
    }

    public static class Builder {
        private final ImgoErrorStatisticsData data = new ImgoErrorStatisticsData();

        public Builder addErrorCode(String code) {
            data.errorCode = code;
            return this;
        }

        public Builder addErrorDesc(String desc) {
            data.errorDesc = desc;
            return this;
        }

        public Builder addErrorDetail(String key, Object value) {
            if (key != null) {
                data.errorDetail.put(key, value == null ? "" : String.valueOf(value));
            }
            return this;
        }

        /** The exception's stack trace. */
        public Builder addErrorMessage(Throwable t) {
            data.errorMessage = t == null ? "" : Log.getStackTraceString(t);
            return this;
        }

        public Builder addErrorMessage(String message) {
            data.errorMessage = message;
            return this;
        }

        /** The report, with the device and app filled in. */
        public ImgoErrorStatisticsData build() {
            data.did = AppBaseInfoUtil.getDeviceId();
            data.uuid = AppBaseInfoUtil.getUUId();
            if (data.apk_version == null) {
                data.apk_version = AppBaseInfoUtil.getVersionNameByTablet();
            }
            data.osVersion = AppBaseInfoUtil.getOsVersionWithAphone();
            data.device = AppBaseInfoUtil.getModel();
            data.channel = AppBaseInfoUtil.getChannel();
            data.time = System.currentTimeMillis();
            return data;
        }
    }
}
