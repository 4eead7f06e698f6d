package com.rallerel.media.report.data;

import java.util.LinkedHashMap;
import java.util.Map;

/** ReportData kept in order of putting; toString is "k1=v1&k2=v2" (null values as ""). */
public class ReportDataMap implements ReportData {

    private final Map<String, String> mMap = new LinkedHashMap<>();

    @Override
    public ReportData put(String key, String value) {
        mMap.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }
}
