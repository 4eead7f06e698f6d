package com.cyvenor.ui.liveroom.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.cyvenor.ui.liveroom.main.mvp.LiveCameraHost;

/**
 * The video live room (LiveEntry starts it with the room's "bundle_activity_id" and
 * "bundle_camera_id"): it holds SceneLiveFragment, which plays and runs the room, and the room's
 * red-packet rain.
 */
public class LiveRoomActivity extends RootActivity implements LiveCameraHost {

    private static final String KEY_CAMERA_ID = "bundle_camera_id";

    private SceneLiveFragment mSceneLiveFragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        setRedPacketManager(new RedPacketManager(null));
        if (savedInstanceState != null) {
            mSceneLiveFragment = (SceneLiveFragment) getSupportFragmentManager().findFragmentById(R.id.fl_live_room);
        }
        if (mSceneLiveFragment == null) {
            mSceneLiveFragment = new SceneLiveFragment();
            mSceneLiveFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_live_room, mSceneLiveFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        return mSceneLiveFragment != null && mSceneLiveFragment.onKeyDown(keyCode);
    }

    /** The live ad's number from the room's MQTT message (LiveAdProcess), for the player. */
    public void updateRemote(String reqRand) {
        if (mSceneLiveFragment != null) {
            mSceneLiveFragment.updateRemote(reqRand);
        }
    }

    @Override
    public void updateCpid(String cameraId) {
        getIntent().putExtra(KEY_CAMERA_ID, cameraId);
    }
}
