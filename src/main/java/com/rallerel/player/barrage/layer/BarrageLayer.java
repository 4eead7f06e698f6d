/*
 * Runs the scrolling comment (danmaku) overlay of the video player and answers the player's
 * messages about it. attach inflates the main danmaku view, stacks a star view and an ad view
 * above it, and registers the subscriber, lifecycle listener and font-size observer. handleMsg
 * then drives everything: on a source message it resets state, stores the video ids, fetches the
 * mask index and the API config, and readBarrage polls the shared loader on a timer kept by
 * InnerHandler. configDanmaku builds the DanmakuContext from the values that initSettings loaded
 * from preferences, and the setters update both the live context and those preferences. Most
 * methods run through a wrapper → aroundBody → $body chain so the try-catch aspect sees each call,
 * and detach sets isDestroyed so later messages and polls do nothing.
 */
package com.rallerel.player.barrage.layer;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import android.arch.lifecycle.Observer;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.liveeventbus.core.LiveEventBus;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.player.R;
import com.rallerel.player.barrage.datasrc.MgtvDanmakuLoader;
import com.rallerel.player.barrage.datasrc.MgtvDanmakuParser;
import com.rallerel.player.barrage.datasrc.MgtvDanmakuSource;
import com.rallerel.player.barrage.entity.BarrageEvent;
import com.cyvenor.json.JsonVoid;
import com.rallerel.player.barrage.entity.MaskIndexUrlEntity;
import com.rallerel.player.barrage.entity.MaskListEntity;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.PostBarrageEntity;
import com.rallerel.player.barrage.entity.TextColor;
import com.rallerel.player.barrage.entity.mgenum.TypeValue;
import com.rallerel.player.barrage.entity.mgenum.font.TextSize;
import com.rallerel.player.barrage.layer.BarrageLayer$4;
import com.rallerel.player.barrage.layer.BarrageLayer$5;
import com.rallerel.player.barrage.layer.BarrageLayer$7;
import com.rallerel.player.barrage.layer.BarrageLayer$8;
import com.rallerel.player.barrage.layer.BarrageLayer$9;
import com.rallerel.player.barrage.layer.BarrageLayer$21;
import com.rallerel.player.barrage.layer.BarrageLayer$22;
import com.rallerel.player.barrage.layer.BarrageLayer$InnerHandler$1;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.manager.ColorManager;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.barrage.manager.MaskManager;
import com.rallerel.player.barrage.manager.PosManager;
import com.rallerel.player.barrage.manager.RenderManager;
import com.rallerel.player.barrage.manager.RoleManager;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.old.BarrageUtil;
import com.rallerel.player.barrage.stuffer.MgMultiStyleCacheStuffer;
import com.rallerel.player.barrage.ui.BarrageFeedbackDialog;
import com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog;
import com.rallerel.player.barrage.ui.BarrageInputDialog;
import com.rallerel.player.barrage.ui.BarrageReportDialog;
import com.rallerel.player.barrage.ui.BarrageSettingsDialog;
import com.rallerel.player.barrage.ui.special.AdDanmakuView;
import com.rallerel.player.barrage.ui.special.MaskDanmakuView;
import com.rallerel.player.barrage.ui.special.SpecialDanmakuManager;
import com.rallerel.player.barrage.ui.special.StarDanmakuView;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.player.view.ImgoPlayerView;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.VodScreenOrientationContainer;
import com.teltenix.ads.api.adview.BarrageAdView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 弹幕Layer
 */
public class BarrageLayer implements ILayer {

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("BarrageLayer.java", BarrageLayer.class);
    /**
     * Caches one JoinPoint.StaticPart per method name, so a name's part is built on its first call
     * and reused on later calls.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Finds or creates the method-execution static part for a method name. Because the method is
     * synchronized, two threads making a first call at the same time cannot both create and store
     * a part for one name.
     */
    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.barrage.layer.BarrageLayer", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Passes the closure, linked to its join point, to the try-catch aspect and returns the
     * aspect's result as an Object; callers holding a boolean or int return value unbox it with
     * Conversions. RuntimeException and Error pass through unchanged, and any other Throwable is
     * wrapped in a RuntimeException so the wrappers need no throws clause.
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
     * Set by setPlayerCore. When mCurPosition is negative, readBarrage asks this player for its
     * start position, so setPlayerCore has to run before the first poll after a source arrives.
     */
    ImgoPlayerView mPlayer;

    /**
     * Created in attach; onGetSourceFinish gives it the current video id.
     */
    BarragePresenter mPresenter;

    /*===================== 下面是渲染相关变量 =====================*/
    private static final float DANMAKU_SCROLL_SPEED_FACTOR = 1.8F;
    /**
     * Main danmaku view, taken from the inflated layout in attach. Methods that can run before
     * attach or after a reset check it for null before use.
     */
    private MaskDanmakuView mDanmakuView;

    /**
     * User speed setting as a fraction: the stored percent divided by 100, so 150 gives 1.5. It is
     * multiplied with mVideoSpeedF in the divisor of the scroll factor.
     */
    private float mUserSpeedF = 1;
    /**
     * View alpha from 0 to 1, taken from the stored percent divided by 100 and applied in
     * configDanmaku and setDanmakuViewAlpha.
     */
    private float mAlphaF;
    /**
     * Row limit for type key 1, derived from mMaxLines by computeLines and never below 1. Keys 5
     * and 4 get half of it through getHalfLines.
     */
    private int mLines;
    /**
     * Number of avatar-height rows that fit in the parent, kept as a float. attach first estimates
     * it from screen width, and calculateMaxLines replaces it once the parent has been measured.
     */
    private float mMaxLines;
    /**
     * Shield flags read by initFilterConfig. configDanmaku passes them negated to mk and ml, so
     * true means that group is left out.
     */
    private boolean isFilterFixTopDanmaku, isFilterFixBottomDanmaku;
    /**
     * Playback rate set by the change_barrage_speed message. It divides the poll interval in
     * readBarrage and is part of the scroll-factor divisor.
     */
    float mVideoSpeedF = 1;
    private BaseDanmakuParser mParser;
    private DanmakuContext mDanmakuContext;
    /**
     * Created in configDanmaku. mObserver checks it for null, so a font-size event that arrives
     * before configuration is ignored.
     */
    private MgMultiStyleCacheStuffer mBarrageStuffer;
    /**
     * Container passed to attach; the star and ad views are added to it, and its height feeds
     * calculateMaxLines.
     */
    private FrameLayout mFlParent;

    /**
     * Handle of the pending credit-balance request. queryCredits cancels it before starting a new
     * one, so at most one balance query is outstanding.
     */
    private HttpRequest mCreditBalanceTag;

    /**
     * Registered with PlayerStateSubPub in attach and unregistered in detach.
     */
    private PlayerStateSubPub.Subscriber mSubscriber;
    /**
     * True between detach and the next attach. handleMsg, readBarrage and the dialog helpers
     * return at once while it is set.
     */
    private boolean isDestroyed = false;

    /**
     * Star danmaku go here instead of the main view. It is registered with SpecialDanmakuManager
     * so that show, hide, pause, resume, seek and clear reach it along with the ad view.
     */
    private StarDanmakuView mStarDanmakuView;

    /**
     * Holds ad danmaku made by stuffAdBarrage. It is added to the parent after the star view, so
     * it is the topmost child.
     */
    private AdDanmakuView mAdDanmakuView;

    /**
     * 字体大小变化后清屏并重新计算行数
     */
    private Observer<BarrageEvent> mObserver = new Observer<BarrageEvent>() {
        @Override
        public void onChanged(@Nullable BarrageEvent event) {
            // Acts only on the font-size action and only once the stuffer exists. Items already on
            // screen are cleared, then a row recalculation is posted with immediately set so
            // mLines is rebuilt for the new size, and finally the stuffer is told to change its
            // font size.
            if (event != null && "action_update_font_size".equals(event.action) && mBarrageStuffer != null) {
                removeAllDanmakus();
                notifyCalculateMaxLines(true);
                mBarrageStuffer.changeFontSize();
            }
        }
    };

    @Override
    public PlayerStateSubPub.Subscriber getPublisher() {
        // Returns null; the layer's subscriber is registered directly with PlayerStateSubPub in
        // attach.
        return null;
    }

    public BarragePresenter getData() {
        return mPresenter;
    }

    /**
     * Does nothing; this layer sends its messages through mPlayCenter.dispatchMsg.
     */
    @Override
    public void sendMsg(MsgEntity msg, String to) {

    }

