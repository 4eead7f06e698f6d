/*
 * Drives muted autoplay of one feed video inside a RecyclerView row and keeps the row's cover,
 * loading frame, mute icon, progress bar and countdown in step with the player. create() binds a
 * holder, feed bean, row position and completion callback, and pins the holder as non-recyclable.
 * startPlay() either starts the player from a cached entry or requests the video, and
 * CacheCallback re-enters the start path when the request reports back. Player callbacks then move
 * the instance through TRANSITION_STATE, while a main-looper handler refreshes progress each
 * second. lendPlayer() and TransitionInfo let the player view leave the row and come back, after
 * which giveBackPlayer() and restoreFromTunnel() replay the recorded state.
 */
package com.cyvenor.ui.fantuan.autoplay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.NetWorkToastEntity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.detailplay.util.FantuanVideoCacheManager;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.recommend.FeedVideoDataManager;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * 视频播放的一些过程
 */
public class PlayTransition {
    /**
     * Log tag for the error messages written when a holder has no usable player view.
     */
    private static final String tag = PlayTransition.class.getSimpleName();
    /**
     * Each constructor call takes the current value and then advances it, so instances get ids 0,
     * 1, 2 in creation order; a TransitionInfo copies its owner's id, and giveBackPlayer matches
     * on it.
     */
    private static int idCounter = 0;

    /**
     * Message codes handled by TransitionHandler. The update message reschedules itself every 1000
     * ms while playback has not reached the end. The hide message is posted on completion and when
     * the player view is released.
     */
    private static final int MSG_UPDATE_PROGRESS = 4096;
    private static final int MSG_HIDE_PROGRESS = 4097;

    private static final boolean DEBUG = false;
    /**
     * State of one player handoff: OPEN after lendPlayer, LEND after releasePlayerView, GIVEBACK
     * after attachPlayerView, CLOSE after close(). giveBackPlayer acts only on GIVEBACK, and
     * restoreFromTunnel only on CLOSE.
     */
    private enum TUNNEL_STATE {
        OPEN,
        CLOSE,
        LEND,
        GIVEBACK
    }

    /**
     * State of the outer instance; a TransitionInfo also records one of these values, and
     * restoreFromTunnel replays it only when it is PLAYING or PAUSE.
     */
    public enum TRANSITION_STATE {
        OPEN, // 初始化状态
        CLOSE, //关闭状态,不再监听播放器回调
        PLAYING, //播放状态
        PAUSE,
        STOP,
        COMPLETE, //播放完成
        LEND, //播放器交出控制权,供其他控件使用
        GIVEBACK
    }

    /**
     * Static and shared by every instance, and set outside this class. The first render start seen
     * while sIsAllowStartReport is true reports the milliseconds since sCreateTime under
     * consumeEventId, then clears the flag so no later instance reports.
     */
    public static String consumeEventId;
    public static long sCreateTime;
    public static boolean sIsAllowStartReport;//首帧耗时只上报一次
    /**
     * State code for attachPlayerView: 4098 records PLAYING on the tunnel, 4099 records PAUSE, and
     * any other value leaves the recorded state unchanged.
     */
    private final static int MSG_RESUME_PLAYING = 4098;

    /**
     * Null until open(), play(), pause(), stop() or a callback first sets it, so
     * getTransitionState() can return null on a fresh instance.
     */
    private TRANSITION_STATE transitionState;

    /**
     * True from construction until the first render start. While it is true, onStart leaves hiding
     * the loading frame and cover to the render-start callback.
     */
    private boolean isFirstPlay;


    private Context                       mContext;
    private CommonViewHolder                   holder;
    private RecyclerView                       mRecyclerView;
    private int                                id;
    private int                                mPosition;
    /**
     * 0 means muted and 1 means sound on. setVoiceIcon only has icons for these two values, and
     * the click listener toggles between them.
     */
    private int                                volume;
    /**
     * Tracks whether showLoading last added the loading frame (true) or removed it (false).
     */
    private boolean                            loadingShown;
    private FantuanVideoCacheManager           cacheManager;
    private FeedListBean                       feedBean;
    private FeedVideoManager.CompletionCallback    callback;
    private TransitionHandler                    handler;
    private PlayTransition.TransitionInfo          tunnel;
    /**
     * Set false when a network request is made, and true when a cache entry starts playback or
     * CacheCallback reports the requested video.
     */
    private boolean                            fromCache;
    /**
     * Created lazily on the first showLoading call and then reused, being removed from and
     * re-added to the row's video container.
     */
    private CommonLoadingFrame mCommonLoadingFrame;
    /**
     * Volume captured by lendPlayer. attachPlayerView applies it to the player and icon, and
     * restoreFromTunnel copies it back into volume and then resets it to 0.
     */
    private int                                savedVolume;

    /**
     * Holds the transition weakly, so a pending video request does not keep it alive; once it is
     * collected, both callbacks do nothing. The videoId argument is not stored.
     */
    private static class CacheCallback implements FeedVideoManager.EventListener {
        private WeakReference<PlayTransition> mReference;

        public CacheCallback(PlayTransition player, String videoId) {
            mReference = new WeakReference<>(player);
        }

        @Override
        public void onReportStart(String rid, String key) {
            if (mReference.get() != null) {
                FeedListBean feedBean = mReference.get().feedBean;
                if (feedBean != null && feedBean.video != null) {
                    if (rid != null && rid.equals(feedBean.video.videoId)) {
                        feedBean.video.fileSize = key;
                        //开始播放
                        mReference.get().fromCache = true;

                        mReference.get().startCachePlay();

                    }
                }
            }
        }

        @Override
        public void onReportEnd(String rid, String status) {
            // For the matching video, removes the loading frame and brings back the cover, so the
            // row falls back to its still image.
            if (mReference.get() != null) {
                FeedListBean feedBean = mReference.get().feedBean;
                if (rid != null && feedBean != null && feedBean.video != null && rid.equals(feedBean.video.videoId)) {
                    if (mReference.get().getTransitionState() == PlayTransition.TRANSITION_STATE.PLAYING) {

                    }
                    mReference.get().showLoading(false);
                    if (mReference.get().holder != null) {
                        ViewHolderHelper.setMaskVisible(mReference.get().holder, true);
                    }
                }
            }
        }
    }

