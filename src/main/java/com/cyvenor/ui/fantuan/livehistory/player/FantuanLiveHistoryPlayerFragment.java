/*
 * Plays back a finished live broadcast for the video id passed in the fragment arguments. initData
 * shows the loading frame and asks FeedVideoDataManager for the video through a weakly held
 * FragmentVideoLoadListener. On Wi-Fi its start callback calls initPlayer, on mobile data it
 * offers a continue button, and with no network it shows a warning. initPlayer builds the player
 * once from the FantuanVideoCacheManager entry and wires the player callbacks. While playing, a
 * PROGRESS_MESSAGE loop refreshes the seek bar and time labels once a second. The
 * pausedByLifecycle and pausedByUser flags decide whether onResume or a network recovery may
 * restart playback.
 */
package com.cyvenor.ui.fantuan.livehistory.player;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.PlayerSeekBar;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;
import com.cyvenor.ui.fantuan.detailplay.util.FantuanVideoCacheManager;
import com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView;
import com.cyvenor.ui.fantuan.recommend.FeedVideoDataManager;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * FantuanLiveHistoryPlayerFragment
 * <p>
 * 已结束回看播放
 *
 */

public class FantuanLiveHistoryPlayerFragment extends RootFragment {

    private static final boolean DEBUG = false;

    private static final String tag = "xxxxx";

    /**
     * Message codes for the fragment's handler: PROGRESS_MESSAGE reschedules itself every 1000 ms
     * in onHandleMessage, while HIDE_PROGRESS_MESSAGE runs once after completion.
     */
    private static final int PROGRESS_MESSAGE = 4096;
    private static final int HIDE_PROGRESS_MESSAGE = 4097;

    /**
     * Assigned in onInitializeUI; setLoadingVisible and updateProgress return early while it is
     * null, so calls made before the view exists do nothing.
     */
    private ViewGroup rootView;
    private String mVideoId;

    private String lastVideoId;

    private FantuanVideoCacheManager cacheManager;

    /**
     * Becomes true only after startPlayer runs. It stops initPlayer from starting a second player
     * and tells the network listener whether to resume playback or rerun initData.
     */
    private boolean playerInitialized;

    @BindView(R.id.ivBack)
    ImageView mBack;

    @BindView(R.id.loaindLayout)
    CommonLoadingFrame mCommonLoadingFrame;

    @BindView(R.id.ivVideo)
    MgFrescoImageView mCover;

    @BindView(R.id.ivPlayPausePortrait)
    ImageView mPlayIcon;

    @BindView(R.id.ivPlayerView)
    FantuanDetailPlayerView mPlayerView;

    @BindView(R.id.vc_play_progress)
    PlayerSeekBar mProgressBar;

    @BindView(R.id.rlFlowWarnView)
    RelativeLayout mRlFlowWarnView;    //无网络布局
    @BindView(com.cyvenor.live.R.id.tvNotify)
    TextView mTvNotify;
    @BindView(com.cyvenor.live.R.id.tvContinuePlay)
    TextView tvContinuePlay;

    @BindView(R.id.tvCurrentPositionPortrait)
    TextView tvCurrentPositionPortrait;
    @BindView(R.id.tvDurationPortrait)
    TextView tvDurationPortrait;

    /**
     * Registered in onInitializeData and unregistered in onDestroy.
     */
    private NetWorkObserver mNetWorkObserver;
    /**
     * Null until initPlayer finds a valid cache entry, which is why the callbacks and lifecycle
     * methods check it first.
     */
    ImgoPlayer player;

    private boolean loadingVisible;
    private boolean playbackError;
    /**
     * Set only when onPause actually paused a playing video, so onResume restarts only what it
     * stopped.
     */
    private boolean pausedByLifecycle;
    /**
     * Set and cleared only by the play icon, and it keeps network recovery from overriding the
     * user's pause.
     */
    private boolean pausedByUser;

