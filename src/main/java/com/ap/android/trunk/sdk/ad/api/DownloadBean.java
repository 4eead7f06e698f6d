/*
 * Parses a JSON response holding a ret code and a data object with a click id and destination link
 * into a bean. Any parse failure yields null instead of a partly filled bean.
 */
package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;

import java.io.Serializable;

import org.json.JSONObject;

public final class DownloadBean {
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

    /**
     * Stays -1 unless parsed; isSuccess treats only 0 as success.
     */
    int retCode = -1;
    DataBean data;

    public static DownloadBean fromJson(String json) {
        DownloadBean adBean = null;

        // Malformed JSON or a missing "data", "ret", "clickid" or "dstlink" key throws, and the
        // exception goes to CoreUtils.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject dataJsonObj = jsonObject.getJSONObject("data");

            adBean = new DownloadBean();
            DataBean dataBean = new DataBean();
            adBean.data = dataBean;
            adBean.retCode = (jsonObject.getInt("ret"));
            dataBean.clickId = dataJsonObj.getString("clickid");
            dataBean.dstLink = dataJsonObj.getString("dstlink");
        } catch (Exception e) {
            CoreUtils.handleExceptions(e);
            // The bean is dropped even though fields set before the failure were already filled.
            adBean = null;
        }

        return adBean;
    }

    private boolean isSuccess() {
        return retCode == 0;
    }

    private DataBean getData() {
        return data;
    }
}
