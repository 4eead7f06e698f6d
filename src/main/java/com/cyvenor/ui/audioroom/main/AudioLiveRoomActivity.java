package com.cyvenor.ui.audioroom.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.cyvenor.ui.audioroom.main.mvp.CameraIdReceiver;

/**
 * The audio live room (AudioLiveEntry starts it with the room's "bundle_activity_id"): it holds
 * AudioSceneLiveFragment, which plays and runs the room, and the room's red-packet rain.
 */
public class AudioLiveRoomActivity extends RootActivity implements CameraIdReceiver {

    private AudioSceneLiveFragment mSceneLiveFragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_audio_live_room;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        setRedPacketManager(new RedPacketManager(null));
        if (savedInstanceState != null) {
            mSceneLiveFragment = (AudioSceneLiveFragment) getSupportFragmentManager().findFragmentById(R.id.fl_audio_live_room);
        }
        if (mSceneLiveFragment == null) {
            mSceneLiveFragment = new AudioSceneLiveFragment();
            mSceneLiveFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_audio_live_room, mSceneLiveFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        return mSceneLiveFragment != null && mSceneLiveFragment.onKeyDown(keyCode);
    }

    /** The room switched camera: a restored room opens on it. */
    @Override
    public void updateCameraId(String cameraId) {
        getIntent().putExtra("bundle_camera_id", cameraId);
    }
}
