/*
 * Runs one casting session to a network renderer from a single shared instance. init must run
 * first: it stores the context, creates InnerHandler on the calling thread's Looper, and registers
 * a broadcast receiver and a network observer. Renderer broadcasts become handler messages, so
 * state, position, duration and volume updates reach setCurrentDLANState and the setters on that
 * Looper. The handler also keeps two self-rescheduling polls: status every 2 s once playVideo
 * runs, and position every 1 s, which pauses for 5 s after a pushed position. Each public
 * annotated method builds a closure and join point and runs its private $body method through the
 * try-catch aspect.
 */
package com.rallerel.player.touping;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.player.touping.cling.manager.ClingDeviceManager;
import com.rallerel.player.touping.cling.manager.ClingManager;
import com.rallerel.player.touping.entity.ClingDevice;
import com.rallerel.player.touping.entity.DLNAState;
import com.rallerel.player.touping.util.Utils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Map;

/**
 * 管理投屏
 */
public class DLNAManager {

    // ---- weaving: the woven methods run their bodies through their closures and the try-catch aspect
    private static final Factory AJC$FACTORY = new Factory("DLNAManager.java", DLNAManager.class);
    /**
     * One static part per method name, created on first use and reused after that; the
     * synchronized ajc$sjp is the only code that reads or writes this map.
     */
    private static final java.util.Map<String, JoinPoint.StaticPart> AJC$STATIC_PARTS = new java.util.HashMap<>();

    /**
     * Returns the cached static part for a method name and builds it only on the first call.
     * Lookup is by name alone, so two methods with the same name would share one part.
     */
    static synchronized JoinPoint.StaticPart ajc$sjp(String method) {
        JoinPoint.StaticPart part = AJC$STATIC_PARTS.get(method);
        if (part == null) {
            part = AJC$FACTORY.makeSJP("method-execution", AJC$FACTORY.makeMethodSig("1", method,
                    "com.rallerel.player.touping.DLNAManager", "", "", "", "void"), 0);
            AJC$STATIC_PARTS.put(method, part);
        }
        return part;
    }

    /**
     * Every annotated public method passes its closure here. The return value is the body's result
     * boxed as an Object, which callers unbox with Conversions or a cast.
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

    private static final String TAG = DLNAManager.class.getSimpleName();

    /**
     * Null until init runs. registerReceivers, playVideo and destroy all dereference it, so they
     * need init first.
     */
    private Context mContext;

    /**
     * Set only by registerReceivers and unregistered in destroy.
     */
    private BroadcastReceiver mTransportStateBroadcastReceiver;

    /**
     * Package-private so the inner receiver and handler can reach it. Every call through it is
     * null-checked, so a null callback silences all notifications.
     */
    RemoteDeviceCallback mRemoteDeviceCallback;

    private NetWorkObserver mNetWorkObserver;

    /**
     * Null before init and after destroy. Most uses check for null first, and onReceive drops
     * broadcasts when it is null.
     */
    InnerHandler mHandler;

    /**
     * Holds the placeholder "name" until setVideoName or play replaces it.
     */
    private String mVideoName = "name";

    /**
     * mPlayerPosition is the local player's position. mDLNAPosition and mDLNADuration are the
     * renderer's, in ms, and 0 duration means unknown. Both completion checks need a non-zero
     * duration.
     */
    private int mPlayerPosition = 0;
    private int mDLNAPosition = 0;
    private int mDLNADuration = 0;
    private int mDLNAMaxVolume = 100;
    /**
     * Last volume pushed by the renderer. setVolume does not change it.
     */
    int mDLNAVolume;

    /**
     * Both flags are set back to true: isFirstDLNA on each device choice and stop, isFirstPlay on
     * init and each playVideo.
     */
    boolean isFirstDLNA = true;
    boolean isFirstPlay = true;

    //投屏状态：0 未投屏，100 已选择设备，200 播放，201 暂停，202 停止
    private int mCurrentDLANState = DLNAState.EXIT;

    /**
     * The holder class is loaded on the first call, so the instance is created lazily once, under
     * the JVM's class-initialisation locking.
     */
    public static DLNAManager getInstance() {
        return SingleHolder.mInstance;
    }

    private static class SingleHolder {
        private static final DLNAManager mInstance = new DLNAManager();
    }

    /**
     * Does no setup. init(Context) must run before any method that needs the context or the
     * handler.
     */
    private DLNAManager() {

    }

    /**
     * 初始化
     *
     * @param ctx 上下文
     */
    @WithTryCatchRuntime
    public void init(Context ctx) {
        // The closure carries this, the argument and a join point that records ctx. The same
        // pattern repeats for every annotated method below.
        DLNAManager.ajc$weave(new InitClosure(new Object[]{this, ctx, Factory.makeJP(DLNAManager.ajc$sjp("init"), this, this, new Object[]{ctx})}));
    }