    @WithTryCatchRuntime
    @Override
    public void attach(IPlayCenter playCenter, FrameLayout parent) {
        // Packs this object, the arguments and a join point into a closure and hands it to
        // ajc$weave. The aspect then calls attach_aroundBody0, which runs attach$body. Every
        // wrapper below with the same shape follows this path, so the logic of each method lives
        // in its $body method.
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure1(new Object[]{this, playCenter, parent, Factory.makeJP(BarrageLayer.ajc$sjp("attach"), this, this, new Object[]{playCenter, parent})}));
    }

    static final void attach_aroundBody0(BarrageLayer ajc$this, IPlayCenter playCenter, FrameLayout parent, JoinPoint joinPoint) {
        ajc$this.attach$body(playCenter, parent);
    }

    /**
     * Order matters here: mActivity must be set before the avatar cache, handler, inflater,
     * TaskStarter and LiveEventBus use it, and the handler must exist before
     * notifyCalculateMaxLines posts to it. isDestroyed is cleared first so messages are handled
     * again after a previous detach.
     */
    private void attach$body(IPlayCenter playCenter, FrameLayout parent) {
        BarrageHelper.saveLog("BarrageLayer.attach: ");
        isDestroyed = false;
        mPlayCenter = playCenter;
        mFlParent = parent;
        // Only an AppCompatActivity is stored; any other context is just logged and mActivity is
        // left unchanged.
        if (mPlayCenter.provideContext() instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) mPlayCenter.provideContext();
        } else {
            BarrageHelper.saveLog("BarrageLayer.attach: Context is not an AppCompatActivity instance!");
        }
        RoleManager.getInstance().saveDefaultAvatarBitmap(mActivity);
        mHandler = new InnerHandler(this);
        // 先按屏幕宽度预估最大行数，布局完成后再重新计算
        mMaxLines = (float) (ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dip2px(mActivity, 20)) / TextSize.DIP_34;
        // Posts a delayed recalculation with immediately set to false, so it only refreshes
        // mMaxLines; no DanmakuContext exists yet to take new line limits.
        notifyCalculateMaxLines(false);

        View container = LayoutInflater.from(mActivity).inflate(R.layout.layout_player_barrage, parent, false);
        mDanmakuView = (MaskDanmakuView) container.findViewById(R.id.dv_vod_danmaku_view);
        // Only the danmaku view is added to the parent, not the rest of the inflated container.
        parent.addView(mDanmakuView);
        mPresenter = new BarragePresenter();
        mTaskStarter = new TaskStarter(mActivity);
        mSubscriber = new BarrageLayer$4(this);
        // The subscriber is the only registration that detach undoes here, together with the
        // LiveEventBus observer.
        PlayerStateSubPub.getInstance().registerSubscriber(mSubscriber);
        playCenter.registerLifecycleListener(new BarrageLayer$5(this));
        // Observing with the activity ties the observer to that activity's lifecycle; detach also
        // removes it explicitly.
        LiveEventBus.get(BarrageEvent.class).observe(mActivity, mObserver);
        // 初始化特殊模块
        addSpecialDanmakuView();
    }

    /**
     * 添加特殊氛围弹幕的View
     */
    private void addSpecialDanmakuView() {
        // Reports playback state 0, the same value the portrait handler sends, before any
        // orientation change has been seen.
        SpecialDanmakuManager.getInstance().onPlaybackChanged(0, mActivity);
        addStarDanmakuView();
        addAdDanmakuView();
    }

    /**
     * 添加明星弹幕的View
     */
    private void addStarDanmakuView() {
        // Both special views fill the parent. A FrameLayout draws children in the order they were
        // added, so the star view sits above the main danmaku view and below the ad view.
        mStarDanmakuView = new StarDanmakuView(mActivity);
        mStarDanmakuView.setId(R.id.id_star_danmaku_view);
        mFlParent.addView(mStarDanmakuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Registering the view is what lets the manager-level show, hide, pause and clear calls
        // reach it.
        SpecialDanmakuManager.getInstance().addDanmakuView(mStarDanmakuView);
    }

    /**
     * 添加广告弹幕的View
     */
    private void addAdDanmakuView() {
        mAdDanmakuView = new AdDanmakuView(mActivity);
        mAdDanmakuView.setId(R.id.id_ad_danmaku_view);
        mFlParent.addView(mAdDanmakuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        SpecialDanmakuManager.getInstance().addDanmakuView(mAdDanmakuView);
    }


    @WithTryCatchRuntime
    final void initSettings() {
        // Loads all user danmaku settings from preferences into fields and managers. It has to run
        // before configDanmaku, which reads the alpha, speed, line and filter fields when building
        // the context.
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure3(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("initSettings"), this, this, new Object[]{})}));
    }

    static final void initSettings_aroundBody2(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.initSettings$body();
    }

    /**
     * initDanmakuLines depends on mMaxLines, so its result is only as good as the row estimate
     * available at that moment. calculateMaxLines later reapplies the saved percent with
     * setDanmakuLinesAuto.
     */
    private void initSettings$body() {
        BarrageHelper.saveLog("BarrageLayer.initSettings: ");
        initDanmakuViewAlpha();
        initScrollSpeedFactor();
        initDanmakuLines();
        initFilterConfig();
        initFilterKeywords();
    }

    @WithTryCatchRuntime
    private void initDanmakuViewAlpha() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure5(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("initDanmakuViewAlpha"), this, this, new Object[]{})}));
    }

    static final void initDanmakuViewAlpha_aroundBody4(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.initDanmakuViewAlpha$body();
    }

    private void initDanmakuViewAlpha$body() {
        // Default 100 gives fully opaque (1.0); a stored 40 gives 0.4.
        int alphaValue = PreferencesUtil.getInt("pref_barrage_alpha", 100);
        mAlphaF = alphaValue / 100f;
    }

    @WithTryCatchRuntime
    private void initScrollSpeedFactor() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure7(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("initScrollSpeedFactor"), this, this, new Object[]{})}));
    }

    static final void initScrollSpeedFactor_aroundBody6(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.initScrollSpeedFactor$body();
    }

    private void initScrollSpeedFactor$body() {
        // Default 100 gives a factor of 1.0; a stored 150 gives 1.5, which lowers the scroll
        // quotient from 1.8 to 1.2.
        int speedValue = PreferencesUtil.getInt("pref_barrage_speed", 100);
        mUserSpeedF = speedValue / 100f;
    }

    @WithTryCatchRuntime
    private void initDanmakuLines() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure9(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("initDanmakuLines"), this, this, new Object[]{})}));
    }

    static final void initDanmakuLines_aroundBody8(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.initDanmakuLines$body();
    }

    private void initDanmakuLines$body() {
        // Percent of the available rows to use, default 40. Zero or a negative stored value falls
        // back to 40 so the area is never empty.
        int height = PreferencesUtil.getInt("pref_barrage_view_height", 40);
        if (height <= 0) height = 40;
        computeLines(height);
    }

    @WithTryCatchRuntime
    private void initFilterConfig() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure11(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("initFilterConfig"), this, this, new Object[]{})}));
    }

    static final void initFilterConfig_aroundBody10(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.initFilterConfig$body();
    }

    private void initFilterConfig$body() {
        isFilterFixTopDanmaku = PreferencesUtil.getBoolean("pref_barrage_shield_fix_top", false);
        isFilterFixBottomDanmaku = PreferencesUtil.getBoolean("pref_barrage_shield_fix_bottom", false);
        // The colour filter is a static flag on ColorManager, not a context option, so it applies
        // without a DanmakuContext.
        ColorManager.sIsFilterColor = PreferencesUtil.getBoolean("pref_barrage_shield_colorful", false);
    }

    @WithTryCatchRuntime
    private void initFilterKeywords() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure13(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("initFilterKeywords"), this, this, new Object[]{})}));
    }

    static final void initFilterKeywords_aroundBody12(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.initFilterKeywords$body();
    }

    private void initFilterKeywords$body() {
        // Keywords are read from preferences only while the manager holds none, so a list already
        // built in this process is not replaced.
        if (SettingsManager.getInstance().getKeywordsSize() <= 0) {
            String words = PreferencesUtil.getString("pref_barrage_shield_keyword", null);
            // An absent or empty preference leaves the keyword list empty.
            if (!TextUtils.isEmpty(words)) {
                SettingsManager.getInstance().initKeywords(words);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void detach() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure15(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("detach"), this, this, new Object[]{})}));
    }

    static final void detach_aroundBody14(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.detach$body();
    }

    /**
     * isDestroyed is set first so messages or polls that arrive during teardown return early. The
     * view, special views, loader and parser are released, every pending handler message and
     * callback is dropped, tasks are cancelled, observers are removed and the API config is
     * cleared so the next source starts fresh.
     */
    private void detach$body() {
        BarrageHelper.saveLog("BarrageLayer.detach");
        isDestroyed = true;
        releaseDanmaku();
        SpecialDanmakuManager.getInstance().removeAllDanmakuViews();
        if (mLoader != null) {
            mLoader.release();
        }
        if (mParser != null) {
            mParser.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTaskStarter != null) {
            mTaskStarter.cancel(null);
        }
        LiveEventBus.get(BarrageEvent.class).removeObserver(mObserver);
        PlayerStateSubPub.getInstance().unregisterSubscriber(mSubscriber);
        ConfigManager.getInstance().setApiConfig(null);
    }

    /**
     * When true, every dialog show or dismiss helper returns early, which keeps fragment
     * transactions from running after the activity has saved its state.
     */
    boolean mIsSavedInstanceState;
    /**
     * Starts at -1 so the first onOrientationChange call always runs; later calls with an
     * unchanged angle return at once.
     */
    private int mAngle = -1;

    /**
     * Installed on the view only in landscape or full-screen states; portrait and half-screen
     * states remove it.
     */
    private IDanmakuView.OnDanmakuClickListener mOnDanmakuClickListener = new DanmakuClickListener(this);

    @WithTryCatchRuntime
    @Override
    public void onOrientationChange(int angle) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure17(new Object[]{this, Conversions.intObject(angle), Factory.makeJP(BarrageLayer.ajc$sjp("onOrientationChange"), this, this, new Object[]{Conversions.intObject(angle)})}));
    }

    static final void onOrientationChange_aroundBody16(BarrageLayer ajc$this, int angle, JoinPoint joinPoint) {
        ajc$this.onOrientationChange$body(angle);
    }

    /**
     * On an unfolded foldable the layout follows isFoldScreenFull instead of the angle. Otherwise
     * 90 and 270 count as landscape and any other angle as portrait, so 0 and 180 both go to the
     * portrait path. A row recalculation is always posted afterwards because the parent height
     * changes.
     */
    private void onOrientationChange$body(int angle) {
        if (mAngle == angle) {
            return;
        }
        mAngle = angle;
        if (VodScreenOrientationContainer.isUnFold(mActivity)) {
            if (VodScreenOrientationContainer.isFoldScreenFull()) {
                onNormalVideoLandscape();
            } else {
                onNormalVideoPortrait();
            }
        } else {
            if (angle == 90 || angle == 270) {
                onNormalVideoLandscape();
            } else {
                onNormalVideoPortrait();
            }
        }
        notifyCalculateMaxLines(true);
    }

    /**
     * Created in attach and runs on that thread's looper. It carries the poll timer, row
     * recalculation and avatar pre-download messages.
     */
    InnerHandler mHandler;

    @WithTryCatchRuntime
    private void notifyCalculateMaxLines(boolean immediately) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure19(new Object[]{this, Conversions.booleanObject(immediately), Factory.makeJP(BarrageLayer.ajc$sjp("notifyCalculateMaxLines"), this, this, new Object[]{Conversions.booleanObject(immediately)})}));
    }

    static final void notifyCalculateMaxLines_aroundBody18(BarrageLayer ajc$this, boolean immediately, JoinPoint joinPoint) {
        ajc$this.notifyCalculateMaxLines$body(immediately);
    }

    /**
     * Any pending recalculation is removed first, so a burst of calls (for example a rotation
     * followed by a size change within the delay) produces one calculation. arg1 is set to 2 to
     * ask for the new limits to be applied; otherwise arg1 stays 0 and only mMaxLines changes.
     */
    private void notifyCalculateMaxLines$body(boolean immediately) {
        mHandler.removeMessages(InnerHandler.MSG_CAL_MAX_LINES);
        Message obtain = Message.obtain(mHandler);
        obtain.what = InnerHandler.MSG_CAL_MAX_LINES;
        if (immediately) {
            obtain.arg1 = 2;
        }
        // 低端机器延时更长
        long delay = DeviceHelper.isLowVersion() ? 400L : 200L;
        mHandler.sendMessageDelayed(obtain, delay);
    }

    @WithTryCatchRuntime
    private void calculateMaxLines(boolean immediately) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure21(new Object[]{this, Conversions.booleanObject(immediately), Factory.makeJP(BarrageLayer.ajc$sjp("calculateMaxLines"), this, this, new Object[]{Conversions.booleanObject(immediately)})}));
    }

    static final void calculateMaxLines_aroundBody20(BarrageLayer ajc$this, boolean immediately, JoinPoint joinPoint) {
        ajc$this.calculateMaxLines$body(immediately);
    }

    /**
     * Rows equal the parent height minus 10dp, divided by one avatar background plus DIP_1. For
     * example, a 1000px parent, a 30px margin and 97px rows give (1000 − 30) / 97 = 10.0 rows. In
     * portrait full screen, the larger of the top and bottom notch heights is also subtracted.
     */
    private void calculateMaxLines$body(boolean immediately) {
        if (PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN) {
            // 减去刘海高度
            int notchHeight = 0;
            if (MgtvNotchHelper.Notch.sHasNotch) {
                notchHeight = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
            }
            mMaxLines = (float) (mFlParent.getHeight() - ScreenUtil.dip2px(mActivity, 10) - notchHeight) / (TextSize.getAvatarBackgroundSize() + TextSize.DIP_1);
        } else {
            mMaxLines = (float) (mFlParent.getHeight() - ScreenUtil.dip2px(mActivity, 10)) / (TextSize.getAvatarBackgroundSize() + TextSize.DIP_1);
        }
        // Without immediately only mMaxLines changes. This is the path attach uses, because no
        // context exists yet to receive limits.
        if (!immediately) {
            return;
        }
        setDanmakuLinesAuto();
    }

    /**
     * 屏幕旋转至竖屏
     */
    @WithTryCatchRuntime
    private void onNormalVideoPortrait() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure23(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("onNormalVideoPortrait"), this, this, new Object[]{})}));
    }

    static final void onNormalVideoPortrait_aroundBody22(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onNormalVideoPortrait$body();
    }

    /**
     * Portrait removes click handling and closes any open dialog, reports state 0, and lets the
     * view adjust its paused mask for the new size.
     */
    private void onNormalVideoPortrait$body() {
        BarrageHelper.saveLog("BarrageLayer.onNormalVideoPortrait: ");
        negative();
        if (mDanmakuView != null) {
            mDanmakuView.setPausedMaskOnOrientationChange();
        }
        SpecialDanmakuManager.getInstance().onPlaybackChanged(0, mActivity);
    }

    /**
     * 屏幕旋转至横屏
     */
    @WithTryCatchRuntime
    private void onNormalVideoLandscape() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure25(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("onNormalVideoLandscape"), this, this, new Object[]{})}));
    }

    static final void onNormalVideoLandscape_aroundBody24(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onNormalVideoLandscape$body();
    }

    /**
     * Landscape turns click handling back on and reports state 1 to the special danmaku manager.
     */
    private void onNormalVideoLandscape$body() {
        BarrageHelper.saveLog("BarrageLayer.onNormalVideoLandscape: ");
        positive();
        if (mDanmakuView != null) {
            mDanmakuView.setPausedMaskOnOrientationChange();
        }
        SpecialDanmakuManager.getInstance().onPlaybackChanged(1, mActivity);
    }

    @WithTryCatchRuntime
    private void onVerticalVideoHalfscreen() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure27(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("onVerticalVideoHalfscreen"), this, this, new Object[]{})}));
    }

    static final void onVerticalVideoHalfscreen_aroundBody26(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onVerticalVideoHalfscreen$body();
    }

    /**
     * Vertical video in half screen behaves like portrait for clicks and dialogs but reports state
     * 2.
     */
    private void onVerticalVideoHalfscreen$body() {
        BarrageHelper.saveLog("BarrageLayer.onVerticalVideoHalfscreen: ");
        negative();
        if (mDanmakuView != null) {
            mDanmakuView.setPausedMaskOnOrientationChange();
        }
        SpecialDanmakuManager.getInstance().onPlaybackChanged(2, mActivity);
    }

    @WithTryCatchRuntime
    private void onVerticalVideoFullscreen() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure29(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("onVerticalVideoFullscreen"), this, this, new Object[]{})}));
    }

    static final void onVerticalVideoFullscreen_aroundBody28(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onVerticalVideoFullscreen$body();
    }

    /**
     * Vertical video in full screen behaves like landscape for clicks and reports state 3.
     */
    private void onVerticalVideoFullscreen$body() {
        BarrageHelper.saveLog("BarrageLayer.onVerticalVideoFullscreen: ");
        positive();
        if (mDanmakuView != null) {
            mDanmakuView.setPausedMaskOnOrientationChange();
        }
        SpecialDanmakuManager.getInstance().onPlaybackChanged(3, mActivity);
    }

    @WithTryCatchRuntime
    private void negative() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure31(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("negative"), this, this, new Object[]{})}));
    }

    static final void negative_aroundBody30(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.negative$body();
    }

    /**
     * Runs only once the danmaku view exists. It closes the input, feedback, report and identity
     * dialogs before removing the click listener, so nothing stays open over a view that no longer
     * takes clicks.
     */
    private void negative$body() {
        if (null != mDanmakuView) {
            dismissInputDialog();
            dismissFeedbackDialog();
            dismissReportDialog();
            dismissAlertDialog();
            mDanmakuView.setOnDanmakuClickListener(null);
        }
    }

    @WithTryCatchRuntime
    private void positive() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure33(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("positive"), this, this, new Object[]{})}));
    }

    static final void positive_aroundBody32(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.positive$body();
    }

    /**
     * Re-attaches the shared click listener; it does nothing before the view exists.
     */
    private void positive$body() {
        if (null != mDanmakuView) {
            mDanmakuView.setOnDanmakuClickListener(mOnDanmakuClickListener);
        }
    }

    @WithTryCatchRuntime
    final void clickDanmaku(@NonNull MgtvDanmakusEntity.ItemInfo info) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure35(new Object[]{this, info, Factory.makeJP(BarrageLayer.ajc$sjp("clickDanmaku"), this, this, new Object[]{info})}));
    }

    static final void clickDanmaku_aroundBody34(BarrageLayer ajc$this, MgtvDanmakusEntity.ItemInfo info, JoinPoint joinPoint) {
        ajc$this.clickDanmaku$body(info);
    }

    /**
     * The controller is hidden on any click. The feedback dialog opens only in full screen while
     * the view is visible, and never for local or ad danmaku, because those have no server record
     * to act on.
     */
    private void clickDanmaku$body(@NonNull MgtvDanmakusEntity.ItemInfo info) {
        notifyHideController();
        if (!PlayerCenter.isFullscreen()) {
            return;
        }
        if (!mDanmakuView.isShown()) {
            return;
        }
        if (TypeValue.isLocal(info.type)) {
            return;
        }
        if (info.type == TypeValue.AD) {
            return;
        }
        showFeedbackDialog(info);
    }

    @WithTryCatchRuntime
    final boolean isDanmakuViewPrepared() {
        return Conversions.booleanValue(BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure37(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("isDanmakuViewPrepared"), this, this, new Object[]{})})));
    }

    static final boolean isDanmakuViewPrepared_aroundBody36(BarrageLayer ajc$this, JoinPoint joinPoint) {
        return ajc$this.isDanmakuViewPrepared$body();
    }

    /**
     * True only when the view exists and reports itself prepared, which configDanmaku achieves
     * only when a buffered source was available.
     */
    private boolean isDanmakuViewPrepared$body() {
        return (mDanmakuView != null) && mDanmakuView.isPrepared();
    }

    @WithTryCatchRuntime
    final void configDanmaku() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure39(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("configDanmaku"), this, this, new Object[]{})}));
    }

    static final void configDanmaku_aroundBody38(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.configDanmaku$body();
    }

    /**
     * Builds the DanmakuContext and prepares the view. It needs initSettings to have run and the
     * video ids to have been set. Line limits go under keys 1, 5 and 4, with overlap prevention
     * set for the same keys. With mLines 7, key 1 gets 7 and keys 5 and 4 get 3 each.
     */
    private void configDanmaku$body() {
        BarrageHelper.saveLog("BarrageLayer.configDanmaku");

        // The FPS overlay is turned on only by a boolean preference, which defaults to off.
        mDanmakuView.showFPS(PreferencesUtil.getBoolean("key_draw_mask", false));

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(3);
        maxLinesPair.put(1, mLines);
        maxLinesPair.put(5, getHalfLines());
        maxLinesPair.put(4, getHalfLines());
        HashMap<Integer, Boolean> overwritePair = new HashMap<>(3);
        overwritePair.put(1, true);
        overwritePair.put(5, true);
        overwritePair.put(4, true);
        mBarrageStuffer = new MgMultiStyleCacheStuffer(mHandler);
        // du receives 1.8 divided by (video speed × user speed): at 1× and 1× that is 1.8, at 1×
        // video and a 150 user setting it is 1.2, and at 2× video and 1× user it is 0.9. mk and ml
        // get the negated shield flags, so a shielded group is passed as false.
        mDanmakuContext = DanmakuContext.create().c(0)
                .wG(TextSize.DIP_1)
                .mr(true)
                .du(DANMAKU_SCROLL_SPEED_FACTOR / (mVideoSpeedF * mUserSpeedF))
                .mk(!isFilterFixTopDanmaku)
                .ml(!isFilterFixBottomDanmaku)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overwritePair)
                .setCacheStuffer(mBarrageStuffer, null)
                .a(new BaseCacheStuffer.Proxy() {
                    @Override
                    public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
                        // 未获取到头像Bitmap时交给InnerHandler预下载
                        if (danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL && danmaku.tag instanceof MgtvDanmakusEntity.ItemInfo) {
                            MgtvDanmakusEntity.ItemInfo info = (MgtvDanmakusEntity.ItemInfo) danmaku.tag;

                            if (!TextUtils.isEmpty(info.avatar)) {
                                Bitmap bitmap = RoleManager.getInstance().getAvatarBitmap(info.avatar);
                                if (bitmap != null) {
                                    info.avatarBitmap = bitmap;
                                    return;
                                }
                                BarrageHelper.logcat("BarrageLayer.prepareDownloadAvatar: " + info.avatar);
                                Message msg = Message.obtain(mHandler);
                                msg.what = InnerHandler.MSG_PREPARE_DOWNLOAD_AVATAR;
                                msg.obj = info.avatar;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void releaseResource(BaseDanmaku danmaku) {
                    }
                });
        // The alpha loaded by initDanmakuViewAlpha is applied to the new view state here.
        mDanmakuView.setAlpha(mAlphaF);
        mDanmakuView.setCallback(new BarrageLayer$7(this));
        // The current screen mode decides click handling at configuration time, matching what
        // positive and negative do on later changes.
        if (PlayerCenter.isFullscreen()) {
            mDanmakuView.setOnDanmakuClickListener(mOnDanmakuClickListener);
        } else {
            mDanmakuView.setOnDanmakuClickListener(null);
        }

        // The loader is a shared instance, re-initialised here with this layer's TaskStarter and
        // the current ids. The parser is created fresh.
        mLoader = (MgtvDanmakuLoader) MgtvDanmakuLoader.getInstance();
        mLoader.init(mTaskStarter, mVideoId, mPlId, mClipId);
        mParser = createParser();
        MgtvDanmakuSource bufferSource = mLoader.getBufferSource(mCurPosition);
        // The view is prepared only when the loader already has a buffered source for
        // mCurPosition. Without one the view stays unprepared, so resumeDanmaku and seekDanmaku
        // skip their view calls.
        if (bufferSource != null) {
            mParser.load(bufferSource);
            mDanmakuView.prepare(mParser, mDanmakuContext);
        }
    }

    @WithTryCatchRuntime
    private BaseDanmakuParser createParser() {
        return (BaseDanmakuParser) BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure41(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("createParser"), this, this, new Object[]{})}));
    }

    static final BaseDanmakuParser createParser_aroundBody40(BarrageLayer ajc$this, JoinPoint joinPoint) {
        return ajc$this.createParser$body();
    }

    private BaseDanmakuParser createParser$body() {
        return new MgtvDanmakuParser();
    }

    @WithTryCatchRuntime
    final void loadDanmakus() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure43(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("loadDanmakus"), this, this, new Object[]{})}));
    }

    static final void loadDanmakus_aroundBody42(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.loadDanmakus$body();
    }

    /**
     * Takes the loader's buffered items for mCurPosition and adds them; a null or empty list adds
     * nothing.
     */
    private void loadDanmakus$body() {
        List<MgtvDanmakusEntity.ItemInfo> bufferList = mLoader.getBufferList(mCurPosition);
        if (!CollectionUtil.isEmpty(bufferList)) {
            addDanmakuList(bufferList);
        }
    }

    @WithTryCatchRuntime
    private void addDanmakuList(@NonNull List<MgtvDanmakusEntity.ItemInfo> danmakuList) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure45(new Object[]{this, danmakuList, Factory.makeJP(BarrageLayer.ajc$sjp("addDanmakuList"), this, this, new Object[]{danmakuList})}));
    }

    static final void addDanmakuList_aroundBody44(BarrageLayer ajc$this, List<MgtvDanmakusEntity.ItemInfo> danmakuList, JoinPoint joinPoint) {
        ajc$this.addDanmakuList$body(danmakuList);
    }

    /**
     * Each item becomes a danmaku through RenderManager. A cached avatar bitmap is attached to the
     * item when one exists. Star items get a special callback and go to the star view; all other
     * types go to the main view. Items for which no danmaku is created are skipped.
     */
    private void addDanmakuList$body(@NonNull List<MgtvDanmakusEntity.ItemInfo> danmakuList) {
        for (MgtvDanmakusEntity.ItemInfo info : danmakuList) {
            BaseDanmaku danmaku = RenderManager.getInstance().createDanmaku(mDanmakuContext, info);
            if (!TextUtils.isEmpty(info.avatar)) {
                Bitmap bitmap = RoleManager.getInstance().getAvatarBitmap(info.avatar);
                if (bitmap != null) {
                    info.avatarBitmap = bitmap;
                }
            }
            if (danmaku != null) {
                if (TypeValue.isStar(info.type)) {
                    info.specialCallback = new BarrageLayer$8(this);
                    mStarDanmakuView.addDanmaku(danmaku);
                } else {
                    mDanmakuView.addDanmaku(danmaku);
                }
            }
        }
    }

    /**
     * Set from outside this class. readBarrage schedules its next poll only while it is true,
     * though the current request is still sent.
     */
    boolean isPlaying;

    @WithTryCatchRuntime
    @Override
    public void handleMsg(String source, MsgEntity msg, MsgResponseCallback callback) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure47(new Object[]{this, source, msg, callback, Factory.makeJP(BarrageLayer.ajc$sjp("handleMsg"), this, this, new Object[]{source, msg, callback})}));
    }

    static final void handleMsg_aroundBody46(BarrageLayer ajc$this, String source, MsgEntity msg, MsgResponseCallback callback, JoinPoint joinPoint) {
        ajc$this.handleMsg$body(source, msg, callback);
    }

    /**
     * Every message is ignored after detach. Each case maps a message id from the play center to
     * one layer action; unknown ids fall through to default and do nothing.
     */
    private void handleMsg$body(String source, MsgEntity msg, MsgResponseCallback callback) {
        if (isDestroyed) {
            return;
        }

        switch (msg.id) {
            case "source_success":
            case "source_failed_justlook":
                // Both source ids need a PlayerSourceEntity payload. The reset runs before the new
                // ids are stored, so work still pending for the previous video is cancelled first.
                if (!(msg.data instanceof PlayerSourceEntity)) {
                    BarrageHelper.saveLog("BarrageLayer.handleMsg: data{" + msg.data + "} is not a PlayerSourceEntity instance.");
                    break;
                }
                resetDanmaku();
                onGetSourceFinish((PlayerSourceEntity) msg.data);
                break;
            case "seek_barrage":
                // Only marks that a seek is needed; seekDanmaku later clears the view, seeks and
                // polls again.
                isNeedSeek = true;
                break;
            case "resume_barrage":
                resumeDanmaku();
                break;
            case "pause_barrage":
                pauseDanmaku();
                break;
            case "reset_barrage":
                resetDanmaku();
                break;
            case "barrage_switch_checked":
                boolean checked = msg.boolValue;
                BarrageHelper.saveLog("BarrageLayer,handleMsg(MSG_CHECK_BARRAGE_SWITCH), checked : " + checked);
                // Opening the switch also sets isNeedSeek, so the next seekDanmaku call fetches
                // danmaku again for the current position.
                if (checked) {
                    onSwitchOpen();
                    isNeedSeek = true;
                } else {
                    onSwitchClose();
                }
                break;
            case "post_barrage":
                onPostBarrage();
                break;
            case "change_barrage_view_height":
                setDanmakuLines(msg.intValue);
                break;
            case "change_barrage_speed":
                setScrollSpeedFactorByVideo(msg.fValue);
                break;
            case "change_barrage_speed_by_user":
                setScrollSpeedFactorByUser(msg.intValue);
                break;
            case "change_barrage_alpha":
                setDanmakuViewAlpha(msg.intValue);
                break;
            // 截取弹幕层的bitmap
            case "get_barrage_shot":
                // Captures the danmaku area into an RGB_565 bitmap of the view's size. On API 26
                // and above PixelCopy fills it asynchronously and replies through the listener;
                // below that a cached drawing of the view is returned at once. Any exception
                // replies with a null bitmap. When the view does not exist, no reply is sent.
                if (mDanmakuView != null) {
                    try {
                        Bitmap bitmap = Bitmap.createBitmap(mDanmakuView.getWidth(), mDanmakuView.getHeight(), Bitmap.Config.RGB_565);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            convertLayoutToBitmap(mActivity.getWindow(), bitmap, new BarrageLayer$9(this, callback, bitmap));
                        } else {
                            Bitmap cache = BitmapUtils.getCacheBitmap(mDanmakuView);
                            callback.onResponse(new MsgEntity(null, cache));
                        }
                    } catch (Exception e) {
                        MLog.e("00", "BarrageLayer", e.getMessage());
                        callback.onResponse(new MsgEntity(null, (Bitmap) null));
                    }
                }
                break;
            case "show_barrage":
                // The danmaku is shown only when the config allows rendering, so a show request
                // cannot override a disabled config.
                if (ConfigManager.getInstance().isRenderingBarrage()) {
                    showDanmaku();
                }
                break;
            case "hide_barrage":
                hideDanmaku();
                break;
            case "is_free_view_show":
                // Only a true value hides danmaku; false leaves visibility as it is.
                if (msg.boolValue) {
                    hideDanmaku();
                }
                break;
            // 屏蔽顶部弹幕
            case "filter_fix_top_barrage":
                filterFixTopDanmaku(msg.boolValue);
                break;
            // 屏蔽底部弹幕
            case "filter_fix_bottom_barrage":
                filterFixBottomDanmaku(msg.boolValue);
                break;
            // 屏蔽彩色弹幕
            case "filter_colorful_barrage":
                filterColorfulDanmaku(msg.boolValue);
                break;
            case "barrage_ad_view":
                // Payloads that are not a BarrageAdView are ignored.
                if (msg.data instanceof BarrageAdView) {
                    stuffAdBarrage((BarrageAdView) msg.data);
                }
                break;
            case "release_layer":
                // The layer tears itself down through the same path the play center uses.
                detach();
                break;
            case "player_size_change":
                // A player size change recalculates rows and applies the new limits.
                notifyCalculateMaxLines(true);
                break;
            case "vertical_video_change_state":
                // True means vertical full screen (state 3); false means vertical half screen
                // (state 2).
                if (msg.boolValue) {
                    onVerticalVideoFullscreen();
                } else {
                    onVerticalVideoHalfscreen();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 截取弹幕View所在区域的像素
     */
    private void convertLayoutToBitmap(Window window, Bitmap bitmap, PixelCopy.OnPixelCopyFinishedListener listener) {
        // The view's position in the window gives the source rectangle, because PixelCopy on a
        // window reads window coordinates. The result is delivered on the handler from
        // RootActivity, so mActivity must be a RootActivity here.
        int[] location = new int[2];
        mDanmakuView.getLocationInWindow(location);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PixelCopy.request(window,
                    new Rect(location[0], location[1], location[0] + mDanmakuView.getWidth(), location[1] + mDanmakuView.getHeight()),
                    bitmap, listener, ((RootActivity) mActivity).getHandler());
        }
    }

    @WithTryCatchRuntime
    private void onGetSourceFinish(PlayerSourceEntity entity) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure49(new Object[]{this, entity, Factory.makeJP(BarrageLayer.ajc$sjp("onGetSourceFinish"), this, this, new Object[]{entity})}));
    }

    static final void onGetSourceFinish_aroundBody48(BarrageLayer ajc$this, PlayerSourceEntity entity, JoinPoint joinPoint) {
        ajc$this.onGetSourceFinish$body(entity);
    }

    /**
     * mCurPosition becomes -1 so the next readBarrage starts from the player's start position
     * instead of 0. The ids are copied to the presenter and its static fields, every per-video
     * manager is cleared, and the mask callback is bound again before the mask index request.
     */
    private void onGetSourceFinish$body(PlayerSourceEntity entity) {
        mCurPosition = -1;
        if (mLoader != null) {
            mLoader.setCurrentPosition(mCurPosition);
        }
        mVideoId = entity.videoId;
        mPlId = entity.plId;
        mClipId = entity.clipId;
        isNeedSeek = true;
        BarrageHelper.saveLog("BarrageLayer.onGetSourceFinish: vid=" + mVideoId + ", pid=" + mPlId + ", cid=" + mClipId + ", name=" + entity.videoName);
        mPresenter.setVideoId(mVideoId);
        BarragePresenter.sVid = mVideoId;
        BarragePresenter.sPid = mPlId;
        BarragePresenter.sCid = mClipId;

        MaskManager.getInstance().clear();
        SettingsManager.getInstance().clear();
        ColorManager.getInstance().clear();
        RoleManager.getInstance().clear();
        PosManager.getInstance().clear();

        bindMaskManager();

        /*=================获取弹幕遮罩地址================*/
        try {
            // The mask address is the first video domain followed by the mask path. An empty
            // domain list or any exception while building or requesting it leaves the mask URL
            // null and the flow goes on without a mask.
            String url = entity.videoDomains.get(0) + entity.bulletCommentMask;
            if (!TextUtils.isEmpty(url)) {
                requestMaskIndexUrl(url);
            } else {
                MaskManager.getInstance().setMaskIndexUrl(null);
                BarrageHelper.saveLog("BarrageLayer.onGetSourceFinish: get maskIndexUrl empty!");
            }
        } catch (Exception e) {
            MaskManager.getInstance().setMaskIndexUrl(null);
            BarrageHelper.saveLog("BarrageLayer.onGetSourceFinish: get maskIndexUrl failed! \n" + e.getMessage());
        }
        // 初始化弹幕时间戳
        ConfigManager.getInstance().setStartTimeSchema(null);
        // 弹幕起播时间戳
        ConfigManager.getInstance().setStartTime(entity.start_time);
        // A server value of 1 records that the API asks for danmaku to be forced on.
        ConfigManager.getInstance().saveApiForceOpenInfo(entity.barrage == 1);
        // In teenager mode no config is requested; the config is cleared and the control layer is
        // told the switch state at once.
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            BarrageHelper.saveLog("BarrageLayer.onGetSourceFinish: 青少年模式没有弹幕");
            ConfigManager.getInstance().setApiConfig(null);
            notifySwitchInitState();
            return;
        }
        requestApiConfig();
    }

    /**
     * Current danmaku position in milliseconds. -1 means not yet known, and readBarrage then
     * replaces it with the player's start position.
     */
    int mCurPosition = -1;
    /**
     * Set when the danmaku has to jump; onGetSourceFinish, the seek message and opening the switch
     * all set it.
     */
    boolean isNeedSeek = false;

    private void requestMaskIndexUrl(String url) {
        BarrageHelper.saveLog("BarrageLayer.requestMaskIndexUrl: 中转url=" + url);
        // On success the returned info becomes the mask index URL, and the settings dialog, if it
        // is open, refreshes its mask switch. downloadIndex then runs even when storing the URL
        // threw. On failure the URL is cleared and no index download starts.
        mTaskStarter.setFlag(true).startTask(url, new ImgoHttpParams(), new ImgoHttpCallBack<MaskIndexUrlEntity>() {
            @Override
            public void success(MaskIndexUrlEntity o) {
                try {
                    MaskManager.getInstance().setMaskIndexUrl(o.info);
                    BarrageSettingsDialog dialog = (BarrageSettingsDialog) mActivity.getSupportFragmentManager().findFragmentByTag(BarrageSettingsDialog.class.getName());
                    if (dialog != null) {
                        dialog.setMaskSwitchVisibility();
                    }
                } catch (Exception e) {
                    MaskManager.getInstance().setMaskIndexUrl(null);
                    BarrageHelper.saveLog("BarrageLayer.requestMaskIndexUrl: not successful! " + e.getMessage());
                }
                downloadIndex();
            }

            @Override
            public void failed(@Nullable MaskIndexUrlEntity maskIndexUrlEntity, int i, int i1, @Nullable String s, @Nullable Throwable throwable) {
                MaskManager.getInstance().setMaskIndexUrl(null);
                BarrageHelper.saveLog("BarrageLayer.requestMaskIndexUrl: failed! " + throwable);
            }
        });
    }

    @WithTryCatchRuntime
    final void onSwitchOpen() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure51(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("onSwitchOpen"), this, this, new Object[]{})}));
    }

    static final void onSwitchOpen_aroundBody50(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onSwitchOpen$body();
    }

    /**
     * A negative credit total means the balance is not known yet, so it is queried before the user
     * can post. Danmaku are then shown, stale items cleared and the switch state saved.
     */
    private void onSwitchOpen$body() {
        BarrageHelper.saveLog("BarrageLayer,onSwitchOpen()");
        //切换开关之前，确保余额初始可用
        if (SettingsManager.getInstance().getTotalCredits() < 0) {
            queryCredits();
        }
        showDanmaku();
        removeAllDanmakus();
        ConfigManager.getInstance().saveBarrageSwitcherState(true);
    }

    @WithTryCatchRuntime
    private void onSwitchClose() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure53(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("onSwitchClose"), this, this, new Object[]{})}));
    }

    static final void onSwitchClose_aroundBody52(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onSwitchClose$body();
    }

    /**
     * Hides both the main and special views and saves the closed state.
     */
    private void onSwitchClose$body() {
        BarrageHelper.saveLog("BarrageLayer,onSwitchClose()");
        hideDanmaku();
        ConfigManager.getInstance().saveBarrageSwitcherState(false);
    }

    @WithTryCatchRuntime
    private void onPostBarrage() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure55(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("onPostBarrage"), this, this, new Object[]{})}));
    }

    static final void onPostBarrage_aroundBody54(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onPostBarrage$body();
    }

    /**
     * The controller is hidden first so it does not cover the input dialog.
     */
    private void onPostBarrage$body() {
        notifyHideController();
        //发送
        showInputDialog();
    }

    @WithTryCatchRuntime
    private void setDanmakuViewAlpha(int scalePercent) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure57(new Object[]{this, Conversions.intObject(scalePercent), Factory.makeJP(BarrageLayer.ajc$sjp("setDanmakuViewAlpha"), this, this, new Object[]{Conversions.intObject(scalePercent)})}));
    }

    static final void setDanmakuViewAlpha_aroundBody56(BarrageLayer ajc$this, int scalePercent, JoinPoint joinPoint) {
        ajc$this.setDanmakuViewAlpha$body(scalePercent);
    }

    /**
     * The scale is a percent: 60 gives alpha 0.6. Without a view nothing is applied or saved.
     */
    private void setDanmakuViewAlpha$body(int scalePercent) {
        if (mDanmakuView == null) {
            return;
        }
        mAlphaF = scalePercent / 100f;
        mDanmakuView.setAlpha(mAlphaF);
        PreferencesUtil.putIntAsync("pref_barrage_alpha", scalePercent);
    }

    @WithTryCatchRuntime
    private void setScrollSpeedFactorByUser(int speed) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure59(new Object[]{this, Conversions.intObject(speed), Factory.makeJP(BarrageLayer.ajc$sjp("setScrollSpeedFactorByUser"), this, this, new Object[]{Conversions.intObject(speed)})}));
    }

    static final void setScrollSpeedFactorByUser_aroundBody58(BarrageLayer ajc$this, int speed, JoinPoint joinPoint) {
        ajc$this.setScrollSpeedFactorByUser$body(speed);
    }

    /**
     * Nothing happens if the value is unchanged or no context exists yet; in the second case the
     * new value is not saved either. For example, 150 gives 1.5 and, at 1× video speed, 1.8 / 1.5
     * = 1.2 is passed to du.
     */
    private void setScrollSpeedFactorByUser$body(int speed) {
        if (mUserSpeedF != speed / 100f && mDanmakuContext != null) {
            mUserSpeedF = speed / 100f;
            mDanmakuContext.du(DANMAKU_SCROLL_SPEED_FACTOR / (mVideoSpeedF * mUserSpeedF));
            PreferencesUtil.putIntAsync("pref_barrage_speed", speed);
        }
    }

    @WithTryCatchRuntime
    private void setScrollSpeedFactorByVideo(float speedRatio) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure61(new Object[]{this, Conversions.floatObject(speedRatio), Factory.makeJP(BarrageLayer.ajc$sjp("setScrollSpeedFactorByVideo"), this, this, new Object[]{Conversions.floatObject(speedRatio)})}));
    }

    static final void setScrollSpeedFactorByVideo_aroundBody60(BarrageLayer ajc$this, float speedRatio, JoinPoint joinPoint) {
        ajc$this.setScrollSpeedFactorByVideo$body(speedRatio);
    }

    /**
     * The video speed is stored even without a context, so configDanmaku picks it up later. With a
     * context the scroll factor is updated, a poll runs at once so its interval reflects the new
     * speed, and the renderer filter scope becomes 1000 × speed, for example 1500 at 1.5×.
     */
    private void setScrollSpeedFactorByVideo$body(float speedRatio) {
        BarrageHelper.saveLog("BarrageLayer setScrollSpeedFactorByVideo() : " + speedRatio);
        mVideoSpeedF = speedRatio;
        if (mDanmakuContext != null) {
            mDanmakuContext.du(DANMAKU_SCROLL_SPEED_FACTOR / (mVideoSpeedF * mUserSpeedF));
            readBarrage();
            // 根据变速变更特效节奏
            ConfigManager.sRendererFilterScope = (int) (1000 * mVideoSpeedF);
        }
    }

    @WithTryCatchRuntime
    private void setDanmakuLines(int percent) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure63(new Object[]{this, Conversions.intObject(percent), Factory.makeJP(BarrageLayer.ajc$sjp("setDanmakuLines"), this, this, new Object[]{Conversions.intObject(percent)})}));
    }

    static final void setDanmakuLines_aroundBody62(BarrageLayer ajc$this, int percent, JoinPoint joinPoint) {
        ajc$this.setDanmakuLines$body(percent);
    }

    /**
     * Applies a new percent to all three line keys and saves it. Before configuration nothing
     * changes and nothing is saved.
     */
    private void setDanmakuLines$body(int percent) {
        if (mDanmakuView == null || mDanmakuContext == null) {
            return;
        }
        computeLines(percent);

        HashMap<Integer, Integer> maxLines = new HashMap<>(3);
        maxLines.put(1, mLines);
        maxLines.put(5, getHalfLines());
        maxLines.put(4, getHalfLines());
        mDanmakuContext.setMaximumLines(maxLines);
        PreferencesUtil.putIntAsync("pref_barrage_view_height", percent);
    }

    @WithTryCatchRuntime
    private void setDanmakuLinesAuto() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure65(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("setDanmakuLinesAuto"), this, this, new Object[]{})}));
    }

    static final void setDanmakuLinesAuto_aroundBody64(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.setDanmakuLinesAuto$body();
    }

    /**
     * Reapplies the saved percent (default 40, with zero or less treated as 40) after mMaxLines
     * changes, without saving anything.
     */
    private void setDanmakuLinesAuto$body() {
        if (mDanmakuView == null || mDanmakuContext == null) {
            return;
        }

        int percent = PreferencesUtil.getInt("pref_barrage_view_height", 40);
        computeLines(percent <= 0 ? 40 : percent);

        HashMap<Integer, Integer> maxLines = new HashMap<>(3);
        maxLines.put(1, mLines);
        maxLines.put(5, getHalfLines());
        maxLines.put(4, getHalfLines());
        mDanmakuContext.setMaximumLines(maxLines);
    }

    @WithTryCatchRuntime
    private void filterFixTopDanmaku(boolean filter) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure67(new Object[]{this, Conversions.booleanObject(filter), Factory.makeJP(BarrageLayer.ajc$sjp("filterFixTopDanmaku"), this, this, new Object[]{Conversions.booleanObject(filter)})}));
    }

    static final void filterFixTopDanmaku_aroundBody66(BarrageLayer ajc$this, boolean filter, JoinPoint joinPoint) {
        ajc$this.filterFixTopDanmaku$body(filter);
    }

    /**
     * Shielding the top group passes false to mk and saves the choice; before configuration the
     * message is dropped.
     */
    private void filterFixTopDanmaku$body(boolean filter) {
        if (mDanmakuView == null || mDanmakuContext == null) {
            return;
        }
        mDanmakuContext.mk(!filter);
        PreferencesUtil.putBooleanAsync("pref_barrage_shield_fix_top", filter);
    }

    @WithTryCatchRuntime
    private void filterFixBottomDanmaku(boolean filter) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure69(new Object[]{this, Conversions.booleanObject(filter), Factory.makeJP(BarrageLayer.ajc$sjp("filterFixBottomDanmaku"), this, this, new Object[]{Conversions.booleanObject(filter)})}));
    }

    static final void filterFixBottomDanmaku_aroundBody68(BarrageLayer ajc$this, boolean filter, JoinPoint joinPoint) {
        ajc$this.filterFixBottomDanmaku$body(filter);
    }

    /**
     * Same as the top filter, for the bottom group through ml.
     */
    private void filterFixBottomDanmaku$body(boolean filter) {
        if (mDanmakuView == null || mDanmakuContext == null) {
            return;
        }
        mDanmakuContext.ml(!filter);
        PreferencesUtil.putBooleanAsync("pref_barrage_shield_fix_bottom", filter);
    }

    @WithTryCatchRuntime
    private void filterColorfulDanmaku(boolean isFilter) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure71(new Object[]{this, Conversions.booleanObject(isFilter), Factory.makeJP(BarrageLayer.ajc$sjp("filterColorfulDanmaku"), this, this, new Object[]{Conversions.booleanObject(isFilter)})}));
    }

    static final void filterColorfulDanmaku_aroundBody70(BarrageLayer ajc$this, boolean isFilter, JoinPoint joinPoint) {
        ajc$this.filterColorfulDanmaku$body(isFilter);
    }

    /**
     * Works even before configuration, since it only sets the static flag and saves it.
     */
    private void filterColorfulDanmaku$body(boolean isFilter) {
        ColorManager.sIsFilterColor = isFilter;
        PreferencesUtil.putBooleanAsync("pref_barrage_shield_colorful", isFilter);
    }

    @WithTryCatchRuntime
    private void computeLines(int percent) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure73(new Object[]{this, Conversions.intObject(percent), Factory.makeJP(BarrageLayer.ajc$sjp("computeLines"), this, this, new Object[]{Conversions.intObject(percent)})}));
    }

    static final void computeLines_aroundBody72(BarrageLayer ajc$this, int percent, JoinPoint joinPoint) {
        ajc$this.computeLines$body(percent);
    }

    /**
     * Rows are the percent of mMaxLines, truncated, then shifted by one for font sizes above or
     * below 2. With mMaxLines 10.4 and 40 percent: 4.16 gives 4, 5 for a large font, 3 for a small
     * one. With mMaxLines 10 and 5 percent a small font gives -1, which is raised to 1.
     */
    private void computeLines$body(int percent) {
        mLines = (int) (mMaxLines * percent / 100f);
        if (SettingsManager.getInstance().getFontSize() > 2) {
            ++mLines;
        }
        if (SettingsManager.getInstance().getFontSize() < 2) {
            --mLines;
        }
        if (mLines < 1) mLines = 1;
    }

    @WithTryCatchRuntime
    private int getHalfLines() {
        return Conversions.intValue(BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure75(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("getHalfLines"), this, this, new Object[]{})})));
    }

    static final int getHalfLines_aroundBody74(BarrageLayer ajc$this, JoinPoint joinPoint) {
        return ajc$this.getHalfLines$body();
    }

    /**
     * Half of mLines, truncated, with a floor of 1: 7 gives 3, 5 gives 2, and 1 gives 0, which
     * becomes 1.
     */
    private int getHalfLines$body() {
        int lines = (int) (mLines / 2f);
        return lines >= 1 ? lines : 1;
    }

    /**
     * 通知控制层弹幕开关的初始可操作状态
     */
    @WithTryCatchRuntime
    final void notifySwitchInitState() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure77(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("notifySwitchInitState"), this, this, new Object[]{})}));
    }

    static final void notifySwitchInitState_aroundBody76(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.notifySwitchInitState$body();
    }

    /**
     * Sends the support and rendering flags in a two-entry bundle to the control layer so it can
     * set the switch's initial state.
     */
    private void notifySwitchInitState$body() {
        BarrageHelper.saveLog("BarrageLayer.notifySwitchInitState()" +
                " support = " + ConfigManager.getInstance().isSupportBarrage() +
                ", rendering = " + ConfigManager.getInstance().isRenderingBarrage());
        Bundle bundle = new Bundle(2);
        bundle.putBoolean("support", ConfigManager.getInstance().isSupportBarrage());
        bundle.putBoolean("rendering", ConfigManager.getInstance().isRenderingBarrage());
        MsgEntity msg = new MsgEntity("barrage_switch_state", bundle);
        mPlayCenter.dispatchMsg(this, msg, "control", null);
    }

    @WithTryCatchRuntime
    private void notifyShowController() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure79(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("notifyShowController"), this, this, new Object[]{})}));
    }

    static final void notifyShowController_aroundBody78(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.notifyShowController$body();
    }

    private void notifyShowController$body() {
        // Asks the control layer to show itself.
        mPlayCenter.dispatchMsg(this, new MsgEntity("show_control"), "control", null);
    }

    @WithTryCatchRuntime
    final void notifyHideController() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure81(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("notifyHideController"), this, this, new Object[]{})}));
    }

    static final void notifyHideController_aroundBody80(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.notifyHideController$body();
    }

    private void notifyHideController$body() {
        // Asks the control layer to hide itself; clicks and posting call this first.
        mPlayCenter.dispatchMsg(this, new MsgEntity("hide_control"), "control", null);
    }

    /**
     * 通知播放器开始播放
     */
    @WithTryCatchRuntime
    final void notifyPlayVideo() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure83(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("notifyPlayVideo"), this, this, new Object[]{})}));
    }

    static final void notifyPlayVideo_aroundBody82(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.notifyPlayVideo$body();
    }

    private void notifyPlayVideo$body() {
        // Asks the player layer to start playback.
        mPlayCenter.dispatchMsg(this, new MsgEntity("play"), "player", null);
    }

    @WithTryCatchRuntime
    private void notifyPauseVideo() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure85(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("notifyPauseVideo"), this, this, new Object[]{})}));
    }

    static final void notifyPauseVideo_aroundBody84(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.notifyPauseVideo$body();
    }

    private void notifyPauseVideo$body() {
        // Asks the player layer to pause, with false as the message's value.
        mPlayCenter.dispatchMsg(this, new MsgEntity("pause", false), "player", null);
    }

    @WithTryCatchRuntime
    private void requestApiConfig() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure87(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("requestApiConfig"), this, this, new Object[]{})}));
    }

    static final void requestApiConfig_aroundBody86(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.requestApiConfig$body();
    }

    /**
     * Sends the common danmaku parameters plus vid; pid and cid are added only when known. The
     * response is handled by ApiConfigCallback. Before attach creates the TaskStarter the call
     * does nothing.
     */
    private void requestApiConfig$body() {
        if (mTaskStarter == null) {
            return;
        }
        BarrageHelper.saveLog("BarrageLayer.requestApiConfig: IN");
        ImgoHttpParams params = new ImgoHttpParams();
        BarrageUtil.buildParams(params, HttpParams.Type.GET);
        params.put("vid", mVideoId);
        if (mPlId != null) {
            params.put("pid", mPlId);
        }
        if (mClipId != null) {
            params.put("cid", mClipId);
        }
        String apiConfig = "http://danmaku-api.example/getctlbarrage";
        mTaskStarter.setFlag(true).startTask(apiConfig, params, new ApiConfigCallback(this));
    }

    @WithTryCatchRuntime
    private boolean isLastSecond(int position) {
        return Conversions.booleanValue(BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure89(new Object[]{this, Conversions.intObject(position), Factory.makeJP(BarrageLayer.ajc$sjp("isLastSecond"), this, this, new Object[]{Conversions.intObject(position)})})));
    }

    static final boolean isLastSecond_aroundBody88(BarrageLayer ajc$this, int position, JoinPoint joinPoint) {
        return ajc$this.isLastSecond$body(position);
    }

    /**
     * True when the position falls in the last second of an interval window. With an interval of
     * 5, a position of 14300ms is second 14, 14 % 5 = 4 = 5 − 1, so the result is true; at 12600ms
     * it is 2, so false.
     */
    private boolean isLastSecond$body(int position) {
        int interval = ConfigManager.getInstance().getInterval();
        int second = position / 1000;
        BarrageHelper.saveLog("BarrageLayer.isLastSecond: position = " + position);
        return second % interval == interval - 1;
    }

    /**
     * Seconds until the next poll, last worked out by readBarrage.
     */
    int mNewInterval;

    @WithTryCatchRuntime
    final boolean readBarrage() {
        return Conversions.booleanValue(BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure91(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("readBarrage"), this, this, new Object[]{})})));
    }

    static final boolean readBarrage_aroundBody90(BarrageLayer ajc$this, JoinPoint joinPoint) {
        return ajc$this.readBarrage$body();
    }

    /**
     * Returns false without doing anything once destroyed or while rendering is off. Otherwise it
     * records the request time, fixes a start position if none is set, and either defers for 2
     * seconds when the position sits in an interval's last second or requests danmaku and
     * schedules the next poll.
     */
    private boolean readBarrage$body() {
        if (isDestroyed || !ConfigManager.getInstance().isRenderingBarrage()) {
            return false;
        }
        mLastRequestTime = System.currentTimeMillis();

        /*==================免seek策略 开始===================*/
        // 免seek策略：开始时间取自视频起播时间，非视频0点
        if (mCurPosition < 0) {
            // Taking the player's start position lets playback that does not begin at 0 fetch the
            // right window without a separate seek.
            int startTimeMs = mPlayer.getStartPosMs();
            mCurPosition = startTimeMs;
            if (mLoader != null) {
                mLoader.setCurrentPosition(mCurPosition);
            }
            BarrageHelper.saveLog("BarrageLayer.readBarrage: 免seek真实起播时间点 startPos=" + PlayerUtil.stringForTime(startTimeMs));
        }

        int position = mCurPosition;
        BarrageHelper.saveLog("BarrageLayer.readBarrage: IN position=" + PlayerUtil.stringForTime(position) + ", videoSpeed=" + mVideoSpeedF);
        // In the last second the request is skipped and retried 2 seconds later, so the fetch
        // lands in the next window.
        if (isLastSecond(position)) {
            /*==================免seek策略 结束===================*/
            BarrageHelper.saveLog("BarrageLayer.readBarrage: delay reques");
            mHandler.removeMessages(InnerHandler.MSG_LOOP_READ_BARRAGE);
            mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_LOOP_READ_BARRAGE, 2 * 1000);
        } else {
            /*==================保证全部弹幕拉取 开始===================*/
            // 根据当前position算间隔时间
            int interval = ConfigManager.getInstance().getInterval();
            // Seconds to the window's end plus one, divided by speed. With an interval of 5 at
            // 12.6s: 12.6 % 5 = 2.6 rounds to 3, (6 − 3) / 1 = 3 seconds; at 1.5× speed that is 2
            // seconds.
            mNewInterval = (int) (((interval + 1f) - Math.round(position / 1000f % interval)) / mVideoSpeedF);

            // 判断，间隔不能为负数
            if (mNewInterval <= 0) {
                BarrageHelper.saveLog("BarrageLayer.readBarrage: newInterval=" + mNewInterval + " >> 1");
                mNewInterval = 1;
            }
            /*==================保证全部弹幕拉取 结束===================*/

            BarrageHelper.saveLog("BarrageLayer.readBarrage: position=" + PlayerUtil.stringForTime(position) + ", interval=" + mNewInterval + ", videoSpeed=" + mVideoSpeedF);
            // The next poll is scheduled only while playing and once the handler exists, and any
            // earlier poll is removed so only one is pending.
            if (isPlaying && mHandler != null) {
                mHandler.removeMessages(InnerHandler.MSG_LOOP_READ_BARRAGE);
                mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_LOOP_READ_BARRAGE, mNewInterval * 1000);
            }
            // The request is sent even when no next poll was scheduled; results go to
            // DanmakuDataCallback.
            mLoader.requestBarrage(position, new DanmakuDataCallback(this));
        }
        return true;
    }

    /**
     * Time of the latest poll, set at the start of each readBarrage that gets past its early
     * return.
     */
    long mLastRequestTime = System.currentTimeMillis();

    @WithTryCatchRuntime
    final void writeBarrage() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure93(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("writeBarrage"), this, this, new Object[]{})}));
    }

    static final void writeBarrage_aroundBody92(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.writeBarrage$body();
    }

    /**
     * Posts the user's danmaku with content, ids, current position, colour, role and position type
     * in the body. Success and failure both go to stuffBarrage, which checks the entity and its
     * status, so a failed post with no entity only returns.
     */
    private void writeBarrage$body() {
        if (mTaskStarter == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        RenderManager.getInstance().buildParams(params, HttpParams.Type.BODY);
        params.put("vid", mVideoId, HttpParams.Type.BODY);
        params.put("pid", mPlId, HttpParams.Type.BODY);
        params.put("cid", mClipId, HttpParams.Type.BODY);
        params.put("content", SettingsManager.getInstance().getContent(), HttpParams.Type.BODY);
        params.put("time", mCurPosition, HttpParams.Type.BODY);
        // A write type of LOCAL_NORMAL is sent as NORMAL, and any other value as ROLE.
        int type = RoleManager.getInstance().getWriteType() == TypeValue.LOCAL_NORMAL ? TypeValue.NORMAL : TypeValue.ROLE;
        // The type is put both in the default location and in the body.
        params.put("type", type);
        params.put("type", type, HttpParams.Type.BODY);
        params.put("color_id", ColorManager.getInstance().getColorId(), HttpParams.Type.BODY);
        params.put("role_id", RoleManager.getInstance().getRoleId(), HttpParams.Type.BODY);
        params.put("position", PosManager.getInstance().getCurPosType(), HttpParams.Type.BODY);
        String postBarrageUrl = "http://danmaku-api.example/wrbarrage";
        mTaskStarter.setFlag(true).startTask(postBarrageUrl, params, new ImgoHttpCallBack<PostBarrageEntity>() {
            @Override
            public void success(PostBarrageEntity postBarrageEntity) {
                stuffBarrage(postBarrageEntity);
            }

            @Override
            public void failed(@Nullable PostBarrageEntity postBarrageEntity, int errType, int errCode, @Nullable String errReason, @Nullable Throwable throwable) {
                stuffBarrage(postBarrageEntity);
            }
        });
    }

    @WithTryCatchRuntime
    private void stuffAdBarrage(BarrageAdView adView) {
        // The ad item is timed one second ahead of the view's current time, so it appears just
        // after now. It goes only to the ad view; if RenderManager creates no danmaku, nothing is
        // added.
        BarrageHelper.saveLog("BarrageLayer.stuffAdBarrage: ad=" + adView);

        MgtvDanmakusEntity.ItemInfo info = new MgtvDanmakusEntity.ItemInfo();
        info.time = mDanmakuView.getCurrentTime() + 1000;
        // AD marks ad danmaku, and clickDanmaku ignores clicks on it.
        info.type = TypeValue.AD;

        info.adView = adView;

        // 直接创建广告帧弹幕到集合中
        BaseDanmaku danmaku = RenderManager.getInstance().createDanmaku(mDanmakuContext, info);
        if (danmaku != null) {
            mAdDanmakuView.addDanmaku(danmaku);
        }
    }


    /*===================本地弹幕===================*/

    @WithTryCatchRuntime
    final void stuffBarrage(@Nullable final PostBarrageEntity entity) {
        // Shows the user's posted danmaku locally. Nothing happens without an activity or a
        // response. Status 0 counts as success; any other status shows the server's message as a
        // toast.
        if (mActivity == null || entity == null) {
            return;
        }
        if (entity.status == 0) {
            // Settings data are cleared and the remaining credits, when present, replace the
            // stored total.
            SettingsManager.getInstance().clearData();

            if (entity.data != null) {
                SettingsManager.getInstance().setTotalCredits(entity.data.left_jifen);
            }

            final MgtvDanmakusEntity.ItemInfo info = new MgtvDanmakusEntity.ItemInfo();
            // The server's style, when present, fills the item. Otherwise it is built from the
            // current role type, content, position type and colour id.
            if (entity.data != null && entity.data.style != null) {
                createLocalDanmakuInfo(entity.data.style, info);
            } else {
                info.type = RoleManager.getInstance().getWriteType();
                info.time = mDanmakuView.getCurrentTime();
                info.content = SettingsManager.getInstance().getContent();
                info.v2_position = PosManager.getInstance().getCurPosType();

                TextColor color = new TextColor();
                color.id = ColorManager.getInstance().getColorId();
                info.v2_color = color;
            }
            // In both branches the time is reset to the view's current time, so the new item
            // appears now rather than at the time stored in the response.
            info.time = mDanmakuView.getCurrentTime();
            BaseDanmaku danmaku = RenderManager.getInstance().createDanmaku(mDanmakuContext, info);
            if (danmaku != null) {
                // Star items go to the star view with their special callback; every other type
                // goes to the main view, mirroring addDanmakuList.
                if (TypeValue.isStar(info.type)) {
                    info.specialCallback = new SpecialDanmakuCallback(BarrageLayer.this);
                    mStarDanmakuView.addDanmaku(danmaku);
                } else {
                    mDanmakuView.addDanmaku(danmaku);
                }
            }

            int costCredits = SettingsManager.getInstance().getCostCredits();
            // With a positive cost the success text includes the credits spent; otherwise the
            // plain success text is used. The text is shown through the credits toast request.
            String toastMsg = costCredits > 0 ? String.format(mActivity.getString(R.string.barrage_send_success_with_credits), costCredits)
                    : mActivity.getString(R.string.barrage_send_success);
            requestCreditsToast(toastMsg);
        } else {
            ToastUtil.showToastShort(entity.msg);
        }
    }

    @WithTryCatchRuntime
    private void createLocalDanmakuInfo(@NonNull PostBarrageEntity.Data.Style style, @NonNull MgtvDanmakusEntity.ItemInfo info) {
        // Server style types are mapped to local types: STAR becomes LOCAL_STAR, ROLE becomes
        // LOCAL_ROLE, and anything else, including NORMAL, becomes LOCAL_NORMAL.
        switch (style.type) {
            case TypeValue.STAR:
                info.type = TypeValue.LOCAL_STAR;
                break;
            case TypeValue.ROLE:
                info.type = TypeValue.LOCAL_ROLE;
                break;
            case TypeValue.NORMAL:
            default:
                info.type = TypeValue.LOCAL_NORMAL;
                break;
        }
        info.content = style.content;
        info.time = style.time;
        // The uid arrives as a string and is parsed to a long, so a null or non-numeric value
        // throws NumberFormatException.
        info.uid = Long.parseLong(style.uid);
        info.uname = style.uname;
        info.avatar = style.avatar;
        info.v2_hovering = style.v2_hovering;
        info.v2_background = style.v2_background;
        info.v2_up_count = style.v2_up_count;
        info.v2_position = style.v2_position;
        info.v2_color = style.v2_color;

        // 本地弹幕的头像
        if (!TextUtils.isEmpty(info.avatar)) {
            Bitmap bitmap = RoleManager.getInstance().getAvatarBitmap(info.avatar);
            if (bitmap != null) {
                info.avatarBitmap = bitmap;
            } else {
                Glide.with(BaseApplication.getContext()).load(info.avatar).asBitmap()
                        .diskCacheStrategy(DiskPolicy.RESULT.getStrategy())
                        .override(TextSize.getAvatarSize(), TextSize.getAvatarSize())
                        .into(new AvatarTarget(this, info));
            }
        }
    }

    /*====================请求本地弹幕接口===================*/

    @WithTryCatchRuntime
    private void requestCreditsToast(String msg) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure101(new Object[]{this, msg, Factory.makeJP(BarrageLayer.ajc$sjp("requestCreditsToast"), this, this, new Object[]{msg})}));
    }

    static final void requestCreditsToast_aroundBody100(BarrageLayer ajc$this, String msg, JoinPoint joinPoint) {
        ajc$this.requestCreditsToast$body(msg);
    }

    /**
     * Requests the credits toast and hands the prepared text to CreditsToastCallback, which
     * decides what is shown. Nothing is sent before attach.
     */
    private void requestCreditsToast$body(String msg) {
        if (mTaskStarter == null) {
            return;
        }
        HttpParams params = new ImgoHttpParams();
        params.put("type", 7);
        mTaskStarter.setFlag(true)
                .startTask("https://points-api.example/credits/toast", params, new CreditsToastCallback(this, msg));
    }

    @WithTryCatchRuntime
    final void requestPraiseBarrage(long id, long time) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure103(new Object[]{this, Conversions.longObject(id), Conversions.longObject(time), Factory.makeJP(BarrageLayer.ajc$sjp("requestPraiseBarrage"), this, this, new Object[]{Conversions.longObject(id), Conversions.longObject(time)})}));
    }

    static final void requestPraiseBarrage_aroundBody102(BarrageLayer ajc$this, long id, long time, JoinPoint joinPoint) {
        ajc$this.requestPraiseBarrage$body(id, time);
    }

    /**
     * Sends a like for the given danmaku id and time with device and user ids. Both success and
     * failure are ignored.
     */
    private void requestPraiseBarrage$body(long id, long time) {
        if (mTaskStarter == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("bulletid", id, HttpParams.Type.BODY);
        params.put("vid", mVideoId, HttpParams.Type.BODY);
        params.put("time", time, HttpParams.Type.BODY);
        params.put("dev", AppBaseInfoUtil.getDeviceId(), HttpParams.Type.BODY);
        params.put("uper", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        BarrageUtil.buildParams(params, HttpParams.Type.BODY);
        String praiseUrl = "http://danmaku-api.example/up";
        mTaskStarter.setFlag(true).startTask(praiseUrl, params, new ImgoHttpCallBack<JsonVoid>() {
            @Override
            public void success(JsonVoid httpLocalEntity) {

            }

            @Override
            public void failed(@Nullable JsonVoid httpLocalEntity, int errType, int errCode, @Nullable String errReason, @Nullable Throwable throwable) {

            }
        });
    }

    @WithTryCatchRuntime
    final void requestReportBarrage(MgtvDanmakusEntity.ItemInfo itemInfo) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure105(new Object[]{this, itemInfo, Factory.makeJP(BarrageLayer.ajc$sjp("requestReportBarrage"), this, this, new Object[]{itemInfo})}));
    }

    static final void requestReportBarrage_aroundBody104(BarrageLayer ajc$this, MgtvDanmakusEntity.ItemInfo itemInfo, JoinPoint joinPoint) {
        ajc$this.requestReportBarrage$body(itemInfo);
    }

    /**
     * Reports the given item with its id, time and the reporter's id. The outcome is ignored.
     */
    private void requestReportBarrage$body(MgtvDanmakusEntity.ItemInfo itemInfo) {
        if (mTaskStarter == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("bulletid", itemInfo.id, HttpParams.Type.BODY);
        params.put("vid", mVideoId, HttpParams.Type.BODY);
        params.put("time", itemInfo.time, HttpParams.Type.BODY);
        params.put("reporter", AppBaseInfoUtil.getUUId(), HttpParams.Type.BODY);
        BarrageUtil.buildParams(params, HttpParams.Type.BODY);
        String reportUrl = "http://danmaku-api.example/report";
        mTaskStarter.setFlag(true).startTask(reportUrl, params, new ImgoHttpCallBack<JsonVoid>() {
            @Override
            public void success(JsonVoid httpLocalEntity) {

            }

            @Override
            public void failed(@Nullable JsonVoid httpLocalEntity, int errType, int errCode, @Nullable String errReason, @Nullable Throwable throwable) {

            }
        });
    }

    @WithTryCatchRuntime
    private void queryCredits() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure107(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("queryCredits"), this, this, new Object[]{})}));
    }

    static final void queryCredits_aroundBody106(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.queryCredits$body();
    }

    /**
     * Cancels any earlier balance query, then keeps the new request's handle in mCreditBalanceTag
     * so the next call can cancel it; the result goes to CreditsQueryCallback.
     */
    private void queryCredits$body() {
        if (mCreditBalanceTag != null) {
            mTaskStarter.cancel(mCreditBalanceTag);
        }
        ImgoHttpParams params = new ImgoHttpParams();
        mCreditBalanceTag = mTaskStarter.startTask("https://points-api.example/user/creditsBalance", params, new CreditsQueryCallback(this));
    }

    /*=====================输入框和设置面板=======================*/

    @WithTryCatchRuntime
    private void showInputDialog() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure109(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("showInputDialog"), this, this, new Object[]{})}));
    }

    static final void showInputDialog_aroundBody108(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showInputDialog$body();
    }

    /**
     * Credits are fetched if unknown, then video and danmaku are paused before the dialog opens.
     * If a dialog with this tag already exists nothing new is shown, so repeated taps do not stack
     * dialogs. The dialog is linked to this layer and given a BarrageInputCallback before it is
     * shown.
     */
    private void showInputDialog$body() {
        if (mIsSavedInstanceState || isDestroyed) {
            return;
        }
        if (SettingsManager.getInstance().getTotalCredits() < 0) {
            queryCredits();
        }
        notifyPauseVideo();
        pauseDanmaku();
        BarrageInputDialog dialog = (BarrageInputDialog) mActivity.getSupportFragmentManager().findFragmentByTag(BarrageInputDialog.class.getName());
        if (dialog == null) {
            dialog = new BarrageInputDialog();
            dialog.attachToLayer(this);
            dialog.setCallback(new BarrageInputCallback(this, dialog));
            if (!mActivity.isFinishing() && !dialog.isAdded()) {
                try {
                    dialog.show(mActivity.getSupportFragmentManager(),
                            BarrageInputDialog.class.getName());
                } catch (Exception e) {
                    BarrageHelper.saveLog("BarrageLayer.showInputDialog: catch exception! " + e.getMessage());
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void dismissInputDialog() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure111(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("dismissInputDialog"), this, this, new Object[]{})}));
    }

    static final void dismissInputDialog_aroundBody110(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.dismissInputDialog$body();
    }

    /**
     * Hides the soft keyboard before dismissing. Loss of state is allowed, and an
     * IllegalStateException from the fragment manager is only logged.
     */
    private void dismissInputDialog$body() {
        if (mIsSavedInstanceState || isDestroyed) {
            return;
        }
        try {
            BarrageInputDialog dialog = (BarrageInputDialog) mActivity.getSupportFragmentManager().
                    findFragmentByTag(BarrageInputDialog.class.getName());
            if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                dialog.hideSoftInput();
                dialog.dismissAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            BarrageHelper.saveLog("BarrageLayer.dismissInputDialog: catch exception! " + e.getMessage());
        }
    }

    @WithTryCatchRuntime
    private void showFeedbackDialog(MgtvDanmakusEntity.ItemInfo itemInfo) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure113(new Object[]{this, itemInfo, Factory.makeJP(BarrageLayer.ajc$sjp("showFeedbackDialog"), this, this, new Object[]{itemInfo})}));
    }

    static final void showFeedbackDialog_aroundBody112(BarrageLayer ajc$this, MgtvDanmakusEntity.ItemInfo itemInfo, JoinPoint joinPoint) {
        ajc$this.showFeedbackDialog$body(itemInfo);
    }

    /**
     * Opens only when no feedback dialog with this tag exists. The item's uuid, content and like
     * count plus the TaskStarter are passed in, and the callback is set after show is called.
     */
    private void showFeedbackDialog$body(MgtvDanmakusEntity.ItemInfo itemInfo) {
        if (mIsSavedInstanceState || isDestroyed) {
            return;
        }
        BarrageFeedbackDialog feedbackDialog = (BarrageFeedbackDialog) mActivity.getSupportFragmentManager().
                findFragmentByTag(BarrageFeedbackDialog.class.getName());
        if (feedbackDialog == null) {
            BarrageFeedbackDialog dialog = new BarrageFeedbackDialog();
            dialog.initData(itemInfo.uuid, itemInfo.content, itemInfo.v2_up_count, mTaskStarter);
            if (!mActivity.isFinishing() && !dialog.isAdded()) {
                dialog.show(mActivity.getSupportFragmentManager(),
                        BarrageFeedbackDialog.class.getName());
            }
            dialog.setCallback(new BarrageLayer$21(this, itemInfo, dialog));
        }
    }

    @WithTryCatchRuntime
    final void dismissFeedbackDialog() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure115(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("dismissFeedbackDialog"), this, this, new Object[]{})}));
    }

    static final void dismissFeedbackDialog_aroundBody114(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.dismissFeedbackDialog$body();
    }

    /**
     * Dismisses only a feedback dialog that is currently showing.
     */
    private void dismissFeedbackDialog$body() {
        if (mIsSavedInstanceState || isDestroyed) {
            return;
        }
        BarrageFeedbackDialog dialog = (BarrageFeedbackDialog) mActivity.getSupportFragmentManager().
                findFragmentByTag(BarrageFeedbackDialog.class.getName());
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @WithTryCatchRuntime
    final void showReportDialog(MgtvDanmakusEntity.ItemInfo info) {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure117(new Object[]{this, info, Factory.makeJP(BarrageLayer.ajc$sjp("showReportDialog"), this, this, new Object[]{info})}));
    }

    static final void showReportDialog_aroundBody116(BarrageLayer ajc$this, MgtvDanmakusEntity.ItemInfo info, JoinPoint joinPoint) {
        ajc$this.showReportDialog$body(info);
    }

    /**
     * Opens only when no report dialog with this tag exists; the callback keeps the item so the
     * chosen report can refer to it.
     */
    private void showReportDialog$body(MgtvDanmakusEntity.ItemInfo info) {
        if (mIsSavedInstanceState || isDestroyed) {
            return;
        }
        BarrageReportDialog reportDialog = (BarrageReportDialog) mActivity.getSupportFragmentManager().
                findFragmentByTag(BarrageReportDialog.class.getName());
        if (reportDialog == null) {
            BarrageReportDialog dialog = BarrageReportDialog.newInstance(info.content);
            if (!mActivity.isFinishing() && !dialog.isAdded()) {
                dialog.show(mActivity.getSupportFragmentManager(),
                        BarrageReportDialog.class.getName());
            }
            dialog.setCallback(new BarrageLayer$22(this, info));
        }
    }

    @WithTryCatchRuntime
    final void dismissReportDialog() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure119(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("dismissReportDialog"), this, this, new Object[]{})}));
    }

    static final void dismissReportDialog_aroundBody118(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.dismissReportDialog$body();
    }

    /**
     * Dismisses only a report dialog that is currently showing.
     */
    private void dismissReportDialog$body() {
        if (mIsSavedInstanceState || isDestroyed) {
            return;
        }
        BarrageReportDialog dialog = (BarrageReportDialog) mActivity.getSupportFragmentManager().
                findFragmentByTag(BarrageReportDialog.class.getName());
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @WithTryCatchRuntime
    private void dismissAlertDialog() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure121(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("dismissAlertDialog"), this, this, new Object[]{})}));
    }

    static final void dismissAlertDialog_aroundBody120(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.dismissAlertDialog$body();
    }

    /**
     * Dismisses only an identity alert dialog that is currently showing.
     */
    private void dismissAlertDialog$body() {
        if (mIsSavedInstanceState || isDestroyed) {
            return;
        }
        BarrageIdentityAlertDialog dialog = (BarrageIdentityAlertDialog) mActivity.getSupportFragmentManager().
                findFragmentByTag(BarrageIdentityAlertDialog.class.getName());
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /*=====================弹幕操作===================*/

    @WithTryCatchRuntime
    final void showDanmaku() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure123(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("showDanmaku"), this, this, new Object[]{})}));
    }

    static final void showDanmaku_aroundBody122(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.showDanmaku$body();
    }

    /**
     * The manager is always shown, even when the main view does not exist yet.
     */
    private void showDanmaku$body() {
        BarrageHelper.saveLog("BarrageLayer.showDanmaku");
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
        SpecialDanmakuManager.getInstance().show();
    }

    @WithTryCatchRuntime
    final void hideDanmaku() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure125(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("hideDanmaku"), this, this, new Object[]{})}));
    }

    static final void hideDanmaku_aroundBody124(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hideDanmaku$body();
    }

    /**
     * Hides the main view if present and always hides the special views.
     */
    private void hideDanmaku$body() {
        BarrageHelper.saveLog("BarrageLayer.hideDanmaku");
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
        SpecialDanmakuManager.getInstance().hide();

    }

    /**
     * 启动定时器
     */
    @WithTryCatchRuntime
    final void startDanmaku() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure127(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("startDanmaku"), this, this, new Object[]{})}));
    }

    static final void startDanmaku_aroundBody126(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.startDanmaku$body();
    }

    /**
     * Starts the main view only; the special views are not touched here.
     */
    private void startDanmaku$body() {
        BarrageHelper.saveLog("BarrageLayer.startDanmaku");
        if (mDanmakuView != null) {
            mDanmakuView.start();
        }
    }

    @WithTryCatchRuntime
    private void pauseDanmaku() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure129(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("pauseDanmaku"), this, this, new Object[]{})}));
    }

    static final void pauseDanmaku_aroundBody128(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.pauseDanmaku$body();
    }

    /**
     * Pauses the main view if present and always pauses the special views.
     */
    private void pauseDanmaku$body() {
        BarrageHelper.saveLog("BarrageLayer.pauseDanmaku");
        if (mDanmakuView != null) {
            mDanmakuView.pause();
        }
        SpecialDanmakuManager.getInstance().pause();
    }

    @WithTryCatchRuntime
    final void resumeDanmaku() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure131(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("resumeDanmaku"), this, this, new Object[]{})}));
    }

    static final void resumeDanmaku_aroundBody130(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.resumeDanmaku$body();
    }

    /**
     * The main view resumes only when prepared, while the special views always resume.
     */
    private void resumeDanmaku$body() {
        BarrageHelper.saveLog("BarrageLayer.resumeDanmaku");
        if (mDanmakuView != null && isDanmakuViewPrepared()) {
            mDanmakuView.resume();
        }
        SpecialDanmakuManager.getInstance().resume();
    }

    /**
     * 需要seek时跳转并重新拉取弹幕，返回是否发起了拉取
     */
    @WithTryCatchRuntime
    final boolean seekDanmaku() {
        return Conversions.booleanValue(BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure133(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("seekDanmaku"), this, this, new Object[]{})})));
    }

    static final boolean seekDanmaku_aroundBody132(BarrageLayer ajc$this, JoinPoint joinPoint) {
        return ajc$this.seekDanmaku$body();
    }

    /**
     * Acts only when a seek is pending and the view is prepared. The view is cleared, moved to
     * mCurPosition and the special views follow, then a poll runs; the result of readBarrage is
     * returned. Otherwise it returns false.
     */
    private boolean seekDanmaku$body() {
        if (isNeedSeek && isDanmakuViewPrepared()) {
            BarrageHelper.saveLog("BarrageLayer.seekDanmaku: seekTo=" + PlayerUtil.stringForTime(mCurPosition));
            removeAllDanmakus();
            mDanmakuView.seekTo((long) mCurPosition);
            SpecialDanmakuManager.getInstance().seekTo();
            return readBarrage();
        }
        return false;
    }

    @WithTryCatchRuntime
    final void removeAllDanmakus() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure135(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("removeAllDanmakus"), this, this, new Object[]{})}));
    }

    static final void removeAllDanmakus_aroundBody134(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.removeAllDanmakus$body();
    }

    /**
     * Passes true to the main view's removal and also clears all special views.
     */
    private void removeAllDanmakus$body() {
        BarrageHelper.saveLog("BarrageLayer.removeAllDanmakus");
        if (mDanmakuView != null) {
            mDanmakuView.removeAllDanmakus(true);
        }
        SpecialDanmakuManager.getInstance().removeAllDanmakus();
    }

    /**
     * 释放弹幕view
     */
    @WithTryCatchRuntime
    private void releaseDanmaku() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure137(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("releaseDanmaku"), this, this, new Object[]{})}));
    }

    static final void releaseDanmaku_aroundBody136(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.releaseDanmaku$body();
    }

    private void releaseDanmaku$body() {
        BarrageHelper.saveLog("BarrageLayer.releaseDanmaku");
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
    }

    @WithTryCatchRuntime
    private void resetDanmaku() {
        BarrageLayer.ajc$weave(new BarrageLayer$AjcClosure139(new Object[]{this, Factory.makeJP(BarrageLayer.ajc$sjp("resetDanmaku"), this, this, new Object[]{})}));
    }

    static final void resetDanmaku_aroundBody138(BarrageLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.resetDanmaku$body();
    }

    /**
     * Clears items, releases the old loader and parser and takes fresh ones, releases the view,
     * then drops every handler message and cancels tasks so nothing from the previous source
     * arrives later. The API config is cleared and must be requested again.
     */
    private void resetDanmaku$body() {
        BarrageHelper.saveLog("BarrageLayer.resetDanmaku");
        removeAllDanmakus();
        if (mLoader != null) {
            mLoader.release();
        }
        if (mParser != null) {
            mParser.release();
        }
        mLoader = (MgtvDanmakuLoader) MgtvDanmakuLoader.getInstance();
        mParser = createParser();
        releaseDanmaku();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTaskStarter != null) {
            mTaskStarter.cancel(null);
        }
        ConfigManager.getInstance().setApiConfig(null);
    }

    /* =============================相关变量===================== */
    private TaskStarter mTaskStarter;
    MgtvDanmakuLoader mLoader;

    AppCompatActivity mActivity;
    private IPlayCenter mPlayCenter;

    /**
     * Turns on frame PTS notifications and adds the listener so mask timing follows the video. It
     * must run before the first readBarrage that needs a start position.
     */
    public void setPlayerCore(ImgoPlayerView playerCore) {
        mPlayer = playerCore;
        mPlayer.mVideoView.enableFramePTSNotify(true);
        mPlayer.mVideoView.addVideoPTSListener(mOnVideoPtsListener);
    }

    MgtvPlayerListener.OnVideoPTSListener mOnVideoPtsListener = new MgtvPlayerListener.OnVideoPTSListener() {
        @Override
        public void onVideoPTS(MgtvPlayerListener.FrameClock frameClock) {
            // A null frame clock is ignored. Clock type 0 moves to the next mask only while the
            // user's mask switch is on. Types 3 and 6 resync the mask to this timestamp and turn
            // PTS notification back on. Other types are ignored.
            if (frameClock != null) {
                long v_pts = frameClock.vframe_time;
                BarrageHelper.logcat("BarrageLayer.onVideoPTS: ==========================");
                BarrageHelper.logcat("BarrageLayer.onVideoPTS: v_pts=" + v_pts / 1000f + ", time=" + System.currentTimeMillis());
                switch (frameClock.clock_type) {
                    case 0:
                        // 遮罩开关打开的情况下
                        if (SettingsManager.getInstance().isUserMaskOn()) {
                            MaskManager.getInstance().notifyVideoPtsNextMask(v_pts);
                        }
                        break;
                    case 3:
                    case 6:
                        MaskManager.getInstance().notifyVideoPtsSyncMask(v_pts);
                        mPlayer.mVideoView.enableFramePTSNotify(true);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 绑定遮罩管理器
     */
    private void bindMaskManager() {
        // Gives MaskManager a callback that holds this layer weakly, so the manager does not keep
        // a detached layer alive.
        MaskManager.getInstance().attachLayer(new MaskFunc(this));
    }

    // 遮罩同步回调
    static class MaskFunc implements MaskManager.ILayerFunc {
        /**
         * Weak reference to the layer; once the layer is collected, updates are dropped.
         */
        WeakReference<BarrageLayer> mWr;

        MaskFunc(BarrageLayer layer) {
            mWr = new WeakReference<>(layer);
        }

        @Override
        public void updateRenderMask(@Nullable MaskListEntity.Mask mask) {
            if (mWr != null) {
                BarrageLayer layer = mWr.get();
                if (layer != null) {
                    layer.updateMask(mask);
                }
            }
        }
    }

    final void downloadIndex() {
        // Unless the manager blocks the mask flow, the index for the current video is downloaded
        // and the view's mask is cleared until new data arrives.
        if (!MaskManager.getInstance().checkInterceptMaskFlow()) {
            MaskManager.getInstance().downloadIndex(mVideoId);
            updateMask(null);
        }
    }

    private void updateMask(@Nullable MaskListEntity.Mask mask) {
        // Passes the mask, or null to clear it, straight to the main danmaku view.
        mDanmakuView.setMask(mask);
    }


    /**
     * Current video, playlist and clip ids. onGetSourceFinish sets them, and the requests in this
     * class read them.
     */
    private String mVideoId, mPlId, mClipId;

    /**
     * 延时拉取弹幕策略
     */
    public static final class InnerHandler extends Handler {

        /**
         * 读弹幕
         */
        private final static int MSG_LOOP_READ_BARRAGE = 1;
        /**
         * 计算最大行数
         */
        private static final int MSG_CAL_MAX_LINES = 2;
        /**
         * 预下载头像
         */
        public static final int MSG_PREPARE_DOWNLOAD_AVATAR = 3;


        /**
         * Layer that receives the handler's work. Every message case calls it directly.
         */
        private BarrageLayer mLayer;

        public InnerHandler(BarrageLayer layer) {
            mLayer = new WeakReference<>(layer).get();
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A poll message removes duplicate polls before reading. A max-lines message applies
            // the new limits only when arg1 is 2. An avatar message loads the URL at avatar size
            // into a target that receives the URL as its key; an empty URL is skipped.
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOOP_READ_BARRAGE:
                    removeMessages(MSG_LOOP_READ_BARRAGE);
                    mLayer.readBarrage();
                    break;
                case MSG_CAL_MAX_LINES:
                    mLayer.calculateMaxLines(msg.arg1 == 2);
                    break;
                case MSG_PREPARE_DOWNLOAD_AVATAR:
                    String avatarSrc = (String) msg.obj;
                    if (!TextUtils.isEmpty(avatarSrc)) {
                        Glide.with(BaseApplication.getContext()).load(avatarSrc).asBitmap().dontAnimate()
                                .diskCacheStrategy(DiskPolicy.RESULT.getStrategy())
                                .override(TextSize.getAvatarSize(), TextSize.getAvatarSize())
                                .into(new BarrageLayer$InnerHandler$1(this, avatarSrc));
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