    /**
     * Static view lookups on a row holder by resource id. Most methods do nothing or return null
     * when the holder is null.
     */
    public static class ViewHolderHelper {

        /**
         * Returns null when the holder or its item view is null; the cast expects ivPlayerView to
         * be a FantuanDetailPlayerView.
         */
        public static FantuanDetailPlayerView getPlayerView(CommonViewHolder holder) {
            FantuanDetailPlayerView playerView = null;
            if (holder == null) {
                return null;
            }
            ViewGroup groupView = ((ViewGroup) holder.getItemView());
            if (groupView == null) {
                Log.e(tag, "group view is null");
                return null;
            }
            playerView = (FantuanDetailPlayerView) groupView.findViewById(R.id.ivPlayerView);
            return playerView;
        }

        /**
         * Returns null unless both the player view and its inner player exist. Callers fetch the
         * player again on each use instead of keeping it.
         */
        public static ImgoPlayer getVideoPlayer(CommonViewHolder holder) {
            ImgoPlayer videoPlayer = null;
            if (holder != null) {
                FantuanDetailPlayerView playerView = getPlayerView(holder);
                if (playerView != null && playerView.getVideoPlayer() != null) {
                    videoPlayer = playerView.getVideoPlayer();
                }
            }
            return videoPlayer;
        }

        /**
         *显示或者控制悬浮的提示层
         */
        public static void setFlowWarnVisible(CommonViewHolder holder, boolean show) {
            // Passing true hides the flow warning layer (GONE) and false shows it; play(),
            // startCachePlay and the continue button pass true to clear the layer before playback.
            if (holder != null) {
                if (show) {
                    holder.getView(R.id.rlFlowWarnView).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.rlFlowWarnView).setVisibility(View.VISIBLE);
                }
            }
        }

