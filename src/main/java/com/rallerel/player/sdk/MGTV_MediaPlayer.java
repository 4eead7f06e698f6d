/*
 * Wraps a MGTV_VideoView's main and ad ImgoPlayer instances, together with an optional
 * VodPlayerPresenter, behind one facade for host apps. The constructor picks a static mode from
 * whether the view supplies a player view, and builds the presenter and its report proxy only for
 * a VodPlayerView or no view. Transport calls and queries go straight to the cached main player.
 * Data, lifecycle and callback setters are forwarded to the presenter. Each listener setter
 * installs a wrapper: main player events reach the presenter first and then the caller, while ad
 * player events send a NoticeController event first and then reach the caller. onDestroy must come
 * last, since it clears the presenter and view but not the player references.
 */
package com.rallerel.player.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.vod.PlayerAuth;
import com.rallerel.player.base.mvp.BasePlayerView;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.VideoInfoEntity;
import com.rallerel.player.bean.VodRecommendCategoryEntity;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.rallerel.player.callback.BasePlayerFragmentCallBack;
import com.rallerel.player.callback.VodPlayCallback;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.vod.mvp.VodPlayerModel;
import com.rallerel.player.vod.mvp.VodPlayerPresenter;
import com.rallerel.player.vod.mvp.VodPlayerView;
import com.rallerel.player.widget.ImgoPlayer;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.platform.b.a_2;
import com.teltenix.platform.notice.NoticeController;

import java.util.ArrayList;
import java.util.List;

/**
 *  芒果播放器代理类 提供播放器的各种能力 外部集成播放器主要通过这个类来使用播放能力
 */

public class MGTV_MediaPlayer {

    // 渠道类型
    public static int channel_type;

    /**
     * Stored in channel_type when the view supplies a player view; the six-argument startPlay only
     * acts in this mode.
     */
    public static final int MGTV_TYPE = 0;

    /**
     * Stored in channel_type when the view has no player view; the constructor sets it right after
     * turning the jump setting off.
     */
    public static final int SDK_TYPE = 1;

    // 进度回调间隔（毫秒）
    public static final int TICK_INTERVAL = 1000;
    // 播放控制器View
    private MGTV_VideoView mVideoView;
    // 播放器
    private ImgoPlayer mVideoPlayer;
    // 广告播放器
    private ImgoPlayer mAdPlayer;
    // 点播播放逻辑处理
    private VodPlayerPresenter mVodPlayerPresenter;
    // 上报代理类
    private VodReportProxy mVodReportProxy;
    // 播放授权类
    private PlayerAuth mPlayerAuth;


    /**
     * construction of MGTV_MediaPlayer.
     * @param activity
     * @param videoView
     * @param playerAuth
     */
    public MGTV_MediaPlayer(Activity activity, MGTV_VideoView videoView, PlayerAuth playerAuth) {
        // The main and ad players are read from the view once and cached here, so if the view's
        // players are replaced later, this class still uses the old ones.
        mVideoView = videoView;
        mVideoPlayer = mVideoView.getVideoPlayer();
        mAdPlayer = mVideoView.getAdPlayer();
        this.mPlayerAuth = playerAuth;

        BasePlayerView playerView = videoView.getPlayerView();
        // channel_type is static, so each new instance overwrites the mode seen by every other
        // instance in the process.
        if(playerView != null) {
            channel_type = MGTV_TYPE;
        } else {
            // 按照默认方式播放时，设置为不跳mgtv方式播放
            setJumpPlay(false);
            channel_type = SDK_TYPE;
        }
        // The presenter and report proxy exist only for a VodPlayerView or a null view; casting
        // null is legal, so SDK mode gets a presenter with no view. For any other view type both
        // stay null, and every presenter-backed method below becomes a no-op.
        if (playerView instanceof VodPlayerView || playerView == null) {
            mVodPlayerPresenter = new VodPlayerPresenter(activity, (VodPlayerView) playerView, new VodPlayerModel(mPlayerAuth), this);
            // The proxy is cached so startPlay and onDestroy can reach it directly;
            // getVodReportProxy asks the presenter instead, so the two can differ after onDestroy.
            mVodReportProxy = mVodPlayerPresenter.getVodReportProxy();
        }
    }

