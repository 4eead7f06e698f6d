package com.teltenix.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.teltenix.util.DeviceInfo;

/**
 * Builds the ad SDK's requests: a tracking url with its macros filled in ([TIMESTAMP], [DID],
 * [UUID]), or a request (url, kind, context) for a requester. The setters return the builder so
 * that calls chain.
 */
public class RequestBuilder {

    private String url;
    private int type;
    private Context context;

    /** A tracking url with its macros replaced by the time and this device's ids. */
    public static String buildReportUrl(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replace("[TIMESTAMP]", String.valueOf(System.currentTimeMillis()))
                .replace("[DID]", String.valueOf(DeviceInfo.getDeviceId()))
                .replace("[UUID]", String.valueOf(DeviceInfo.getUuid()));
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** 0 for a GET whose answer is read, 1 for a report whose answer is not. */
    public RequestBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    public RequestBuilder withContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }
}
