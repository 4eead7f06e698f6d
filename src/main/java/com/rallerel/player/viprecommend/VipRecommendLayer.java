/*
 * Shows a closable recommendation (an image or a short video) over the player, inside a parent
 * FrameLayout, after a "request_recommend" message. handleMsg drives the flow: it stores the
 * source entity, then requestVipRecommend builds query parameters and sends them through a
 * TaskStarter whose response goes to a callback object. showVipRecommend replaces any old views
 * with a media view and a control panel, then sends the show-report URLs. skipToNextProcess tears
 * everything down and sends "vip_recommend_done" to the "player" target. The layer appears and
 * disappears by changing the container's alpha, and two static flags record run and skip state
 * across every instance.
 */
package com.rallerel.player.viprecommend;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.entity.BackDoorConfig;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetConstants;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.MeSettingConfig;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.VipRecommendEntity;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.utils.CountDownTimer;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.VodScreenOrientationContainer;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Implements the player's layer contract, so the play center calls attach first and then sends
 * commands through handleMsg and rotation changes through onOrientationChange.
 */
public class VipRecommendLayer implements ILayer {

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("VipRecommendLayer.java", VipRecommendLayer.class);
    /**
     * Holds one join-point static part per method name, so each signature is built only on the
     * first call to ajc$sjp for that name.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Is synchronized because the backing HashMap is not thread-safe, and two threads could
     * otherwise both build and store a part for the same name.
     */
    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.viprecommend.VipRecommendLayer", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Passes the closure to the try-catch aspect. RuntimeException and Error are rethrown
     * unchanged, and any other Throwable is wrapped in a RuntimeException so the calling methods
     * need no throws clause.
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

    private static final String TAG = "VipRecommendLayer";
    /**
     * Constant switch read by log(), so it stays the only place that turns this layer's logging on
     * or off.
     */
    private static final boolean LOG = true;

    /**
     * Compared with entity.data.material_type in showVipRecommend. Any value other than these two
     * makes the layer skip.
     */
    private static final int MATERIAL_TYPE_IMAGE = 0;
    private static final int MATERIAL_TYPE_VIDEO = 1;
    /**
     * Compared with entity.data.jump_url_type in jumpTo. Any other value is only logged.
     */
    private static final int JUMP_TYPE_H5 = 0;
    private static final int JUMP_TYPE_SCHEMA = 1;

    /**
     * Passed to report() to pick which URL list is sent.
     */
    private static final int REPORT_TYPE_SHOW = 0;
    private static final int REPORT_TYPE_CLICK = 1;
    private static final int REPORT_TYPE_CLOSE = 2;

    private Context mContext;
    IPlayCenter mPlayCenter;
    ImgoPlayer mImgoPlayer;
    private FrameLayout mFlContainer;
    private ImageView mImageView;
    RelativeLayout mRlCtrlPanel;
    TextView mTvDisplay;
    TextView mTvTitle;
    ImageView mIvVoice;
    ImageView mIvFullscreen;
    CountDownTimer mCountDownTimer;
    private TaskStarter mTaskStarter;
    /**
     * Static, so it is shared by all instances. It is set true when a recommendation is requested
     * and false when skipToNextProcess runs.
     */
    public static boolean sIsRunning;
    /**
     * Static. skipToNextProcess sets it true, and only "reset_data" clears it. While it is true,
     * "msg_outside_playing" cannot trigger a second skip.
     */
    public static boolean isSkipped;
    boolean isVoiceOpen = true;
    PlayerSourceEntity mSourceData;
    /**
     * Restored on the video player with changeVolume in clearView, before the player is cleaned
     * up.
     */
    int mVolume;
    boolean isPreloaded;
    /**
     * Joins the display time and the button text with a space. For example, disp_tm 5 and text
     * "Skip" give "5 Skip".
     */
    private final String mTitleFormat = "%1$s %2$s";
    /**
     * A null or empty list makes report() send nothing for that type.
     */
    List<String> mShowReportUrls;
    List<String> mClickReportUrls;
    List<String> mCloseReportUrls;
    /**
     * Set at the start of each request. The unknown-material branch uses it to measure elapsed
     * milliseconds.
     */
    long mStartTime;
    long mVideoStartTime;
    /**
     * True only when the request message carried intValue 1. It gates every analytics event in
     * this class.
     */
    boolean canReport;