    /**
     * 播放定制化视频用来api调用播放复杂流程 特殊定制用的
     *
     * @param clipId 视频id
     * @param channelId 频道id
     * @param playTotal 列表id
     * @param definitionType 清晰度
     * @param playTime 打点时间
     * @param lastPt 是否是单剧集播放
     */
    public void startPlay(String clipId, String channelId, String playTotal, int definitionType, int playTime, int lastPt) {
        // Forwarded only in MGTV mode with a presenter; in SDK mode the call is dropped without
        // any error or callback.
        if (mVodPlayerPresenter != null && channel_type == MGTV_TYPE) {
            mVodPlayerPresenter.startPlay(clipId, channelId, playTotal, definitionType, playTime, lastPt);
        }
    }

    /**
     * 播放视频
     *
     * @param clipId
     */
    public void startPlay(String clipId) {
        // A null or empty id returns before the presenter or report proxy is touched. Otherwise
        // the proxy's onResume runs after the presenter is asked to start, even when there is no
        // presenter.
        if (!TextUtils.isEmpty(clipId)) {
            if (mVodPlayerPresenter != null) {
                mVodPlayerPresenter.startPlay(clipId);
            }
            if (mVodReportProxy != null)
                mVodReportProxy.onResume();
        }
    }

    /**
     * 播放视频
     *
     * @param clipId 视频id
     * @param offsetTime 偏移时间
     */
    public void startPlay(String clipId, int offsetTime) {
        // Both checks must pass: an offset of 0 is accepted, while -1 rejects the whole call just
        // as an empty id does, and the report proxy is then not resumed either.
        if (!TextUtils.isEmpty(clipId) && offsetTime >= 0) {
            if (mVodPlayerPresenter != null) {
                mVodPlayerPresenter.startPlay(clipId, offsetTime);
            }
            if (mVodReportProxy != null)
                mVodReportProxy.onResume();
        }
    }

    /**
     * 是否可以跳转到芒果TV
     *
     * @param isCanjumpMGTV
     */
    public void setJumpPlay(boolean isCanjumpMGTV) {
        // The constructor already calls this with false in SDK mode, so a host that wants jumping
        // must call it with true after construction.
        MeSettingConfig.setPlayJumpTT(isCanjumpMGTV);
    }

    /**
     * 播放本地视频
     *
     * @param localPath
     */
    public void startLocalPlay(String localPath) {
        // Local playback goes straight to the main player and bypasses the presenter and report
        // proxy, so none of the presenter's startPlay handling runs. The path is passed in two
        // argument positions, with empty strings in the other two.
        if (!TextUtils.isEmpty(localPath) && mVideoPlayer != null)
            mVideoPlayer.startPlayer("", localPath, localPath, "");
    }


    /**
     * 播放视频
     */
    public void play() {
        // play, pause, stop, reset, release and cleanUp all act only on the main player, never on
        // the ad player, and do nothing when the view returned no player.
        if (mVideoPlayer != null) {
            mVideoPlayer.play();
        }
    }

    /**
     * 暂停视频
     */
    public void pause() {
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
    }