    /**
     * Static entry the closure calls back into. It only forwards to the private body.
     */
    static final void init_aroundBody0(DLNAManager ajc$this, Context ctx, JoinPoint joinPoint) {
        ajc$this.init$body(ctx);
    }

    /**
     * Order matters. mContext must be set before registerReceivers uses it, and mHandler must
     * exist before the receiver can forward broadcasts. The final EXIT notifies nothing when the
     * state is already EXIT, because checkStateValid rejects an unchanged state.
     */
    private void init$body(Context ctx) {
        MLog.d("0", TAG, "init()");

        mContext = ctx;
        isFirstPlay = true;
        ClingManager.getInstance().init(mContext);
        mHandler = new InnerHandler();
        registerReceivers();
        setCurrentDLANState(DLNAState.EXIT);
    }

    /**
     * 释放资源以进行下次投屏
     */
    @WithTryCatchRuntime
    public void reset() {
        DLNAManager.ajc$weave(new ResetClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("reset"), this, this, new Object[]{})}));
    }

    static final void reset_aroundBody2(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.reset$body();
    }

    /**
     * Removing all callbacks and messages stops both polls and any pending 5 s re-check. The
     * session state and stored positions stay as they are.
     */
    private void reset$body() {
        MLog.d("0", TAG, "reset()");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ClingManager.getInstance().unregisterAVTransport();
        ClingManager.getInstance().unregisterRenderingControl();
    }

    /**
     * 销毁
     */
    @WithTryCatchRuntime
    public void destroy() {
        DLNAManager.ajc$weave(new DestroyClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("destroy"), this, this, new Object[]{})}));
    }

    static final void destroy_aroundBody4(DLNAManager ajc$this, JoinPoint joinPoint) throws Throwable {
        ajc$this.destroy$body();
    }

    /**
     * reset runs first to clear the handler queue. The receiver is then unregistered and mHandler
     * set to null, so later broadcasts are dropped. The managers are destroyed last. Only init can
     * bring the instance back.
     */
    private void destroy$body() throws Throwable {
        MLog.d("0", TAG, "destroy()");
        reset();
        mContext.unregisterReceiver(mTransportStateBroadcastReceiver);
        if (mNetWorkObserver != null) {
            mNetWorkObserver.unregisterObserver();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        setCurrentDLANState(DLNAState.EXIT);
        ClingManager.getInstance().destroy();
        ClingDeviceManager.getInstance().destroy();
    }

    /**
     * 设置是否需要主动获取进度，用于手动拖动seekbar时的进度改变
     *
     * @param should should 是否需要主动获取
     */
    @WithTryCatchRuntime
    public void setShouldGetPosition(boolean should) {
        DLNAManager.ajc$weave(new SetShouldGetPositionClosure(new Object[]{this, Conversions.booleanObject(should), Factory.makeJP(DLNAManager.ajc$sjp("setShouldGetPosition"), this, this, new Object[]{Conversions.booleanObject(should)})}));
    }

    static final void setShouldGetPosition_aroundBody6(DLNAManager ajc$this, boolean should, JoinPoint joinPoint) {
        ajc$this.setShouldGetPosition$body(should);
    }

    /**
     * The existing message is removed before each new one is sent, so at most one position poll
     * and one re-check are ever pending. Passing false restarts a 5 s timer each time. For
     * example, pushes at t=0 s and t=3 s make polling resume at t=8 s.
     */
    private void setShouldGetPosition$body(boolean should) {
        MLog.d("0", TAG, "setShouldGetPosition() should = " + should + ", mShouldGetPosition = " + mShouldGetPosition);

        mShouldGetPosition = should;
        if (should) {
            if (mHandler != null) {
                mHandler.removeMessages(InnerHandler.MSG_GET_POSITION);
                mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_GET_POSITION, 1000);
            }
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(InnerHandler.MSG_GET_POSITION);
                mHandler.removeMessages(InnerHandler.MSG_CHECK_SHOULD_GET_INFO);
                mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_CHECK_SHOULD_GET_INFO, 1000 * 5);
            }
        }
    }

    /**
     * 设置当前投屏状态
     *
     * @param state 状态
     */
    @WithTryCatchRuntime
    public void setCurrentDLANState(int state) {
        DLNAManager.ajc$weave(new SetCurrentDlnaStateClosure(new Object[]{this, Conversions.intObject(state), Factory.makeJP(DLNAManager.ajc$sjp("setCurrentDLANState"), this, this, new Object[]{Conversions.intObject(state)})}));
    }

    static final void setCurrentDLANState_aroundBody8(DLNAManager ajc$this, int state, JoinPoint joinPoint) {
        ajc$this.setCurrentDLANState$body(state);
    }

    /**
     * Listeners hear only accepted changes. A repeated state is dropped, and a STOP can also
     * report completion when it lands within 2 s of the end.
     */
    private void setCurrentDLANState$body(int state) {
        MLog.d("0", TAG, "setCurrentDLANState() state = " + state + ", mCurrentDLANState = " + mCurrentDLANState);
        if (checkStateValid(state)) {
            mCurrentDLANState = state;
            if (mRemoteDeviceCallback != null) {
                mRemoteDeviceCallback.onRemoteStateChanged(state);
            }
            //停止时若已接近结尾（2秒内），视为播放结束
            if (state == DLNAState.STOP && mDLNADuration != 0 && (mDLNADuration != mDLNAPosition) && (mDLNADuration - mDLNAPosition <= 2000)) {
                // A stop within two seconds of the end counts as completion. For example, a
                // duration of 60000 and a position of 58500 differ by 1500. Equal values are
                // skipped here because setDLNAPosition already reports that case. An unknown (0)
                // duration never counts.
                if (mRemoteDeviceCallback != null) {
                    mRemoteDeviceCallback.onRemoteComplete();
                }
            }
        }
    }

    private boolean checkStateValid(int state) {
        // The same state is rejected, so a renderer that reports PLAYING every second causes one
        // onRemoteStateChanged(PLAY), not one per report.
        boolean result = mCurrentDLANState != state;
        //未进行投屏时忽略播放、暂停状态
        if (mCurrentDLANState == DLNAState.EXIT && (state == DLNAState.PLAY || state == DLNAState.PAUSE)) {
            // Play or pause reports that arrive while no device is chosen (EXIT) must not start a
            // session. Only CONNECTING or a stop can leave EXIT.
            result = false;
        }
        return result;
    }

    /**
     * 获取当前投屏状态
     *
     * @return 状态
     */
    @WithTryCatchRuntime
    public int getCurrentDLANState() {
        return Conversions.intValue(DLNAManager.ajc$weave(new GetCurrentDlnaStateClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("getCurrentDLANState"), this, this, new Object[]{})})));
    }

    static final int getCurrentDLANState_aroundBody10(DLNAManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getCurrentDLANState$body();
    }

    private int getCurrentDLANState$body() {
        return mCurrentDLANState;
    }

    /**
     * 判断是否正在投屏中，如果点击了投屏菜单，则意味着正在投屏中
     *
     * @return 是否正在投屏
     */
    @WithTryCatchRuntime
    public boolean isDLNAing() {
        return Conversions.booleanValue(DLNAManager.ajc$weave(new IsDlnaingClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("isDLNAing"), this, this, new Object[]{})})));
    }

    static final boolean isDLNAing_aroundBody12(DLNAManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.isDLNAing$body();
    }

    /**
     * Any state other than EXIT counts, including STOP after the renderer stopped.
     */
    private boolean isDLNAing$body() {
        // CONNECTING already counts: casting begins as soon as a device is chosen, before anything
        // plays.
        return mCurrentDLANState != DLNAState.EXIT;
    }

    /**
     * 判断是否处于投屏链接成功状态
     *
     * @return 是否连接成功
     */
    @WithTryCatchRuntime
    public boolean isDLNAConnected() {
        return Conversions.booleanValue(DLNAManager.ajc$weave(new IsDlnaConnectedClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("isDLNAConnected"), this, this, new Object[]{})})));
    }

    static final boolean isDLNAConnected_aroundBody14(DLNAManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.isDLNAConnected$body();
    }

    /**
     * CONNECTING means a device was chosen but no transport state has been accepted yet.
     */
    private boolean isDLNAConnected$body() {
        // True for PLAY, PAUSE and STOP, that is, once the device has reported any transport
        // state.
        return mCurrentDLANState != DLNAState.EXIT && mCurrentDLANState != DLNAState.CONNECTING;
    }

    /**
     * 判断是否正在播放投屏
     *
     * @return 是否正在播放投屏
     */

    @WithTryCatchRuntime
    public boolean isDLNAPlaying() {
        return Conversions.booleanValue(DLNAManager.ajc$weave(new IsDlnaPlayingClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("isDLNAPlaying"), this, this, new Object[]{})})));
    }

    static final boolean isDLNAPlaying_aroundBody16(DLNAManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.isDLNAPlaying$body();
    }

    private boolean isDLNAPlaying$body() {
        return mCurrentDLANState == DLNAState.PLAY;
    }

    /**
     * 设置播放器当前播放进度
     *
     * @param posMs 播放进度
     */
    @WithTryCatchRuntime
    public void setPlayerPosition(int posMs) {
        DLNAManager.ajc$weave(new SetPlayerPositionClosure(new Object[]{this, Conversions.intObject(posMs), Factory.makeJP(DLNAManager.ajc$sjp("setPlayerPosition"), this, this, new Object[]{Conversions.intObject(posMs)})}));
    }

    static final void setPlayerPosition_aroundBody18(DLNAManager ajc$this, int posMs, JoinPoint joinPoint) {
        ajc$this.setPlayerPosition$body(posMs);
    }

    /**
     * Stored as given with no range check. play clamps its argument before calling this.
     */
    private void setPlayerPosition$body(int posMs) {
        MLog.d("0", TAG, "setPlayerPosition() posMs = " + posMs);
        mPlayerPosition = posMs;
    }

    /**
     * 获取播放器当前播放进度
     *
     * @return 进度
     */
    @WithTryCatchRuntime
    public int getPlayerPosition() {
        return Conversions.intValue(DLNAManager.ajc$weave(new GetPlayerPositionClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("getPlayerPosition"), this, this, new Object[]{})})));
    }

    static final int getPlayerPosition_aroundBody20(DLNAManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getPlayerPosition$body();
    }

    private int getPlayerPosition$body() {
        return mPlayerPosition;
    }

    /**
     * 设置视频名称
     *
     * @param name 视频名称
     */
    @WithTryCatchRuntime
    public void setVideoName(String name) {
        DLNAManager.ajc$weave(new SetVideoNameClosure(new Object[]{this, name, Factory.makeJP(DLNAManager.ajc$sjp("setVideoName"), this, this, new Object[]{name})}));
    }

    static final void setVideoName_aroundBody22(DLNAManager ajc$this, String name, JoinPoint joinPoint) {
        ajc$this.setVideoName$body(name);
    }

    private void setVideoName$body(String name) {
        MLog.d("0", TAG, "setVideoName() name = " + name);
        mVideoName = name;
    }

    /**
     * 获取视频名称
     *
     * @return 视频名称
     */
    @WithTryCatchRuntime
    public String getVideoName() {
        return (String) DLNAManager.ajc$weave(new GetVideoNameClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("getVideoName"), this, this, new Object[]{})}));
    }

    static final String getVideoName_aroundBody24(DLNAManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getVideoName$body();
    }

    private String getVideoName$body() {
        return mVideoName;
    }

    /**
     * 获取DLNA最大音量
     *
     * @return 最大音量
     */
    public int getDLNAMaxVolume() {
        // Not routed through the aspect. No shown code changes the value from 100.
        return mDLNAMaxVolume;
    }

    /**
     * 设置投屏播放进度
     *
     * @param posMs 进度ms
     */
    @WithTryCatchRuntime
    public void setDLNAPosition(int posMs) {
        DLNAManager.ajc$weave(new SetDlnaPositionClosure(new Object[]{this, Conversions.intObject(posMs), Factory.makeJP(DLNAManager.ajc$sjp("setDLNAPosition"), this, this, new Object[]{Conversions.intObject(posMs)})}));
    }

    static final void setDLNAPosition_aroundBody26(DLNAManager ajc$this, int posMs, JoinPoint joinPoint) {
        ajc$this.setDLNAPosition$body(posMs);
    }

    /**
     * Completion needs exact equality with a known duration. With a duration of 60000, a position
     * of 60000 reports it and 59999 does not. Each such call reports it again, including a seek to
     * exactly the duration.
     */
    private void setDLNAPosition$body(int posMs) {
        MLog.d("0", TAG, "setDLNAPosition() posMs = " + posMs + ", mDLNADuration = " + mDLNADuration);
        mDLNAPosition = posMs;
        if (mDLNADuration != 0 && mDLNADuration == mDLNAPosition) {
            if (mRemoteDeviceCallback != null) {
                mRemoteDeviceCallback.onRemoteComplete();
            }
        }
    }

    /**
     * 获得投屏播放进度
     *
     * @return 进度ms
     */
    @WithTryCatchRuntime
    public int getDLNAPosition() {
        return Conversions.intValue(DLNAManager.ajc$weave(new GetDlnaPositionClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("getDLNAPosition"), this, this, new Object[]{})})));
    }

    static final int getDLNAPosition_aroundBody28(DLNAManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getDLNAPosition$body();
    }

    private int getDLNAPosition$body() {
        return mDLNAPosition;
    }

    /**
     * 设置投屏视频时间
     *
     * @param durationMs 时间 ms
     */
    @WithTryCatchRuntime
    public void setDLNADuration(int durationMs) {
        DLNAManager.ajc$weave(new SetDlnaDurationClosure(new Object[]{this, Conversions.intObject(durationMs), Factory.makeJP(DLNAManager.ajc$sjp("setDLNADuration"), this, this, new Object[]{Conversions.intObject(durationMs)})}));
    }

    static final void setDLNADuration_aroundBody30(DLNAManager ajc$this, int durationMs, JoinPoint joinPoint) {
        ajc$this.setDLNADuration$body(durationMs);
    }

    /**
     * No validation. Passing 0 turns off both completion checks until a non-zero duration arrives.
     */
    private void setDLNADuration$body(int durationMs) {
        MLog.d("0", TAG, "setDLNADuration() durationMs = " + durationMs);
        mDLNADuration = durationMs;
    }

    /**
     * 获得投屏视频时间
     *
     * @return 时间 ms
     */
    @WithTryCatchRuntime
    public int getDLNADuration() {
        return Conversions.intValue(DLNAManager.ajc$weave(new GetDlnaDurationClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("getDLNADuration"), this, this, new Object[]{})})));
    }

    static final int getDLNADuration_aroundBody32(DLNAManager ajc$this, JoinPoint joinPoint) {
        return ajc$this.getDLNADuration$body();
    }

    private int getDLNADuration$body() {
        return mDLNADuration;
    }

    @WithTryCatchRuntime
    public void search() {
        DLNAManager.ajc$weave(new SearchClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("search"), this, this, new Object[]{})}));
    }

    static final void search_aroundBody34(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.search$body();
    }

    private void search$body() {
        ClingManager.getInstance().search();
    }

    /**
     * 当选择设备时需要执行的动作
     */
    @WithTryCatchRuntime
    public void clickDLNADevice() {
        DLNAManager.ajc$weave(new ClickDlnaDeviceClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("clickDLNADevice"), this, this, new Object[]{})}));
    }

    static final void clickDLNADevice_aroundBody36(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.clickDLNADevice$body();
    }

    /**
     * CONNECTING is set before the previous device is stopped. That takes the state out of EXIT,
     * so the next PLAY or PAUSE reports can be accepted.
     */
    private void clickDLNADevice$body() {
        MLog.d("0", TAG, "clickDLNADevice()");
        isFirstDLNA = true;
        setCurrentDLANState(DLNAState.CONNECTING);
        stopLastDevice();
    }

    /**
     * 停止播放
     */
    @WithTryCatchRuntime
    public void stopDLNA() {
        DLNAManager.ajc$weave(new StopDlnaClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("stopDLNA"), this, this, new Object[]{})}));
    }

    static final void stopDLNA_aroundBody38(DLNAManager ajc$this, JoinPoint joinPoint) throws Throwable {
        ajc$this.stopDLNA$body();
    }

    /**
     * stop() clears state and progress and sends the stop command. The selected device is cleared
     * next, and reset then drops pending polls and the renderer subscriptions.
     */
    private void stopDLNA$body() throws Throwable {
        MLog.d("0", TAG, "stopDLNA()");
        isFirstDLNA = true;
        stop();
        ClingDeviceManager.getInstance().cleanSelectedDevice();
        reset();
    }

    /**
     * 播放视频
     *
     * @param url 视频url
     */
    @WithTryCatchRuntime
    public void playVideo(@NonNull String url) {
        DLNAManager.ajc$weave(new PlayVideoClosure(new Object[]{this, url, Factory.makeJP(DLNAManager.ajc$sjp("playVideo"), this, this, new Object[]{url})}));
    }

    static final void playVideo_aroundBody40(DLNAManager ajc$this, String url, JoinPoint joinPoint) {
        ajc$this.playVideo$body(url);
    }

    private void playVideo$body(@NonNull String url) {
        MLog.d("0", TAG, "playVideo() url = " + url);
        isFirstPlay = true;
        // CONNECTING is set first so that later play and pause reports from the renderer pass
        // checkStateValid.
        setCurrentDLANState(DLNAState.CONNECTING);
        // Subscribing to transport and rendering events lets the renderer's state, position,
        // duration and volume reach the broadcasts handled by the receiver.
        ClingManager.getInstance().registerAVTransport(mContext);
        ClingManager.getInstance().registerRenderingControl(mContext);
        if (mHandler != null) {
            // Any pending status poll is removed before a new one is scheduled, so calling
            // playVideo again does not start a second 2 s loop.
            mHandler.removeMessages(InnerHandler.MSG_GET_STATES);
            mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_GET_STATES, 2000);
        }
        ClingManager.getInstance().playNew(url, new PlayCallback(this));
    }

    /**
     * Casts the link that the cast link request gave: the TV shows name and starts at start (ms);
     * a duration of Long.MAX_VALUE (or more than an int holds) leaves the length to the renderer.
     * The renderer takes only the url, so info and the subtitles stay with the caller.
     */
    public void play(@NonNull String url, String name, String info, Map<String, String> subTitles,
                     long duration, long start) {
        // Name and positions are stored before playVideo, so they are in place when the state
        // changes to CONNECTING.
        setVideoName(name);
        // Clamps start into the int range. A start of -5 gives 0, and 3000000000 gives 2147483647.
        setPlayerPosition((int) Math.max(0, Math.min(start, Integer.MAX_VALUE)));
        // An out-of-range or non-positive duration leaves mDLNADuration as it was, and the
        // renderer's duration broadcast can set it later.
        if (duration > 0 && duration <= Integer.MAX_VALUE) {
            setDLNADuration((int) duration);
        }
        playVideo(url);
    }

    /**
     * 暂停播放
     */
    @WithTryCatchRuntime
    public void pause() {
        DLNAManager.ajc$weave(new PauseClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("pause"), this, this, new Object[]{})}));
    }

    static final void pause_aroundBody42(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.pause$body();
    }

    /**
     * The state changes to PAUSE before the renderer answers. The callback sees the result of the
     * command.
     */
    private void pause$body() {
        MLog.d("0", TAG, "pause()");
        setCurrentDLANState(DLNAState.PAUSE);
        ClingManager.getInstance().pause(new PauseCallback(this));
    }

    /**
     * 播放(如果已经处于停止播放状态，将重新开始进行播放)
     */
    @WithTryCatchRuntime
    public void resume() {
        DLNAManager.ajc$weave(new ResumeClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("resume"), this, this, new Object[]{})}));
    }

    static final void resume_aroundBody44(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.resume$body();
    }

    /**
     * From EXIT, checkStateValid rejects PLAY, but the play command is still sent.
     */
    private void resume$body() {
        MLog.d("0", TAG, "resume()");
        setCurrentDLANState(DLNAState.PLAY);
        ClingManager.getInstance().play(new ResumeCallback(this));
    }

    /**
     * seek
     *
     * @param position 目标位置
     */
    @WithTryCatchRuntime
    public void seek(final int position) {
        DLNAManager.ajc$weave(new SeekClosure(new Object[]{this, Conversions.intObject(position), Factory.makeJP(DLNAManager.ajc$sjp("seek"), this, this, new Object[]{Conversions.intObject(position)})}));
    }

    static final void seek_aroundBody46(DLNAManager ajc$this, final int position, JoinPoint joinPoint) {
        ajc$this.seek$body(position);
    }

    /**
     * The local position changes at once, so getDLNAPosition returns the target before the
     * renderer confirms the seek.
     */
    private void seek$body(final int position) {
        MLog.d("0", TAG, "seek() position = " + position);
        setDLNAPosition(position);
        ClingManager.getInstance().seek(position, new PositionCallback(this, position));
    }

    /**
     * 获取播放进度
     */
    @WithTryCatchRuntime
    private void getPositionInfo() {
        DLNAManager.ajc$weave(new GetPositionInfoClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("getPositionInfo"), this, this, new Object[]{})}));
    }

    static final void getPositionInfo_aroundBody48(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.getPositionInfo$body();
    }

    /**
     * Called by the 1 s MSG_GET_POSITION poll.
     */
    private void getPositionInfo$body() {
        ClingManager.getInstance().getPositionInfo(new DurationCallback(this));
    }

    /**
     * 设置音量
     */
    @WithTryCatchRuntime
    public void setVolume(int volume) {
        DLNAManager.ajc$weave(new SetVolumeClosure(new Object[]{this, Conversions.intObject(volume), Factory.makeJP(DLNAManager.ajc$sjp("setVolume"), this, this, new Object[]{Conversions.intObject(volume)})}));
    }

    static final void setVolume_aroundBody50(DLNAManager ajc$this, int volume, JoinPoint joinPoint) {
        ajc$this.setVolume$body(volume);
    }

    /**
     * The null callback means the outcome is not observed here. mDLNAVolume changes only when the
     * renderer's volume broadcast arrives.
     */
    private void setVolume$body(int volume) {
        MLog.d("0", TAG, "setVolume() volume = " + volume);
        ClingManager.getInstance().setVolume(volume, null);
    }

    /**
     * 获取音量
     */
    @WithTryCatchRuntime
    public void getVolume() {
        DLNAManager.ajc$weave(new GetVolumeClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("getVolume"), this, this, new Object[]{})}));
    }

    static final void getVolume_aroundBody52(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.getVolume$body();
    }

    private void getVolume$body() {
        ClingManager.getInstance().getVolume(new VolumeCallback(this));
    }

    /**
     * 获取投屏播放状态
     */
    @WithTryCatchRuntime
    public void getStatus() {
        DLNAManager.ajc$weave(new GetStatusClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("getStatus"), this, this, new Object[]{})}));
    }

    static final void getStatus_aroundBody54(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.getStatus$body();
    }

    /**
     * Called by the 2 s MSG_GET_STATES poll that playVideo starts.
     */
    private void getStatus$body() {
        ClingManager.getInstance().getStatus(new StateCallback(this));
    }

    /**
     * stop
     */
    @WithTryCatchRuntime
    private void stop() {
        DLNAManager.ajc$weave(new StopClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("stop"), this, this, new Object[]{})}));
    }

    static final void stop_aroundBody56(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.stop$body();
    }

    private void stop$body() {
        // State goes to EXIT first. That is not a STOP, so the near-end completion check does
        // not fire, and later play or pause reports are ignored until a device is chosen again.
        setCurrentDLANState(DLNAState.EXIT);
        // Duration is cleared before position, so setDLNAPosition(0) skips its completion check.
        setDLNADuration(0);
        setDLNAPosition(0);
        setPlayerPosition(0);
        // Stops the current device without a result callback.
        ClingManager.getInstance().stop(null);
    }

    /**
     * 注册广播
     */
    @WithTryCatchRuntime
    private void registerReceivers() {
        DLNAManager.ajc$weave(new RegisterReceiversClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("registerReceivers"), this, this, new Object[]{})}));
    }

    static final void registerReceivers_aroundBody58(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.registerReceivers$body();
    }

    /**
     * Each action added here has a matching case in onReceive. init is the only caller.
     */
    private void registerReceivers$body() {
        mTransportStateBroadcastReceiver = new TransportStateBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These action strings must match the ones the senders use, and any action missing from
        // the filter is never delivered.
        intentFilter.addAction("com.rallerel.imgo.dlanaction.playing");
        intentFilter.addAction("com.rallerel.imgo.dlanaction.paused_playback");
        intentFilter.addAction("com.rallerel.imgo.dlanaction.stopped");
        intentFilter.addAction("com.rallerel.imgo.dlanaction.position_callback");
        intentFilter.addAction("com.rallerel.imgo.dlanaction.duration_callback");
        intentFilter.addAction("com.rallerel.imgo.dlanaction.volume_callback");
        intentFilter.addAction("com.rallerel.imgo.dlanaction.transitioning");

        mContext.registerReceiver(mTransportStateBroadcastReceiver, intentFilter);
        mNetWorkObserver = new NetWorkObserver(mContext);
        mNetWorkObserver.setOnNetworkChangeListener(new NetworkChangeListener(this));
        mNetWorkObserver.registerObserver();
    }

    @WithTryCatchRuntime
    private void stopLastDevice() {
        DLNAManager.ajc$weave(new StopLastDeviceClosure(new Object[]{this, Factory.makeJP(DLNAManager.ajc$sjp("stopLastDevice"), this, this, new Object[]{})}));
    }

    static final void stopLastDevice_aroundBody60(DLNAManager ajc$this, JoinPoint joinPoint) {
        ajc$this.stopLastDevice$body();
    }

    /**
     * Stops the previously selected device only when Utils.isNull reports that one is present.
     */
    private void stopLastDevice$body() {
        ClingDevice lastDevice = ClingDeviceManager.getInstance().getLastSelectedDevice();
        if (!Utils.isNull(lastDevice)) {
            ClingManager.getInstance().stop(lastDevice, null);
        }
    }

    /**
     * Not routed through the aspect. Passing null turns off all notifications.
     */
    public void setRemoteDeviceCallback(RemoteDeviceCallback mRemoteDeviceCallback) {
        this.mRemoteDeviceCallback = mRemoteDeviceCallback;
    }

    /**
     * Turns broadcasts into handler messages so that state changes and callbacks run on the Looper
     * mHandler was created on, not inside onReceive.
     */
    class TransportStateBroadcastReceiver extends BroadcastReceiver {

        private TransportStateBroadcastReceiver() {
        }

        @Override
        @WithTryCatchRuntime
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Also drops broadcasts when mHandler is null before init or after destroy, although
            // the log text only mentions an empty action.
            if (TextUtils.isEmpty(action) || mHandler == null) {
                MLog.e("0", TAG, "onReceive() action is empty");
                return;
            }

            MLog.d("0", TAG, "onReceive() action = " + action);
            switch (action){
                case "com.rallerel.imgo.dlanaction.playing":
                    mHandler.sendEmptyMessage(InnerHandler.MSG_REMOTE_PLAY);
                    break;
                case "com.rallerel.imgo.dlanaction.paused_playback":
                    mHandler.sendEmptyMessage(InnerHandler.MSG_REMOTE_PAUSE);
                    break;
                    case "com.rallerel.imgo.dlanaction.stopped":
                        mHandler.sendEmptyMessage(InnerHandler.MSG_REMOTE_STOP);
                        break;
                    case "com.rallerel.imgo.dlanaction.position_callback":
                        // Defaults to 0 ms when the extra is missing. The value travels in arg1.
                        int posMs = intent.getIntExtra("com.rallerel.imgo.dlanaction.extra_position", 0);
                        Message msgPosition = Message.obtain();
                        msgPosition.what = InnerHandler.MSG_REMOTE_POSITION_UPDATE;
                        msgPosition.arg1 = posMs;
                        mHandler.sendMessage(msgPosition);
                        break;
                    case "com.rallerel.imgo.dlanaction.volume_callback":
                        int volume = intent.getIntExtra("com.rallerel.imgo.dlanaction.extra_volume", 0);
                        Message msgVolume = Message.obtain();
                        msgVolume.what = InnerHandler.MSG_REMOTE_VOLUME_UPDATE;
                        msgVolume.arg1 = volume;
                        mHandler.sendMessage(msgVolume);
                        break;
                    case "com.rallerel.imgo.dlanaction.duration_callback":
                        // A missing extra gives 0, which the handler then ignores.
                        int duration = intent.getIntExtra("com.rallerel.imgo.dlanaction.extra_duration", 0);
                        Message msgDuration = Message.obtain();
                        msgDuration.what = InnerHandler.MSG_REMOTE_DURATION_UPDATE;
                        msgDuration.arg1 = duration;
                        mHandler.sendMessage(msgDuration);
                        break;
                    // A transitioning report is treated the same as playing.
                    case "com.rallerel.imgo.dlanaction.transitioning":
                        mHandler.sendEmptyMessage(InnerHandler.MSG_REMOTE_PLAY);
                        break;
                    default:
                        break;
                }
        }

    }

    boolean isFirstReceiveNetworkChanged = true;

    /**
     * The codes only need to be distinct. The handler runs the two polls, applies remote reports,
     * and ends the 5 s position back-off.
     */
    class InnerHandler extends Handler {
        static final int MSG_GET_STATES = 101;
        static final int MSG_GET_POSITION = 102;
        static final int MSG_GET_VOLUME = 103;
        static final int MSG_REMOTE_PLAY = 201;
        static final int MSG_REMOTE_STOP = 202;
        static final int MSG_REMOTE_PAUSE = 203;
        static final int MSG_REMOTE_POSITION_UPDATE = 204;
        static final int MSG_REMOTE_VOLUME_UPDATE = 205;
        static final int MSG_REMOTE_DURATION_UPDATE = 206;
        static final int MSG_REMOTE_TRANSITIONING = 207;
        static final int MSG_CHECK_SHOULD_GET_INFO = 301;

        private InnerHandler() {
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            try {
                switch (msg.what) {
                    // Each run polls status and schedules the next one in 2 s. The loop continues
                    // until reset or destroy removes its messages.
                    case MSG_GET_STATES:
                        getStatus();
                        removeMessages(MSG_GET_STATES);
                        this.sendEmptyMessageDelayed(MSG_GET_STATES, 2000);
                        break;
                    // The same self-rescheduling pattern as the status poll, every 1 s.
                    case MSG_GET_POSITION:
                        getPositionInfo();
                        removeMessages(MSG_GET_POSITION);
                        this.sendEmptyMessageDelayed(MSG_GET_POSITION, 1000);
                        break;
                    case MSG_REMOTE_PLAY:
                        setCurrentDLANState(DLNAState.PLAY);
                        break;
                    case MSG_REMOTE_STOP:
                        setCurrentDLANState(DLNAState.STOP);
                        break;
                    case MSG_REMOTE_PAUSE:
                        setCurrentDLANState(DLNAState.PAUSE);
                        break;
                    case MSG_REMOTE_POSITION_UPDATE:
                        // A pushed position pauses polling and schedules it to resume 5 s after
                        // the most recent push.
                        setShouldGetPosition(false);
                        int posMs = msg.arg1;
                        setDLNAPosition(posMs);
                        if (mRemoteDeviceCallback != null) {
                            mRemoteDeviceCallback.onRemotePositionUpdate(posMs);
                        }
                        break;
                    case MSG_REMOTE_DURATION_UPDATE:
                        // Zero is skipped so that a broadcast without the extra does not erase a
                        // known duration.
                        if (msg.arg1 != 0) {
                            setDLNADuration(msg.arg1);
                        }
                        break;
                    case MSG_REMOTE_VOLUME_UPDATE:
                        mDLNAVolume = msg.arg1;
                        if (mRemoteDeviceCallback != null) {
                            mRemoteDeviceCallback.onRemoteVolumeUpdate(mDLNAVolume);
                        }
                        break;
                    // The 5 s back-off has ended, so position polling restarts.
                    case MSG_CHECK_SHOULD_GET_INFO:
                        setShouldGetPosition(true);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Holds the last value passed to setShouldGetPosition. In the code shown it is only logged,
     * and the handler messages drive polling.
     */
    private boolean mShouldGetPosition = true;

    /**
     * Calls caused by broadcasts arrive on mHandler's Looper, and calls from the public methods
     * arrive on the caller's thread. onRemoteComplete can come from an exact-end position or a
     * STOP within 2 s of the end.
     */
    public interface RemoteDeviceCallback {
        void onRemoteVolumeUpdate(int volume);

        void onRemotePositionUpdate(int position);

        void onRemoteStateChanged(int state);

        void onRemoteComplete();
    }
}
