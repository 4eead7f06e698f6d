/*
 * Wraps a danmaku (scrolling comment) view from the DanmakuFlameMaster library in a FrameLayout
 * and pairs it with a LiveBarragePresenter. Each public operation hands off to a private worker
 * that calls the inner DanmakuView, and every one but setCallback uses the same guard. Overseas
 * builds and the "debug" channel run the worker directly, so failures propagate to the caller.
 * Other builds catch any Throwable, print it and pass it to CrashReporter with the app's activity
 * stack. Every constructor calls init, so both fields are set up before callers reach the view.
 */
package com.cyvenor.ui.audioroom.barrage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class AudioLiveBarrageView extends FrameLayout {

    /**
     * The only child of this layout and the target of every delegating call. It stays null if
     * initView failed under the guarded branch, which is why releaseView checks it.
     */
    private DanmakuView danmakuView;
    /**
     * Created in initView with this view as its owner. It stays null if building the danmaku view
     * threw first.
     */
    private LiveBarragePresenter presenter;

    public AudioLiveBarrageView(@NonNull Context context) {
        super(context);
        init();
    }

    public AudioLiveBarrageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioLiveBarrageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @WithTryCatchRuntime
    private void init() {
        if (AppBaseInfoUtil.isOverSea()) {
            initView();
        } else {
            // Calling equals on the literal means a null channel falls through to the guarded
            // branch instead of throwing.
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                initView();
            } else {
                // Catching Throwable covers Errors as well as exceptions, so a failure inside the
                // library view cannot abort construction on these builds.
                try {
                    initView();
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    /**
     * This call has no guard and uses danmakuView directly, so it depends on init having
     * succeeded.
     */
    public void setCallback(@Nullable master.flame.danmaku.controller.DrawHandler.Callback callback) {
        danmakuView.setCallback(callback);
    }

    @WithTryCatchRuntime
    public void start() {
        if (AppBaseInfoUtil.isOverSea()) {
            startView();
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                startView();
            } else {
                try {
                    startView();
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void show() {
        if (AppBaseInfoUtil.isOverSea()) {
            showView();
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                showView();
            } else {
                try {
                    showView();
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void hide() {
        if (AppBaseInfoUtil.isOverSea()) {
            hideView();
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                hideView();
            } else {
                try {
                    hideView();
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void add(@NonNull BaseDanmaku item) {
        if (AppBaseInfoUtil.isOverSea()) {
            addDanmaku(item);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                addDanmaku(item);
            } else {
                try {
                    addDanmaku(item);
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void prepare(@Nullable BaseDanmakuParser parser, @NonNull DanmakuContext globalConfig) {
        if (AppBaseInfoUtil.isOverSea()) {
            prepareView(parser, globalConfig);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                prepareView(parser, globalConfig);
            } else {
                try {
                    prepareView(parser, globalConfig);
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void invalidateDanmaku(@NonNull BaseDanmaku danmaku, boolean remeasure) {
        if (AppBaseInfoUtil.isOverSea()) {
            invalidateView(danmaku, remeasure);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                invalidateView(danmaku, remeasure);
            } else {
                try {
                    invalidateView(danmaku, remeasure);
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    @WithTryCatchRuntime
    @Nullable
    public LiveBarragePresenter getPresenter() {
        if (AppBaseInfoUtil.isOverSea()) {
            return presenterOf();
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return presenterOf();
            } else {
                try {
                    return presenterOf();
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    @WithTryCatchRuntime
    public void release() {
        if (AppBaseInfoUtil.isOverSea()) {
            releaseView();
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                releaseView();
            } else {
                try {
                    releaseView();
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    private void initView() {
        // The new view takes this layout's context. MATCH_PARENT on both axes makes the danmaku
        // area cover the whole frame.
        danmakuView = new DanmakuView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(danmakuView, lp);

        // By the time presenter.init runs, danmakuView is already assigned and attached. So the
        // presenter is handed a view that already has its child in place.
        presenter = new LiveBarragePresenter(this);
        presenter.init();
    }

    private void startView() {
        danmakuView.start();
    }

    private void showView() {
        danmakuView.show();
    }

    private void hideView() {
        danmakuView.hide();
    }

    private void addDanmaku(@NonNull BaseDanmaku item) {
        // 以弹幕视图的当前时间作为弹幕时间
        item.setTime(danmakuView.getCurrentTime());
        // The time is stamped before the add, so the item enters the view already carrying the
        // current time.
        danmakuView.addDanmaku(item);
    }

    private void prepareView(@Nullable BaseDanmakuParser parser, @NonNull DanmakuContext globalConfig) {
        // The parser may be null. Both it and globalConfig are passed to the library view
        // unchanged.
        danmakuView.prepare(parser, globalConfig);
    }

    private void invalidateView(@NonNull BaseDanmaku danmaku, boolean remeasure) {
        danmakuView.invalidateDanmaku(danmaku, remeasure);
    }

    private LiveBarragePresenter presenterOf() {
        return presenter;
    }

    private void releaseView() {
        // Covers the case where initView failed on the guarded branch and left danmakuView unset.
        // In that case release does nothing.
        if (danmakuView != null) {
            danmakuView.release();
        }
    }
}
