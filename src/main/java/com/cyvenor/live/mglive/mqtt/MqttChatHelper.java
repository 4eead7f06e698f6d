/*
 * Connects the current user to a chat room over MQTT in two steps: connectChatRoom fetches a token
 * over HTTP for the current flag and key, and innerSuccess passes that token to MqttService
 * through an Intent. The start action depends on whether a token was already held, and the token
 * is then kept for getClientId and isConnection. mPreConnectTag suppresses a repeated request for
 * identical parameters until the public startMqttService or a failed request clears it. Messages
 * reach the caller's MqttCallback only while mIsConnected is true, which is false from each new
 * token request until its token is handled.
 */
package com.cyvenor.live.mglive.mqtt;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.mglive.network.BaseCallback;
import com.cyvenor.live.mglive.network.MaxHttpTaskManager;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.mqtt.MqttResponseData;
import com.cyvenor.live.tools.data.mqtt.MqttTokenData;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;
import com.rallerel.mglive.user.UserInfoManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MqttChatHelper implements IMqttObserver {
    private MqttTokenData mTokenData;
    private MqttCallback mCallback;
    private final InnerMqttCallback mNetCallback;
    /**
     * Lock taken by innerSuccess around reading and replacing mTokenData.
     */
    private final Object mObj = new Object();
    private String mFlag;
    private String mKey;
    private Context mContext;
    /**
     * While true, innerSuccess skips connectionSuccess; only setIsReconnet or the public
     * startMqttService changes it.
     */
    private boolean mIsReconnet = false;

    /**
     * String form of the last requested parameter map; empty means the next connectChatRoom always
     * sends.
     */
    private volatile String mPreConnectTag = "";
    private volatile boolean mIsConnected = false;

    private MqttChatHelper(Context mContext) {
        this.mContext = mContext;
        mNetCallback = new InnerMqttCallback(this);
    }

    public static MqttChatHelper newInstance(Context context) {
        // Keeps the application context, which outlives any single activity, since the helper
        // starts and stops a service with it.
        return new MqttChatHelper(context.getApplicationContext());
    }

    public boolean isReconnet() {
        return mIsReconnet;
    }

    public void setIsReconnet(boolean isReconnet) {
        mIsReconnet = isReconnet;
    }

    /**
     * Stops the service and clears the reconnect flag so that the next token reports
     * connectionSuccess. mPreConnectTag is reset here, so repeating the last flag and key
     * still sends the token request.
     */
    public void startMqttService(String style, String key, MqttCallback callback) {
        mCallback = callback;
        mFlag = style;
        mKey = key;
        stopMQTTService();
        setIsReconnet(false);
        mPreConnectTag = "";
        connectChatRoom();
    }

    private void startMqttService(String action, MqttTokenData tokenData) {
        Intent intent = new Intent(mContext, MqttService.class);
        intent.putExtra("token", tokenData);
        intent.putExtra("KEY", mKey);
        intent.putExtra("FLAG", mFlag);
        intent.setAction(action);
        mContext.startService(intent);
    }

    public void stopMQTTService() {
        // A failure to stop the service is only logged, so the public startMqttService still goes
        // on to request a token.
        try {
            Intent intent = new Intent(mContext, MqttService.class);
            mContext.stopService(intent);
        } catch (Exception e) {
            Logger.d(e.getMessage() + "");
        }
    }

    /**
     * True once any token has arrived and a callback is set; it does not look at mIsConnected.
     */
    public boolean isConnection() {
        return mTokenData != null && mCallback != null;
    }

    public void connectChatRoom() {
        Logger.d("JUNE", "MqttChatUtils connectChatRoom url=https://chat.api.example/provider/chat/v1/token?uuid=&flag=" + mFlag + "&key=" + mKey);
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", UserInfoManager.getInstance().getUid()); // 用户id
        params.put("flag", mFlag);// 房间类型
        params.put("key", mKey);// 房间号
        params.put("zip", "2");
        params.put("osVersion", DeviceUtils.getOsVersion());
        params.put("appVersion", AppUtils.getAppVersionName(mContext));
        params.put("platForm", 1);

        // skip the request when the same parameters are already connected or connecting
        String tag = params.toString();
        if (tag.equals(mPreConnectTag)) {
            Logger.d("JUNE", "connected or connecting");
        } else {
            mPreConnectTag = tag;
            // Clearing mIsConnected makes arrivedMessage drop messages until this request's token
            // is handled.
            mIsConnected = false;
            MaxHttpTaskManager.get("https://chat.api.example/provider/chat/v1/token", params, null, mNetCallback, System.currentTimeMillis());
        }
    }

    public String getClientId() {
        return mTokenData != null ? mTokenData.getClientId() : null;
    }

    private void innerSuccess(ResultModel resultModel) {

        synchronized (mObj) {
            // Only an MqttTokenData model changes state; a null or other model leaves the token
            // and mIsConnected as they were.
            Object model = resultModel.getDataModel();
            if (model != null) {
                if (model instanceof MqttTokenData) {
                    MqttTokenData data = (MqttTokenData) model;
                    if (data != null) {
                        // CHANGECONNECT is used whenever a token is already held, including after
                        // the public startMqttService, since stopping the service does not clear
                        // mTokenData; START is used only before the first token.
                        if (mTokenData != null) {
                            startMqttService("ChatRoom.CHANGECONNECT", data);
                        } else {
                            startMqttService("ChatRoom.START", data);
                        }
                    }

                    // Success is reported only for a non-reconnect start, and before mTokenData
                    // and mIsConnected are updated.
                    if (mCallback != null && !isReconnet()) {
                        mCallback.connectionSuccess();
                    }
                    // The new token is stored after the start call so the branch above sees the
                    // previous one.
                    mTokenData = data;
                    mIsConnected = true;
                }
            }
        }

    }

    @Override
    public void arrivedMessage(MqttResponseData responseData) {
        if (mCallback != null && mIsConnected) {
            mCallback.arrivedMessage(responseData);
        }
    }

    @Override
    public void connectionSuccess() {
        if (mCallback != null) {
            mCallback.connectionSuccess();
        }
    }

    /**
     * 动态设置链接mqtt所需要的两个参数
     */
    public void setData(String flag, String key) {

        // A null flag or key clears both and returns without stopping or restarting anything.
        if (flag == null || key == null) {
            mFlag = null;
            mKey = null;
            return;
        }

        // A change counts only when the old value was non-null and differs: flag null then "a"
        // just stores it, while "a" then "b" restarts the service with the existing callback.
        boolean ischange = (mFlag != null && !mFlag.equals(flag)) || (mKey != null && !mKey.equals(key)) ? true : false;
        mFlag = flag;
        mKey = key;
        if (ischange) {
            startMqttService(mFlag, mKey, mCallback);
        }
    }


    public String getFlag() {
        return mFlag;
    }

    public String getKey() {
        return mKey;
    }

    private static final class InnerMqttCallback extends BaseCallback {
        private final WeakReference<MqttChatHelper> mTargetWeakReference;

        public InnerMqttCallback(MqttChatHelper target) {
            mTargetWeakReference = new WeakReference<MqttChatHelper>(target);
        }

        /**
         * On failure the tag set before the request is cleared, so the same parameters can be
         * requested again.
         */
        @Override
        public void onFailure(RespResult respResult, MaxException maxException) {
            MqttChatHelper target = mTargetWeakReference.get();
            if (target != null) {
                target.mPreConnectTag = "";
            }
        }

        @Override
        public void onSuccess(RespResult respResult, ResultModel resultModel) {
            MqttChatHelper target = mTargetWeakReference.get();
            if (target != null) {
                target.innerSuccess(resultModel);
            }
        }

        @Override
        protected Object innerPaser(String url, ResultModel resultModel) {
            return JSON.parseObject(resultModel.getData(), MqttTokenData.class);
        }
    }

    /**
     * Caller-side listener that receives the messages and connection success forwarded by this
     * helper.
     */
    public interface MqttCallback {
        void arrivedMessage(MqttResponseData responseData);

        void connectionSuccess();
    }
}
