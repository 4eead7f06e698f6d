package com.cyvenor.ui.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ad.AdLayer;
import com.cyvenor.ui.download.FullScreenDownloadListFragment;
import com.cyvenor.ui.download.PortraitDownloadListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

public class PlayerFragment extends RootFragment implements PlayerCenter.ExternalMsgHandler , PlayerDetailCallback, FullScreenDownloadListFragment.RemoveListener {
    public String mFpa;
    public PlayerCenter playerCenter;
    public AdLayer adLayer;
    public String mCpn = "40";
    PlayerInfoEntity.VideoInfo mVideoInfo;
    ControlLayer mControlLayer;
    public PlayerLayer mPlayerLayer;
    boolean isBusy = false;
    private int mPlayMillis;
    private int mDataType;
    private int displayType;
    private String mDateNo;
    private String mVideoId = "";
    private String mClipId = "";
    private String mPlId = "";
    private String mModuleId;
    private String mPageId = "";
    private String mPre;
    private boolean isFromImmersive;
    private boolean isFromOffline;

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    /**
     * Only assigned on API 26 and above, where AudioFocusRequest exists, so the field is typed as
     * Object and does not name that class.
     */
    private Object audioFocusRequest;
    private FullScreenDownloadListFragment downloadListFragment;


    @WithTryCatchRuntime
    private void initPlayCenter(View view) throws Throwable {
        playerCenter.initialize(view, mControlLayer, mPlayerLayer, PlayerFragment.this, PlayerFragment.this);
        playerCenter.setExternalMsgHandler(PlayerFragment.this);
        handleMultiWindowModeCompat();
    }

    public void setScreenBright(float screenBright) {
        // The value is stored in the control data first because changeBrightness applies it from
        // there.
        mControlLayer.mControlData.mScreenBright = screenBright;
        mControlLayer.changeBrightness();
    }