    /**
     * 网络监听
     */
    private NetWorkObserver.OnNetworkChangeListener mOnNetworkChangeListener = new NetWorkObserver.OnNetworkChangeListener() {

        @Override
        public void onChange(int status) {
            // 2 表示无网络
            if (2 != status) {
                // Any status other than 2 hides the warning layout, so switching to mobile data
                // also hides a cost warning shown by showMobileDataWarning.
                showFlowWarning(false, null);
                // A video the lifecycle paused is left for onResume to restart; one the user
                // paused stays paused.
                if (playerInitialized && !pausedByLifecycle && !pausedByUser) {
                    if (player != null) {
                        player.play();
                    }
                }
                // If the player never started, for example because the device was offline when the
                // request finished or the cache entry was invalid, the whole request is repeated.
                if (!playerInitialized) {
                    initData();
                }
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            ////开始拖住进度条
        }

        // Maps the thumb position to milliseconds. Example: progress 2500 on a bar of max 10000
        // with a 600000 ms duration seeks to 150000 ms. The long cast matters because 10000 *
        // 3600000 would overflow an int.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // With no network the video is paused and the offline warning is shown instead of
            // seeking.
            if (!NetworkUtil.isNetworkActive()) {
                player.pause();
                mPlayIcon.setImageResource(R.drawable.icon_play_but);
                showFlowWarning(true, null);
                return;
            }
            if (player == null) {
                return;
            }
            // Stops the refresh loop so it cannot move the thumb back to the old position during
            // the seek; seekCompleteListener restarts it.
            removeMessages(PROGRESS_MESSAGE);
            int progress = seekBar.getProgress();
            int playProgress = (int) (((long) progress * player.getRealDuration()) / seekBar.getMax());
            player.seekTo(playProgress);
            // The loading frame stays up until onSeekComplete hides it.
            setLoadingVisible(true);
        }
    };

    /**
     * 播放器的点击回调
     */
    private FantuanDetailPlayerView.PlayerClickListener playerClickListener = new FantuanDetailPlayerView.PlayerClickListener() {

        // Shows or hides the time labels, play icon and progress bar together, using the play
        // icon's current visibility as the toggle state.
        @Override
        public void onSingleTap() {
            if (player != null && mPlayIcon != null) {
                //设置之前原有的View是GONE还是VISIBLE
                if (mPlayIcon.getVisibility() == View.VISIBLE) {
                    setTimeViewsVisible(false);
                    setPlayIconVisible(false);
                    setProgressVisible(false);
                } else {
                    setTimeViewsVisible(true);
                    setPlayIconVisible(true);
                    setProgressVisible(true);
                }
            }
        }

        @Override
        public void onDoubleClick() {
        }

        @Override
        public void onLongPress() {
        }

        @Override
        public void onSwipeRight() {
        }

        @Override
        public void onSwipeLeft() {

        }

        @Override
        public void onNoWifiContinueClick() {

        }

        @Override
        public void onNoWifiCancelClick() {

        }

        @Override
        public void onRetryClick() {

        }
    };

    /**
     * 视频播放的加载完成回调
     */
    private PlayerListener.OnPreparedListener preparedListener = new PlayerListener.OnPreparedListener() {
        // Starts playback and shows the controls. The refresh loop is started by startListener,
        // not here.
        @Override
        public void onPrepared() {
            if (player != null) {
                player.play();
                setProgressVisible(true);
                setTimeViewsVisible(true);
            }
        }
    };

