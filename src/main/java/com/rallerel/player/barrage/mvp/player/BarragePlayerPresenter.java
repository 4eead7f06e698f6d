/*
 * Presenter that keeps a danmaku comment view in step with a video player. onAttachPresenter
 * builds the rendering context, a JSON loader and a parser, and must run before loadBarrage,
 * loadAndPrepare or seek, because those use all three. loadBarrage requests comments for a
 * playback point. Each successful response posts a message to InnerHandler, which starts a
 * countdown aligned to the server's interval; when it finishes it calls loadBarrage again, which
 * forms the polling loop. Player events such as pause, resume, buffering and seek are mirrored
 * onto the view and the polling timer, and mState records the latest one. The same handler also
 * loads avatar bitmaps for comments that are about to be drawn.
 */
package com.rallerel.player.barrage.mvp.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.Utility;
import com.rallerel.player.R;
import com.rallerel.player.barrage.Config;
import com.rallerel.player.barrage.entity.BarrageJsonEntity;
import com.rallerel.player.barrage.entity.BarrageState;
import com.rallerel.player.barrage.entity.ConfigEntity;
import com.rallerel.player.barrage.entity.DanmakuListEntity;
import com.rallerel.player.barrage.entity.DanmakuRendererEntity;
import com.rallerel.player.barrage.loader.DanmakuJSONLoader;
import com.rallerel.player.barrage.loader.DanmakuJSONLoaderFactory;
import com.rallerel.player.barrage.mvp.BarragePresenter;
import com.rallerel.player.barrage.mvp.player.provider.BarragePlayerPresenterCallback;
import com.rallerel.player.barrage.parser.DanmakuListParser;
import com.rallerel.player.barrage.parser.DanmakuListSource;
import com.rallerel.player.barrage.stuffer.MGSpannedCacheStuffer;
import com.rallerel.player.barrage.util.DanmakuUtil;
import com.rallerel.player.barrage.util.RequestCountDownTimer;
import com.rallerel.player.barrage.widget.BarrageControlView;
import com.rallerel.player.barrage.widget.EditBarrageDialog;
import com.cyvenor.imagelib.transformations.RoundedCornersTransformation;

