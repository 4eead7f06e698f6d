/*
 * Controls a red packet view: shows a red packet on a RootActivity, exposes its view and state,
 * and reacts to topic, lifecycle and configuration changes.
 */
package com.rallerel.imgo.mqtt;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.base.RootActivity;

public interface IRedPacketManager {
    void showRedpacket(@NonNull RootActivity rootActivity, @Nullable Object redPacketDto);

    View getMgtvRedPacketViewId();

    boolean isRedPacketState();

    void onTopicChanged();

    void onDestory();

    void onPause();

    void onResume();

    void onConfigurationChanged(Configuration newConfig);
}
