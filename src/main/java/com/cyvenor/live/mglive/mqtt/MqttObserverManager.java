/*
 * Process-wide registry of message observers with broadcast helpers. A lazily created singleton
 * holds a set of observers, and register and unRegister edit that set. Each notify method copies
 * the set before calling every observer, so an observer may register or unregister during its own
 * callback. Calls run on the caller's thread, for example the MQTT callback thread for arrived
 * messages.
 */
package com.cyvenor.live.mglive.mqtt;

import com.cyvenor.live.tools.data.mqtt.MqttResponseData;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送消息通知 管理者
 */
public class MqttObserverManager {

    /**
     * A HashSet, so registering the same observer twice keeps a single entry.
     */
    private Set<IMqttObserver> mMqttObservers = new HashSet<>();
    private static volatile MqttObserverManager sInstance;

    public static MqttObserverManager getInstance() {
        if (sInstance == null) {
            synchronized (MqttObserverManager.class) {
                if (sInstance == null) {
                    sInstance = new MqttObserverManager();
                }
            }
        }
        return sInstance;
    }

    public void register(IMqttObserver observer) {
        mMqttObservers.add(observer);
    }

    public void unRegister(IMqttObserver observer) {
        mMqttObservers.remove(observer);
    }

    public void notifyConnectionSuccess() {
        Set<IMqttObserver> observers = new HashSet<>();
        observers.addAll(mMqttObservers);
        for (IMqttObserver observer : observers) {
            observer.connectionSuccess();
        }
    }

    public void notifyArrivedMessage(MqttResponseData message) {
        Set<IMqttObserver> observers = new HashSet<>();
        observers.addAll(mMqttObservers);
        for (IMqttObserver observer : observers) {
            observer.arrivedMessage(message);
        }
    }
}
