/*
 * Shows a vertical list of preview rows and plays the one row whose centre is nearest the middle
 * of the screen's longer side, using a single player that is moved from row to row. A click, a
 * scroll coming to rest or a finished clip sets mIndex; scrollToMid, scrollToPosition or findIndex
 * then call hidePlaying and play. From there getSource fetches the source entity, getRealUrl
 * builds a URL from one domain at a time (retryRequestUrl moves to the next domain) and
 * startPlayer begins playback. The loading, error, network, toast and replay overlays take turns
 * in the current row's mFlContainer, tracked through mShowingView. Most methods hand their bodies
 * to the try-catch aspect through AspectJ closures.
 */
package com.rallerel.player.info.pop;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerPreviewEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.report.reporter.VideoPreviewReporter;
import com.rallerel.player.utils.DefinitionHelper;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
// Imported so that javac enters these listener files before it names this class's anonymous
// classes Outer$1, Outer$2, ...; otherwise an anonymous class can take one of their names.
import com.rallerel.player.info.pop.PreviewFragment$1;
import com.rallerel.player.info.pop.PreviewFragment$4;
import com.rallerel.player.info.pop.PreviewFragment$6;
import com.rallerel.player.info.pop.PreviewFragment$14;
import com.rallerel.player.info.pop.PreviewFragment$15;
import com.rallerel.player.info.pop.PreviewFragment$16;
import com.rallerel.player.info.pop.PreviewFragment$17;
import com.rallerel.player.info.pop.PreviewFragment$18;
import com.rallerel.player.info.pop.PreviewFragment$19;
import com.rallerel.player.info.pop.PreviewFragment$20;
import com.rallerel.player.info.pop.PreviewFragment$21;

/*
  视频缩略图浮层
 */