    @WithTryCatchRuntime
    private void handleMultiWindowModeCompat() throws Throwable {
        MultiWindowManager.getInstance().addMultiWindowModeCallback(new PlayerMultiWindowCallback(this));

        mAudioManager = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {

            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    MLog.d("00", "PlayerFragment", "onAudioFocusChange:" + Integer.toHexString(focusChange));
                    // Only permanent and transient loss pause playback. Ducking losses and focus
                    // gains are ignored, so playback never resumes automatically here.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        // Ads and content run on separate players, so only the one currently
                        // running is paused.
                        if (mPlayerLayer.mPlayerData.isAdRunning) {
                            adLayer.pausePlay();
                        } else {
                            mPlayerLayer.pause();
                        }
                    }
                }
            };
            // API 26 and above request focus through an AudioFocusRequest. Older versions use the
            // stream-based call with the same listener and gain type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(audioFocusListener).setFocusGain(AudioManager.AUDIOFOCUS_GAIN).build();
                mAudioManager.requestAudioFocus(audioFocusRequest);
                this.audioFocusRequest = audioFocusRequest;
            } else {
                mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        MLog.i("00", "PlayerFragment", "onInitializeData");
        playerCenter.startPlay(mVideoId, mClipId, mPlId, -1, mPlayMillis, 1, mPageId, mPre);
    }

    private boolean isHeightLocked;

    @WithTryCatchRuntime
    public boolean canScrollPlayer() throws Throwable {
        // This flag is true when the active player is not playing, and scrolling is allowed only
        // then. During an ad the ad player must be neither completed nor playing. After rendering
        // the main player must be idle. Before rendering, the free-view or VIP prompt must be
        // showing.
        boolean isPlaying;
        if (mPlayerLayer.mPlayerData.isAdRunning) {
            isPlaying = (!adLayer.primaryPlayer.isCompletion() && !adLayer.primaryPlayer.isPlaying());
        } else if (mPlayerLayer.mPlayerData.isVideoRendered) {
            isPlaying = !mPlayerLayer.mImgoPlayer.isPlaying();
        } else {
            isPlaying = mPlayerLayer.mPlayerData.isFreeViewShow || mPlayerLayer.mPlayerData.isVipShow;
        }
        // A height lock or an active DLNA session blocks scrolling even when playback is idle.
        return isPlaying && !isHeightLocked && !isDLNAing();
    }

    @Override
    public void notifyWifi() {
    }

    @WithTryCatchRuntime
    final void resumePlay() {
        // Before the video has rendered there is nothing to resume, so this does nothing.
        if (mPlayerLayer.mPlayerData.isVideoRendered) {
            mPlayerLayer.play();
        }
    }

    @WithTryCatchRuntime
    public boolean backPressed() {
        return mPlayerLayer.mPlayerData.pressBackKey();
    }

    @WithTryCatchRuntime
    public void showFullScreenDownload() throws Throwable {
        String defaultTip = mContext.getString(com.rallerel.imgo.activity.R.string.video_can_not_download);
        PlayerInfoEntity.VideoInfo videoInfo = mPlayerLayer.mPlayerData.mVideoInfo;
        if (videoInfo != null) {
            // Any non-empty server tip replaces the default text. Tag 9000 opens the episode list,
            // tag 1001 shows the VIP dialog, and other tags only toast.
            if (1 == videoInfo.downloadable && videoInfo.downloadTips != null) {
                //分集显示
                if (videoInfo.downloadTips.tag == 9000) {
                    InfoRender.DownloadInputParams downLoadInputParams = getDownloadParams(videoInfo);
                    // getDownloadParams returns null only for a null video info.
                    if (downLoadInputParams != null) {
                        showFullScreenDownload(downLoadInputParams);
                    } else {
                        ToastUtil.showToastShort(defaultTip);
                    }
                    //VIP限制
                } else if (videoInfo.downloadTips.tag == 1001) {
                    // The dialog needs an attached activity, so nothing is shown while detached.
                    if (getActivity() != null) {
                        showVipDownloadDialog(TextUtils.isEmpty(videoInfo.downloadTips.tips) ? defaultTip : videoInfo.downloadTips.tips);
                    }
                    // other tips
                } else {
                    ToastUtil.showToastShort(TextUtils.isEmpty(videoInfo.downloadTips.tips) ? defaultTip : videoInfo.downloadTips.tips);
                }
            } else {
                ToastUtil.showToastShort(videoInfo.downloadTips != null && !TextUtils.isEmpty(videoInfo.downloadTips.tips) ? videoInfo.downloadTips.tips : defaultTip);
            }
        } else {
            ToastUtil.showToastShort(defaultTip);
        }
    }

    @WithTryCatchRuntime
    private void showVipDownloadDialog(String message) throws Throwable {
        CommonExceptionDialog exceptionDialog;
        exceptionDialog = new CommonExceptionDialog(getActivity());
        exceptionDialog.setExceptionTitle(message)
                .setLeftButton(com.rallerel.imgo.activity.R.string.cancel_str)
                .setRightButton(com.cyvenor.live.R.string.ok_str)
                .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                    @Override
                    public void onLeftButtonClicked(Dialog dialog) {
                        exceptionDialog.dismiss();
                    }

                    @Override
                    public void onRightButtonClicked(Dialog dialog) {
                        exceptionDialog.dismiss();
                    }
                }).build();
    }

    @WithTryCatchRuntime
    private void showFullScreenDownload(InfoRender.DownloadInputParams downloadParams) throws Throwable {
        Bundle args = new Bundle();
        args.putBoolean("extra_from_vod", true);
        args.putInt("extra_index", downloadParams.pageCount);
        args.putInt("extra_type", downloadParams.dataType);
        args.putString("extra_videoid", downloadParams.videoId);
        args.putString("extra_clipId", downloadParams.clipId);
        args.putString("extra_plId", downloadParams.plId);
        args.putString("extra_play_priority", downloadParams.playPriority);
        args.putString("extra_fstlvlId", downloadParams.fstlvlId);
        // The root id is the clip id for data type 1 and the playlist id for data type 3. Other
        // types put no root id.
        if (downloadParams.dataType == 1) {
            args.putString("extra_rootid", downloadParams.clipId);
        } else if (downloadParams.dataType == 3) {
            args.putString("extra_rootid", downloadParams.plId);
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Screen modes above 1 show the portrait list sliding in from the bottom. Other modes show
        // the full-screen list sliding in from the right.
        if (PlayerCenter.sScreenMode > 1) {
            downloadListFragment = new PortraitDownloadListFragment();
            ft.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        } else {
            downloadListFragment = new FullScreenDownloadListFragment();
            ft.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_right, com.rallerel.imgo.activity.R.anim.fragment_slide_out_left);
        }
        // Lets the list call back into removeDownloadFragment.
        downloadListFragment.fragmentListener = this;
        downloadListFragment.isGridMode = downloadParams.displayType == 2;
        downloadListFragment.setArguments(args);
        ft.replace(R.id.fl_container, downloadListFragment);
        // Pushed on the back stack so a back press pops the list.
        ft.addToBackStack(null);
        // Allowing state loss keeps the commit from throwing after the activity has saved its
        // state.
        ft.commitAllowingStateLoss();
    }

    @Override
    @WithTryCatchRuntime
    public void onStart() {
        MLog.i("00", "PlayerFragment", "onStart");
        super.onStart();
        // Every lifecycle step here clears the busy flag.
        isBusy = false;
        if (playerCenter != null) {
            playerCenter.onStart();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        MLog.i("00", "PlayerFragment", "onResume");
        super.onResume();
        isBusy = false;
        playerCenter.onResume();
        // In screen mode 3 the full-screen flags are applied again on every resume. getContext
        // must be an Activity for this cast.
        if (PlayerCenter.sScreenMode == 3) {
            ScreenUtil.toggleFullScreenMode((Activity) getContext(), true);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        MLog.i("00", "PlayerFragment", "onPause");
        super.onPause();
        isBusy = false;
        playerCenter.onPause();
    }


    @WithTryCatchRuntime
    private void processBundle(Bundle bundle) throws Throwable {
        // A null bundle leaves every field at its default, including an empty video id.
        if (bundle == null) {
            return;
        }
        // Bundle.getString returns null for an absent key, so these fields become null rather than
        // keeping their empty-string defaults.
        mVideoId = bundle.getString("videoid");
        mPlId = bundle.getString("plid");
        mClipId = bundle.getString("clipid");
        // Starts from the beginning when no position is passed.
        mPlayMillis = bundle.getInt("play_millis", 0);
        mFpa = bundle.getString("report_fpa");
        mModuleId = bundle.getString("moduleid");
        mDateNo = bundle.getString("datano");

        isFromImmersive = bundle.getBoolean("from_immersive", false);
        isFromOffline = bundle.getBoolean("from_offline", false);
        // The module id is also published globally for reporting.
        ReportParamsManager.getInstance().mChannelModuleId = mModuleId;
        loadPageInfo(bundle);
    }

    /**
     * Any failure here leaves mPageId and mPre at their previous values instead of aborting bundle
     * processing.
     */
    private void loadPageInfo(Bundle bundle) {
        try {
            mPageId = bundle.getString("pageId");
            mPre = bundle.getString("pre");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void removeDownloadFragment() {
        // Nothing to remove unless the list was opened, is still alive and is visible. A missing
        // or finishing activity also skips the transaction.
        if (downloadListFragment == null || downloadListFragment.isDestroyed() || !downloadListFragment.isVisible()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Uses the same screen-mode test and animations as when the list was shown, so the exit
        // matches the entry.
        if (PlayerCenter.sScreenMode > 1) {
            ft.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        } else {
            ft.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_right, com.rallerel.imgo.activity.R.anim.fragment_slide_out_left);
        }
        ft.remove(downloadListFragment);
        ft.commitAllowingStateLoss();
        // After the list closes, the page-view source is sent again with mCpn.
        if (mPlayerLayer.mPlayerData.mVodReportProxy != null) {
            mPlayerLayer.mPlayerData.mVodReportProxy.sendPVsource(mCpn);
        }
    }

    @Nullable
    @WithTryCatchRuntime
    private InfoRender.DownloadInputParams getDownloadParams(PlayerInfoEntity.VideoInfo videoInfo) throws Throwable {
        InfoRender.DownloadInputParams downloadParams = null;
        if (videoInfo != null) {
            downloadParams = new InfoRender.DownloadInputParams();
            downloadParams.dataType = mDataType;
            downloadParams.displayType = displayType;
            downloadParams.clipId = videoInfo.clipId;
            downloadParams.videoId = videoInfo.videoId;
            downloadParams.plId = videoInfo.plId;
            downloadParams.pageCount = videoInfo.pageCount;
            downloadParams.fstlvlId = videoInfo.fstlvlId;
            // An empty priority is passed as an empty string instead of being converted.
            downloadParams.playPriority = TextUtils.isEmpty(videoInfo.playPriority) ? "" :
                    BigDataReporter.playPriority2ptOrCpn(videoInfo.playPriority);
        }
        return downloadParams;
    }


}
