/*
 * Handles the HTTP response that supplies tracking URLs for the ad held in the enclosing
 * APNativeBase. On success the JSON body is parsed, and its fill, show and click arrays are
 * appended to the base object's three URL lists. After that, the base's startLoad begins the real
 * ad load. A non-200 code, any parse exception and an HTTP error all go through one failure
 * helper, which reports onFailed on the base instead of loading.
 */
package com.ap.android.trunk.sdk.ad.nativ.fit;

import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;

import org.json.JSONArray;
import org.json.JSONObject;

final class APNativeBase$2 implements HttpCallback {
        /**
         * The ad object whose URL lists receive the parsed tracks and whose startLoad or onFailed
         * is called.
         */
        final APNativeBase base;

        private APNativeBase$2(APNativeBase adnativebase) {
            base = adnativebase;
        }

        // 解析埋点地址，成功后开始加载广告
        public void success(Object response) {
            parseTracks((String) response);
        }

        private void parseTracks(String response) {
            try {
                JSONObject responseObj = new JSONObject(response);
                // Expected shape is
                // {"code":200,"events":{"fill":[...],"show":[...],"click":[...]}}. A missing key
                // or a non-string entry throws a JSONException, which the catch below reports as
                // invalid JSON.
                if (responseObj.getInt("code") == 200) {
                    JSONObject eventsObj = responseObj.getJSONObject("events");
                    JSONArray eventFill = eventsObj.getJSONArray("fill");
                    JSONArray eventShow = eventsObj.getJSONArray("show");
                    JSONArray eventClick = eventsObj.getJSONArray("click");
                    // URLs are appended, not replaced, so a second successful response adds its
                    // URLs after any left in the lists.
                    for (int i = 0; i < eventFill.length(); i++) {
                        base.fillUrls.add(eventFill.getString(i));
                    }
                    for (int i = 0; i < eventShow.length(); i++) {
                        base.showUrls.add(eventShow.getString(i));
                    }
                    for (int i = 0; i < eventClick.length(); i++) {
                        base.clickUrls.add(eventClick.getString(i));
                    }
                    LogUtils.i("APNativeBase", (new StringBuilder("track url: \nfill: ")).append(base.fillUrls).append("\nshow: ").append(base.showUrls).append("\nclick: ").append(base.clickUrls).toString());
                    // Loading starts only after all three lists are filled, so the FILL tracking
                    // fired from onSuccess already has its URLs.
                    base.startLoad();
                } else {
                    notifyTracksFailed("code is not equal 200");
                }
            } catch (Exception e) {
                LogUtils.w("APNativeBase", e.toString());
                notifyTracksFailed((new StringBuilder("response is not a valid json: ")).append(e.getMessage()).toString());
            }
        }

        public void cancel() {
        }

        public void error(String error) {
            // 获取广告埋点数据失败
            notifyTracksFailed(error);
        }

        private void notifyTracksFailed(String reason) {
            LogUtils.i("APNativeBase", "getTracks loadTracksFailed: " + reason);
            // The given reason is only logged here; the base receives a fixed message, and
            // onFailed in turn only logs it and calls onAdFailed.
            base.onFailed("ad's load exceeds the limit or querying ad's limit failed.");
        }

        public void ft() {
        }

        public void fs() {
            LogUtils.i("APNativeBase", "getTracks...");
        }

    }
