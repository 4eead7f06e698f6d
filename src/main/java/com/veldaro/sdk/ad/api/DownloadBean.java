/*
 * Parses a JSON reply of the form {"ret":…, "data":{"clickid":…, "dstlink":…}} into a DownloadBean
 * holding a nested DataBean. Any parse error or missing key makes parse return null instead of a
 * partial bean. Only ret equal to 0 counts as success.
 */
package com.veldaro.sdk.ad.api;

import java.io.Serializable;

import org.json.JSONObject;

public final class DownloadBean {
    /**
     * Starts at -1, so a bean that was never filled from JSON does not report success.
     */
    int retCode = -1;
    DataBean data;

    /**
     * Returns null when jsonStr is not valid JSON, lacks a "data" object, or lacks ret, clickid or
     * dstlink.
     */
    public static DownloadBean parse(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            JSONObject json = obj.getJSONObject("data");
            DownloadBean downloadBean = new DownloadBean();
            DataBean dataBean = new DataBean();
            downloadBean.data = dataBean;
            downloadBean.retCode = obj.getInt("ret");
            dataBean.clickId = json.getString("clickid");
            dataBean.dstLink = json.getString("dstlink");
            return downloadBean;
        } catch (Exception e) {
            return null;
        }
    }

    private boolean isSuccess() {
        return retCode == 0;
    }

    private DataBean getData() {
        return data;
    }

    /**
     * Holds only the two link fields so that it can be serialized on its own.
     */
    public static class DataBean implements Serializable {
        String dstLink;
        String clickId;

        private String getDstLink() {
            return dstLink;
        }

        private String getClickId() {
            return clickId;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "dstlink='" + dstLink + '\'' +
                    ", clickid='" + clickId + '\'' +
                    '}';
        }
    }
}
