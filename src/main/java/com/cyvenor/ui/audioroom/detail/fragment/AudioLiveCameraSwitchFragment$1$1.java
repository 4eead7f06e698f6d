/*
 * Click handler for one camera tile. It acts only when the tapped camera has a non-empty id that
 * differs from the fragment's current mCameraId. In that case it posts an AudioRoomEvent with code
 * 17 carrying the tapped entity, then stamps LivePlayView's static create time and sets its report
 * flag.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.text.TextUtils;
import android.view.View;

import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.liveroom.bean.CameraInfoEntity;
import com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView;

class AudioLiveCameraSwitchFragment$1$1 implements View.OnClickListener {

    final CameraInfoEntity entity;

    final AudioLiveCameraSwitchFragment$1 adapter;


    AudioLiveCameraSwitchFragment$1$1(AudioLiveCameraSwitchFragment$1 adapter,final CameraInfoEntity openTvEntity) {
        this.adapter = adapter;
        this.entity = openTvEntity;
    }

    @Override
    public void onClick(View v) {
        // Tapping the already selected camera, or one with an empty id, does nothing at all.
        if (!TextUtils.isEmpty(entity.cameraId) && !TextUtils.equals(entity.cameraId, adapter.fragment.mCameraId)) {
            AudioRoomEvent cameraEvent = new AudioRoomEvent(17);
            cameraEvent.obj = entity;
            adapter.fragment.sendEventMessage(cameraEvent);
            LivePlayView.sCreateTime = System.currentTimeMillis();
            LivePlayView.sIsAllowStartReport = true;
        }
    }

}