    /**
     * 停止视频
     */
    public void stop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
        }
    }

    /**
     * 重置
     */
    public void reset() {
        if (mVideoPlayer != null) {
            mVideoPlayer.reset(true);
        }
    }

    /**
     * 释放视频
     */
    public void release() {
        // release and cleanUp touch only the player; the presenter and view stay alive, unlike in
        // onDestroy.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }

    /**
     * 销毁视频
     */
    public void cleanUp() {
        if (mVideoPlayer != null) {
            mVideoPlayer.cleanUp();
        }
    }

    /**
     * 复杂播放用的
     *
     * @return 获取视频总时长
     */
    public int getDuration() {
        // Returns 0 when there is no player, the same value a player reporting zero would give.
        if (mVideoPlayer != null) {
            return mVideoPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 获取当前的播放位置
     *
     * @return 获取当前的播放位置
     */
    public int getCurrentPosition() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 跳转到某个时间点
     *
     * @param duration
     */
    public void seekTo(int duration) {
        // The argument goes to the player unchanged as the seek target, despite its name.
        if (mVideoPlayer != null) {
            mVideoPlayer.seekTo(duration);
        }
    }

    /**
     * 是否播放中
     *
     * @return 是否播放中
     */
    public boolean isPlaying() {
        // isPlaying, isPrepared and isCompletion return false without a player, so with no player
        // they cannot all be told apart from a fresh idle state.
        if (mVideoPlayer != null) {
            return mVideoPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 是否开始播放
     *
     * @return 是否开始播放
     */
    public boolean isPrepared() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.isPrepared();
        }
        return false;
    }

    /**
     * 是否播放完成
     *
     * @return 播放完成
     */
    public boolean isCompletion() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.isCompletion();
        }
        return false;
    }

    /**
     * 设置播放超时时间
     *
     * @param connectTimeout 链接超时时间
     * @param ioTimeout      请求超时时间
     */
    public void setTimeout(int connectTimeout, int ioTimeout) {
        // Both timeouts are passed as given, with no range check here.
        if (mVideoPlayer != null) {
            mVideoPlayer.setTimeout(connectTimeout, ioTimeout);
        }
    }

    /**
     * 设置缓冲超时时间
     *
     * @param bufferTimeout
     */
    public void setBufferTimeout(int bufferTimeout) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setBufferTimeout(bufferTimeout);
        }
    }

    /**
     * 获取缓存百分比
     */
    public int getBufferingPercent() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getBufferingPercent();
        }
        return 0;
    }

    /**
     * 获取清晰度列表
     */
    public List<Integer> getDefinitionList() {
        // Without PlayerAuth, a new empty list is returned each time, so this method never returns
        // null itself; with auth, the list from PlayerAuth is returned directly.
        return mPlayerAuth != null ? mPlayerAuth.getDefinitionList() : new ArrayList<Integer>();
    }

    /**
     * 获取已授权的清晰度名称列表
     */
    public List<String> getDefinitionNameList() {
        // This follows the same rule as getDefinitionList, so a caller can pair entries by index
        // only when both lists come from the same PlayerAuth.
        return mPlayerAuth != null ? mPlayerAuth.getDefinitionNameList() : new ArrayList<String>();
    }


    /**
     * Unlike the other player-facing calls, this goes through the presenter, so it does nothing in
     * a configuration without a presenter even though a main player exists.
     */
    public void changeDefinition(int definition) {
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.changeDefinition(definition);
        }
    }


    /**
     * Width and height fall back to 0 without a player, the same value a player gives before its
     * size is known.
     */
    public int getVideoWidth() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getVideoWidth();
        }
        return 0;
    }

    public int getVideoHeight() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getVideoHeight();
        }
        return 0;
    }


    public boolean isAdRunning() {
        return a_2.a().f();
    }

    public void notifyAdClick() {
        // The click is reported as a NoticeController event rather than through mAdPlayer, so it
        // is sent even when the view has no ad player.
        NoticeController.getInstance().sendEvent(NoticeControlEvent.CLICK_AD);
    }

    /**
     * 各种监听
     */
    public void setVodDetailCallback(VodPlayCallback callback) {
        // Dropped when there is no presenter; nothing is stored here, so a callback set before
        // that state cannot be replayed later.
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.setVodDetailCallback(callback);
        }
    }

    /**
     * 设置播放页面回调
     */
    public void setBaseFragmentCallBack(BasePlayerFragmentCallBack callBack) {
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.setBaseFragmentCallBack(callBack);
        }
    }

    /**
     * 设置广告的上报回调
     */
    public void setAdSDKReportProxy(AdReportProxy adsdkReportProxy) {
        // Ad reporting is handed to the presenter; the ad player listeners below send
        // NoticeController events and do not use this proxy.
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.setAdSDKReportProxy(adsdkReportProxy);
        }
    }


    /**
     * Each lifecycle method forwards only to the presenter; the player itself is not paused or
     * resumed by these calls.
     */
    public void onStart() {
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.onStart();
        }
    }

    /**
     * 必须在原来的Activity中调用此方法，保证生命周期的方法都会被调用。
     */
    public void onResume() {
        // The report proxy's onResume is not called here; it runs only from the startPlay
        // overloads that take a clip id.
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.onResume();
        }
    }

    /**
     * 必须在原来的Activity中调用此方法，保证生命周期的方法都会被调用。
     */
    public void onPause() {
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.onPause();
        }
    }

    /**
     * 必须在原来的Activity中调用此方法，保证生命周期的方法都会被调用。
     */
    public void onStop() {
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.onStop();
        }
    }

    /**
     * 必须在原来的Activity中调用此方法，保证生命周期的方法都会被调用。
     */
    public void onDestroy() {

        // Play finish is reported before the presenter is destroyed. The presenter and view are
        // then nulled so that later presenter-backed calls skip, but mVideoPlayer and mAdPlayer
        // keep their references, so transport methods still reach the players after this.
        if (mVodReportProxy != null)
            mVodReportProxy.onPlayFinish();

        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.onDestroy();
            mVodPlayerPresenter = null;
        }

        if (mVideoView != null) {
            // The view's own teardown method runs after the presenter has been destroyed.
            mVideoView.destory();
            mVideoView = null;
        }
    }

    /**
     * 必须在原来的Activity中调用此方法，保证生命周期的方法都会被调用。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to the presenter only; without a presenter the Intent is dropped.
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    


	/*****************视频列表相关获取数据的方法***********************************/



    /**
     * @param isLastOne
     * @discussion 是否连播最后一个
     */
    public void isPlayLastOne(boolean isLastOne) {
        // The flag is passed on to the presenter's onIsLastOne.
        if (mVodPlayerPresenter != null)
            mVodPlayerPresenter.onIsLastOne(isLastOne);
    }


    /**
     * 设置数据当前播放列表数据
     */
    public void doSetCurrentPlayList(boolean mHasNext, CategoryListBean mCurrentCategoryListBean, List<VodVideoRecommendDataBean> props) {
        // The three values are passed together in one call, so the has-next flag and lists always
        // arrive at the presenter as a set.
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.updateCurrentPlayListData(mHasNext, mCurrentCategoryListBean, props);
        }
    }


    /***
     * 设置数据给连播下一个列表数据
     */
    public void onNotifyNextListChanged(boolean hasNext, CategoryListBean categoryListBean, List<VodVideoRecommendDataBean> playlist) {
        // This is the same pattern as the current list, but for the list that follows; without a
        // presenter it is dropped.
        if (mVodPlayerPresenter != null)
            mVodPlayerPresenter.updateNextPlayListData(hasNext, categoryListBean, playlist);
    }


    /**
     * 设置数据给相关推荐列表数据
     */
    public void onRelativeRecommentList(CategoryListBean categoryListBean, List<VodVideoRecommendDataBean> list) {
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.updateRelateRecommendData(categoryListBean, list);
        }
    }


    /**
     * 播放下一个视频数据
     *
     * @param currentCategoryListBean 当前列表队列
     * @param nextList                待播放的视频对象
     * @param isAutoPlay              是否是自动连播
     */
    public void doPlayNext(CategoryListBean currentCategoryListBean, VodVideoRecommendDataBean nextList, boolean isAutoPlay) {
        // A null nextList skips both calls. Otherwise doPlayNext runs before startPlay, and
        // startPlay always receives false as its third argument, with isAutoPlay passed through.
        if (mVodPlayerPresenter != null && nextList != null) {
            mVodPlayerPresenter.doPlayNext();
            mVodPlayerPresenter.startPlay(currentCategoryListBean, nextList, false, isAutoPlay);
        }
    }


    /******************变更视频，根据切换视频的id获取相关视频类型*****************************/

    /**
     * 设置数据视频基本信息
     */
    public void doSetVideoInfoEntity(VideoInfoEntity.VideoInfo videoInfo, int clipPosition, String collectId, int pullTime) {
        // All four values go to the presenter in one call; without a presenter the info is not
        // kept.
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.updateVideoInfoEntity(videoInfo, clipPosition, collectId, pullTime);
        }
    }


    /**
     * pv页面上报代理
     */
    public VodReportProxy getVodReportProxy() {
        // Returns null once onDestroy has cleared the presenter, even though mVodReportProxy still
        // holds the proxy obtained at construction.
        return mVodPlayerPresenter != null ? mVodPlayerPresenter.getVodReportProxy() : null;
    }

    /**
     * 相关推荐数据
     *
     * @param vodRecommendCategoryEntity
     */
    public void onRelativeRecommentEntity(VodRecommendCategoryEntity vodRecommendCategoryEntity) {
        // Related recommendations and guess recommendations go to separate presenter setters.
        if (mVodPlayerPresenter != null)
            mVodPlayerPresenter.setVodRecommendCategoryEntity(vodRecommendCategoryEntity);
    }

    /**
     * 专款猜你爱推数据
     */
    public void onVodGuessRecommendEntity(VodRecommendCategoryEntity guessRecommendEntity) {
        if (mVodPlayerPresenter != null) {
            mVodPlayerPresenter.setVodGuessRecommendEntity(guessRecommendEntity);
        }
    }

    /**
     * Returns null after onDestroy.
     */
    public MGTV_VideoView getVideoView() {
        return mVideoView;
    }
    /**
     * 错误码文案监听
     *
     * @param errCodeListener
     */
    public void setErrorCodeStrListener(final MGTV_PlayerListener.ErrorCodeStrListener errCodeListener) {
        // A null listener is ignored, so passing null cannot clear a listener that was set
        // earlier.
        if (mVodPlayerPresenter != null && errCodeListener != null) {
            mVodPlayerPresenter.setErrCodeListener(errCodeListener);
        }
    }

    /**
     * 播放器准备就绪
     *
     * @param listener
     */
    public void setOnPreparedListener(final MGTV_PlayerListener.OnPreparedListener listener) {
        if (mVideoPlayer != null) {
            // Each main player wrapper notifies the presenter first and the caller second, and
            // checks mVodPlayerPresenter when the event fires, not when the wrapper is set. After
            // onDestroy, events therefore still reach the caller but no longer reach the
            // presenter. A null caller listener still installs the wrapper.
            mVideoPlayer.setOnPreparedListener(new MGTV_PlayerListener.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoPrepared(mVideoPlayer);
                    }
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
        }
    }

    /**
     * 开始播放
     *
     * @param listener
     */
    public void setOnStartListener(final MGTV_PlayerListener.OnStartListener listener) {
        if (mVideoPlayer != null) {
            // The presenter sees the start before the caller does, so any state it updates is
            // already in place inside the caller's onStart.
            mVideoPlayer.setOnStartListener(new MGTV_PlayerListener.OnStartListener() {
                @Override
                public void onStart() {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoStart();
                    }
                    if (listener != null) {
                        listener.onStart();
                    }
                }
            });
        }
    }

    /**
     * 暂停播放
     *
     * @param listener
     */
    public void setOnPauseListener(final MGTV_PlayerListener.OnPauseListener listener) {
        if (mVideoPlayer != null) {
            // The order is the same as for start: the presenter's onVideoPause runs first, then
            // the caller's onPause.
            mVideoPlayer.setOnPauseListener(new MGTV_PlayerListener.OnPauseListener() {
                @Override
                public void onPause() {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoPause();
                    }
                    if (listener != null) {
                        listener.onPause();
                    }
                }
            });
        }
    }

    /**
     * 播放器完成seek操作
     *
     * @param listener
     */
    public void setOnSeekCompleteListener(final MGTV_PlayerListener.OnSeekCompleteListener listener) {
        if (mVideoPlayer != null) {
            // The player instance is passed to the presenter so it can read the player's state
            // after the seek.
            mVideoPlayer.setOnSeekCompleteListener(new MGTV_PlayerListener.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoSeekComplete(mVideoPlayer);
                    }
                    if (listener != null) {
                        listener.onSeekComplete();
                    }
                }
            });
        }
    }

    /**
     * 设置播放器错误监听
     *
     * @param listener
     */
    public void setOnErrorListener(final MGTV_PlayerListener.OnErrorListener listener) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnErrorListener(new MGTV_PlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int what, int extra) {
                    // The presenter gets the player along with the what and extra codes unchanged.
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoError(mVideoPlayer, what, extra);
                    }
                    if (listener != null) {
                        listener.onError(what, extra);
                    }
                    // The wrapper always returns false; the caller listener's return value is
                    // discarded.
                    return false;
                }
            });
        }
    }

    /**
     * 设置播放器完成播放回调监听
     *
     * @param listener
     */
    public void setOnCompletionListener(final MGTV_PlayerListener.OnCompletionListener listener) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnCompletionListener(new MGTV_PlayerListener.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoCompletion(mVideoPlayer);
                    }
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            });
        }
    }

    /**
     * 进度跳转回调
     *
     * @param listener 设置监听
     */
    public void setOnProgressChangeListener(final MGTV_PlayerListener.OnProgressChangeListener listener) {
        if (mVideoPlayer != null) {
            // All three progress phases follow the same order, presenter then caller; only
            // onChanging carries a progress value, and isFromUser is passed through in each phase.
            mVideoPlayer.setOnProgressChangeListener(new MGTV_PlayerListener.OnProgressChangeListener() {
                @Override
                public void onChangeStart(boolean isFromUser) {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoProgressChangeStart(mVideoPlayer, isFromUser);
                    }
                    if (listener != null) {
                        listener.onChangeStart(isFromUser);
                    }
                }

                @Override
                public void onChanging(boolean isFromUser, int progress) {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoProgressChanging(mVideoPlayer, isFromUser, progress);
                    }
                    if (listener != null) {
                        listener.onChanging(isFromUser, progress);
                    }
                }

                @Override
                public void onChangeEnd(boolean isFromUser) {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoProgressChangeEnd(mVideoPlayer, isFromUser);
                    }
                    if (listener != null) {
                        listener.onChangeEnd(isFromUser);
                    }
                }
            });
        }
    }

    /**
     * 设置缓存消息回调监听
     *
     * @param listener 设置入参
     */
    public void setOnBufferListener(final MGTV_PlayerListener.OnBufferListener listener) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnBufferListener(new MGTV_PlayerListener.OnBufferListener() {
                @Override
                public void onStartBuffer(int live) {
                    if (mVodPlayerPresenter != null) {
                        // The live value is passed through to both receivers in the same way for
                        // buffer start and end.
                        mVodPlayerPresenter.onVideoStartBuffer(live);
                    }
                    if (listener != null) {
                        listener.onStartBuffer(live);
                    }
                }

                @Override
                public void onEndBuffer(int live) {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoEndBuffer(live);
                    }
                    if (listener != null) {
                        listener.onEndBuffer(live);
                    }
                }

                @Override
                public void onBufferUpdate(String url) {
                    if (mVodPlayerPresenter != null) {
                        // The url from the player reaches the presenter and the caller unchanged.
                        mVodPlayerPresenter.onVideoBufferUpdate(url);
                    }
                    if (listener != null) {
                        listener.onBufferUpdate(url);
                    }
                }
            });
        }
    }

    /**
     * 设置播放器信息回调监听
     *
     * @param listener
     */
    public void setOnInfoListener(final MGTV_PlayerListener.OnInfoListener listener) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnInfoListener(new MGTV_PlayerListener.OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {
                    // Only two what values reach the presenter. 5 becomes a presenter warning with
                    // a fixed code and the original extra, and 900 goes to onVideoRenderStart.
                    // Every other code reaches the caller only.
                    switch (what) {
                        case 5:
                            if (mVodPlayerPresenter != null) {
                                mVodPlayerPresenter.onVideoWarning(80000001, extra);
                            }
                            break;
                        // 首帧渲染开始
                        case 900:
                            if (mVodPlayerPresenter != null) {
                                mVodPlayerPresenter.onVideoRenderStart(mVideoPlayer, what, extra);
                            }
                            break;
                    }
                    if (listener != null) {
                        listener.onInfo(what, extra);
                    }
                    // The caller's onInfo result is discarded, and false is always returned to the
                    // player.
                    return false;
                }
            });
        }
    }

    public void setOnTickListener(final MGTV_PlayerListener.OnTickListener listener) {
        if (mVideoPlayer != null) {
            // The tick interval is fixed to TICK_INTERVAL here, so callers cannot choose another
            // rate. The presenter receives position, duration and tickedTime unchanged before the
            // caller does.
            mVideoPlayer.setOnTickListener(new MGTV_PlayerListener.OnTickListener() {
                @Override
                public void onTick(int position, int duration, int tickedTime) {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoTick(mVideoPlayer, position, duration, tickedTime);
                    }
                    if (listener != null) {
                        listener.onTick(position, duration, tickedTime);
                    }
                }
            }, TICK_INTERVAL);
        }
    }

    public void setOnWarningListener(final MGTV_PlayerListener.OnWarningListener listener) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setOnWarningListener(new MGTV_PlayerListener.OnWarningListener() {
                @Override
                public void onTsSkip(String tsName, int tsStart, int reason) {
                    // TS skip events go to both the presenter and the caller with their three
                    // values unchanged.
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoTsSkip(tsName, tsStart, reason);
                    }
                    if (listener != null) {
                        listener.onTsSkip(tsName, tsStart, reason);
                    }
                }

                @Override
                public void onUnSupportHWRender() {
                    if (mVodPlayerPresenter != null) {
                        mVodPlayerPresenter.onVideoWarning(80000002, 0);
                    }
                }
            });
        }
    }

    /**
     * 设置广告相关回调
     *
     * @param advertiseCallBack
     */
    public void setAdvertiseListener(MGTV_PlayerListener.AdvertiseCallBack advertiseCallBack) {
        // Ad callbacks go to the presenter, while the setters below attach directly to the ad
        // player.
        if (mVodPlayerPresenter != null)
            mVodPlayerPresenter.setAdListener(advertiseCallBack);
    }

    /*********** 广告SDK播放器操作——————————————————开始****************************** */

    /**
     * 设置广告播放器是否准备就绪
     *
     * @param onPreparedListener
     */
    public void setOnAdPreparedListener(final MGTV_PlayerListener.OnPreparedListener onPreparedListener) {
        if (mAdPlayer != null) {
            // The ad player wrappers never touch the presenter; each one sends a NoticeController
            // event first and then calls the caller's listener if it is not null.
            mAdPlayer.setOnPreparedListener(new MGTV_PlayerListener.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PREPARED);
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared();
                    }
                }
            });
        }
    }

    /**
     * 设置广告播放器开始播放
     *
     * @param onStartListener
     */
    public void setOnAdStartListener(final MGTV_PlayerListener.OnStartListener onStartListener) {
        if (mAdPlayer != null) {
            mAdPlayer.setOnStartListener(new MGTV_PlayerListener.OnStartListener() {
                @Override
                public void onStart() {
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_ONRESUME);
                    // When an ad starts, the main player's control panel, if there is one, is
                    // hidden; mVideoPlayer is used here with no null check.
                    if (mVideoPlayer.getControlPanel() != null)
                        mVideoPlayer.getControlPanel().hide();
                    if (onStartListener != null) {
                        onStartListener.onStart();
                    }
                }
            });
        }
    }

    /**
     * 设置广告播放器暂停
     *
     * @param onPauseListener
     */

    public void setOnAdPauseListener(final MGTV_PlayerListener.OnPauseListener onPauseListener) {
        if (mAdPlayer != null) {
            mAdPlayer.setOnPauseListener(new MGTV_PlayerListener.OnPauseListener() {
                @Override
                public void onPause() {
                    // The pause event is sent before the caller's listener runs, so the notice
                    // side learns of the pause first.
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_ONPAUSE);
                    if (onPauseListener != null) {
                        onPauseListener.onPause();
                    }
                }
            });
        }
    }

    /**
     * 设置广告播放器播放错误
     *
     * @param errorListener
     */
    public void setOnAdErrorListener(final MGTV_PlayerListener.OnErrorListener errorListener) {
        if (mAdPlayer != null) {
            mAdPlayer.setOnErrorListener(new MGTV_PlayerListener.OnErrorListener() {
                @Override
                public boolean onError(int err_cat, int err_code) {
                    // The message puts no separator before extra, so err_cat 1 with err_code 2
                    // gives "errmsg what=1extra=2".
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PLAY_ERROR, "errmsg what=" + err_cat + "extra=" + err_code);
                    if (errorListener != null) {
                        errorListener.onError(err_cat, err_code);
                    }
                    // The caller's return value is discarded, and false is always returned to the
                    // ad player.
                    return false;
                }
            });
        }
    }

    /**
     * 设置广告播放完成
     *
     * @param completionL
     */
    public void setOnAdCompletionListener(final MGTV_PlayerListener.OnCompletionListener completionL) {
        if (mAdPlayer != null) {
            mAdPlayer.setOnCompletionListener(new MGTV_PlayerListener.OnCompletionListener() {
                @Override
                public void onCompletion() {
                    // AD_PLAY_END is sent before the caller's onCompletion runs.
                    NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PLAY_END);
                    if (completionL != null) {
                        completionL.onCompletion();
                    }
                }
            });
        }
    }

    /**
     * 设置广告播放器info信息回调
     *
     * @param infoListener
     */
    public void setOnAdInfoListener(final MGTV_PlayerListener.OnInfoListener infoListener) {
        if (mAdPlayer != null) {
            mAdPlayer.setOnInfoListener(new MGTV_PlayerListener.OnInfoListener() {
                @Override
                public boolean onInfo(int what, int extra) {
                    // Only code 900 sends an event for the ad player; every other code, including
                    // 5, goes only to the caller, unlike the main player wrapper.
                    switch (what) {
                        // 首帧渲染开始
                        case 900:
                            NoticeController.getInstance().sendEvent(NoticeControlEvent.AD_PLAY_FIRST_FRAME);
                            break;
                    }
                    if (infoListener != null) {
                        infoListener.onInfo(what, extra);
                    }
                    return false;
                }
            });
        }
    }
    /*********** 广告SDK播放器操作——————————————————结束****************************** */


}
