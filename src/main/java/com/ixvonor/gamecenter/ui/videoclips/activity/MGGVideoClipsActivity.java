/*
 * Hosts the video clips list. The static openVideoClips entry points put the video id, and
 * optionally an app id, into the launch intent, and getArgsFromIntent reads them back.
 * onInitializeUI wires the back view to onBackPressed and attaches a MGGVideoClipsFragment that
 * receives both values as arguments. Each instance registers with VideoClipsDemoHolder on create
 * and unregisters on destroy, so opening a new one finishes the previous one.
 */
package com.ixvonor.gamecenter.ui.videoclips.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseActivity;
import com.ixvonor.gamecenter.ui.videoclips.VideoClipsDemoHolder;
import com.ixvonor.gamecenter.ui.videoclips.fragment.MGGVideoClipsFragment;

/**
 * MGG视频精彩片段界面
 */

public class MGGVideoClipsActivity extends MangoGamesBaseActivity {


    /**
     * 入口，根据Vid打开视频精彩片段列表页面
     *
     * @param context Context
     * @param vid     String
     */
    public static void openVideoClips(Context context, String vid) {
        Intent intent = new Intent(context, MGGVideoClipsActivity.class);
        intent.putExtra(KEY_VID, vid);
        // Starting an activity from a non-Activity context such as an application or service
        // requires FLAG_ACTIVITY_NEW_TASK, since there is no current task to add it to.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the one-argument form but also passes the app id; with the shorter form KEY_APPID is
     * absent and mAppid ends up null.
     */
    public static void openVideoClips(Context context, String vid, String appid) {
        Intent intent = new Intent(context, MGGVideoClipsActivity.class);
        intent.putExtra(KEY_VID, vid);
        intent.putExtra(KEY_APPID, appid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Extra keys, reused as fragment argument keys in onInitializeUI so the fragment reads the
     * same names.
     */
    public static final String KEY_VID = "vid";
    public static final String KEY_APPID = "appid";

    private String mVid;
    private String mAppid;
    private MGGVideoClipsFragment mVideoClipsFragment;
    private View mBackView;

    @Override
    protected int layoutId() {
        return R.layout.game_center_activity_video_clips;
    }

    @Override
    protected void getArgsFromIntent(@NonNull Intent intent) {
        super.getArgsFromIntent(intent);
        // getStringExtra returns null for a missing extra, so either field may be null; both are
        // passed on to the fragment as they are.
        mVid = intent.getStringExtra(KEY_VID);
        mAppid = intent.getStringExtra(KEY_APPID);
    }

    @Override
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        mBackView = findViewById(R.id.v_transparent_bar_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Reuses a fragment restored into the container, otherwise adds it once.
        if (null == mVideoClipsFragment && getSupportFragmentManager().findFragmentById(R.id.fl_video_clips_fragment_container) instanceof MGGVideoClipsFragment) {
            mVideoClipsFragment = (MGGVideoClipsFragment) getSupportFragmentManager().findFragmentById(R.id.fl_video_clips_fragment_container);
        }
        // Only a freshly created fragment gets arguments and an add transaction; a restored one
        // keeps the arguments it was saved with.
        if (null == mVideoClipsFragment) {
            mVideoClipsFragment = new MGGVideoClipsFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_VID, mVid);
            bundle.putString(KEY_APPID,mAppid);
            mVideoClipsFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (null != fragmentManager) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fl_video_clips_fragment_container, mVideoClipsFragment);
                transaction.commit();
            }
        }

    }

    @Override
    protected void onInitializeData(@Nullable Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; with the holder's cap of one, this finishes any earlier
        // clips screen still in its list.
        VideoClipsDemoHolder.getService().hold(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the holder drops its reference to this activity; if the holder already
        // removed it while finishing it, this does nothing.
        VideoClipsDemoHolder.getService().lift(this);
    }
}
