/*
 * Picks how live comments are received, MQTT or POST polling, and funnels both into one
 * IMsgCallBack set by the owner. start always begins with MQTT. MQTT's onLevelDown switches to
 * polling, and polling's onLevelUp, raised when the server flags c == 2, switches back. switchTo
 * stops one way before starting the other, so they don't run together after a switch.
 */
package com.rallerel.common.widget.barrage.core.live;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.rallerel.common.widget.barrage.entity.DanmakuItem;

import java.util.List;

/**
 * 直播间弹幕接收器
 */
public class LiveDanmakusReceiver {

    public static final int WAY_MQTT = 1; // MQTT长连接接收弹幕
    public static final int WAY_POLLING = 2; // 基于Post接口轮训获取弹幕

    private static final String TAG = "LiveDanmakusReceiver";
    private Context mContext;
    private LiveDanmakuMQTT mLiveDanmakuMQTT;
    private LiveDanmakuPolling mLiveDanmakuPolling;
    private RequestQueue mRequestQueue;
    private LiveReceiverConfig mReceiverConfig;
    private IMsgCallBack mMsgCallBack;

    public LiveDanmakusReceiver(Context context, RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
        mContext = context;
        //初始化mqtt
        mLiveDanmakuMQTT = new LiveDanmakuMQTT(mRequestQueue);
        mLiveDanmakuMQTT.setMqttCallBack(new ILiveInnerMsgCallBack() {
            @Override
            public void onLevelUp() {

            }

            @Override
            public void onLevelDown(String s) {
                switchTo(WAY_POLLING);
            }

            @Override
            public void onDanmakusMsg(List<DanmakuItem> list) {
                if (mMsgCallBack != null) {
                    mMsgCallBack.onDanmakusMsg(list);
                }
            }
        });

        //初始化轮询
        mLiveDanmakuPolling = new LiveDanmakuPolling(mContext, mRequestQueue);
        mLiveDanmakuPolling.setPollingCallback(new ILiveInnerMsgCallBack() {
            @Override
            public void onLevelUp() {
                switchTo(WAY_MQTT);
            }

            @Override
            public void onLevelDown(String s) {

            }

            @Override
            public void onDanmakusMsg(List<DanmakuItem> list) {
                if (mMsgCallBack != null) {
                    mMsgCallBack.onDanmakusMsg(list);
                }
            }
        });
    }


    public void start(LiveReceiverConfig receiverConfig) {
        // Stored before stopping so later switchTo calls reuse this config for either way.
        mReceiverConfig = receiverConfig;
        // Stops both ways so a restart does not leave polling running beside MQTT.
        stop();
        mLiveDanmakuMQTT.start(mReceiverConfig);
    }

    public void setCallBack(IMsgCallBack cb) {
        mMsgCallBack = cb;
    }

    public void stop() {
        if (mLiveDanmakuMQTT != null) mLiveDanmakuMQTT.stop();
        if (mLiveDanmakuPolling != null) mLiveDanmakuPolling.stop();
    }

    public String getClientId() {
        if (mLiveDanmakuMQTT != null) return mLiveDanmakuMQTT.getClientId();
        return null;
    }

    /**
     * Any value other than WAY_POLLING, including WAY_MQTT, falls through to MQTT.
     */
    private void switchTo(int way) {
        switch (way) {
            case WAY_POLLING:
                mLiveDanmakuMQTT.stop();
                mLiveDanmakuPolling.start(mReceiverConfig);
                break;

            case WAY_MQTT:
            default:

                mLiveDanmakuPolling.stop();
                mLiveDanmakuMQTT.start(mReceiverConfig);
                break;
        }
    }

    public interface IMsgCallBack {
        void onDanmakusMsg(List<DanmakuItem> list);
    }
}
