/*
 * Hosts FantuanLiveHistoryFragment for a part id and an activity id. launchLiveHistory puts both
 * in the Intent, and onInitializeData reads them back, clears the cached LiveHistoryHolder data
 * and puts a new fragment with the same two values into fl_live_type. Back presses go to the
 * fragment first, and pausing tells ChatRoomHelper that the activity paused.
 */
package com.cyvenor.ui.fantuan.livehistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.livehistory.model.LiveHistoryHolder;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

public class FantuanLiveHistoryActivity extends RootActivity {

    FantuanLiveHistoryFragment mFragment;
    public String mVid;
    public String mActivityId;

    public String mPartId;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_livehistory;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        initFragment();
    }

    /**
     * The part id passed at start is stored under the vid key, so mVid holds it here. Each call
     * clears the static LiveHistoryHolder.sCachedData before a fresh fragment replaces the current
     * one.
     */
    public void initFragment() {
        if (getIntent() != null) {
            mVid = this.getIntent().getStringExtra("fantuan_live_history_vid");
            mActivityId = this.getIntent().getStringExtra("fantuan_live_history_activityid");
        }
        LiveHistoryHolder.sCachedData = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tx = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("fantuan_live_history_vid", mVid);
        bundle.putString("fantuan_live_history_activityid", mActivityId);
        mFragment = new FantuanLiveHistoryFragment();
        mFragment.setArguments(bundle);
        tx.replace(R.id.fl_live_type, mFragment);
        // State loss is allowed so the commit does not throw if it runs after the activity state
        // has been saved.
        tx.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, @Nullable KeyEvent event) {
        return super.onKeyDownEvent(keyCode, event);
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatRoomHelper.getInstance().onActivityPause();
    }

    @Override
    public void onBackPressed() {
        // The system back handling runs only when there is no visible fragment or the fragment's
        // doBackPressed returns false. If that handling throws IllegalStateException, the activity
        // is finished directly instead.
        if (mFragment == null || !mFragment.isVisible() || !mFragment.doBackPressed()) {
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @WithTryCatchRuntime
    public static void startFantuanLiveHistory(Context context, String partId, String activityId) {
        launchLiveHistory(context, partId, activityId);
    }


    private static void launchLiveHistory(Context context, String partId, String activityId) {
        Intent intent = new Intent(context, FantuanLiveHistoryActivity.class);
        // NEW_TASK lets a non-Activity context start the screen.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fantuan_live_history_vid", partId);
        intent.putExtra("fantuan_live_history_activityid", activityId);
        context.startActivity(intent);
    }

}