    @WithTryCatchRuntime
    @Override
    public void attach(IPlayCenter playCenter, FrameLayout parent) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure1(new Object[]{this, playCenter, parent, Factory.makeJP(VipRecommendLayer.ajc$sjp("attach"), this, this, new Object[]{playCenter, parent})}));
    }

    static final void attach_aroundBody0(VipRecommendLayer ajc$this, IPlayCenter playCenter, FrameLayout parent, JoinPoint joinPoint) {
        ajc$this.attach$body(playCenter, parent);
    }

    /**
     * Order matters here: the context must come from the play center before the TaskStarter is
     * built, and hide() reads both mFlContainer and mPlayCenter, so it runs last. The layer
     * therefore starts out transparent.
     */
    private void attach$body(IPlayCenter playCenter, FrameLayout parent) {
        mPlayCenter = playCenter;
        mContext = mPlayCenter.provideContext();
        // Requests run on the VOD executor. Each attach creates a new starter, and "release_layer"
        // discards it.
        mTaskStarter = new TaskStarter(mContext, new TaskManager(ThreadManager.getSystemExecutorServiceForVod(), false), null);
        mFlContainer = parent;
        hide();
    }

    @WithTryCatchRuntime
    @Override
    public void handleMsg(String source, MsgEntity msg, MsgResponseCallback callback) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure3(new Object[]{this, source, msg, callback, Factory.makeJP(VipRecommendLayer.ajc$sjp("handleMsg"), this, this, new Object[]{source, msg, callback})}));
    }

    static final void handleMsg_aroundBody2(VipRecommendLayer ajc$this, String source, MsgEntity msg, MsgResponseCallback callback, JoinPoint joinPoint) {
        ajc$this.handleMsg$body(source, msg, callback);
    }

    /**
     * Dispatches on msg.id. Any id not listed here is ignored without effect.
     */
    private void handleMsg$body(String source, MsgEntity msg, MsgResponseCallback callback) {
        switch (msg.id) {
            case "request_recommend":
                // Data of another type is dropped silently: no flags change and no request is
                // sent.
                if (msg.data instanceof PlayerSourceEntity) {
                    mSourceData = (PlayerSourceEntity) msg.data;
                    // Only intValue 1 enables reporting. Any other value, including 0, disables it
                    // for this run.
                    canReport = msg.intValue == 1;
                    sIsRunning = true;
                    requestVipRecommend();
                }
                break;
            case "release_layer":
                // Removes the views, cancels any pending request and drops the starter. After
                // this, requestVipRecommend and report() do nothing until attach runs again.
                clearView();
                if (mTaskStarter != null) {
                    mTaskStarter.cancel(null);
                    mTaskStarter = null;
                }
                releaseTimer();
                break;
            case "reset_data":
                // Clearing the skip flag lets the next "msg_outside_playing" skip again. The layer
                // is hidden and its timer stopped before the views are removed.
                isSkipped = false;
                hide();
                releaseTimer();
                clearView();
                break;
            case "msg_outside_playing":
                // Skips only once per reset, and only when the message's boolean is true.
                if (!isSkipped && msg.boolValue) {
                    skipToNextProcess();
                }
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void detach() {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure5(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("detach"), this, this, new Object[]{})}));
    }

    static final void detach_aroundBody4(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.detach$body();
    }

    /**
     * Nothing is released here. Cleanup happens through the "release_layer" and "reset_data"
     * messages.
     */
    private void detach$body() {
        // do nothing
    }

    @WithTryCatchRuntime
    @Override
    public void onOrientationChange(int orientation) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure7(new Object[]{this, Conversions.intObject(orientation), Factory.makeJP(VipRecommendLayer.ajc$sjp("onOrientationChange"), this, this, new Object[]{Conversions.intObject(orientation)})}));
    }

    static final void onOrientationChange_aroundBody6(VipRecommendLayer ajc$this, int orientation, JoinPoint joinPoint) {
        ajc$this.onOrientationChange$body(orientation);
    }

    /**
     * Does nothing until addVipController has found the fullscreen icon. On an unfolded foldable,
     * the fold's full-screen state decides the layout instead of the angle. Otherwise 90 or 270
     * counts as landscape, and any other angle, such as 0 or 180, counts as portrait.
     */
    private void onOrientationChange$body(int orientation) {
        if (mIvFullscreen != null) {
            if (VodScreenOrientationContainer.isUnFold(mContext)) {
                if (VodScreenOrientationContainer.isFoldScreenFull()) {
                    mIvFullscreen.setVisibility(View.GONE);
                    onLandscape();
                } else {
                    mIvFullscreen.setVisibility(View.VISIBLE);
                    onPortrait();
                }
            } else {
                if (orientation == 90 || orientation == 270) {
                    mIvFullscreen.setVisibility(View.GONE);
                    onLandscape();
                } else {
                    mIvFullscreen.setVisibility(View.VISIBLE);
                    onPortrait();
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void onLandscape() {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure9(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("onLandscape"), this, this, new Object[]{})}));
    }

    static final void onLandscape_aroundBody8(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onLandscape$body();
    }

    private void onLandscape$body() {
        // 屏蔽虚拟按键，刘海，防遮挡操作
        int padding;
        // With a notch, both sides get the larger of the top and bottom insets. For example, top
        // 80 and bottom 0 give 80 px left and right. Without a notch, 10 dp is used.
        if (MgtvNotchHelper.Notch.sHasNotch) {
            padding = Math.max(MgtvNotchHelper.Notch.sTop, MgtvNotchHelper.Notch.sBottom);
        } else {
            padding = ScreenUtil.dip2px(mContext, 10);
        }
        if (mRlCtrlPanel != null) {
            // Only the horizontal padding is set. The vertical padding is forced to 0.
            mRlCtrlPanel.setPadding(padding, 0, padding, 0);
        }
    }

    @WithTryCatchRuntime
    private void onPortrait() {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure11(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("onPortrait"), this, this, new Object[]{})}));
    }

    static final void onPortrait_aroundBody10(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.onPortrait$body();
    }

    private void onPortrait$body() {
        // Portrait always uses 10 dp on the left and right, whatever the notch values are.
        int padding = ScreenUtil.dip2px(mContext, 10);
        if (mRlCtrlPanel != null) {
            mRlCtrlPanel.setPadding(padding, 0, padding, 0);
        }
    }

    @WithTryCatchRuntime
    private boolean isPortrait() {
        return Conversions.booleanValue(VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure13(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("isPortrait"), this, this, new Object[]{})})));
    }

    static final boolean isPortrait_aroundBody12(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        return ajc$this.isPortrait$body();
    }

    private boolean isPortrait$body() {
        // Reads the current resource configuration, not the angle passed to onOrientationChange.
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @WithTryCatchRuntime
    final void show() {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure15(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("show"), this, this, new Object[]{})}));
    }

    static final void show_aroundBody14(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.show$body();
    }

    private void show$body() {
        // Uses alpha instead of visibility, so the child views stay in the layout and keep their
        // size while the layer is shown or hidden.
        mFlContainer.setAlpha(1.0f);
        if (mRlCtrlPanel != null) mRlCtrlPanel.setClickable(true);
        // Tells the "control" target that a recommendation is now showing.
        mPlayCenter.dispatchMsg(this, new MsgEntity("is_from_vip_recommend", true), "control", null);
    }

    @WithTryCatchRuntime
    private void hide() {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure17(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("hide"), this, this, new Object[]{})}));
    }

    static final void hide_aroundBody16(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.hide$body();
    }

    private void hide$body() {
        // Only fades and disables the panel. The views remain attached until clearView removes
        // them.
        mFlContainer.setAlpha(0.0f);
        if (mRlCtrlPanel != null) mRlCtrlPanel.setClickable(false);
        // Tells the "control" target that the recommendation is gone.
        mPlayCenter.dispatchMsg(this, new MsgEntity("hide_vip_recommend"), "control", null);
    }

    @WithTryCatchRuntime
    private void requestVipRecommend() {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure19(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("requestVipRecommend"), this, this, new Object[]{})}));
    }

    static final void requestVipRecommend_aroundBody18(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.requestVipRecommend$body();
    }

    private void requestVipRecommend$body() {
        // Recorded even when no starter exists, so the elapsed time always counts from the latest
        // request attempt.
        mStartTime = System.currentTimeMillis();
        // After "release_layer" the starter is null, so no request is sent and no start event is
        // logged.
        if (mTaskStarter != null) {
            // 每次请求之前取消上次请求
            mTaskStarter.cancel(null);
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("source", "closable_vip_promotion");
            params.put("ip", AppBaseInfoUtil.getIPAddress());
            params.put("invoker", "mobile-android");
            params.put("version", AppBaseInfoUtil.getVersionName());
            // Sends the current time as a 14-digit local timestamp in the yyyyMMddHHmmss pattern.
            params.put("t", DateUtil.getCurrentTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)));
            params.put("net", NetworkUtil.getNetwork());
            // Sends 1 when free-flow downloading is enabled, and 0 otherwise.
            params.put("ml", DownloadHelper.isFreeFlowEnabled() ? 1 : 0);
            // Needs mSourceData, which handleMsg sets before calling this method.
            params.put("video_id", mSourceData.videoId);
            params.put("clip_id", mSourceData.clipId);
            params.put("pl_id", mSourceData.plId);
            params.put("channel_id", mSourceData.fstlvlId);

            if (canReport) {
                UmengAnalytics.PlayableRatio.reportEvent("VIP-LOST", "start");
            }

            // The response goes to the callback object. Because the earlier request was just
            // cancelled, only the latest request's result is expected.
            mTaskStarter
                    .setRequestFlag(true)
                    .request(NetConstants.URL_VIP_DYNAMIC_ENTRY, params, new VipRecommendLayer$1(this));
        }
    }

    @WithTryCatchRuntime
    private void clearView() {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure21(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("clearView"), this, this, new Object[]{})}));
    }

    static final void clearView_aroundBody20(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.clearView$body();
    }

    /**
     * Each view is removed only if it still has a parent, and its field is then nulled so the next
     * show builds a fresh one. A view that is non-null but already detached stays referenced.
     */
    private void clearView$body() {
        log("clearView: IN");
        // 清空ImgoPlayer
        if (mImgoPlayer != null && mImgoPlayer.getParent() != null) {
            // Restores the stored volume before cleanUp releases the player, then detaches it from
            // its parent.
            mImgoPlayer.changeVolume(mVolume, false);
            mImgoPlayer.cleanUp();
            ((ViewGroup) mImgoPlayer.getParent()).removeView(mImgoPlayer);
            mImgoPlayer = null;
            log("clearView: remove old player.");
        }
        // 清空ImageView
        if (mImageView != null && mImageView.getParent() != null) {
            ((ViewGroup) mImageView.getParent()).removeView(mImageView);
            mImageView = null;
            log("clearView: remove old image.");
        }
        // 清空controlPanel
        if (mRlCtrlPanel != null && mRlCtrlPanel.getParent() != null) {
            ((ViewGroup) mRlCtrlPanel.getParent()).removeView(mRlCtrlPanel);
            mRlCtrlPanel = null;
            log("clearView: remove old control panel.");
        }
    }

    @WithTryCatchRuntime
    final void showVipRecommend(VipRecommendEntity entity) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure23(new Object[]{this, entity, Factory.makeJP(VipRecommendLayer.ajc$sjp("showVipRecommend"), this, this, new Object[]{entity})}));
    }

    static final void showVipRecommend_aroundBody22(VipRecommendLayer ajc$this, VipRecommendEntity entity, JoinPoint joinPoint) {
        ajc$this.showVipRecommend$body(entity);
    }

    private void showVipRecommend$body(VipRecommendEntity entity) {
        log("showVipRecommend: IN");
        // Clearing first keeps a second response from stacking new views on top of old ones.
        clearView();
        switch (entity.data.material_type) {
            case MATERIAL_TYPE_VIDEO:
                showVideoView(entity);
                break;
            case MATERIAL_TYPE_IMAGE:
                showImageView(entity);
                break;
            default:
                log("showVipRecommend: unknown material type: " + entity.data.material_type);
                // For an unknown type, the layer skips at once and records the time since the
                // request. For example, a request at 1000 ms and now at 1350 ms logs 350. The
                // return skips the listener, panel and show report.
                skipToNextProcess();
                if (canReport) {
                    // The long difference is cast to int before it is reported.
                    UmengAnalytics.CoreApiConsume.reportEventValue("VIP-Skip-Consume", (int) (System.currentTimeMillis() - mStartTime));
                }
                return;
        }

        // A new lifecycle listener is registered each time a recommendation is shown.
        mPlayCenter.registerLifecycleListener(new VipRecommendLayer$2(this));

        // The panel is added after the media view, so it is drawn above it in the FrameLayout.
        addVipController(entity);
        log("showVipRecommend: add a new control panel.");

        // The show URLs are sent only after the media and panel are in place.
        report(REPORT_TYPE_SHOW);
    }

    @WithTryCatchRuntime
    private void showImageView(VipRecommendEntity entity) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure25(new Object[]{this, entity, Factory.makeJP(VipRecommendLayer.ajc$sjp("showImageView"), this, this, new Object[]{entity})}));
    }

    static final void showImageView_aroundBody24(VipRecommendLayer ajc$this, VipRecommendEntity entity, JoinPoint joinPoint) {
        ajc$this.showImageView$body(entity);
    }

    private void showImageView$body(VipRecommendEntity entity) {
        mImageView = new MgFrescoImageView(mContext);
        // The arguments -1, -1 are MATCH_PARENT, so the image fills the container.
        mFlContainer.addView(mImageView, -1, -1);
        // The countdown starts before the image load is requested, so the display time runs from
        // now, not from when the image appears.
        newCountDownTimer(entity.data.disp_tm, entity.data.closable_btn_text);
        ImageLoader.loadStringRes(mImageView, entity.data.material_url, ImageLoader.DEFAULT_OPTIONS, new VipRecommendLayer$3(this));
        log("showImageView: add a new image.");
    }

    @WithTryCatchRuntime
    private void showVideoView(VipRecommendEntity entity) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure27(new Object[]{this, entity, Factory.makeJP(VipRecommendLayer.ajc$sjp("showVideoView"), this, this, new Object[]{entity})}));
    }

    static final void showVideoView_aroundBody26(VipRecommendLayer ajc$this, VipRecommendEntity entity, JoinPoint joinPoint) {
        ajc$this.showVideoView$body(entity);
    }

    private void showVideoView$body(VipRecommendEntity entity) {
        // Uses texture rendering, and turns off breakpoint playback so the clip always starts from
        // its beginning.
        mImgoPlayer = new ImgoPlayer(mContext, ImgoPlayer.RENDER_TYPE_TEXTURE);
        mImgoPlayer.setPlayBreakPoint(false);
        mImgoPlayer.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.VIP_RECOMMEND));
        mFlContainer.addView(mImgoPlayer, -1, -1);
        // Configuration and listeners are applied before startPlayer, so no early callback is
        // missed.
        setPlayerConfig(mImgoPlayer);
        setPlayerListener(mImgoPlayer, entity);
        // Taken just before playback starts, so it marks the start of this video.
        mVideoStartTime = System.currentTimeMillis();
        if (canReport) {
            // The two normal modes report "VOD-VIP". The portrait modes report the portrait event.
            if (PlayerCenter.sScreenMode <= PlayerCenter.State.NORMAL_FULLSCREEN) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-VIP", "start");
            } else {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Portrait-VIP", "start");
            }
        }
        // The same material URL is passed in both URL positions, with an empty first argument and
        // a null last one.
        mImgoPlayer.startPlayer("", entity.data.material_url, entity.data.material_url, null);
        log("showVideoView: add a new player.");
    }

    @WithTryCatchRuntime
    final void skipToNextProcess() {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure29(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("skipToNextProcess"), this, this, new Object[]{})}));
    }

    static final void skipToNextProcess_aroundBody28(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.skipToNextProcess$body();
    }

    /**
     * Runs in a fixed order: set the flags, fade out, stop the countdown, remove the views, then
     * signal the "player" target. Setting isSkipped first blocks any repeat skip from
     * "msg_outside_playing".
     */
    private void skipToNextProcess$body() {
        log("skipToNextProcess");
        isSkipped = true;
        sIsRunning = false;
        hide();
        releaseTimer();
        clearView();
        mPlayCenter.dispatchMsg(this, new MsgEntity("vip_recommend_done"), "player", null);
        if (canReport) {
            UmengAnalytics.PlayableRatio.reportEvent("VIP-LOST", "complete");
        }
    }

    @WithTryCatchRuntime
    private void addVipController(VipRecommendEntity entity) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure31(new Object[]{this, entity, Factory.makeJP(VipRecommendLayer.ajc$sjp("addVipController"), this, this, new Object[]{entity})}));
    }

    static final void addVipController_aroundBody30(VipRecommendLayer ajc$this, VipRecommendEntity entity, JoinPoint joinPoint) {
        ajc$this.addVipController$body(entity);
    }

    private void addVipController$body(VipRecommendEntity entity) {
        // 加载布局
        mRlCtrlPanel = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_player_vip_recommend, mFlContainer, false);
        mFlContainer.addView(mRlCtrlPanel, -1, -1);
        // 配置控制面板
        mTvDisplay = (TextView) mRlCtrlPanel.findViewById(R.id.tv_display_time);
        // The label starts as the full display time followed by the button text, using
        // mTitleFormat.
        mTvDisplay.setText(String.format(mTitleFormat, entity.data.disp_tm, entity.data.closable_btn_text));
        mTvTitle = (TextView) mRlCtrlPanel.findViewById(R.id.tv_title);
        mTvTitle.setText(entity.data.title);
        mIvVoice = (ImageView) mRlCtrlPanel.findViewById(R.id.iv_voice);
        // The voice icon is hidden for images, which have no sound, and shown for video.
        mIvVoice.setVisibility(entity.data.material_type == MATERIAL_TYPE_IMAGE ? View.GONE : View.VISIBLE);
        mIvFullscreen = (ImageView) mRlCtrlPanel.findViewById(R.id.iv_fullscreen);
        // The fullscreen icon appears only in portrait, and only that branch sets padding here. In
        // landscape, padding waits for onOrientationChange.
        if (isPortrait()) {
            mIvFullscreen.setVisibility(View.VISIBLE);
            onPortrait();
        } else {
            mIvFullscreen.setVisibility(View.GONE);
        }
        // One listener object serves the panel and all four of its child views.
        View.OnClickListener listener = new VipRecommendLayer$4(this, entity);
        mRlCtrlPanel.setOnClickListener(listener);
        mTvTitle.setOnClickListener(listener);
        mTvDisplay.setOnClickListener(listener);
        mIvVoice.setOnClickListener(listener);
        mIvFullscreen.setOnClickListener(listener);
    }

    @WithTryCatchRuntime
    final void jumpTo(VipRecommendEntity entity) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure33(new Object[]{this, entity, Factory.makeJP(VipRecommendLayer.ajc$sjp("jumpTo"), this, this, new Object[]{entity})}));
    }

    static final void jumpTo_aroundBody32(VipRecommendLayer ajc$this, VipRecommendEntity entity, JoinPoint joinPoint) {
        ajc$this.jumpTo$body(entity);
    }

    /**
     * Type 0 opens the web route with the URL. Type 1 opens the schema route only if the URL
     * passes the schema check; otherwise it is only logged. Other types are only logged.
     */
    private void jumpTo$body(VipRecommendEntity entity) {
        switch (entity.data.jump_url_type) {
            case JUMP_TYPE_H5:
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", entity.data.jump_url).build().open(mContext);
                log("jumpTo: H5, url=" + entity.data.jump_url);
                break;
            case JUMP_TYPE_SCHEMA:
                if (StringUtils.isMGSchemaType(entity.data.jump_url)) {
                    new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", entity.data.jump_url).build().open(mContext);
                    log("jumpTo: VOD, schema=" + entity.data.jump_url);
                } else {
                    log("jumpTo: VOD failed, wrong schema=" + entity.data.jump_url);
                }
                break;
            default:
                log("jumpTo: unknown jump type: " + entity.data.jump_url_type);
                break;
        }
    }

    @WithTryCatchRuntime
    private void setPlayerListener(@NonNull ImgoPlayer player, VipRecommendEntity entity) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure35(new Object[]{this, player, entity, Factory.makeJP(VipRecommendLayer.ajc$sjp("setPlayerListener"), this, this, new Object[]{player, entity})}));
    }

    static final void setPlayerListener_aroundBody34(VipRecommendLayer ajc$this, ImgoPlayer player, VipRecommendEntity entity, JoinPoint joinPoint) {
        ajc$this.setPlayerListener$body(player, entity);
    }

    /**
     * Each call installs five new listener objects on the given player, bound to this layer.
     */
    private void setPlayerListener$body(@NonNull ImgoPlayer player, VipRecommendEntity entity) {
        player.setOnPreparedListener(new VipRecommendLayer$5(this, player));
        player.setOnInfoListener(new VipRecommendLayer$6(this, player, entity));
        player.setOnCompletionListener(new VipRecommendLayer$7(this));
        player.setOnErrorListener(new VipRecommendLayer$8(this));
        player.setOnBufferListener(new VipRecommendLayer$9(this));
    }

    @WithTryCatchRuntime
    final void newCountDownTimer(final int dispTm, final String suffix) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure37(new Object[]{this, Conversions.intObject(dispTm), suffix, Factory.makeJP(VipRecommendLayer.ajc$sjp("newCountDownTimer"), this, this, new Object[]{Conversions.intObject(dispTm), suffix})}));
    }

    static final void newCountDownTimer_aroundBody36(VipRecommendLayer ajc$this, final int dispTm, final String suffix, JoinPoint joinPoint) {
        ajc$this.newCountDownTimer$body(dispTm, suffix);
    }

    private void newCountDownTimer$body(final int dispTm, final String suffix) {
        // Cancels any running countdown first, so only one timer is active at a time.
        releaseTimer();
        // dispTm is in seconds and ticks come every 1000 ms. For example, dispTm 5 gives 5000 ms
        // with five ticks.
        mCountDownTimer = new VipRecommendLayer$10(this, dispTm * 1000, 1000, suffix).start();
    }

    @WithTryCatchRuntime
    private void releaseTimer() {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure39(new Object[]{this, Factory.makeJP(VipRecommendLayer.ajc$sjp("releaseTimer"), this, this, new Object[]{})}));
    }

    static final void releaseTimer_aroundBody38(VipRecommendLayer ajc$this, JoinPoint joinPoint) {
        ajc$this.releaseTimer$body();
    }

    /**
     * Can be called repeatedly. Once the field is null, later calls do nothing.
     */
    private void releaseTimer$body() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @WithTryCatchRuntime
    private void setPlayerConfig(@NonNull ImgoPlayer player) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure41(new Object[]{this, player, Factory.makeJP(VipRecommendLayer.ajc$sjp("setPlayerConfig"), this, this, new Object[]{player})}));
    }

    static final void setPlayerConfig_aroundBody40(VipRecommendLayer ajc$this, ImgoPlayer player, JoinPoint joinPoint) {
        ajc$this.setPlayerConfig$body(player);
    }

    private void setPlayerConfig$body(@NonNull ImgoPlayer player) {
        // Play mode 0 uses hardware decoding unless the decode setting forces software mode. Any
        // other play mode always uses software decoding.
        if (MeSettingConfig.getPlayMode() == 0) { // 自动
            if (BackDoorConfig.decodeType == BackDoorConfig.Decode.MODE_SOFT) {
                player.setPlayerHardwareMode(false);
            } else { // 默认硬解
                player.setPlayerHardwareMode(true);
            }
        } else {
            player.setPlayerHardwareMode(false);
        }
        player.setImgoPlayerDebug(false);
        player.setAccurateSeekEnable(PlayerUtil.getAccurate_seek() == 1);
        player.configTsNotSkip(PlayerUtil.getTs_not_skip() == 1);
        player.configLoadMaxRetryTime(PlayerUtil.getLoad_retry_time());
        player.configWeakNetSpeed(PlayerUtil.getWeak_net_speed());// 弱网模式
        // Turns off long press and every slide gesture, so touches on this player do not seek,
        // change brightness or change volume.
        player.setLongClickable(false);
        player.setDoubleClickSlideGesture(false);
        player.setBrightnessSlideGesture(false);
        player.setProgressSlideGesture(false);
        player.setVolumeSlideGesture(false);
        // The settings are in seconds and are converted to milliseconds. For example, an open
        // timeout of 5 gives 5000.
        int open_timeout = PlayerUtil.getOpen_timeout() * 1000;
        int rw_timeout = PlayerUtil.getRw_timeout() * 1000;
        int buffer_timeout = PlayerUtil.getBuffer_timeout() * 1000;
        // A value of 0 or less falls back to the defaults: 10 s to connect, 10 s to receive data,
        // and 3 minutes for buffering.
        if (open_timeout > 0) {
            player.setNetWorkConnectTimeout(open_timeout);
        } else {
            player.setNetWorkConnectTimeout(10 * 1000);
        }
        if (rw_timeout > 0) {
            player.setDataReceiveTimeout(rw_timeout);
        } else {
            player.setDataReceiveTimeout(10 * 1000);
        }
        if (buffer_timeout > 0) {
            player.setBufferTimeout(buffer_timeout);
        } else {
            player.setBufferTimeout(3 * 60 * 1000);
        }
        // Overseas builds pass an extra true flag to the address-info setting.
        if (AppBaseInfoUtil.isOverSea()) {
            player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout(), true);
        } else {
            player.setNetAddrinfo(PlayerUtil.getAddrinfo_type(), PlayerUtil.getAddrinfo_timeout());
        }
    }

    final void log(String msg) {
        // Always writes to the info log while LOG is true.
        if (LOG) MLog.i("00", TAG, msg);
    }

    @WithTryCatchRuntime
    final void report(int type) {
        VipRecommendLayer.ajc$weave(new VipRecommendLayer$AjcClosure43(new Object[]{this, Conversions.intObject(type), Factory.makeJP(VipRecommendLayer.ajc$sjp("report"), this, this, new Object[]{Conversions.intObject(type)})}));
    }

    static final void report_aroundBody42(VipRecommendLayer ajc$this, int type, JoinPoint joinPoint) {
        ajc$this.report$body(type);
    }

    private void report$body(int type) {
        // Without a starter, for example after "release_layer", nothing is reported.
        if (mTaskStarter != null) {
            List<String> urls = null;
            // The type picks a list. An unknown type, or a null or empty list, leaves urls null so
            // no request is made.
            switch (type) {
                case REPORT_TYPE_SHOW: // 展示地址
                    if (mShowReportUrls != null && mShowReportUrls.size() > 0) {
                        urls = mShowReportUrls;
                    }
                    break;
                case REPORT_TYPE_CLICK: // 点击地址
                    if (mClickReportUrls != null && mClickReportUrls.size() > 0) {
                        urls = mClickReportUrls;
                    }
                    break;
                case REPORT_TYPE_CLOSE: // 关闭地址
                    if (mCloseReportUrls != null && mCloseReportUrls.size() > 0) {
                        urls = mCloseReportUrls;
                    }
                    break;
            }
            if (urls != null) {
                // Sends one request per URL with empty parameters, and each request gets its own
                // callback object.
                for (String url : urls) {
                    mTaskStarter.request(url, new HttpParams(), new VipRecommendLayer$11(this));
                }
            }
        }
    }

    @Override
    public void sendMsg(MsgEntity msg, String action) {

    }

    @Override
    public PlayerStateSubPub.Subscriber getPublisher() {
        return null;
    }
}