    /**
     * 视频播放的加载资源监听
     */
    private PlayerListener.OnInfoListener infoListener = new PlayerListener.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            // On info code 900 the loading frame is dropped, the error flag is cleared and the
            // controls come back. The method returns false in every case.
            if (what == 900) {
                setLoadingVisible(false);
                playbackError = false;
                setProgressVisible(true);
                setTimeViewsVisible(true);
                updatePlayIconVisibility(true);

            }
            return false;
        }
    };

    /**
     * 视频播放的完成回调
     */
    private PlayerListener.OnCompletionListener completionListener = new PlayerListener.OnCompletionListener() {
        // Reports completion, resets the icon to play, stops the refresh loop and posts one
        // HIDE_PROGRESS_MESSAGE so the bar ends up hidden.
        @Override
        public void onCompletion(int what, int extra) {
            FantuanReportHelper.getInstance().onPlayCompletion();
            if (mPlayIcon != null) {
                mPlayIcon.setImageResource(R.drawable.icon_play_but);
            }
            updatePlayIconVisibility(true);
            setProgressVisible(false);
            setTimeViewsVisible(false);
            removeMessages(PROGRESS_MESSAGE);
            sendMessage(HIDE_PROGRESS_MESSAGE);
        }
    };

    private PlayerListener.OnErrorListener errorListener = new PlayerListener.OnErrorListener() {
        @Override
        public boolean onError(int what, int extra) {
            // Reports the error codes, flags playbackError and leaves the play icon visible with
            // no loading frame, so the user can tap it to retry.
            FantuanReportHelper.getInstance().onError(what, extra);
            playbackError = true;
            setLoadingVisible(false);
            updatePlayIconVisibility(true);
            return false;
        }
    };

    /**
     * 视频播放的开始回调
     */
    private PlayerListener.OnStartListener startListener = new PlayerListener.OnStartListener() {
        @Override
        public void onStart() {
            // The report helper gets the video id before onStart, so the start report carries it.
            FantuanReportHelper.getInstance().videoId = mVideoId;
            FantuanReportHelper.getInstance().onStart();
            if (player != null) {
                player.play();
                setProgressVisible(true);
                setTimeViewsVisible(true);
                setLoadingVisible(false);
                // Pending messages are removed before posting, so only one self-rescheduling chain
                // exists; two chains would double the refresh rate.
                removeMessages(PROGRESS_MESSAGE);
                sendMessage(PROGRESS_MESSAGE);
            }
        }
    };

    private PlayerListener.OnSeekCompleteListener seekCompleteListener = new PlayerListener.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            // Ends the loading state shown by onStopTrackingTouch and restarts the progress loop.
            setLoadingVisible(false);
            removeMessages(PROGRESS_MESSAGE);
            sendMessage(PROGRESS_MESSAGE);
        }
    };


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fantuan_fragment_live_player;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // The observer is registered before initData, so a network change during the request can
        // trigger a retry.
        super.onInitializeData(savedInstanceState);
        mNetWorkObserver = new NetWorkObserver(mContext);
        mNetWorkObserver.setOnNetworkChangeListener(mOnNetworkChangeListener);
        mNetWorkObserver.registerObserver();
        initData();
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        rootView = (ViewGroup) contentView;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Stays null when there are no arguments or the key is absent, and initData passes it
            // to requestVideo either way.
            mVideoId = bundle.getString("fantuan_live_history_vid");
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        // Toggles play and pause, swaps the icon and records the user's choice in pausedByUser.
        mPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null && mPlayIcon != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        pausedByUser = true;
                        mPlayIcon.setImageResource(R.drawable.icon_play_but);
                    } else if (!player.isPlaying()) {
                        player.play();
                        pausedByUser = false;
                        mPlayIcon.setImageResource(R.drawable.icon_pause_but);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player == null) {
            return;
        }
        // Only a pause made by onPause is undone here; a pause made by the user or by completion
        // stays.
        if (pausedByLifecycle) {
            player.play();
            pausedByLifecycle = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player == null) {
            return;
        }
        // A video that is already paused is not marked, so onResume will not start it.
        if (player.isPlaying()) {
            player.pause();
            pausedByLifecycle = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNetWorkObserver != null) {
            mNetWorkObserver.unregisterObserver();
        }
    }

    @WithTryCatchRuntime
    private void initData() {
        // Resets the screen to a loading state with no controls and clears pausedByLifecycle. The
        // result arrives later through FragmentVideoLoadListener.
        setLoadingVisible(true);
        setProgressVisible(false);
        setTimeViewsVisible(false);
        updatePlayIconVisibility(false);
        pausedByLifecycle = false;
        FeedVideoDataManager.getInstance(BaseApplication.getContext()).requestVideo(mVideoId, new FragmentVideoLoadListener(this));
    }

    /**
     * Treats costSize as bytes and shows it in megabytes. 52428800 becomes "50" (1.9 MB would
     * become "1"), 204800 becomes 0.195 and formats as "0.2", and anything under 0.1 MB keeps "0",
     * which leaves the cost span empty.
     */
    private void showMobileDataWarning(String costSize) {
        setLoadingVisible(false);
        mRlFlowWarnView.setVisibility(View.VISIBLE);
        tvContinuePlay.setVisibility(View.VISIBLE);
        //流量耗费
        String costMB = "0";
        float costbytes = NumericUtil.parseFloat(costSize);
        DecimalFormat df = new DecimalFormat("0.0");
        if (costbytes > 0) {
            float f = costbytes / (1024 * 1024);//流量的单位统一为M
            if (f >= 1.0f) {
                costMB = String.valueOf((int) f);
            } else if (f >= 0.1) {
                costMB = df.format(f);
            }
        }
        // Builds the message from three colored HTML spans: white prefix text, the cost in
        // orange-red, and white suffix text.
        mTvNotify.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_continue_play_cost))
                + StringUtils.wrapperHtmlFontColorTag("#FF4500", "0".equals(costMB) ? "" : (costMB + "M"))
                + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_mobile_cost))));
        // Continue starts the player straight from the cache entry. If that entry is invalid,
        // initPlayer hides the warning, logs and returns without playing.
        tvContinuePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPlayer();
            }
        });

    }

    /**
     * Always clears the loading frame. Hiding returns early. Showing brings the layout and the
     * back button to the front so back stays tappable, and hides the continue button. A non-empty
     * costSize replaces the default offline text.
     */
    private void showFlowWarning(boolean isShow, String costSize) {
        setLoadingVisible(false);
        if (isShow) {
            mRlFlowWarnView.setVisibility(View.VISIBLE);
            mRlFlowWarnView.bringToFront();
            mBack.bringToFront();
            tvContinuePlay.setVisibility(View.GONE);
        } else {
            mRlFlowWarnView.setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(costSize)) {
            mTvNotify.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FFFFFF", costSize)));
        } else {
            mTvNotify.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(com.cyvenor.live.R.string.network_unavailable))));
        }
    }

    /**
     * An entry counts as playable only when both it and its videoInfo are non-null.
     */
    private boolean isEntityValid(FantuanVideoCacheManager.CacheEntry entry) {
        return entry != null && entry.videoInfo != null;
    }

    /**
     * The warning layout is hidden first, even when the entry check then fails.
     */
    private void initPlayer() {
        mRlFlowWarnView.setVisibility(View.GONE);
        if (!playerInitialized && mPlayerView != null) {
            cacheManager = FantuanVideoCacheManager.getInstance();
            FantuanVideoCacheManager.CacheEntry entry = cacheManager.getCacheEntry(mVideoId);
            if (!isEntityValid(entry)) {
                Log.e(tag, "entity invalid");
                return;
            }
            mPlayerView.setVisibility(View.VISIBLE);
            player = mPlayerView.getVideoPlayer();
            player.setZOrderMediaOverlay(true);
            player.setRenderViewVisible(View.VISIBLE);
            player.setVisibility(View.VISIBLE);
            // Listeners are attached before startPlayer so that early callbacks reach this
            // fragment.
            initListener();
            setLoadingVisible(true);
            player.startPlayer("liveBack", entry.videoInfo, entry.videoInfo, mVideoId);
            mProgressBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
            // Set last, so an invalid entry leaves it false and a later network change can retry
            // through initData.
            playerInitialized = true;
        }
    }

    private void initListener() {
        //------------player----------------
        player.enableM3u8Cache(true);
        player.setOnPreparedListener(preparedListener);
        player.setOnInfoListener(infoListener);
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        player.setOnStartListener(startListener);
        mPlayerView.setPlayerClickEvent(playerClickListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
    }

    /**
     * 更新播放状态的UI显示，在视频初始化和切换播放状态时调用
     */
    private void updatePlayIconVisibility(boolean show) {
        // Hiding happens only while the cover image is visible, so once the cover is gone this
        // method leaves the icon shown.
        if (show) {
            if (mPlayIcon != null && mPlayIcon.getVisibility() != View.VISIBLE) {
                mPlayIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (mPlayIcon != null && mCover.getVisibility() == View.VISIBLE) {
                mPlayIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each label's visibility changes only when it differs from the requested state.
     */
    private void setTimeViewsVisible(boolean show) {
        if (show) {
            if (tvDurationPortrait.getVisibility() != View.VISIBLE) {
                tvDurationPortrait.setVisibility(View.VISIBLE);
            }
            if (tvCurrentPositionPortrait.getVisibility() != View.VISIBLE) {
                tvCurrentPositionPortrait.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvDurationPortrait.getVisibility() == View.VISIBLE) {
                tvDurationPortrait.setVisibility(View.GONE);
            }
            if (tvCurrentPositionPortrait.getVisibility() == View.VISIBLE) {
                tvCurrentPositionPortrait.setVisibility(View.GONE);
            }
        }
    }

    private void setPlayIconVisible(boolean show) {
        if (mPlayIcon != null) {
            if (show) {
                if (mPlayIcon.getVisibility() != View.VISIBLE) {
                    mPlayIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (mPlayIcon.getVisibility() == View.VISIBLE) {
                    mPlayIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hiding also cancels the pending refresh, which ends the progress loop; showing does not
     * restart it.
     */
    private void setProgressVisible(boolean show) {
        if (show) {
            if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            removeMessages(PROGRESS_MESSAGE);
            if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Does nothing until rootView is set.
     */
    private void setLoadingVisible(boolean show) {
        if (rootView == null) {
            return;
        }
        if (show) {
            loadingVisible = true;
            mCommonLoadingFrame.setVisibility(View.VISIBLE);
        } else {
            loadingVisible = false;
            mCommonLoadingFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Formats both values as minutes:seconds with no hour field. Example: 754000 ms shows 12:34,
     * and 3725000 ms shows 62:05.
     */
    private void updateTimeText(int duration, int position) {
        int currentMinute = position / 1000 / 60;
        int currentSecond = position / 1000 % 60;
        String currentMinuteStr = currentMinute < 10 ? ("0" + currentMinute) : String.valueOf(currentMinute);
        String currentSecondStr = currentSecond < 10 ? ("0" + currentSecond) : String.valueOf(currentSecond);
        tvCurrentPositionPortrait.setText(currentMinuteStr + ":" + currentSecondStr);
        int durationMinute = duration / 1000 / 60;
        int durationSeconds = duration / 1000 % 60;
        String durationMinuteStr = durationMinute < 10 ? ("0" + durationMinute) : String.valueOf(durationMinute);
        String durationSecondsStr = durationSeconds < 10 ? ("0" + durationSeconds) : String.valueOf(durationSeconds);
        tvDurationPortrait.setText(durationMinuteStr + ":" + durationSecondsStr);
    }

    /**
     * Makes the bar visible, then sets its progress in ten-thousandths. Example: position 150000
     * of 600000 gives 2500.
     */
    private void updateProgress() {
        if (rootView == null || player == null) {
            return;
        }
        ProgressBar progressBar = mProgressBar;
        if (progressBar == null) {
            return;
        }
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (player == null) {
            return;
        }
        int duration = player.getRealDuration();
        int position = player.getCurrentPosition();
        // A zero or negative duration would break the division, so the bar and labels keep their
        // last values.
        if (duration <= 0) {
            return;
        }
        // The long cast keeps position * 10000 from overflowing an int past about 214748 ms.
        progressBar.setProgress((int) (((long) position * 10000) / duration));
        updateTimeText(duration, position);
    }

    /**
     * Hides the bar only when a player exists.
     */
    private void hideProgress() {
        if (player == null) {
            return;
        }
        ProgressBar progressBar = mProgressBar;
        if (progressBar == null) {
            return;
        }
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * PROGRESS_MESSAGE keeps rescheduling itself every second until setProgressVisible(false) or
     * another removeMessages call cancels it.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case PROGRESS_MESSAGE:
                updateProgress();
                sendMessageDelayed(PROGRESS_MESSAGE, 1000);
                break;
            case HIDE_PROGRESS_MESSAGE:
                hideProgress();
                break;
            default:
                break;
        }
    }


    /**
     * Only CommentEvent3 events are handled, and every other event code is ignored.
     */
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int e = event.getEvent();
        if (event instanceof CommentEvent3) {
            CommentEvent3 commentEvent3 = (CommentEvent3) event;
            switch (e) {
                case 8:
                    //  静音操作
                    if (mPlayerView != null) {
                        mPlayerView.turnOffVolume();
                    }
                    break;
                case 9:
                    //  取消静音
                    if (mPlayerView != null) {
                        mPlayerView.turnOnVolume();
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Holds the fragment weakly so a pending request does not keep a closed fragment alive, and
     * each callback checks the reference before use.
     */
    private static class FragmentVideoLoadListener implements FeedVideoManager.EventListener {

        private WeakReference<FantuanLiveHistoryPlayerFragment> mReference;

        public FragmentVideoLoadListener(FantuanLiveHistoryPlayerFragment fragment) {
            mReference = new WeakReference(fragment);
        }

        /**
         * Chooses the start path by network type: Wi-Fi plays at once, mobile data asks first with
         * the fee, and no network shows the offline warning.
         */
        @Override
        public void onReportStart(String vid, String fee) {
            if (mReference.get() != null) {
                if (NetworkUtil.isWifiActive()) {
                    mReference.get().initPlayer();
                } else {
                    if (NetworkUtil.isMobileNetworkActive()) {
                        mReference.get().showMobileDataWarning(fee);
                    } else {
                        mReference.get().showFlowWarning(true, null);
                    }
                }

            }
        }

        /**
         * Shows the warning layout in both branches. When the network is available, the fee text
         * replaces the default offline message.
         */
        @Override
        public void onReportEnd(String vid, String fee) {
            FantuanLiveHistoryPlayerFragment fragment = mReference.get();
            if (fragment == null) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                fragment.showFlowWarning(true, null);
            } else {
                fragment.showFlowWarning(true, fee);
            }

        }

    }

}
