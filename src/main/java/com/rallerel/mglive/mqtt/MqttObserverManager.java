/*
 * Creates on first use one shared registry that passes connection-success and message-arrival
 * events to every registered observer. getInstance uses double-checked locking on the volatile
 * instance, so at most one manager is created. Observers are kept in a HashSet, so registering the
 * same observer twice adds it once.
 */
package com.rallerel.mglive.mqtt;

import com.cyvenor.live.tools.data.mqtt.MqttResponseData;

import java.util.HashSet;
import java.util.Set;

/**
 * mqtt数据逻辑处理
 */

public class MqttObserverManager {
    private static volatile MqttObserverManager sInstance;
    private Set<IMqttObserver> mMqttObservers = new HashSet<>();

    public static MqttObserverManager getInstance() {
        if (sInstance == null) {
            synchronized (MqttObserverManager.class) {
                if (sInstance == null)
                    sInstance = new MqttObserverManager();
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
        // The loop runs over a copy of the set, so an observer can register or unregister during
        // its callback without breaking iteration.
        Set<IMqttObserver> observers = new HashSet<>();
        observers.addAll(mMqttObservers);
        for (IMqttObserver observer : observers) {
            observer.connectionSuccess();
        }
    }

    public void notifyArrivedMessage(MqttResponseData data) {
        Set<IMqttObserver> observers = new HashSet<>();
        observers.addAll(mMqttObservers);
        for (IMqttObserver observer : observers) {
            observer.arrivedMessage(data);
        }
    }
}
