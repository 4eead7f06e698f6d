package com.rallerel.imgo.vo;

import android.util.Log;

import com.rallerel.imgo.util.AppBaseInfoUtil;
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
    public String appVersion;
    public String osVersion;
    public String device;
    public String channel;
    public long time;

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
            data.appVersion = AppBaseInfoUtil.getVersionNameByTablet();
            data.osVersion = AppBaseInfoUtil.getOsVersionWithAphone();
            data.device = AppBaseInfoUtil.getModel();
            data.channel = AppBaseInfoUtil.getChannel();
            data.time = System.currentTimeMillis();
            return data;
        }
    }
}
