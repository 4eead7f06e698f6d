package com.teltenix.reporter;

import com.renvivel.mgutil.TapClickInfo;
import com.renvivel.mgutil.SourceKitLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values that go with one tracking report (click type and position, deep link state, slot,
 * report info, the play position), added to the tracking urls as parameters; a failed report is
 * logged. The setters return the reporter so that calls chain.
 */
public class AdEventReporter {

    private final Map<String, String> params = new LinkedHashMap<>();
    private TapClickInfo clickInfo;
    private String clickThrough;
    private String uuid;

    private AdEventReporter put(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    public AdEventReporter setClickType(String clickType) {
        return put("ct", clickType);
    }

    public AdEventReporter setClickFlag(String clickFlag) {
        return put("cf", clickFlag);
    }

    public AdEventReporter setDeepLinkReport(String deepLinkReport) {
        return put("dl", deepLinkReport);
    }

    public AdEventReporter setClickPosEvent(String clickPosEvent) {
        return put("cpe", clickPosEvent);
    }

    public AdEventReporter setReportInfo(String reportInfo) {
        return put("ri", reportInfo);
    }

    public AdEventReporter setSlotId(String slotId) {
        return put("slot", slotId);
    }

    public AdEventReporter setCid(String cid) {
        return put("cid", cid);
    }

    public AdEventReporter setRequestIndex(String requestIndex) {
        return put("ri_idx", requestIndex);
    }

    public AdEventReporter setPlayPosition(String playPosition) {
        return put("pt", playPosition);
    }

    public AdEventReporter setExtraParams(Map<String, String> extraParams) {
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return this;
    }

    public AdEventReporter setUuid(String uuid) {
        this.uuid = uuid;
        return put("uuid", uuid);
    }

    public String getUuid() {
        return uuid;
    }

    public AdEventReporter setClickThrough(String clickThrough) {
        this.clickThrough = clickThrough;
        return this;
    }

    public String getClickThrough() {
        return clickThrough;
    }

    public AdEventReporter setClickInfo(TapClickInfo clickInfo) {
        this.clickInfo = clickInfo;
        return this;
    }

    public TapClickInfo getClickInfo() {
        return clickInfo;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** Adds the values to a tracking url. */
    public String decorate(String url) {
        if (url == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=').append(android.net.Uri.encode(entry.getValue()));
            separator = '&';
        }
        return builder.toString();
    }

    public void onReportFailed(String url, String code, String message) {
        SourceKitLogger.d("AdEventReporter", "report failed " + code + " " + message + " " + url);
    }
}
