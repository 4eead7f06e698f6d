/*
 * Posts one live comment as form parameters to a fixed write endpoint through Volley, with a
 * content-type header and the entity's ticket header. The result goes to OnActionListen. Only
 * err_code 200 calls onSuccess with the parsed reply. Any other code, a null parse, a parse
 * exception or any network error calls onFailed, and the local cases get a synthetic entity with
 * code -100. The instance send uses the stored queue and listener; the static send works with any
 * queue.
 */
package com.rallerel.common.widget.barrage.core.live;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.rallerel.common.widget.barrage.entity.DanmakuResponseEntityBar;
import com.rallerel.common.widget.barrage.entity.DanmakuSendEntity;
import com.rallerel.common.widget.barrage.net.DanmakuRequest;
import com.rallerel.common.widget.barrage.net.RequestMap;
import com.cyvenor.json.JsonUtil;

/**
 * 直播弹幕发送器
 */
public class LiveDanmakusSender {
    private RequestQueue mRequestQueue;
    /**
     * Raw-typed listener passed to the static send; if it is null, outcomes are dropped silently.
     */
    private OnActionListen mActionListen;

    public LiveDanmakusSender(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
    }

    public void send(DanmakuSendEntity sendEntity) {
        send(mRequestQueue, sendEntity, mActionListen);
    }

    public void setActionListener(OnActionListen lis) {
        mActionListen = lis;
    }

    /**
     * 直播弹幕发送
     *
     * @param requestQueue volley 请求队列
     * @param sendEntity   实体类
     * @param listen       监听回调
     */
    public static void send(RequestQueue requestQueue, DanmakuSendEntity sendEntity, final OnActionListen<DanmakuResponseEntityBar> listen) {
        // With a null queue or entity nothing is sent and no callback fires.
        if (requestQueue != null && sendEntity != null) {
            String LIVE_WRITE_URL = "https://barrage.video.example/barrage/v2/client/liveWrite";
            RequestMap<String, String> params = new RequestMap<String, String>();
            params.put("uuid", sendEntity.uuid);
            params.put("channel", sendEntity.channel);
            params.put("videoId", sendEntity.videoId);
            params.put("category", sendEntity.category);
            params.put("videoName", sendEntity.videoName);
            // Numeric fields go as decimal strings from String.valueOf.
            params.put("pos", String.valueOf(sendEntity.pos));
            params.put("barrageContent", sendEntity.barrageContent);
            params.put("fontSize", String.valueOf(sendEntity.fontSize));
            params.put("fontColor", String.valueOf(sendEntity.fontColor));
            params.put("device", sendEntity.device);
            params.put("displayPosition", String.valueOf(sendEntity.displayPosition));
            params.put("showType", String.valueOf(sendEntity.showType));
            params.put("format", sendEntity.format);
            params.put("clientId", sendEntity.clientId);

            DanmakuRequest sendRequest = new DanmakuRequest(Request.Method.POST, LIVE_WRITE_URL, params, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        DanmakuResponseEntityBar respondEntity = JsonUtil.jsonStringToObject(s, DanmakuResponseEntityBar.class);
                        // A null parse result is reported as a format error with code -100, and
                        // nothing further runs.
                        if (respondEntity == null) {
                            if (listen != null) {
                                listen.onFailed(new DanmakuResponseEntityBar(-100, "服务器响应格式错误"));
                            }
                            return;
                        }

                        // Only 200 counts as success; any other code, for example 500, goes to
                        // onFailed with the server's own entity so the caller can read it.
                        switch (respondEntity.err_code) {
                            case 200:
                                if (listen != null) {
                                    listen.onSuccess(respondEntity);
                                }
                                break;
                            default:
                                if (listen != null) {
                                    listen.onFailed(respondEntity);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        // A parse exception is reported with the same -100 format-error entity as
                        // a null result.
                        if (listen != null)
                            listen.onFailed(new DanmakuResponseEntityBar(-100, "服务器响应格式错误"));
                    }
                }

                @Override
                public void setRequest(Object o) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Every Volley error, not only a timeout, is reported with the same -100
                    // timeout message.
                    if (listen != null) listen.onFailed(new DanmakuResponseEntityBar(-100, "请求超时"));
                }

                @Override
                public void setRequest(Object o) {

                }
            });

            // Headers are attached before add(), so they are set before the queue dispatches the
            // request.
            RequestMap<String, String> headers = new RequestMap<String, String>();
            headers.put("Content-Type", "application/x-www-form-urlencoded; charset=utf8");
            headers.put("ticket", sendEntity.ticket);
            sendRequest.setHeaders(headers);

            requestQueue.add(sendRequest);
        }
    }

    public interface OnActionListen<T> {
        void onSuccess(T entity);

        void onFailed(T entity);
    }
}
