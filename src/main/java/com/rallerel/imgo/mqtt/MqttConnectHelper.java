/*
 * Eagerly created singleton that forwards MQTT subscribe and unsubscribe calls to an injected
 * MqttConnectProxy and drops them while no proxy is set. It also builds mgact topic strings.
 */
package com.rallerel.imgo.mqtt;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class MqttConnectHelper {

    private static MqttConnectHelper mMqttConnectImpl = new MqttConnectHelper();

    private MqttConnectProxy mMqttConnectProxy;

    public static MqttConnectHelper getInstance() {
        return mMqttConnectImpl;
    }

    public void setMqttConnectProxy(MqttConnectProxy 	mqttConnectProxy){
        this.mMqttConnectProxy = mqttConnectProxy;
    }

    public void subscribeToMqtt(@Nullable String topic){
        if(mMqttConnectProxy!=null){
            mMqttConnectProxy.subscribeToMqtt(topic);
        }
    }

    public void unSubscribeToMqtt(@Nullable String topic){
        if(mMqttConnectProxy!=null){
            mMqttConnectProxy.unSubscribeToMqtt(topic);
        }
    }

    /**
     * Returns null when act is empty. For v_play, an empty videoId becomes "s" and albumId is
     * always appended, so act v_play, album 12 and an empty video give mgact@android/v_play/s/12.
     * For any other act, albumId is appended only if it is non-empty and not "0", so act x with
     * album 0 gives mgact@android/x.
     */
    public static String buildMgactTopic(@Nullable String act,@Nullable String albumId,String videoId){
        String topic = null;
        if (!TextUtils.isEmpty(act)) {
            topic = "mgact@android/" + act;
            if(TextUtils.equals("v_play",act)){
                if(TextUtils.isEmpty(videoId))
                    videoId = "s";

                topic += "/"+videoId+"/"+albumId;

            }else{
                if (!TextUtils.isEmpty(albumId) && !TextUtils.equals(albumId, "0"))
                    topic += "/" + albumId;
            }
        }
        return topic;
    }
}
