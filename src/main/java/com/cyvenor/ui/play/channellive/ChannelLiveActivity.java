/*
 * Hosts a channel live player wired as view, model and presenter. onInitializeUI finds the view,
 * creates the model and presenter, and registers this activity as the presenter's callback. It
 * then reads the id and name that playChannelLive put into the intent and starts playback. Pause,
 * resume and destroy are forwarded to the presenter, and both exit callbacks finish the activity.
 */
package com.cyvenor.ui.play.channellive;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.base.BaseActivity;
import com.rallerel.player.callback.BasePlayerFragmentCallBack;
import com.cyvenor.ui.play.channellive.mvp.ChannelLivePlayerModel;
import com.cyvenor.ui.play.channellive.mvp.ChannelLivePlayerPresenter;
import com.cyvenor.ui.play.channellive.mvp.ChannelLivePlayerView;

/**
 * 频道直播
 */
public class ChannelLiveActivity extends BaseActivity implements BasePlayerFragmentCallBack {
    private ChannelLivePlayerView mPlayerView;
    private ChannelLivePlayerModel mModel;
    private ChannelLivePlayerPresenter mPresenter;
    @SaveState
    private String mVideoId;
    @SaveState
    private String mVideoName;

    /**
     * Extra keys shared by playChannelLive, which writes them, and onInitializeUI, which reads
     * them.
     */
    private static final String INTENT_VIDEO_ID = "videoid";
    private static final String INTENT_VIDEO_NAME = "videoname";

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_channel_live_player;
    }

    @Override
    protected void onInitializeUI() {
        //播放器view
        mPlayerView = (ChannelLivePlayerView) findViewById(R.id.channelLivePlayerView);
        //播放器逻辑
        mModel = new ChannelLivePlayerModel();
        //播放器presenter
        mPresenter = new ChannelLivePlayerPresenter(this, mModel, mPlayerView);
        mPresenter.setBaseFragmentCallBack(this);
        // getStringExtra gives null when the activity was started without these extras.
        mVideoId = getIntent().getStringExtra(INTENT_VIDEO_ID);
        mVideoName = getIntent().getStringExtra(INTENT_VIDEO_NAME);
        mPresenter.startPlay(mVideoId, mVideoName);
    }

    @Override
    protected void onInitializeData() {

    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * 播放某个频道直播
     *
     * @param context
     * @param videoId 视频Id
     * @param name    视频名字
     */
    public static void playChannelLive(Context context, String videoId, String name) {
        Intent intent = new Intent(context, ChannelLiveActivity.class);
        intent.putExtra(INTENT_VIDEO_ID, videoId);
        intent.putExtra(INTENT_VIDEO_NAME, name);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // pv
        sendPVData("44", "");
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The null guard covers a presenter that was never created or was already released here.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void exitByProvinceAlert() {
        // A province alert exit takes the same path as a normal exit.
        exit();
    }

    @Override
    public void screenOrientationChanged(boolean isLandScape) {

    }
}