public class PreviewFragment extends RootFragment {

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("PreviewFragment.java", PreviewFragment.class);
    /**
     * One JoinPoint.StaticPart per method name, filled lazily by ajc$sjp and reused for every
     * later call of that method.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Synchronized because the cache is a plain HashMap. The first call for a name builds a
     * method-execution signature and stores it, and later calls return the same object. Every
     * signature is built with a void return type and no parameter types, whatever the method
     * really declares.
     */
    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.info.pop.PreviewFragment", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Hands the closure to the try-catch aspect and returns whatever it yields. Runtime exceptions
     * and errors pass through unchanged. Any other Throwable is wrapped in a RuntimeException, so
     * the callers need no throws clause.
     */
    static Object ajc$weave(AroundClosure closure) {
        try {
            return LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Argument key for the id string that previewRequest sends as "videoIds".
     */
    public static final String PARAMS_PREVIEW_IDS = "PreviewFragment.PREVIEW_IDS";
    /**
     * Argument key for the video id that seeds mVideoId before any row has been played.
     */
    public static final String PARAMS_PREVIEW_ID = "PreviewFragment.PREVIEW_ID";
    private LinearLayout mReplyView;
    MGRecyclerView mRecyclerView;
    /**
     * Rows backing the adapter; mIndex and mLastIndex are positions in this list.
     */
    ArrayList<PlayerPreviewEntity.Data.Row> mList = new ArrayList<>();
    /**
     * The last source response that passed the checks in getSource; getRealUrl, retryRequestUrl,
     * startPlayer and caculateSize all read it.
     */
    PlayerSourceEntity mGetSourceData;

    private LinearLayoutManagerWrapper mLayoutManager;
    PlayerRecyclerAdapter mAdapter;

    /**
     * Set in play and read by hidePlaying, which restores this row's cover and detaches the player
     * from it.
     */
    private View mItemView;//当前滑动后的view,用于暂停操作

    /**
     * Overlay host inside the current row. It is replaced in play, so every later overlay goes
     * into the newly selected row.
     */
    FrameLayout mFlContainer;
    /**
     * The single overlay currently tracked. Each show method removes it before adding a new one,
     * so a row never stacks two tracked overlays.
     */
    View mShowingView;

    ImgoPlayer mImgoPlayer;

    /**
     * mRetryUrlCount is the index into videoDomains for the next URL attempt and is reset to 0 on
     * each source success. mIndex is the selected row position.
     */
    int mRetryUrlCount, mIndex;
    /**
     * The row the player was last attached to. findIndex compares against it to avoid restarting
     * the same row, and hidePlaying saves the playback position into it.
     */
    private int mLastIndex = 0;
    /**
     * mCurDomain keeps the last domain chosen, so getRouterUrl reuses it once the domains run out
     * and no super domain is set.
     */
    String mCurDomain, mSuperDomain, mVideoId;
    private String mPreviewIds;
    PlayerSourceRouterEntity mRouterInfo;
    /**
     * isRender turns true on info code 900 and false when a new source request starts. isRequest
     * is true while a source request is in flight. isClickContinuePlay records that the user chose
     * to keep playing on mobile data.
     */
    boolean isRender, isRequest, isClickContinuePlay;
    /**
     * isAttach stops the detach handler from running twice. isScroll asks onScrolled to recentre
     * after a jump scroll. isSmoothScrollBy marks a centring scroll, so the idle state plays
     * mIndex instead of recomputing it.
     */
    private boolean isAttach, isScroll, isSmoothScrollBy;

    FrameLayout mFlError;
    private String mVvFpa;

    // 预览浮层的回调
    public interface PreviewCallBack {
        void playFilm(String videoId, String text, String url);

        /**
         * Called by the close button; the host is expected to remove this fragment.
         */
        void removeFragment();
    }

    /**
     * May stay null; the close click checks it before use.
     */
    PreviewCallBack mCallBack;

    /**
     * Shared with the player through setReportParams; vid, CDN host and session are overwritten
     * for each playback.
     */
    private ReportParams mReportParams = new ReportParams().setVideoType(ReportParams.VideoType.VOD_FEED);

    VideoPreviewReporter mReporter;
    private static final String CPN_PREVIEW = "33";
    /**
     * Registered in onInitializeUI and destroyed in onDestroyView.
     */
    public NetWorkObserver mNetWorkObserver;
    private FrameLayout mErrorView;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_preview;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Without arguments both ids stay null; previewRequest and the first getSource then work
        // with null.
        if(getArguments()!=null){
            mPreviewIds = (String) getArguments().getString(PARAMS_PREVIEW_IDS);
            mVideoId = (String) getArguments().getString(PARAMS_PREVIEW_ID);
        }
        mNetWorkObserver = new NetWorkObserver(BaseApplication.getContext());
        // The observer is registered before the views exist, so its callbacks must tolerate a null
        // mFlContainer or mShowingView.
        mNetWorkObserver.setOnNetworkChangeListener(new PreviewFragment$1(this));
        mNetWorkObserver.registerObserver();

        // initPlayer runs first so that mImgoPlayer exists when onInitializeData hands it to the
        // reporter and when play attaches it to a row.
        initPlayer();
        initViews(contentView);
    }

    private void initViews(View contentView) {

        // The shorter screen side is passed to the adapter; on a 1080x1920 screen this is 1080.
        int min=Math.min(ScreenUtil.getScreenWidth(mContext),ScreenUtil.getScreenHeight(mContext));
        contentView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.removeFragment();
                }
            }
        });
        mRecyclerView = (MGRecyclerView) contentView.findViewById(R.id.rvList);
        mLayoutManager = new LinearLayoutManagerWrapper(mContext);
        mLayoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//将动画关闭
        }
        // Removing the animator entirely also stops move and remove animations, so child positions
        // match adapter positions as soon as a scroll settles.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a settled list is acted on. A centring scroll plays the row already chosen
                // in mIndex, and any other scroll picks the row nearest the centre.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isSmoothScrollBy) {
                        isSmoothScrollBy = false;
                        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                        // A child index is the adapter position minus the first visible position;
                        // for example mIndex 5 with first visible 3 gives child 2. The result is
                        // null when the row is off-screen.
                        View itemView = mRecyclerView.getChildAt(mIndex - firstVisibleItemPosition);
                        if (itemView != null) {
                            play(itemView);
                        }
                    } else {
                        findIndex();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Set by scrollToPosition when the target was off-screen. The flag is cleared
                // before scrollToMid runs, so only the first onScrolled after the jump recentres.
                if (isScroll) {
                    isScroll = false;
                    scrollToMid();
                }
            }
        });

        // Built with the shared row list and the shorter screen side.
        mAdapter = new PreviewFragment$4(this, mList, min);
        mAdapter.setOnItemClickListener(new PlayerRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position of -1 or one past the list is ignored, so mIndex always stays a valid
                // row.
                if (position != -1 && position < mList.size()) {
                    mIndex = position;
                    scrollToMid();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The full-page error shown when the preview list cannot be loaded.
        mFlError=contentView.findViewById(R.id.flError);
    }

    /**
     * Shows the page-level error. A tap cancels every task still queued on the task starter, asks
     * for the preview list again and hides the page.
     */
    @WithTryCatchRuntime
    final void showErrorPage() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure3(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("showErrorPage"), this, this, new Object[]{})}));
    }

    /**
     * Static entry the closure calls, which runs the real body on the instance.
     */
    static final void showErrorPage_aroundBody2(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showErrorPage$body();
    }

    private void showErrorPage$body() {
        mFlError.setVisibility(View.VISIBLE);
        mFlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps an older request from completing after the new one.
                if(getTaskStarter() != null) {
                    getTaskStarter().cancelAll();
                }
                previewRequest();
                mFlError.setVisibility(View.GONE);
            }
        });
    }

    private void initPlayer() {
        mImgoPlayer = new ImgoPlayer(mContext, ImgoPlayer.RENDER_TYPE_TEXTURE);
        mImgoPlayer.setReportParams(mReportParams);
        mImgoPlayer.setPlayBreakPoint(false);
        // Play mode 0 decodes in hardware unless the back-door setting forces software decoding;
        // any other mode always uses software decoding.
        if (MeSettingConfig.getPlayMode() == 0) {
            //AUTO 默认硬解码
            if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
                //软解码
                mImgoPlayer.setPlayerHardwareMode(false);
            } else {
                //硬解码
                mImgoPlayer.setPlayerHardwareMode(true);
            }
        } else {//软解码
            mImgoPlayer.setPlayerHardwareMode(false);
        }
        mImgoPlayer.setImgoPlayerDebug(false);
        // These server flags count as enabled only when they equal exactly 1.
        boolean accurate_seek = PlayerUtil.getAccurate_seek() == 1;
        mImgoPlayer.setAccurateSeekEnable(accurate_seek);
        boolean ts_not_skip = PlayerUtil.getTs_not_skip() == 1;
        mImgoPlayer.configTsNotSkip(ts_not_skip);
        int load_retry_time = PlayerUtil.getLoad_retry_time();
        mImgoPlayer.configLoadMaxRetryTime(load_retry_time);
        int speed = PlayerUtil.getWeak_net_speed();
        mImgoPlayer.configWeakNetSpeed(speed);

        mImgoPlayer.setLongClickable(false);
        // 关闭手势
        mImgoPlayer.setDoubleClickSlideGesture(false);
        mImgoPlayer.setBrightnessSlideGesture(false);
        mImgoPlayer.setProgressSlideGesture(false);
        mImgoPlayer.setVolumeSlideGesture(false);
        int open_timeout = PlayerUtil.getOpen_timeout();
        int rw_timeout = PlayerUtil.getRw_timeout();
        int buffer_timeout = PlayerUtil.getBuffer_timeout();

        // ms
        open_timeout *= 1000;
        rw_timeout *= 1000;
        buffer_timeout *= 1000;

        if (open_timeout > 0) {
            mImgoPlayer.setNetWorkConnectTimeout(open_timeout);
        } else {
            mImgoPlayer.setNetWorkConnectTimeout(10 * 1000);
        }
        if (rw_timeout > 0) {
            mImgoPlayer.setDataReceiveTimeout(rw_timeout);
        } else {
            mImgoPlayer.setDataReceiveTimeout(10 * 1000);
        }
        if (buffer_timeout > 0) {
            mImgoPlayer.setBufferTimeout(buffer_timeout);
        } else {
            mImgoPlayer.setBufferTimeout(180 * 1000);
        }

        // The oversea build passes an extra true flag to the address-lookup setup; otherwise the
        // same type and timeout are used.
        if (AppBaseInfoUtil.isOverSea()) {
            mImgoPlayer.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout(),true);
        } else {
            mImgoPlayer.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
        }

        // Playback starts as soon as the source is prepared; there is no separate start step.
        mImgoPlayer.setOnPreparedListener(new PlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                mImgoPlayer.play();
            }
        });
        mImgoPlayer.setOnInfoListener(new PlayerListener.OnInfoListener() {
            @Override
            public boolean onInfo(int what, int extra) {
                // On info code 900 the overlay and the row's cover are removed, a mobile-data
                // toast may appear, isRender is set and the reporter starts. Every info code
                // returns true.
                if (what == 900) {
                    ViewUtils.removeView(mFlContainer, mShowingView);
                    if (mItemView != null && mItemView.findViewById(R.id.ivBackground) != null) {
                        mItemView.findViewById(R.id.ivBackground).setVisibility(View.GONE);
                    }
                    showNetToast(false);
                    isRender = true;
                    if (mReporter != null) {
                        mReporter.onStart();
                    }

                }
                return true;
            }
        });
        mImgoPlayer.setOnErrorListener(new PlayerListener.OnErrorListener() {
            @Override
            public boolean onError(int what, int extra) {
                // The failed row's saved position is reset to 0 and the source is fetched again
                // for mVideoId. The return value is false.
                if (mIndex != -1) {
                    PlayerPreviewEntity.Data.Row itemData = mList.get(mIndex);
                    if (itemData != null) {
                        itemData.pos = 0;
                        getSource(mVideoId);
                    }
                }
                if (mReporter != null) {
                    mReporter.onError(what, extra, true);
                }
                return false;
            }
        });
        mImgoPlayer.setOnCompletionListener(new PlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                // When a clip ends, its saved position is cleared. The next row is then selected
                // after a post, so the scroll happens outside the player callback. The last row
                // instead shows the replay overlay.
                if (mIndex != -1 && mIndex < mList.size()) {
                    PlayerPreviewEntity.Data.Row itemData = mList.get(mIndex);
                    if (itemData != null) {
                        itemData.pos = 0;
                    }
                    if (mIndex < mList.size() - 1) {
                        mIndex++;
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPosition();
                            }
                        });
                    } else {
                        showReplayView();
                    }
                }
                if (mReporter != null) {
                    mReporter.onPlayCompletion();
                }
            }
        });
        mImgoPlayer.setOnBufferListener(new PlayerListener.OnBufferListener() {
            @Override
            public void onStartBuffer(int framePos) {
                if (mReporter != null) {
                    mReporter.onStartBuffer(framePos);
                }
            }

            @Override
            public void onEndBuffer(int bufferPosition) {
                if (mReporter != null) {
                    mReporter.onEndBuffer(bufferPosition);
                }
            }

            @Override
            public void onBufferUpdate(String time) {
                if (mReporter != null) {
                    mReporter.onBufferUpdate(time);
                }
            }
        });
        // Progress is reported to the reporter at the 1000 ms interval given here.
        mImgoPlayer.setOnTickListener(new PlayerListener.OnTickListener() {
            @Override
            public void onTick(int currentTime, int duration, int timeToInfoBegin) {
                if (mReporter != null) {
                    mReporter.onTick(currentTime, duration, timeToInfoBegin);
                }
            }
        }, 1000);
        // When the player leaves the window, for example because its row was recycled, it is
        // paused without detaching it (hidePlaying(false)). isAttach makes this run once per
        // attach.
        mImgoPlayer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                isAttach = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (isAttach) {
                    isAttach = false;
                    hidePlaying(false);
                }
            }
        });
    }

    /**
     * Loads the preview list, then builds the reporter and takes the pending fpa value.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure5(new Object[]{this, savedInstanceState, Factory.makeJP(PreviewFragment.ajc$sjp("onInitializeData"), this, this, new Object[]{savedInstanceState})}));
    }

    static final void onInitializeData_aroundBody4(PreviewFragment ajc$this, Bundle savedInstanceState, JoinPoint joinPoint) {
        ajc$this.onInitializeData$body(savedInstanceState);
    }

    private void onInitializeData$body(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // getSource calls mReporter.generatePlaySUUID without a null check, so the reporter must
        // exist before the first source request goes out.
        previewRequest();
        VideoPreviewReporter.PreviewReportConfig reportConfig =
                new VideoPreviewReporter.PreviewReportConfig(true,true,true);
        mReporter = new VideoPreviewReporter(CPN_PREVIEW,reportConfig);
        mReporter.setPlayer(mImgoPlayer);
        // The fpa value is read and reset at once, so only this screen consumes it; startPlayer
        // attaches it to the first playback and then clears it.
        mVvFpa = ReportParamsManager.getInstance().getPvFpa();
        ReportParamsManager.getInstance().resetPvFpa();
        ReportManager.getInstance().reportCv("c_playpreview", "v_play", null);
    }

    /**
     * 获取预览条目列表
     */
    final void previewRequest() {
        // Without a task starter no request is made and the list stays empty.
        if(getTaskStarter() == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("videoIds", mPreviewIds);
        // The same playType 18 is sent by the source request in getSource.
        params.put("playType", 18);
        getTaskStarter().startTask("http://mobile.api.player.example/vod/preview/videos", params, new PreviewFragment$14(this));
    }

    /**
     * Selects mIndex after it has moved automatically (when a clip ends). A visible row plays on
     * the next frame; an off-screen row is jumped to, and onScrolled then centres it.
     */
    @WithTryCatchRuntime
    final void scrollToPosition() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure7(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("scrollToPosition"), this, this, new Object[]{})}));
    }

    static final void scrollToPosition_aroundBody6(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.scrollToPosition$body();
    }

    private void scrollToPosition$body() {
        // Set before the visibility check; it is cleared again only when no scroll is needed.
        isScroll = true;
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        if (mIndex >= firstVisibleItemPosition && mIndex <= lastVisibleItemPosition) {
            isScroll = false;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // firstVisibleItemPosition was captured before the post, so the child index
                    // assumes the list has not moved in between.
                    View itemView = mRecyclerView.getChildAt(mIndex - firstVisibleItemPosition);
                    if (itemView != null) {
                        hidePlaying(true);
                        play(itemView);
                    }
                }
            });
        } else {
            mRecyclerView.scrollToPosition(mIndex);
        }
    }

    //以滚动的方式滚到当前需要选中的位置
    @WithTryCatchRuntime
    final void scrollToMid() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure9(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("scrollToMid"), this, this, new Object[]{})}));
    }

    static final void scrollToMid_aroundBody8(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.scrollToMid$body();
    }

    private void scrollToMid$body() {
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        // The longer screen side is used as the height, so the centre is the same in portrait and
        // landscape: 960 on a 1080x1920 screen.
        int screenHeight = Math.max(ScreenUtil.getScreenHeight(mContext),ScreenUtil.getScreenWidth(mContext));
        View itemView = mRecyclerView.getChildAt(mIndex - firstVisibleItemPosition);
        if (itemView != null) {
            // Distance from the row centre to the screen centre. For example, top 800 and height
            // 400 give a centre of 1000; against 960 this is a scroll of dy 40.
            int dy = itemView.getTop() + itemView.getMeasuredHeight() / 2 - screenHeight / 2;
            hidePlaying(true);
            // A row that is already centered gets no scroll and no idle callback, so it is
            // played directly.
            if (dy == 0) {
                play(itemView);
                return;
            }
            // Tells the idle callback to play mIndex rather than run findIndex.
            isSmoothScrollBy = true;
            mRecyclerView.smoothScrollBy(0, dy);
        }
    }

    //停止滚动计算哪个索引和屏幕中心最近
    @WithTryCatchRuntime
    private void findIndex() {
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        int screenHeight = Math.max(ScreenUtil.getScreenHeight(mContext),ScreenUtil.getScreenWidth(mContext));
        int extra = 0;
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            View itemView = mRecyclerView.getChildAt(i - firstVisibleItemPosition);
            if (itemView != null) {
                int temp = Math.abs(itemView.getTop() + itemView.getMeasuredHeight() / 2 - screenHeight / 2);
                // The first visible row seeds the minimum. A later row must be strictly closer to
                // win, so on a tie the earlier row stays.
                if (i == firstVisibleItemPosition) {
                    mIndex = i;
                    extra = temp;
                } else {
                    if (temp < extra) {
                        mIndex = i;
                        extra = temp;
                    }
                }
            }
        }
        // The same row is not restarted when a scroll settles back where it began.
        if (mIndex != mLastIndex) {
            View child = mRecyclerView.getChildAt(mIndex - firstVisibleItemPosition);
            if (child != null) {
                hidePlaying(true);
                play(child);
            }
        }
    }

    /*
      重置播放器，防止回收或移动播放视图时，播放器不知道
     */
    private void hidePlaying(boolean shouldRemovePlayer) {
        // Shows the row's cover and float layers again and pauses. With shouldRemovePlayer, the
        // current position is saved into the row at mLastIndex before the player is reset and
        // detached, so returning to that row resumes there.
        if (mItemView != null) {
            if (mItemView.findViewById(R.id.ivBackground) != null) {
                mItemView.findViewById(R.id.ivBackground).setVisibility(View.VISIBLE);
            }
            if (mItemView.findViewById(R.id.flFloat) != null) {
                mItemView.findViewById(R.id.flFloat).setVisibility(View.VISIBLE);
            }
            if (mImgoPlayer != null) {
                mImgoPlayer.pause();
            }

            FrameLayout parent = mItemView.findViewById(R.id.flPlayContainer);
            if (shouldRemovePlayer && parent != null) {
                // mLastIndex starts at 0 and is set only from mIndex in play, so it is a list
                // position here.
                if (mLastIndex != -1) {
                    PlayerPreviewEntity.Data.Row row = mList.get(mLastIndex);
                    if (row != null && mImgoPlayer != null) {
                        row.pos = mImgoPlayer.getCurrentPosition();
                    }
                }
                if (mImgoPlayer != null) {
                    mImgoPlayer.reset(false);
                    if ((parent.indexOfChild(mImgoPlayer) != -1)) {
                        parent.removeView(mImgoPlayer);
                    }
                }
            }
        }
    }

    //播放
    @WithTryCatchRuntime
    public void play(View itemView) {
        // Clears the old row's overlay, makes this row current, hides its float layer and attaches
        // the player. A source request is made only when the player was not already in this row.
        if (itemView != null) {
            ViewUtils.removeView(mFlContainer, mShowingView);
            mItemView = itemView;
            mFlContainer = (FrameLayout) itemView.findViewById(R.id.flContainer);
            // From here on, hidePlaying saves the playback position into this row.
            mLastIndex = mIndex;
            PlayerPreviewEntity.Data.Row item = mList.get(mIndex);
            FrameLayout flPlayContainer = (FrameLayout) itemView.findViewById(R.id.flPlayContainer);
            if (item != null && flPlayContainer != null) {
                if (itemView.findViewById(R.id.flFloat) != null) {
                    itemView.findViewById(R.id.flFloat).setVisibility(View.GONE);
                }
                // If the player is already in this container, nothing is fetched, so repeated
                // calls on the same row do not restart playback.
                if (flPlayContainer.indexOfChild(mImgoPlayer) == -1) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.
                            LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    flPlayContainer.addView(mImgoPlayer, params);
                    getSource(item.videoId);
                }
            }
        }
    }

    /**
     * 获取Source请求
     */
    private HttpRequest mSourceTaskTag;

    /**
     * Requests the source entity for videoId and continues into getRealUrl on success. Any
     * failure, a missing starter, or an empty or "0" id shows the retryable error view. With no
     * network, the network view is shown instead.
     */
    @WithTryCatchRuntime
    final void getSource(String videoId) {
        // The previous id is kept to decide whether an in-flight request can be reused.
        String lastVideoId = mVideoId;
        mVideoId = videoId;
        isRender = false;
        if (getTaskStarter() == null || TextUtils.isEmpty(videoId) || "0".equals(videoId)) {
            showErrorView();

        } else {
            // Only one source request runs at a time. While one is in flight, further calls for
            // the same videoId return at once; a different videoId replaces it.
            if (isRequest && videoId.equals(lastVideoId)) {
                return;
            }
            //网络判断
            if (!NetworkUtil.isNetworkAvailable()) {
                showNetView();
                return;
            }
            mReportParams.setVid(videoId);
            mReporter.generatePlaySUUID();
            showLoading();
            isRequest = true;
            HttpParams params = new ImgoHttpParams();
            params.put("videoId", videoId);
            params.put("playType", 18);
            params.put("playRefer", 0);
            // Any earlier source request is cancelled so that only the newest videoId can reach
            // success.
            if (mSourceTaskTag != null) {
                getTaskStarter().cancel(mSourceTaskTag);
            }
            // The source request gives up after 5000 ms; both outcomes clear isRequest.
            mSourceTaskTag = getTaskStarter().setTimeout(5000).startTask("http://mobile.api.player.example/feed/source", params, new HttpCallBack<PlayerSourceEntity>() {
                @Override
                public void success(PlayerSourceEntity sourceEntity) {
                    isRequest = false;
                    // Both the domain list and the source list must be non-empty; otherwise the
                    // error view is shown instead of building a URL.
                    if (sourceEntity == null || CollectionUtil.isEmpty(sourceEntity.videoDomains) || CollectionUtil.isEmpty(sourceEntity.videoSources)) {
                        showErrorView();
                        return;
                    }
                    mGetSourceData = sourceEntity;
                    mSuperDomain = sourceEntity.superDomain;
                    mRetryUrlCount = 0;
                    // The default definition picks the router entry whose url is appended to a
                    // domain.
                    mRouterInfo = DefinitionHelper.getDefaultDefinition(mGetSourceData);
                    getRealUrl();
                }

                @Override
                public void failed(@Nullable PlayerSourceEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
                    isRequest = false;
                    showErrorView();
                }
            });
        }

    }

    /**
     * 获取真实URL
     */
    private HttpRequest mUrlTaskTag;

    /**
     * Builds the playback URL from the current domain index and requests the real stream address.
     * Success starts the player; failure moves to the next domain through retryRequestUrl.
     */
    @WithTryCatchRuntime
    final void getRealUrl() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure17(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("getRealUrl"), this, this, new Object[]{})}));
    }

    static final void getRealUrl_aroundBody16(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.getRealUrl$body();
    }

    private void getRealUrl$body() {
        if (mGetSourceData == null || CollectionUtil.isEmpty(mGetSourceData.videoDomains) || mGetSourceData.videoSources.get(0) == null) {
            showErrorView();
            return;
        }
        String url = getRouterUrl(mGetSourceData.videoDomains, mRouterInfo);
        if (TextUtils.isEmpty(url)) {
            showErrorView();
        } else {
            if(getTaskStarter() == null) {
                return;
            }
            // The session id is taken from the report manager just before the URL request.
            mReportParams.setVideoSession(ReportParamsManager.getInstance().suuid);
            if (mReporter != null) {
                mReporter.setCurrentVideoUrlInfo(mRouterInfo);
            }
            if (mUrlTaskTag != null) {
                getTaskStarter().cancel(mUrlTaskTag);
            }
            // The address is requested directly at the built URL with default params; a null body
            // shows the error view rather than retrying.
            mUrlTaskTag = getTaskStarter().setDirectRequest(true).startTask(url, new ImgoHttpParams(), new HttpCallBack<PlayerUrlEntity>() {
                @Override
                public void success(final PlayerUrlEntity result) {
                    if (result != null) {
                        startPlayer(result);
                    } else {
                        showErrorView();
                    }
                }

                @Override
                public void failed(@Nullable PlayerUrlEntity data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
                    retryRequestUrl();
                }
            });
        }
    }

    /**
     * 根据域名拼接链接
     */
    @WithTryCatchRuntime
    private String getRouterUrl(List<String> domains, PlayerSourceRouterEntity router) {
        return (String) PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure19(new Object[]{this, domains, router, Factory.makeJP(PreviewFragment.ajc$sjp("getRouterUrl"), this, this, new Object[]{domains, router})}));
    }

    static final String getRouterUrl_aroundBody18(PreviewFragment ajc$this, List<String> domains, PlayerSourceRouterEntity router, JoinPoint joinPoint) {
        return ajc$this.getRouterUrl$body(domains, router);
    }

    private String getRouterUrl$body(List<String> domains, PlayerSourceRouterEntity router) {
        // Domains are tried in order by mRetryUrlCount. With [a, b], count 0 gives a and count 1
        // gives b. Past the end, the super domain is used when set; otherwise mCurDomain keeps its
        // last value.
        if (mRetryUrlCount < domains.size()) {
            mCurDomain = domains.get(mRetryUrlCount);
        } else {
            if (!TextUtils.isEmpty(mSuperDomain)) {
                mCurDomain = mSuperDomain;
            }
        }
        return mCurDomain + router.url;
    }

    /**
     * Moves to the next domain and tries again, or shows the error view once every domain has
     * failed.
     */
    @WithTryCatchRuntime
    final void retryRequestUrl() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure21(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("retryRequestUrl"), this, this, new Object[]{})}));
    }

    static final void retryRequestUrl_aroundBody20(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.retryRequestUrl$body();
    }

    private void retryRequestUrl$body() {
        // With two domains, the first failure tries the second domain, and the second failure
        // reaches 2 and shows the error view.
        mRetryUrlCount++;
        if (mRetryUrlCount == mGetSourceData.videoDomains.size()) {
            showErrorView();
        } else {
            mRouterInfo = DefinitionHelper.getDefaultDefinition(mGetSourceData);
            getRealUrl();
        }

    }

    /**
     * Feeds the resolved stream address to the player with format info, resume position and common
     * params, then primes the reporter for a new view.
     */
    @WithTryCatchRuntime
    final void startPlayer(PlayerUrlEntity urlData) {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure23(new Object[]{this, urlData, Factory.makeJP(PreviewFragment.ajc$sjp("startPlayer"), this, this, new Object[]{urlData})}));
    }

    static final void startPlayer_aroundBody22(PreviewFragment ajc$this, PlayerUrlEntity urlData, JoinPoint joinPoint) {
        ajc$this.startPlayer$body(urlData);
    }

    private void startPlayer$body(PlayerUrlEntity urlData) {
        if (mImgoPlayer != null) {
            try {
                // The CDN host is taken from the stream address for reporting. A malformed address
                // is only logged, and playback continues.
                URL url = new URL(urlData.info);
                mReportParams.setCdnip(url.getHost());
            }catch(Exception e){
                e.printStackTrace();
            }
            // Format and bitrate come from the first source entry, whichever definition was chosen
            // for the URL.
            PlayerSourceRouterEntity tempRouterInfo = mGetSourceData.videoSources.get(0);
            if (tempRouterInfo != null) {
                MgtvMediaPlayer.DataSourceInfo dataSourceInfo = new MgtvMediaPlayer.DataSourceInfo()
                        .setVideoFormat(tempRouterInfo.videoFormat).setFileFormat(tempRouterInfo.fileFormat).setBitRate(tempRouterInfo.filebitrate);
                mImgoPlayer.setDataSourceInfo(dataSourceInfo);
            }else{
                mImgoPlayer.setDataSourceInfo(null);
            }
            PlayerPreviewEntity.Data.Row itemData = mList.get(mIndex);
            // Resumes from the row's saved position. It is 0 after an error or completion, and set
            // by hidePlaying when the row was left.
            if (itemData != null && itemData.pos >= 0) {
                mImgoPlayer.setStartPosMs(itemData.pos);
            }
            // The app's common request params are appended to the stream address before it is
            // played.
            String playUrl = UrlUtil.addParams(urlData.info, new ImgoHttpParams().getParams());
            mImgoPlayer.startPlayer(0, playUrl, null, playUrl, mVideoId);
            if (mReporter != null) {
                mReporter.setFpn(ReportParamsManager.getInstance().pvFpn);
                mReporter.setFpid(ReportParamsManager.getInstance().pvFpid);
                mReporter.setNeedPostVV(true);
                mReporter.setCurrentVideoId(mVideoId);
                mReporter.setChannelFpa(mVvFpa);
                // Cleared so that only the first playback after opening carries the fpa value.
                mVvFpa = "";
                mReporter.setRealVideo(playUrl);
            }
        }
    }


    /**
     * Puts a clickable loading overlay over the current row, which also blocks taps on the row
     * beneath it.
     */
    @WithTryCatchRuntime
    private void showLoading() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure25(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("showLoading"), this, this, new Object[]{})}));
    }

    static final void showLoading_aroundBody24(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showLoading$body();
    }

    private void showLoading$body() {
        ViewUtils.removeView(mFlContainer, mShowingView);
        FrameLayout loadingView = (FrameLayout) View.inflate(mContext, R.layout.layout_preview_loading, null);
        loadingView.setClickable(true);
        mShowingView = loadingView;
        ViewUtils.addFullView(mFlContainer, mShowingView);
    }

    /**
     * Shows the error overlay; its retry button requests the source again for mVideoId.
     */
    @WithTryCatchRuntime
    final void showErrorView() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure27(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("showErrorView"), this, this, new Object[]{})}));
    }

    static final void showErrorView_aroundBody26(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showErrorView$body();
    }

    private void showErrorView$body() {
        ViewUtils.removeView(mFlContainer, mShowingView);
        mErrorView = (FrameLayout) View.inflate(mContext, R.layout.layout_preview_error, null);
        mErrorView.findViewById(R.id.llRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSource(mVideoId);
            }
        });
        mErrorView.setClickable(true);
        mShowingView = mErrorView;
        ViewUtils.addFullView(mFlContainer, mShowingView);
    }

    /**
     * Shows the network overlay. Without a connection it shows a retry tip and hides the play
     * button. On mobile data the play button lets the user continue and sets isClickContinuePlay
     * first.
     */
    @WithTryCatchRuntime
    final void showNetView() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure29(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("showNetView"), this, this, new Object[]{})}));
    }

    static final void showNetView_aroundBody28(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showNetView$body();
    }

    private void showNetView$body() {
        ViewUtils.removeView(mFlContainer, mShowingView);
        LinearLayout netView = (LinearLayout) View.inflate(mContext, R.layout.layout_preview_netview, null);
        TextView tvTips = netView.findViewById(R.id.tvTips);
        TextView tvPlay = netView.findViewById(R.id.tvPlay);
        if (!NetworkUtil.isNetworkAvailable()) {
            //无网络
            tvTips.setText(mContext.getResources().getString(R.string.player_network_not_connected) + mContext.getResources().getString(R.string.retry));
            tvPlay.setVisibility(View.GONE);
        } else {
            if (NetworkUtil.isMobileNetworkActive()) {
                //4g
                String fileSize = caculateSize();
                // The remaining size is shown only when it is known and non-zero; caculateSize is
                // called again to build the text.
                if (!TextUtils.isEmpty(fileSize) && !"0".equals(fileSize)) {
                    tvPlay.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FF4500", caculateSize() + "M") + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", mContext.getResources().getString(R.string.player_free_mobile_cost))));
                }
                tvPlay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        isClickContinuePlay = true;
                        getSource(mVideoId);
                    }
                });
            }
        }
        netView.setClickable(true);
        mShowingView = netView;
        ViewUtils.addFullView(mFlContainer, mShowingView);
    }

    /**
     * On mobile data with the warning setting on, shows a toast with the remaining size. With
     * isShowWifi on Wi-Fi, shows a Wi-Fi toast. Otherwise nothing happens.
     */
    @WithTryCatchRuntime
    final void showNetToast(boolean isShowWifi) {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure31(new Object[]{this, Conversions.booleanObject(isShowWifi), Factory.makeJP(PreviewFragment.ajc$sjp("showNetToast"), this, this, new Object[]{Conversions.booleanObject(isShowWifi)})}));
    }

    static final void showNetToast_aroundBody30(PreviewFragment ajc$this, boolean isShowWifi, JoinPoint joinPoint) {
        ajc$this.showNetToast$body(isShowWifi);
    }

    private void showNetToast$body(boolean isShowWifi) {
        RelativeLayout view = (RelativeLayout) View.inflate(mContext, R.layout.layout_player_toast, null);
        TextView tvToast = view.findViewById(R.id.tvToast);
        boolean showView = false;
        if (NetworkUtil.isMobileNetworkActive() && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true)) {

            String fileSize = caculateSize();
            if (TextUtils.isEmpty(fileSize) || "0".equals(fileSize)) {
                // An unknown or zero size returns before anything is shown, leaving any current
                // overlay in place.
                return;
            }
            tvToast.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FFFFFF", mContext.getResources().getString(R.string.player_mobile_play_cost)) +
                    StringUtils.wrapperHtmlFontColorTag("#FF4500", (fileSize + "M")) +
                    StringUtils.wrapperHtmlFontColorTag("#FFFFFF", mContext.getResources().getString(R.string.player_free_mobile_cost))));
            showView = true;
        } else if (NetworkUtil.isWifiActive() && isShowWifi) {
            tvToast.setText(mContext.getResources().getString(R.string.player_local_play_wifi));
            showView = true;
        }
        if (showView) {
            ViewUtils.removeView(mFlContainer, mShowingView);
            // The toast removes itself after 3000 ms, but only if it is still attached; another
            // overlay may already have replaced it.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ViewUtils.isViewAttach(mFlContainer, view)) {
                        ViewUtils.removeView(mFlContainer, view);
                    }
                }
            }, 3000);
            view.setClickable(true);
            mShowingView = view;
            ViewUtils.addFullView(mFlContainer, mShowingView);
        }
    }

    /**
     * Shown when the last row finishes. Its replay button fetches the source of mVideoId again.
     */
    @WithTryCatchRuntime
    public void showReplayView() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure33(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("showReplayView"), this, this, new Object[]{})}));
    }

    static final void showReplayView_aroundBody32(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.showReplayView$body();
    }

    private void showReplayView$body() {
        ViewUtils.removeView(mFlContainer, mShowingView);
        mReplyView = (LinearLayout) View.inflate(mContext, R.layout.layout_player_replay_view, null);
        mReplyView.findViewById(R.id.tvReplayView).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSource(mVideoId);
            }
        });
        mShowingView = mReplyView;
        ViewUtils.addFullView(mFlContainer, mShowingView);
    }

    /**
     * Returns the remaining size in MB as text, or "0" when unknown or below 0.1 MB.
     */
    @WithTryCatchRuntime
    private String caculateSize() {
        return (String) PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure35(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("caculateSize"), this, this, new Object[]{})}));
    }

    static final String caculateSize_aroundBody34(PreviewFragment ajc$this, JoinPoint joinPoint) {
        return ajc$this.caculateSize$body();
    }

    private String caculateSize$body() {
        String fileSize = "0";
        if (mImgoPlayer == null || mGetSourceData == null || mRouterInfo == null || TextUtils.isEmpty(mRouterInfo.fileSize)) {
            return fileSize;
        }
        float size = NumericUtil.parseFloat(mRouterInfo.fileSize);
        int currentPosition = mImgoPlayer.getCurrentPosition();
        int timeLength = mImgoPlayer.getDuration();
        DecimalFormat format = new DecimalFormat("0.0");
        if (size > 0) {
            //byte >m
            float preSize = size / (1024 * 1024);
            if (preSize >= 1) {
                fileSize = String.valueOf((int) preSize);
            } else if (preSize >= 0.1) {
                fileSize = format.format(preSize);
            }
            if (currentPosition > 0 && timeLength > 0 && currentPosition < timeLength) {
                // Scales by the unplayed fraction; halfway through a 50 MB clip this leaves 25,
                // shown as "25". Position and duration only need to share a unit.
                preSize = preSize - currentPosition * preSize / timeLength;
                if (preSize >= 1) {
                    fileSize = String.valueOf((int) preSize);
                } else if (preSize >= 0.1) {
                    fileSize = format.format(preSize);
                }
            }
        }
        return fileSize;
    }

    /**
     * Reacts to network changes reported by the observer.
     */
    @WithTryCatchRuntime
    final void networkChange(int type) {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure37(new Object[]{this, Conversions.intObject(type), Factory.makeJP(PreviewFragment.ajc$sjp("networkChange"), this, this, new Object[]{Conversions.intObject(type)})}));
    }

    static final void networkChange_aroundBody36(PreviewFragment ajc$this, int type, JoinPoint joinPoint) {
        ajc$this.networkChange$body(type);
    }

    /**
     * Type 0 pauses and shows the network view unless the user chose to continue on mobile data.
     * Type 1 resumes playback, or refetches if no frame has been shown yet, and shows the Wi-Fi
     * toast. Type 2 pauses and shows the network view.
     */
    private void networkChange$body(int type) {
        if (mImgoPlayer == null) {
            return;
        }
        // An error or replay overlay is left alone; a network change must not replace it.
        if (ViewUtils.isViewAttach(mFlContainer, mShowingView)) {
            if (mShowingView == mErrorView || mShowingView == mReplyView) {
                return;
            }
        }
        if (type == 0) {
            if (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true) && !isClickContinuePlay) {
                mImgoPlayer.pause();
                showNetView();
            } else if (isClickContinuePlay) {
                // Before the first frame there is nothing to resume, so the current row's source
                // is fetched again.
                if (!mImgoPlayer.isBeforeFirstFrame()) {
                    ViewUtils.removeView(mFlContainer, mShowingView);
                    mImgoPlayer.play();
                } else {
                    if (mIndex != -1) {
                        PlayerPreviewEntity.Data.Row data = mList.get(mIndex);
                        if (data != null) {
                            getSource(data.videoId);
                        }
                    }
                }

            }
        } else if (type == 1) {
            if (!mImgoPlayer.isBeforeFirstFrame()) {
                ViewUtils.removeView(mFlContainer, mShowingView);
                mImgoPlayer.play();
                showNetToast(true);
            } else {
                if (mIndex != -1) {
                    PlayerPreviewEntity.Data.Row data = mList.get(mIndex);
                    if (data != null) {
                        getSource(data.videoId);
                    }
                }
            }
        } else if (type == 2) {
            mImgoPlayer.pause();
            showNetView();
        }
    }

    public void setCallBack(PreviewCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Resumes the player on returning, but not while an overlay is covering the row.
     */
    @Override
    @WithTryCatchRuntime
    public void onResume() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure39(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("onResume"), this, this, new Object[]{})}));
    }

    static final void onResume_aroundBody38(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.onResume$body();
    }

    private void onResume$body() {
        super.onResume();
        if (mImgoPlayer != null) {
            if (!ViewUtils.isViewAttach(mFlContainer, mShowingView)) {
                mImgoPlayer.play();
            }
        }
    }

    /**
     * Pauses only if the player is actually playing, so a paused state is left as it is.
     */
    @Override
    @WithTryCatchRuntime
    public void onStop() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure41(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("onStop"), this, this, new Object[]{})}));
    }

    static final void onStop_aroundBody40(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.onStop$body();
    }

    private void onStop$body() {
        super.onStop();
        if (mImgoPlayer != null && mImgoPlayer.isPlaying()) {
            mImgoPlayer.pause();
        }
    }

    /**
     * Sends the completion report first, even for a preview the user cancelled, then releases the
     * player and unregisters the network observer.
     */
    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure43(new Object[]{this, Factory.makeJP(PreviewFragment.ajc$sjp("onDestroyView"), this, this, new Object[]{})}));
    }

    static final void onDestroyView_aroundBody42(PreviewFragment ajc$this, JoinPoint joinPoint) {
        ajc$this.onDestroyView$body();
    }

    private void onDestroyView$body() {
        super.onDestroyView();
        if (mReporter != null) {
            mReporter.onPlayCompletion();//预览取消播放也应该在此上报
        }
        if (mImgoPlayer != null) {
            mImgoPlayer.cleanUp();
        }
        if (mNetWorkObserver != null) {
            mNetWorkObserver.destroy();
        }

    }

    /**
     * Sends a click event tagged "pfc" with the current video id as its data.
     */
    @WithTryCatchRuntime
    final void reportClickEvent(String eventType) {
        PreviewFragment.ajc$weave(new PreviewFragment$AjcClosure45(new Object[]{this, eventType, Factory.makeJP(PreviewFragment.ajc$sjp("reportClickEvent"), this, this, new Object[]{eventType})}));
    }

    static final void reportClickEvent_aroundBody44(PreviewFragment ajc$this, String eventType, JoinPoint joinPoint) {
        ajc$this.reportClickEvent$body(eventType);
    }

    private void reportClickEvent$body(String eventType) {
        String dataStr = "vid=" + mVideoId;
        EventClickData build = new EventClickData("pfc", eventType, dataStr);
        ClickEvent.createEvent(BaseApplication.getContext()).reportData(build);
    }
}