        public static void setVideoVisible(CommonViewHolder holder, boolean show) {
            // ivVideo follows the flag, and its tag mirrors that as a Boolean; img_play is hidden
            // in both cases. Showing also hides the mute icon and countdown.
            if (holder != null) {
                if (show) {
                    holder.getView(R.id.ivVideo).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ivVideo).setTag(Boolean.valueOf(true));
                    holder.getView(R.id.img_play).setVisibility(View.GONE);
                    holder.getView(R.id.img_play).setTag(Boolean.valueOf(false));
                    holder.getView(R.id.ivVoiceMute).setVisibility(View.GONE);
                    holder.getView(R.id.ivCountDown).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ivVideo).setVisibility(View.GONE);
                    holder.getView(R.id.ivVideo).setTag(Boolean.valueOf(false));
                    holder.getView(R.id.img_play).setVisibility(View.GONE);
                    holder.getView(R.id.img_play).setTag(Boolean.valueOf(false));
                }
            }
        }

        public static void setVoiceVisible(CommonViewHolder holder, boolean show) {
            // The mute icon and countdown always change together; the method returns early if the
            // holder has no ivVoiceMute view.
            if (holder == null || holder.getView(R.id.ivVoiceMute) == null) {
                return;
            }
            if (show) {
                holder.getView(R.id.ivVoiceMute).setVisibility(View.VISIBLE);
                holder.getView(R.id.ivCountDown).setVisibility(View.VISIBLE);

            } else {
                holder.getView(R.id.ivVoiceMute).setVisibility(View.GONE);
                holder.getView(R.id.ivCountDown).setVisibility(View.GONE);
            }
        }

        /**
         * 显示或隐藏封面层
         *
         * @param holder
         * @param visible
         */
        public static void setMaskVisible(CommonViewHolder holder, boolean visible) {
            // Looks views up through the item view rather than getView, and needs both the cover
            // and the preview image, or it does nothing. Showing also hides a visible countdown
            // and mute icon, while hiding leaves them unchanged.
            if (holder != null) {
                View view = holder.getItemView();
                MgFrescoImageView mask = (MgFrescoImageView) view.findViewById(R.id.ivVideo);
                MgFrescoImageView preview = (MgFrescoImageView) view.findViewById(R.id.img_play);
                TextView tvCountDown = (TextView) view.findViewById(R.id.ivCountDown);
                ImageView ivVoiceMute = (ImageView) view.findViewById(R.id.ivVoiceMute);
                if (mask == null || preview == null) {
                    return;
                }
                if (visible) {
                    mask.setVisibility(View.VISIBLE);
                    mask.setTag(Boolean.valueOf(true));
                    preview.setVisibility(View.VISIBLE);
                    preview.setTag(Boolean.valueOf(true));
                    if (tvCountDown != null && tvCountDown.getVisibility() == View.VISIBLE) {
                        tvCountDown.setVisibility(View.GONE);
                    }
                    if (ivVoiceMute != null && ivVoiceMute.getVisibility() == View.VISIBLE) {
                        ivVoiceMute.setVisibility(View.GONE);
                    }
                } else {
                    mask.setVisibility(View.GONE);
                    mask.setTag(Boolean.valueOf(false));
                    preview.setVisibility(View.GONE);
                    preview.setTag(Boolean.valueOf(false));
                }
            }
        }

        public static void bindClick(CommonViewHolder holder, PlayTransition transition) {
            // Routes taps on the player to playerClickListener and taps on the mute icon to
            // volumeClickListener. The player view lookup is used without a null check, so a
            // non-null holder must contain ivPlayerView and ivVoiceMute.
            if (holder != null) {
                ViewHolderHelper.getPlayerView(holder).setPlayerClickEvent(transition.playerClickListener);
                ImageView ivVolume = (ImageView) holder.getView(R.id.ivVoiceMute);
                ivVolume.setOnClickListener(transition.volumeClickListener);
            }
        }

        public static void unbindClick(CommonViewHolder holder, PlayTransition transition) {
            // Mirror of bindClick that detaches both listeners; it has the same precondition on
            // the holder's views.
            if (holder != null) {
                ViewHolderHelper.getPlayerView(holder).setPlayerClickEvent(null);
                ImageView ivVolume = (ImageView) holder.getView(R.id.ivVoiceMute);
                ivVolume.setOnClickListener(null);
            }
        }

        /**
         * 显示进度条和图标
         *
         * @param holder
         */
        public static void updateProgressBar(CommonViewHolder holder) {
            // Writes progress in ten-thousandths of the real duration and refreshes the countdown.
            // A duration of zero or less skips both updates, which avoids dividing by zero.
            if (holder != null) {
                ProgressBar progress = (ProgressBar) holder.getView(R.id.vc_play_progress);
                if (progress != null) {
                    if (progress.getVisibility() != View.VISIBLE) {
                        progress.setVisibility(View.VISIBLE);
                    }
                    ImgoPlayer player = getVideoPlayer(holder);
                    if (player != null) {
                        int duration = player.getRealDuration();
                        int pos = player.getCurrentPosition();
                        if (duration > 0) {
                            // The long cast keeps pos * 10000 from overflowing an int: 300000 ms *
                            // 10000 is about 3e9. Example: pos 30000 and duration 120000 give
                            // 2500.
                            progress.setProgress((int) ((long) pos * 10000 / duration));
                            updateCountDown(holder, duration, pos);
                        }
                    }
                }
            }
        }

        public static void hideProgressBar(CommonViewHolder holder) {
            if (holder != null) {
                ProgressBar progress = ((ProgressBar) holder.getView(R.id.vc_play_progress));
                if (progress != null && progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Shows the time left as mm:ss with zero padding. Example: duration 125000 and pos 5000
         * leave 120000 ms, which is 2 min 0 s, so the text is 02:00. Minutes are not capped, so 65
         * minutes shows 65:00.
         */
        private static void updateCountDown(CommonViewHolder holder, int duration, int pos) {
            if (holder != null) {
                TextView tvCountDown = (TextView) holder.getView(R.id.ivCountDown);
                if (tvCountDown != null) {
                    if (tvCountDown.getVisibility() != View.VISIBLE) {
                        tvCountDown.setVisibility(View.VISIBLE);
                    }
                    int countDown = duration - pos;

                    // At exactly zero remaining the view is hidden, but the text below is still
                    // set to 00:00.
                    if (countDown == 0 && tvCountDown.getVisibility() == View.VISIBLE) {
                        tvCountDown.setVisibility(View.GONE);
                    }
                    int min = (countDown / 1000) / 60;
                    int sec = (countDown / 1000) % 60;
                    String countString = (min < 10 ? "0" + min : String.valueOf(min)) +
                            ":" + (sec < 10 ? "0" + sec : String.valueOf(sec));
                    tvCountDown.setText(countString);
                }
            }
        }

        /**
         * Makes the mute icon visible and picks the mute drawable for 0 or the sound drawable for
         * 1; any other value leaves the image as it was.
         */
        private static void setVoiceIcon(CommonViewHolder holder, int volume) {
            if (holder != null) {
                ImageView volumn = (ImageView) holder.getView(R.id.ivVoiceMute);
                if (volumn != null) {
                    if (volumn.getVisibility() != View.VISIBLE) {
                        volumn.setVisibility(View.VISIBLE);
                    }
                    if (volume == 0) {
                        volumn.setImageResource(com.rallerel.player.R.drawable.icon_vip_recommend_voice_mute);
                    } else if (volume == 1) {
                        volumn.setImageResource(com.rallerel.player.R.drawable.icon_vip_recommend_voice_open);
                    }
                }
            }
        }
    }

    /**
     * 播放画面回调接口
     */
    private FantuanDetailPlayerView.PlayerClickListener playerClickListener = new FantuanDetailPlayerView.PlayerClickListener() {
        @Override
        public void onSingleTap() {
            // Opens the detail page keyed by this instance's id, not by the row position.
            FeedVideoManager.getInstance().openDetailPage(id);

        }

        @Override
        public void onDoubleClick() {

        }

        @Override
        public void onLongPress() {

        }

        @Override
        public void onSwipeLeft() {

        }

        @Override
        public void onSwipeRight() {

        }

        @Override
        public void onRetryClick() {

        }

        @Override
        public void onNoWifiContinueClick() {

        }

        @Override
        public void onNoWifiCancelClick() {

        }
    };

    /**
     * 静音与非静音的切换监听
     */
    private View.OnClickListener volumeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles between 0 and 1 and applies the result to the player and icon. It also
            // stores the mute flag in FeedVideoManager, which infoListener reads on the next
            // render start in any row.
            if (volume == 0) {
                volume = 1;
            } else {
                volume = 0;
            }
            if (ViewHolderHelper.getVideoPlayer(holder) != null) {
                ViewHolderHelper.getVideoPlayer(holder).setVolume(volume);
            }
            ViewHolderHelper.setVoiceIcon(holder, volume);
            FeedVideoManager.getInstance().setMute((volume == 1) ? false : true);
        }
    };

    private PlayerListener.OnInfoListener infoListener = new PlayerListener.OnInfoListener() {
        public boolean onInfo(int what, int extra) {
            // Only render start is handled. On it the loading and cover are removed, the shared
            // mute setting is applied and the state becomes PLAYING. All other codes pass through
            // untouched.
            if (what == PlayerListener.MEDIA_INFO_RENDERING_START) {
                // Example: sCreateTime 1000 and render at 1850 report a consume of 850 ms; the
                // value is cast to int for reporting.
                if (sIsAllowStartReport) {
                    long startTime = System.currentTimeMillis();
                    long consume = (startTime - sCreateTime);
                    LogUtil.e("fantuan player consume", String.valueOf(consume));
                    UmengAnalytics.StartConsume.reportEventValue(consumeEventId, (int) consume);
                    sIsAllowStartReport = false;
                }

                //关闭loading
                showLoading(false);
                ViewHolderHelper.setMaskVisible(holder, false);
                // Each render start takes the shared mute flag, so a new row plays with the mute
                // choice last made by the user rather than with this instance's earlier value.
                volume = FeedVideoManager.getInstance().isMute() ? 0 : 1;
                ViewHolderHelper.setVoiceIcon(holder, volume);
                if (ViewHolderHelper.getVideoPlayer(holder) != null) {
                    int tempVolume = ViewHolderHelper.getVideoPlayer(holder).getVolume();
                    // When the player's own volume differs from the shared setting, ChatRoomHelper
                    // is told the volume is not synced before that volume is overwritten.
                    if (volume != tempVolume) {
                        com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper.getInstance().setVolumeSynced(false);
                    }
                    ViewHolderHelper.getVideoPlayer(holder).setVolume(volume);
                }

                setTransitionState(TRANSITION_STATE.PLAYING);
                //添加通知
                notifyAdapterChanged();
                //获取任务toast信息
                if (SessionManager.isUserLogined()) {
                    getFantuanTaskToast();
                }
                // From now on onStart hides the loading frame and cover itself.
                isFirstPlay = false;
                if (ViewHolderHelper.getPlayerView(holder) != null) {
                    ViewHolderHelper.getPlayerView(holder).setItemPlaying(true);
                }

            }
            // Returning false applies to every info code, including render start.
            return false;
        }
    };

    private PlayerListener.OnCompletionListener completionListener = new PlayerListener.OnCompletionListener() {
        // On completion, hides the cover layer, shows the mask, sets COMPLETE and reports the row
        // position to the callback. Progress hiding is posted through the handler, so pending
        // updates are removed on the main looper.
        @Override
        public void onCompletion(int what, int extra) {
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().onPlayCompletion();
            ViewHolderHelper.setVideoVisible(holder, false);
            ViewHolderHelper.setMaskVisible(holder, true);
            setTransitionState(TRANSITION_STATE.COMPLETE);
            if (callback != null) {
                callback.onCompletion(mPosition);

            }
            if (handler != null) {
                handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
            }
            if (ViewHolderHelper.getPlayerView(holder) != null) {
                ViewHolderHelper.getPlayerView(holder).setItemPlaying(false);
            }
        }
    };

    private PlayerListener.OnErrorListener errorListener = new PlayerListener.OnErrorListener() {
        @Override
        public boolean onError(int errorType, int rst) {
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().onError(errorType, rst);
            showLoading(false);
            ViewHolderHelper.setMaskVisible(holder, true);
            ViewHolderHelper.setVideoVisible(holder, false);
            if (ViewHolderHelper.getPlayerView(holder) != null) {
                ViewHolderHelper.getPlayerView(holder).setItemPlaying(false);
            }
            return false;
        }
    };

    private PlayerListener.OnStartListener startListener = new PlayerListener.OnStartListener() {
        @Override
        public void onStart() {
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().startVideoId = feedBean != null && feedBean.video != null ? feedBean.video.videoId : null;
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().onStart();
            if (!isFirstPlay) {
                showLoading(false);
                ViewHolderHelper.setMaskVisible(holder, false);
                notifyAdapterChanged();
            }
            if (ViewHolderHelper.getVideoPlayer(holder) != null) {
                ViewHolderHelper.getVideoPlayer(holder).play();
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
            if (ViewHolderHelper.getPlayerView(holder) != null) {
                ViewHolderHelper.getPlayerView(holder).setItemPlaying(true);
            }
        }
    };
    private PlayerListener.OnPreparedListener preparedListener = new PlayerListener.OnPreparedListener() {
        @Override
        public void onPrepared() {
            if (ViewHolderHelper.getVideoPlayer(holder) != null) {
                ViewHolderHelper.getVideoPlayer(holder).play();
            }
        }
    };

    private PlayTransition() {
    }

    /**
     * Marks the holder non-recyclable so RecyclerView does not rebind the row while this instance
     * drives it; enableRecycle() and destroy() undo this. The cast needs the holder to be a
     * RecyclerView.ViewHolder. With a null context there is no handler.
     */
    private PlayTransition(Context context, CommonViewHolder holder, RecyclerView recyclerView, final FeedListBean bean, final int position, final FeedVideoManager.CompletionCallback callback) {
        this.holder = holder;
        this.callback = callback;
        mRecyclerView = recyclerView;
        feedBean = bean;

        mContext = context;
        id = idCounter++;
        mPosition = position;
        RecyclerView.ViewHolder rOldHolder = (RecyclerView.ViewHolder) holder;
        if (rOldHolder != null) {
            rOldHolder.setIsRecyclable(false);
        }
        isFirstPlay = true;
        cacheManager = FantuanVideoCacheManager.getInstance();
        if (mContext != null)
            handler = new TransitionHandler(mContext.getMainLooper());
    }

    /**
     * The only way to build an instance, since both constructors are private.
     */
    public static PlayTransition create(Context context, CommonViewHolder holder,
                                        RecyclerView recyclerView, FeedListBean feedBean, int position, FeedVideoManager.CompletionCallback callback) {
        return new PlayTransition(context, holder, recyclerView, feedBean, position, callback);
    }

    /**
     * Lets RecyclerView reuse the row again without releasing any other reference.
     */
    public void enableRecycle() {
        if (holder != null && holder instanceof RecyclerView.ViewHolder) {
            ((RecyclerView.ViewHolder) holder).setIsRecyclable(true);
        }
    }

    //设置播放状态
    public void setTransitionState(TRANSITION_STATE state) {
        transitionState = state;
    }

    /**
     * Identifies the bound holder by its hashCode, and returns -1 once destroy() has cleared the
     * holder.
     */
    public int getHolderHash() {
        return holder != null ? holder.hashCode() : -1;
    }

    public FeedListBean getFeedBean () {
        return  feedBean;
    }

    /**
     * True only when the holder has a player view that wraps a player.
     */
    private boolean hasPlayerView() {
        boolean ret = false;
        if (holder != null) {
            FantuanDetailPlayerView playerView = ViewHolderHelper.getPlayerView(holder);
            if (playerView != null && playerView.getVideoPlayer() != null) {
                ret = true;
            }
        }
        return ret;
    }

    public TRANSITION_STATE getTransitionState() {
        return transitionState;
    }

    public int getId() {
        return id;
    }

    /**
     * Both methods only set the state; no listener or view is touched.
     */
    public void open() {
        transitionState = TRANSITION_STATE.OPEN;
    }

    public void close() {
        transitionState = TRANSITION_STATE.CLOSE;

    }

    public void play() {
        // The state becomes PLAYING even without a player view. The rest runs only if the player
        // is not already playing: it clears the flow warning, hides the cover layer, starts
        // playback and refreshes the mute icon.
        transitionState = TRANSITION_STATE.PLAYING;
        if (hasPlayerView()) {
            if (!ViewHolderHelper.getVideoPlayer(holder).isPlaying()) {
                ViewHolderHelper.setFlowWarnVisible(holder, true);
                ViewHolderHelper.setVideoVisible(holder, false);
                ViewHolderHelper.getVideoPlayer(holder).play();
                ViewHolderHelper.setVoiceIcon(holder, volume);
                // While the loading frame is still up, the mute icon and countdown are hidden
                // again so they do not sit over it.
                if (loadingShown) {
                    ViewHolderHelper.setVoiceVisible(holder, false);
                }
                ViewHolderHelper.getVideoPlayer(holder).setVisibility(View.VISIBLE);
                if (ViewHolderHelper.getPlayerView(holder) != null) {
                    ViewHolderHelper.getPlayerView(holder).setItemPlaying(true);
                }

            }
        }
    }

    public void pause() {
        if (hasPlayerView()) {
            // Acts when the state is GIVEBACK even if the player reports it is not playing, which
            // is the case restoreFromTunnel relies on. It stops the progress loop, shows the
            // cover, and hides the mute icon and countdown. The state becomes PAUSE in every case.
            if (transitionState == TRANSITION_STATE.GIVEBACK || ViewHolderHelper.getVideoPlayer(holder).isPlaying()) {
                handler.removeMessages(MSG_UPDATE_PROGRESS);
                ViewHolderHelper.getVideoPlayer(holder).pause();
                ViewHolderHelper.getVideoPlayer(holder).setVisibility(View.VISIBLE);
                if (ViewHolderHelper.getPlayerView(holder) != null) {
                    ViewHolderHelper.getPlayerView(holder).setItemPlaying(false);
                }
                ViewHolderHelper.setMaskVisible(holder, true);
                ViewHolderHelper.setVoiceVisible(holder, false);
            }

        }
        transitionState = TRANSITION_STATE.PAUSE;
    }

    public void stop() {
        // The finish report is sent only when a player exists, but the state becomes STOP
        // regardless.
        if(ViewHolderHelper.getVideoPlayer(holder) != null){
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().onPlayFinish();
        }
        transitionState = TRANSITION_STATE.STOP; //恢复状态
        // Order matters: the UI is reset and listeners and clicks are detached first, then the
        // surface is lowered and hidden, and finally the player is stopped, reset and cleaned up.
        if (holder != null && ViewHolderHelper.getVideoPlayer(holder) != null) {
            showLoading(false);
            ViewHolderHelper.setMaskVisible(holder, true);
            hideProgress();//关闭进度条
            notifyAdapterChanged();//展示cover
            clearListeners();
            if (ViewHolderHelper.getPlayerView(holder) != null) {
                ViewHolderHelper.getPlayerView(holder).setItemPlaying(false);
            }
            ViewHolderHelper.getVideoPlayer(holder).setZOrderMediaOverlay(false);
            ViewHolderHelper.getVideoPlayer(holder).setRenderViewVisible(View.GONE);
            ViewHolderHelper.getVideoPlayer(holder).setVisibility(View.GONE);
            ViewHolderHelper.getVideoPlayer(holder).stop();
            ViewHolderHelper.getVideoPlayer(holder).reset(false);
            ViewHolderHelper.getVideoPlayer(holder).cleanUp();
        }

    }

    public void restoreFromTunnel() {
        // Runs only after giveBackPlayer set GIVEBACK and the tunnel has been closed. It restores
        // the volume saved by lendPlayer and replays the tunnel's recorded state: PLAYING calls
        // play(), PAUSE calls pause(), and any other state replays nothing. The tunnel is then
        // dropped.
        if (transitionState == TRANSITION_STATE.GIVEBACK && tunnel != null) {
            if (tunnel.getTunnelState() == TUNNEL_STATE.CLOSE) {
                volume = savedVolume;
                savedVolume = 0;
                TRANSITION_STATE tmp = tunnel.getTransitionState();
                switch (tmp) {
                    case PLAYING:
                        play();
                        break;
                    case PAUSE:
                        pause();
                        break;
                }
                tunnel.close();
                tunnel = null;
            }
        }
    }

    public void startPlay() {
        // Requires the row to have a player view. The start itself, cached or requested, happens
        // in startCachePlay.
        if (!hasPlayerView()) {
            Log.e(tag, "no attach a player view");
            return;
        }
        startCachePlay();

    }

    // 给外部设置音量
    public void setVolume(float volume) {
        // Only unmuted rows (volume == 1) pass the value on; muted rows ignore it. The parameter
        // shadows the volume field.
        if (this.volume == 1) {
            ImgoPlayer imgoPlayer = ViewHolderHelper.getVideoPlayer(holder);
            if (imgoPlayer != null) {
                imgoPlayer.setVolume(volume);

            }
        }

    }

    private void notifyAdapterChanged() {
        if (mRecyclerView != null) {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            if (adapter != null) {
                // Uses the position captured at creation, which this class never updates.
                adapter.notifyItemChanged(mPosition, "start");

            }
        }
    }

    private boolean hasCache(FantuanVideoCacheManager.CacheEntry entry) {
        return entry != null && entry.videoInfo != null;
    }

    @WithTryCatchRuntime
    private void startCachePlay() {
        // Reports the finish of any earlier playback before starting again.
        com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().onPlayFinish();
        // Needs feedBean and feedBean.video to be non-null.
        FantuanVideoCacheManager.CacheEntry entry = cacheManager.getCacheEntry(feedBean.video.videoId);
        // Without a cache entry, the row shows its cover and loading frame, hands the player to
        // the report helper, and requests the video; CacheCallback later calls this method again.
        if (!hasCache(entry)) {
            fromCache = false;
            ViewHolderHelper.setVideoVisible(holder, true);
            showLoading(true);
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setPlayer(ViewHolderHelper.getVideoPlayer(holder));
            FeedVideoDataManager.getInstance(null).requestVideo(feedBean.video.videoId,
                    new CacheCallback(this, feedBean.video.videoId));
        } else {
            if (ViewHolderHelper.getVideoPlayer(holder) != null && ViewHolderHelper.getPlayerView(holder) != null) {
                fromCache = true;
                // Listeners are attached before startPlayer, so prepared, info and start callbacks
                // reach this instance from the first event. initListener also mutes the player
                // until render start applies the shared mute setting.
                initListener();
                ViewHolderHelper.getPlayerView(holder).setVisibility(View.VISIBLE);
                ViewHolderHelper.getVideoPlayer(holder).setZOrderMediaOverlay(true);
                ViewHolderHelper.getVideoPlayer(holder).setRenderViewVisible(View.VISIBLE);
                ViewHolderHelper.getVideoPlayer(holder).setVisibility(View.VISIBLE);
                ViewHolderHelper.setVideoVisible(holder, true);
                ViewHolderHelper.hideProgressBar(holder);
                ViewHolderHelper.setFlowWarnVisible(holder, true);
                com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setPlayType("23");
                com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setFpn(ReportParamsManager.getInstance().lastCpn);
                com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setFpid(ReportParamsManager.getInstance().lastCpid);
                com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().attachPlayer(ViewHolderHelper.getVideoPlayer(holder));
                notifyAdapterChanged();
                ViewHolderHelper.setVideoVisible(holder, true);
                // The loading frame stays up until the render-start callback removes it.
                showLoading(true);
                com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setAutoPlay(true);
                com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setNeedPostVV(true);
                com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setVideoUrl(entry.videoInfo);
                com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setVideoId(entry.videoId);
                com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().onResume();
                // The cached videoInfo is passed as both address arguments, together with the
                // bean's video id.
                ViewHolderHelper.getVideoPlayer(holder).startPlayer("feedvideo", entry.videoInfo, entry.videoInfo, feedBean.video.videoId);
            } else {
                Log.e(tag, "not have a real player.");
            }
        }
    }


    @WithTryCatchRuntime
    public void destroy() {
        // Makes the holder recyclable and drops references, but does not stop the player or detach
        // listeners; stop() does that. Afterwards, holder-based helpers such as showLoading return
        // early.
        RecyclerView.ViewHolder rOldHolder = (RecyclerView.ViewHolder) holder;
        if (rOldHolder != null) {
            rOldHolder.setIsRecyclable(true);
        }
        callback = null;
        holder = null;
        mRecyclerView = null;
        feedBean = null;

    }

    /**
     * 交出player给信道
     */
    public TransitionInfo lendPlayer() {
        if (tunnel != null) {
        }
        // Needs a non-null holder. The new tunnel shares this instance's id and keeps the rlVideo
        // container and its player view; the view stays attached until releasePlayerView is
        // called. The current volume is saved for the return trip.
        RelativeLayout container = (RelativeLayout) holder.getView(R.id.rlVideo);
        FantuanDetailPlayerView playerView = (FantuanDetailPlayerView) container.findViewById(R.id.ivPlayerView);
        tunnel = new TransitionInfo(id, container, playerView);
        tunnel.open();
        transitionState = TRANSITION_STATE.LEND;
        savedVolume = volume;
        return tunnel;
    }

    /**
     * 从信道中获取player
     */
    public boolean giveBackPlayer(TransitionInfo transiteInfo) {
        // Returns true only for a tunnel with the same id whose state is GIVEBACK, which
        // attachPlayerView sets. It then closes that tunnel and sets this instance to GIVEBACK so
        // restoreFromTunnel can proceed. Because close() sets the id to -1, a second call with the
        // same tunnel returns false.
        boolean ret = false;
        if (transiteInfo != null && tunnel != null && transiteInfo.getId() == tunnel.getId()) {
            if (transiteInfo.getTunnelState() == TUNNEL_STATE.GIVEBACK) {
                transiteInfo.close();
                transitionState = TRANSITION_STATE.GIVEBACK;
                ret = true;
            } else if (transiteInfo.getTunnelState() == TUNNEL_STATE.LEND) {
            } else if (transiteInfo.getTunnelState() == TUNNEL_STATE.CLOSE) {
            }

        }
        return ret;
    }

    private void initListener() {
        // Enables m3u8 caching, attaches every player callback and the click handlers, and sets
        // the report helper as the buffer listener. The player volume and the field are both
        // forced to 0, so each start begins muted.
        if (ViewHolderHelper.getVideoPlayer(holder) != null) {
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setFpn(ReportParamsManager.getInstance().lastCpn);
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setFpid(ReportParamsManager.getInstance().lastCpid);
            ViewHolderHelper.getVideoPlayer(holder).enableM3u8Cache(true);
            ViewHolderHelper.getVideoPlayer(holder).setOnPreparedListener(preparedListener);
            ViewHolderHelper.getVideoPlayer(holder).setOnInfoListener(infoListener);
            ViewHolderHelper.getVideoPlayer(holder).setVolume(0);
            volume = 0;
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().setPlayer(ViewHolderHelper.getVideoPlayer(holder));
            com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance().resetReportState();
            ViewHolderHelper.getVideoPlayer(holder).setOnStartListener(startListener);
            ViewHolderHelper.getVideoPlayer(holder).setOnErrorListener(errorListener);
            ViewHolderHelper.getVideoPlayer(holder).setOnCompletionListener(completionListener);
            ViewHolderHelper.bindClick(holder, this);
            ViewHolderHelper.getVideoPlayer(holder).setOnBufferListener(com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance());
        }
    }

    private void clearListeners() {
        // Mirror of initListener that detaches callbacks and clicks and disables m3u8 caching. The
        // buffer listener stays set to the report helper, and the volume is again forced to 0.
        if (ViewHolderHelper.getVideoPlayer(holder) != null) {
            ViewHolderHelper.getVideoPlayer(holder).setOnPreparedListener(null);
            ViewHolderHelper.getVideoPlayer(holder).setOnInfoListener(null);
            ViewHolderHelper.getVideoPlayer(holder).setVolume(0);
            volume = 0;
            ViewHolderHelper.getVideoPlayer(holder).enableM3u8Cache(false);
            ViewHolderHelper.getVideoPlayer(holder).setOnStartListener(null);
            ViewHolderHelper.getVideoPlayer(holder).setOnErrorListener(null);
            ViewHolderHelper.getVideoPlayer(holder).setOnCompletionListener(null);

            ViewHolderHelper.unbindClick(holder, this);
            ViewHolderHelper.getVideoPlayer(holder).setOnBufferListener(com.cyvenor.ui.fantuan.report.FantuanReportHelper.getInstance());
        }
    }

    private void updateProgress() {
        ViewHolderHelper.updateProgressBar(holder);
        ImgoPlayer imgoPlayer = ViewHolderHelper.getVideoPlayer(holder);
        // The loop stops once position reaches duration; with position 0 and duration 0 it does
        // not reschedule. hideProgress() also cancels pending updates.
        if (imgoPlayer != null && imgoPlayer.getCurrentPosition() < imgoPlayer.getRealDuration() && handler != null) {//进度没走完，尝试更新进度
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
        }
    }

    /**
     * 是否展示非wifi的提示层
     *
     * @param length
     */
    private void showFlowWarn(CommonViewHolder holder, String length, boolean showFlowWarn) {
        // Expects a non-null holder that has all four views.
        View rlFlowWarnView = holder.getView(R.id.rlFlowWarnView);
        View tvContinuePlay = holder.getView(com.cyvenor.live.R.id.tvContinuePlay);
        View ivPlay = holder.getView(R.id.img_play);
        TextView tvNotify = (TextView) holder.getView(com.cyvenor.live.R.id.tvNotify);
        if (showFlowWarn) {
            rlFlowWarnView.setVisibility(View.VISIBLE);
            tvContinuePlay.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            String flowDisplay = "0";
            // The length is treated as bytes. At 1 MiB or more it is shown as whole megabytes,
            // truncated; from 0.1 MiB up to 1 MiB with one decimal; otherwise "0", which leaves
            // the size part empty. Example: 5500000 bytes is about 5.24 and shows as 5; 300000 is
            // about 0.286 and shows as 0.3.
            float mazSize = NumericUtil.parseFloat(length);//用户获取的是字节数
            DecimalFormat df = new DecimalFormat("0.0");
            if (mazSize > 0) {
                if (mazSize / (1024 * 1024) >= 1) {
                    flowDisplay = String.valueOf((int) (mazSize / (1024 * 1024)));
                } else if (mazSize / (1024 * 1024) >= 0.1) {

                    flowDisplay = df.format(mazSize / (1024 * 1024));

                }
            }
            // Builds HTML from white text, the size in orange with an "M" suffix, and white text
            // again, then renders it into tvNotify.
            String showWarn = StringUtils.wrapperHtmlFontColorTag("#FFFFFF",
                    BaseApplication.getContext().getResources().getString(R.string.player_free_continue_play_cost))
                    + StringUtils.wrapperHtmlFontColorTag("#FF4500", "0".equals(flowDisplay) ? "" : flowDisplay + "M")
                    + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", BaseApplication.getContext().getResources().getString(R.string.player_mobile_cost));
            tvNotify.setText(Html.fromHtml(showWarn));
            // The continue button clears the warning and starts playback.
            tvContinuePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolderHelper.setFlowWarnVisible(PlayTransition.this.holder, true);
                    play();
                }
            });
        } else {
            rlFlowWarnView.setVisibility(View.GONE);
            ivPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 按播放器播放状态切换暂停与播放
     *
     * @param state 0表示暂停播放，1表示开始播放
     */
    public void handlePlayerState(int state) {
        // 0 pauses and removes any loading frame; 1 hides the cover layer and plays; other values
        // are ignored.
        if (state == 0) {
            pause();

            if (loadingShown) {
                showLoading(false);
            }
        } else if (state == 1) {
            ViewHolderHelper.setVideoVisible(holder, false);
            play();
        }
    }

    private void hideProgress() {
        // Pending updates are removed first, because the next update tick would make the bar
        // visible again.
        if (handler != null) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
        }
        ViewHolderHelper.hideProgressBar(holder);
    }

    /**
     * 在视频容器中显示或移除loading
     * @param isShow
     */

    private void showLoading(boolean isShow) {
        // Does nothing without a holder or an rlVideo container, although the frame may already
        // have been created.
        if (holder == null) {
            return;
        }
        if (mCommonLoadingFrame == null) {
            mCommonLoadingFrame = new CommonLoadingFrame(mContext);
            // The frame fills the container and is centered.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mCommonLoadingFrame.setLayoutParams(params);
        }
        RelativeLayout container = (RelativeLayout) holder.getView(R.id.rlVideo);
        if (container == null) {
            return;
        }
        if (isShow) {
            loadingShown = true;

            mCommonLoadingFrame.setVisibility(View.VISIBLE);
            // Removing the frame first keeps it from being added twice to the same container,
            // since addView rejects a child that already has a parent.
            container.removeView(mCommonLoadingFrame);
            container.addView(mCommonLoadingFrame);

            // While loading, the cover layer, mute icon and countdown are hidden.
            ViewHolderHelper.setVideoVisible(holder, false);
            ViewHolderHelper.setVoiceVisible(holder, false);
        } else {
            loadingShown = false;
            container.removeView(mCommonLoadingFrame);
        }
    }

    /**
     * 桃圈任务小浮窗
     **/
    private void getFantuanTaskToast() {
        // Needs a bean with a feed id and fantuan id, and a logged-in user.
        if (feedBean == null || TextUtils.isEmpty(feedBean.feedId) || feedBean.fantuan == null || feedBean.fantuan.fantuanId == null || !SessionManager.isUserLogined()) {
            return;
        }
        TaskStarter taskStarter = new TaskStarter(BaseApplication.getContext());
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        params.put("platform", "android");
        params.put("type", 10);
        params.put("fantuanId", feedBean.fantuan.fantuanId);
        params.put("feedId", feedBean.feedId);
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        // On success, a non-empty toast text is shown briefly; on failure, the error is reported
        // with the traced request address when one is available.
        taskStarter.setRequestFlag(true).startTask("https://api.example/task/toast", params,
                new ImgoHttpCallBack<NetWorkToastEntity>() {
                    @Override
                    public void previewCache(NetWorkToastEntity data) {
                    }

                    @Override
                    public void success(NetWorkToastEntity data) {
                        if (data != null && data.data != null && !TextUtils.isEmpty(data.data.toast)) {
                            FantuanToast.showToastShort(data.data.toast);
                        }
                    }

                    @Override
                    public void failed(@Nullable NetWorkToastEntity errorEntity, int statusCode, int errorCode, @Nullable String msg, @Nullable Throwable throwable) {
                        super.failed(errorEntity, statusCode, errorCode, msg, throwable);
                        String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                        UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(errorCode), String.valueOf(statusCode));
                    }
                });
    }

    /**
     * Inner handler on the main looper, so both messages touch views on the UI thread; unknown
     * message codes are ignored.
     */
    private class TransitionHandler extends Handler {
        public TransitionHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_PROGRESS:
                    hideProgress();
                    break;
                case MSG_UPDATE_PROGRESS:
                    updateProgress();
                    break;
            }
        }
    }

    /**
     * Inner class, so releasePlayerView and attachPlayerView act on the outer holder, listeners,
     * handler and savedVolume. It also records a state of its own for restoreFromTunnel.
     */
    public class TransitionInfo {
        private int id;
        private RelativeLayout container;
        private FantuanDetailPlayerView mPlayerView;
        private TUNNEL_STATE tunnelState;
        private TRANSITION_STATE transitionState;

        private TransitionInfo() {

        }

        /**
         * tunnelState stays null until open() is called.
         */
        private TransitionInfo(int id, RelativeLayout container, FantuanDetailPlayerView playerView) {
            this.id = id;
            this.container = container;
            mPlayerView = playerView;
        }

        public int getId() {
            return id;
        }

        public void open() {
            tunnelState = TUNNEL_STATE.OPEN;

        }

        public void setTransitionState(TRANSITION_STATE state) {
            this.transitionState = state;
        }

        public TRANSITION_STATE getTransitionState() {
            return transitionState;
        }

        private TUNNEL_STATE getTunnelState() {
            return tunnelState;
        }

        public FantuanDetailPlayerView releasePlayerView() {
            // Returns null with nothing changed if the row has no player. Otherwise it shows the
            // cover layer, detaches listeners, removes the player view from the container if it is
            // there, and marks the tunnel LEND. The caller then holds the returned view.
            if (ViewHolderHelper.getVideoPlayer(holder) == null) {
                return null;
            }
            ViewHolderHelper.setVideoVisible(holder, true);
            clearListeners();

            if (container.indexOfChild(mPlayerView) >= 0) {
                container.removeView(mPlayerView);
            }
            tunnelState = TUNNEL_STATE.LEND;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_HIDE_PROGRESS);
            }
            return mPlayerView;
        }

        public void attachPlayerView(FantuanDetailPlayerView playerView, int state) {
            ViewHolderHelper.setVideoVisible(holder, true);
            if (container.indexOfChild(playerView) < 0) {
                // Index 0 puts the player view first in drawing order, beneath the cover and
                // loading frame that the container also holds.
                container.addView(playerView, 0);
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                if (playerView.getVisibility() != View.VISIBLE) {
                    playerView.setVisibility(View.VISIBLE);
                }
            }

            switch (state) {
                case MSG_RESUME_PLAYING:
                    // This sets the tunnel's recorded state, not the outer instance's, because the
                    // inner setTransitionState shadows the outer one.
                    setTransitionState(TRANSITION_STATE.PLAYING);
                    break;
                case 4099:
                    setTransitionState(TRANSITION_STATE.PAUSE);
                    break;
            }

            // initListener mutes the player, so the saved volume must be applied after it, to both
            // the player and the icon.
            initListener();
            if (ViewHolderHelper.getVideoPlayer(holder) != null) {
                ViewHolderHelper.getVideoPlayer(holder).setVolume(savedVolume);
            }
            ViewHolderHelper.setVoiceIcon(holder, savedVolume);
            if (handler != null) {
                handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }
            tunnelState = TUNNEL_STATE.GIVEBACK;
        }

        public void close() {
            // The id becomes -1 and references are dropped, but the recorded transitionState is
            // kept, because restoreFromTunnel reads it after giveBackPlayer has closed the tunnel.
            id = -1;
            container = null;
            mPlayerView = null;
            tunnelState = TUNNEL_STATE.CLOSE;
        }


    }
}