import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class BarragePlayerPresenter implements EditBarrageDialog.EditBarrageDialogCallback {
    private static final String TAG = BarragePlayerPresenter.class.getSimpleName();
    /**
     * Selects the parser kind in createParser: FROM_LOCAL yields a parser that returns an empty
     * Danmakus, and any other value yields a DanmakuListParser.
     */
    private static final int FROM_LOCAL = 1;
    private static final int FROM_NET = 2;
    /**
     * Created in onAttachPresenter and set to null in destroy; the asynchronous callbacks copy it
     * to a local and check it for null before posting.
     */
    private InnerHandler mMainThreadHandler;
    private Context mContext;
    // 流数据加载器
    private DanmakuJSONLoader mLoader;
    // 弹幕解析器
    private BaseDanmakuParser mParser;
    // 渲染任务全局配置信息
    private DanmakuContext mDanmakuContext;
    // 轮询拉去弹幕定时器
    private RequestCountDownTimer mPollingGetBarrageTimer;

    private int from = FROM_NET;
    /**
     * Set to playing, start or pause by playback methods and to destroy by destroy(); only
     * getState reads it.
     */
    private BarrageState mState = BarrageState.unInit;
    @NonNull
    private BarragePresenter mPresenter;
    @NonNull
    private BarragePlayerModel mBarragePlayerModel;
    /**
     * May stay null if the player view has no control view; every use checks for null.
     */
    private BarrageControlView mBarrageControlView;
    @NonNull
    private BarragePlayerPresenterCallback mBarragePlayerProviderCallback;

    /**
     * Takes the model and view from the parent presenter and registers this class as the edit
     * dialog's callback, so postBarrage, playVideo and pauseVideo are invoked from that dialog.
     * mContext stays unset until onAttachPresenter runs.
     */
    public BarragePlayerPresenter(@NonNull BarragePresenter presenter, @NonNull BarragePlayerPresenterCallback callback) {
        this.mBarragePlayerProviderCallback = callback;
        mPresenter = presenter;
        mBarragePlayerModel = mPresenter.getBarrageModel().getBarragePlayerModel();
        mBarragePlayerView = mPresenter.getBarrageView().getBarragePlayerView();
        if (!Utility.isNull(mBarragePlayerView)) {
            mBarragePlayerView.attachPresenter(this);
            mBarrageControlView = mBarragePlayerView.getBarrageControlView();
            if (mBarrageControlView != null) {
                mBarrageControlView.init();
                mBarrageControlView.setEditBarrageDialogCallback(this);
            }
        }
    }

    /**
     * Runs polling and avatar work for the presenter; handleMessageSticky receives the host as a
     * non-null argument rather than reading a field.
     */
    private static final class InnerHandler extends ReferenceHandler<BarragePlayerPresenter> {
        private static final byte MSG_GET_BARRAGE = 1;
        private static final byte MSG_POLLING_GET_BARRAGE = 2;
        private static final byte MSG_GET_BITMAP = 3;

        public InnerHandler(BarragePlayerPresenter host) {
            super(host);
        }

        @Override
        protected void handleMessageSticky(@NonNull final BarragePlayerPresenter host, @NonNull Message msg) {
            switch (msg.what) {
                case MSG_GET_BARRAGE:
                    break;
                case MSG_POLLING_GET_BARRAGE:
                    LogUtil.e(TAG, "轮询请求弹幕");
                    // arg1 carries the interval from the last list response; zero creates no
                    // timer, so polling stops there.
                    int interval = msg.arg1;
                    if (interval != 0) {
                        long totalInterval = interval * 1000;
                        int currentPos = host.mBarragePlayerProviderCallback.getVideoCurrentPos();
                        // 距离下一个轮询间隔整数倍时间点的剩余时长
                        long remainInterval = totalInterval - currentPos % totalInterval;
                        // The reference is overwritten without cancelling the old timer, which is
                        // safe only because loadBarrage's success handler calls stopTimer before
                        // posting this message. onFinish reads the position again at finish time,
                        // so the request uses where playback actually is.
                        host.mPollingGetBarrageTimer = new RequestCountDownTimer(remainInterval, 1000) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                int currentPos = host.mBarragePlayerProviderCallback.getVideoCurrentPos();
                                host.loadBarrage(currentPos);
                                LogUtil.e(TAG, "mPollingGetBarrageTimer onFinish");
                            }
                        };
                        // While playback is not running, the timer is built but left unstarted.
                        if (host.mBarragePlayerProviderCallback.isPlaying()) {
                            host.mPollingGetBarrageTimer.start();
                        }
                    }
                    break;
                case MSG_GET_BITMAP:
                    // The object is the danmaku posted by prepareDrawing; its tag holds the
                    // renderer entity carrying the avatar URL, and the tag is null after
                    // releaseResource.
                    final BaseDanmaku danmaku = (BaseDanmaku) msg.obj;
                    DanmakuRendererEntity info = (DanmakuRendererEntity) danmaku.tag;
                    if (info == null) {
                        return;
                    }
                    String url = info.avatar;
                    final Context context = host.mContext;
                    // Skips the request if onAttachPresenter has not yet provided a context, or if
                    // the entity has no avatar.
                    if (Utility.isNotNull(context) && !TextUtils.isEmpty(url)) {
                        final DanmakuRendererEntity finalInfo = info;
                        // finalInfo is the same object as the danmaku's tag, so storing the bitmap
                        // on it and invalidating that danmaku makes the next draw include the
                        // avatar.
                        Glide.with(context)
                                .load(url)
                                .asBitmap()
                                .transform(new RoundedCornersTransformation(context, 50, 0))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        finalInfo.avatarBitmap = resource;
                                        host.mBarragePlayerView.invalidateDanmaku(danmaku, false);
                                    }
                                });
                    }
                    break;
            }
        }
    }

    /**
     * Must run before any loading. The map and the proxy mCacheStufferAdapter are passed into the
     * context chain here, together with the stuffer; that proxy is what routes avatar requests
     * back to mMainThreadHandler.
     */
    public void onAttachPresenter(@NonNull Context context) {
        mContext = context;
        mMainThreadHandler = new InnerHandler(this);
        mDanmakuContext = DanmakuContext.a();
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        // 图文混排的样式绘制
        mDanmakuContext.a(new MGSpannedCacheStuffer(context), mCacheStufferAdapter)
                       .c(overlappingEnablePair)
                       .a(0);
        // seek and resetLoader later replace this loader in the same way; resetLoader also
        // replaces the parser.
        mLoader = DanmakuJSONLoaderFactory.createJSONLoader();
        mParser = createParser();
    }

    @Override
    public void playVideo() {
        mBarragePlayerProviderCallback.playVideo();
    }

    @Override
    public void pauseVideo() {
        mBarragePlayerProviderCallback.pauseVideo();
    }

    /**
     * Only stores the flag and hides the view. Unlike switchCloseBarrage, it neither stops polling
     * nor clears comments.
     */
    public void closeBarrage() {
        Config.getInstance().setCloseBarrage(true);
        hide();
    }

    public void openBarrage() {
        Config.getInstance().setCloseBarrage(false);
        show();
    }

    public void show() {
        mBarragePlayerView.show();
    }

    public void hide() {
        mBarragePlayerView.hide();
    }

    /**
     * Pauses only a prepared view, so buffering before prepare leaves the view untouched.
     */
    public void buffer() {
        if (mBarragePlayerView.isPrepared()) {
            pause();
        }
    }

    /**
     * Resumes only if the player is still playing, so a pause made during buffering is kept.
     */
    public void endBuffer() {
        if (mBarragePlayerProviderCallback.isPlaying()) {
            if (mBarragePlayerView.isPrepared()) {
                resume();
            }
        }
    }

    /**
     * Pausing the polling timer as well keeps the remaining delay aligned with video time instead
     * of wall time.
     */
    public void pause() {
        mBarragePlayerView.pause();
        if (mPollingGetBarrageTimer != null) {
            mPollingGetBarrageTimer.pause();
        }
        mState = BarrageState.pause;
    }

    public void resume() {
        mBarragePlayerView.resume();
        if (mPollingGetBarrageTimer != null) {
            mPollingGetBarrageTimer.resume();
        }
        mState = BarrageState.playing;
    }

    public void start() {
        mBarragePlayerView.start();
        mState = BarrageState.start;
    }

    private void removeAllDanmakus() {
        if (mBarragePlayerView != null) {
            mBarragePlayerView.removeAllDanmakus(true);
        }
    }

    /**
     * Clears pending messages and detaches the handler before setting the field to null, so poll
     * or avatar messages sent afterwards are skipped by the null checks in the callbacks. Views
     * are destroyed last, after the timer is cancelled.
     */
    public void destroy() {
        if (mLoader != null) {
            mLoader.release();
        }
        if (mParser != null) {
            mParser.release();
        }
        if (mBarragePlayerView != null) {
            mBarragePlayerView.reset();
        }
        if (mMainThreadHandler != null) {
            mMainThreadHandler.removeCallbacksAndMessages(null);
            mMainThreadHandler.detachReference();
            mMainThreadHandler = null;
        }
        mBarragePlayerModel.destroy();
        stopTimer();
        if (mBarragePlayerView != null) {
            mBarragePlayerView.destroy();
        }
        if (mBarrageControlView != null) {
            mBarrageControlView.destroy();
        }
        mState = BarrageState.destroy;
    }

    /**
     * Like resetLoader, but also destroys the model. The handler survives, so loading can start
     * again afterwards.
     */
    public void reset() {
        resetLoader();
        mBarragePlayerModel.destroy();
    }

    /**
     * Returns false and does nothing unless the view is prepared. Only the loader is replaced; the
     * parser is kept. Pending messages and the old timer are dropped, and the field is set to
     * null, so pause and resume no longer reach the old timer. loadBarrage then restarts polling
     * from msec once its response succeeds.
     */
    public boolean seek(int msec) {
        boolean result = false;
        if (mBarragePlayerView.isPrepared()) {
            if (mLoader != null) {
                mLoader.release();
            }
            mLoader = DanmakuJSONLoaderFactory.createJSONLoader();
            if (mMainThreadHandler != null) {
                mMainThreadHandler.removeCallbacksAndMessages(null);
            }
            stopTimer();
            mPollingGetBarrageTimer = null;
            removeAllDanmakus();
            mBarragePlayerView.seekTo(msec);
            loadBarrage(msec);
            result = true;
        }
        return result;
    }

    public long getDanmakuCurrentTime() {
        // Returns -1 when there is no view.
        return mBarragePlayerView != null ? mBarragePlayerView.getCurrentTime() : -1;
    }

    /**
     * Replaces both the loader and the parser, and clears the view, pending messages and timer.
     * The handler stays attached, unlike in destroy.
     */
    public void resetLoader() {
        removeAllDanmakus();
        if (mLoader != null) {
            mLoader.release();
        }
        if (mParser != null) {
            mParser.release();
        }
        mLoader = DanmakuJSONLoaderFactory.createJSONLoader();
        mParser = createParser();
        if (mBarragePlayerView != null) {
            mBarragePlayerView.reset();
        }
        // 线程通信 handler
        if (mMainThreadHandler != null) {
            mMainThreadHandler.removeCallbacksAndMessages(null);
        }
        stopTimer();
        mPollingGetBarrageTimer = null;
    }

    private BaseDanmakuParser createParser() {
        if (from == FROM_LOCAL) {
            return new BaseDanmakuParser() {
                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        } else {
            return new DanmakuListParser();
        }
    }

    /**
     * The render flag must be set before loadBarrage, because loadBarrage returns at once while
     * rendering is off.
     */
    public void switchOpenBarrage() {
        mBarragePlayerView.show();
        Config.getInstance().setBarrageRender(true);
        // 继续轮询拉取弹幕
        loadBarrage(mBarragePlayerProviderCallback.getVideoCurrentPos());
        if (mBarragePlayerProviderCallback.isFullScreen() && mPresenter.isCtrlPanelShow()) {
            mBarragePlayerProviderCallback.showAddBarrageView();
        }
    }

    /**
     * Setting the render flag to false makes later loadBarrage calls, including one from a timer
     * that is still pending, return without a request until switchOpenBarrage runs.
     */
    public void switchCloseBarrage() {
        stopTimer();
        mBarragePlayerView.hide();
        Config.getInstance().setBarrageRender(false);
        removeAllDanmakus();
        if (mBarragePlayerProviderCallback.isFullScreen()) {
            mBarragePlayerProviderCallback.hideAddBarrageView();
        }
    }

    private BarragePlayerView mBarragePlayerView;

    /**
     * On success the config is stored only if data is present, but initBarrageSwitch is called
     * either way. On failure the config is cleared and initBarrageSwitch is not called.
     */
    public void configBarrage(int vid, @Nullable Integer tid, @Nullable Integer pid) {
        ImgoHttpCallBack<ConfigEntity> callback = new ImgoHttpCallBack<ConfigEntity>() {
            @Override
            public void previewCache(ConfigEntity result) {

            }

            @Override
            public void success(ConfigEntity result) {
                LogUtil.e(TAG, "success: " + result.toString());
                ConfigEntity.ConfigInfo configInfo = result.data;
                if (configInfo != null) {
                    Config.getInstance().setConfigInfo(configInfo);
                }
                mBarragePlayerProviderCallback.initBarrageSwitch();
            }

            @Override
            public void failed(@Nullable ConfigEntity result, int httpErrorCode, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                LogUtil.e(TAG, "failed: " + message);
                Config.getInstance().setConfigInfo(null);
            }
        };
        mBarragePlayerModel.getConfig(callback, vid, tid, pid);
    }

    /**
     * Returns early while rendering is off, which stops the polling chain. Otherwise it sends one
     * request, and a successful response schedules the next one through MSG_POLLING_GET_BARRAGE.
     */
    public void loadBarrage(final int position) {
        if (!Config.getInstance().isRenderingBarrage()) {
            return;
        }
        int vid = mBarragePlayerModel.getVid();
        Integer tid = mBarragePlayerModel.getPid();
        Integer pid = mBarragePlayerModel.getCid();
        try {
            LogUtil.e(TAG, "loadBarrage pos: " + position);
            // Rounds to the nearest whole second: 12499 gives 12.499, which rounds to 12000, and
            // 12500 gives 12.5, which rounds to 13000.
            int pointTime = Math.round(position / 1000f) * 1000;
            mLoader.load("http://danmaku-api.example/rdbarrage", new ImgoHttpCallBack<DanmakuListEntity>() {
                @Override
                public void previewCache(DanmakuListEntity entity) {

                }

                @Override
                public void success(DanmakuListEntity entity) {
                    // Cancels any running countdown first, so the posted message can create the
                    // only live timer. A null entity or null data posts nothing, which ends
                    // polling.
                    stopTimer();
                    if (entity == null) {
                        return;
                    }
                    DanmakuListEntity.Data danmakuListEntity = entity.data;
                    if (danmakuListEntity != null) {
                        Message message = Message.obtain();
                        message.what = InnerHandler.MSG_POLLING_GET_BARRAGE;
                        message.arg1 = danmakuListEntity.interval;
                        // The handler is set to null by destroy(); a response arriving after
                        // destroy schedules no further poll.
                        InnerHandler handler = mMainThreadHandler;
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                    }
                }
            }, vid, tid, pid, pointTime);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first branch runs only before the first prepare. If getBufferSource returns null,
     * nothing is prepared and mState is unchanged, so a later call takes this branch again. After
     * that, buffered items for currentPos are added to the running view.
     */
    public void loadAndPrepare(int currentPos) {
        if (mBarragePlayerView.isFirst() && !mBarragePlayerView.isPrepared()) {
            // 按屏幕长边计算弹幕文字缩放比例
            int screenWidth = ScreenUtil.getScreenWidth(mContext);
            int screenHeight = ScreenUtil.getScreenHeight(mContext);
            float screenPercentage = 1066.66f;
            // Uses the longer side of the screen, so a 1080x1920 screen gives 1920 / 1066.66 ≈ 1.8
            // as the value passed to c.
            screenWidth = screenWidth <= screenHeight ? screenHeight : screenWidth;
            float scaleTextSize = screenWidth / screenPercentage;
            mDanmakuContext.c(scaleTextSize);
            // 加载弹幕信息，并设置到解析器中
            DanmakuListSource listSource = mLoader.getBufferSource(currentPos);
            if (listSource != null) {
                mParser.load(listSource);
                // 装载弹幕数据并准备播放
                mBarragePlayerView.prepare(mParser, mDanmakuContext);
                mState = BarrageState.playing;
            }
        } else {
            List<DanmakuListEntity.Item> itemList = mLoader.getBufferList(currentPos);
            if (!ListUtils.isEmpty(itemList)) {
                addDanmakuList(itemList);
            }
        }
    }

    /**
     * Items for which DanmakuUtil.getBarrage returns null are skipped rather than added.
     */
    private void addDanmakuList(@NonNull List<DanmakuListEntity.Item> itemList) {
        for (DanmakuListEntity.Item item : itemList) {
            BaseDanmaku danmaku = DanmakuUtil.getBarrage(mDanmakuContext, item);
            if (danmaku != null) {
                mBarragePlayerView.addDanmaku(danmaku);
            }
        }
    }

    // 发送弹幕
    @Override
    public void postBarrage(final String content) {
        // The ids and the playback position are read when the comment is sent. On status 0, a
        // local danmaku is added at the danmaku view's time when the response arrives, not at
        // currentPos. Any other status shows the server's message, and a failure shows it only if
        // it is non-empty.
        int vid = mBarragePlayerModel.getVid();
        Integer tid = mBarragePlayerModel.getPid();
        Integer pid = mBarragePlayerModel.getCid();
        int currentPos = mBarragePlayerProviderCallback.getVideoCurrentPos();
        ImgoHttpCallBack<BarrageJsonEntity> callback = new ImgoHttpCallBack<BarrageJsonEntity>() {
            @Override
            public void previewCache(BarrageJsonEntity result) {

            }

            @Override
            public void success(BarrageJsonEntity result) {
                if (result != null) {
                    if (result.status == 0) {
                        LogUtil.e(TAG, "post barrage success!");
                        ToastUtil.showToastShort(R.string.barrage_send_success);
                        // 直接以本地数据加载方式添加
                        BaseDanmaku danmaku = DanmakuUtil.getLocalBarrage(mDanmakuContext, content, mBarragePlayerView.getCurrentTime());
                        if (danmaku != null) {
                            mBarragePlayerView.addDanmaku(danmaku);
                        }
                    } else {
                        ToastUtil.showToastShort(result.msg);
                    }
                }
            }

            @Override
            public void failed(@Nullable BarrageJsonEntity result, int httpErrorCode, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                LogUtil.e(TAG, "post barrage failed!");
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.showToastShort(result.msg);
                }
            }
        };
        mBarragePlayerModel.postBarrage(callback, vid, tid, pid, content, currentPos, 0);
    }


    /**
     * prepareDrawing may be called off the handler's thread, as its fromWorkerThread flag shows,
     * so it posts the danmaku instead of starting the Glide load itself. Each preparation posts
     * one message, so a danmaku prepared again triggers another avatar load.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.obj = danmaku;
            msg.what = InnerHandler.MSG_GET_BITMAP;
            // mMainThreadHandler is null after destroy(); a draw still running then skips the
            // avatar request.
            InnerHandler handler = mMainThreadHandler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Clearing the tag drops the link to the entity and its bitmap, so a queued
            // MSG_GET_BITMAP for this danmaku returns at its null check.
            danmaku.tag = null;
        }
    };

    /**
     * Cancels the timer but keeps the reference. seek and resetLoader also set the field to null
     * so that later pause and resume calls skip it.
     */
    private void stopTimer() {
        if (mPollingGetBarrageTimer != null) {
            mPollingGetBarrageTimer.cancel();
        }
    }

    public BarrageState getState() {
        return mState;
    }
}
