/*
 * Drives casting of a video to a DLNA renderer and turns the renderer's responses into observer
 * callbacks and view state codes. play looks up a route entry, resets earlier session state, asks
 * the model for a second-level address, and then playVideo queues buffering and
 * service-subscription messages before telling the play control to start. Results from control
 * callbacks and from receiveDLNAStateChanged and receiveDLNAGetInfo are posted as messages to
 * InnerHandler, which updates the view, mBuzCurrentState and the control's state code. After a
 * successful start, a countdown runs; if the device sends no position callbacks, the handler
 * starts polling getPositionInfo(3). mDuration, mPollingLastTime and mSeekTime are shared by the
 * polling, seek and stop paths to decide when playback has completed, and mCurrentLifecycle
 * decides whether polling may still start.
 */
package com.cyvenor.ui.play.dlan.mvp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.rallerel.common.dlna.IDLNAFunction;
import com.rallerel.common.dlna.IDLNAObserver;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.getui.PushSelfMsgEvent;
import com.cyvenor.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.PlayerRouterInfoEntity;
import com.cyvenor.ui.play.barrage.util.RequestCountDownTimer;
import com.cyvenor.ui.play.dlan.Config;
import com.cyvenor.ui.play.dlan.control.IPlayControl;
import com.cyvenor.ui.play.dlan.control.SafeClingPlayControl;
import com.cyvenor.ui.play.dlan.control.callback.ControlCallback;
import com.cyvenor.ui.play.dlan.control.callback.ControlReceiveCallback;
import com.cyvenor.ui.play.dlan.entity.ClingDeviceList;
import com.cyvenor.ui.play.dlan.entity.DLNARendererSource;
import com.cyvenor.ui.play.dlan.entity.IDevice;
import com.cyvenor.ui.play.dlan.entity.IResponse;
import com.cyvenor.ui.play.dlan.manager.ClingManager;
import com.cyvenor.ui.play.dlan.util.RequestPolling;
import com.cyvenor.ui.play.dlan.util.Utils;

import java.util.concurrent.ExecutionException;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * The four register and unregister hooks from IDLNAFunction have empty bodies, so position and
 * volume reach the observer only through the callback paths in this class.
 */
public class DLNAPresenter implements IDLNAFunction {

    private static final String TAG = DLNAPresenter.class.getSimpleName();

    private IDLNAObserver mDLNAObserver;
    /**
     * Every device command goes through this control, and the handler writes the same state codes
     * into it that it sends to the view, except for HANDLE_STOP, which changes only the view.
     */
    private IPlayControl mClingPlayControl = new SafeClingPlayControl();
    /**
     * A Handler built without a Looper argument binds to the thread that constructs the presenter,
     * so that thread needs a Looper, and every message below is handled on it.
     */
    private Handler mHandler = new InnerHandler();
    /**
     * Created on each HANDLE_POSITION_COUNTDOWN and cancelled and nulled by stopTimer.
     */
    private RequestCountDownTimer mRequestPollingTimer;
    /**
     * Created lazily on the first polling message and restarted afterwards; stop and reset only
     * destroy it, while destroy also nulls it so the next polling message builds a new one.
     */
    private RequestPolling mRequestPolling;
    /**
     * Holds the last non-zero relative time read in getPositionInfo; stop, stopDLNA, reset and
     * destroy clear it to null.
     */
    @Nullable
    private Integer mPollingLastTime;
    /**
     * Set only after a seek succeeds, and compared with mDuration as a completion test.
     */
    @Nullable
    private Integer mSeekTime;
    /**
     * Filled by getPositionInfo actions 1 and 3 and cleared only when a stop command succeeds.
     */
    private Integer mDuration;
    /**
     * Held true while a seek is in flight, so HANDLE_POSITION_CALLBACK drops positions the device
     * reports during the jump.
     */
    private boolean isSeekLocked = false;
    /**
     * Set when playVideo starts a request and cleared either when TV_HANDLE_PLAY reports onPlayed
     * or when playNew fails, so onPlayed fires at most once per playVideo.
     */
    private boolean isPlayed = false;
    private int mCurrentLifecycle = 1;//1: init, 2: created, 3: reset, 4: playVideo, 5: stopDLNA,  6: destroy
    /**
     * Holds the same code the handler sends to the view: 1 playing, 2 paused, 3 stopped, 4
     * buffering, 5 error; it starts as stopped.
     */
    private int mBuzCurrentState = 3; //供业务层查询播放状态使用

    private DLNAModel mDLNAModel;
    private DLNAView mDLNAView;
    private Context mContext;

    public DLNAPresenter(DLNAView view, Context context) {
        this.mDLNAView = view;
        this.mDLNAModel = new DLNAModel();
        this.mContext = context;
        // Moves the lifecycle from 1 to 2 at construction.
        this.mCurrentLifecycle = 2;
    }

    public void search() {
        mClingPlayControl.search();
    }

    /**
     * A null route entry returns at once, without reset, so any running session is left untouched.
     */
    public void play(@Nullable Integer clarityIndex) {
        LogUtil.e(TAG, "play");
        PlayerRouterInfoEntity entity = Config.getInstance().getRouterInfo(clarityIndex);
        if (Utils.isNull(entity)) {
            return;
        }

        // Clears polling, the timer, queued messages and service subscriptions from the last
        // session before the new address is requested.
        reset();

        final String url = entity.url;
        mDLNAModel.getRendererSource(entity.url, new ImgoHttpCallBack<DLNARendererSource>() {

            @Override
            public void success(DLNARendererSource dlnaRendererSource) {
                LogUtil.e(TAG, "投屏获取播放第二层地址 success");
                // A null source or an empty address ends here without posting an error, so the
                // view keeps whatever state it had.
                if (!Utils.isNull(dlnaRendererSource)) {
                    String playUrl = dlnaRendererSource.getInfo();
                    if (!TextUtils.isEmpty(playUrl)) {
                        playVideo(playUrl);
                    }
                }
            }

            @Override
            public void previewCache(DLNARendererSource dlnaRendererSource) {

            }

            @Override
            public void failed(@Nullable DLNARendererSource dlnaRendererSource, int from, int errCode, @Nullable String errMsg, @Nullable Throwable tr) {
                super.failed(dlnaRendererSource, from, errCode, errMsg, tr);
                LogUtil.e(TAG, "投屏获取播放第二层地址 failed");
                // The error text carries the first-level URL and goes through the handler so the
                // state change and its report run on the handler thread.
                Message msg = Message.obtain();
                msg.what = InnerHandler.HANDLE_ERROR;
                msg.obj = "invalid real url: " + url;
                mHandler.sendMessage(msg);
            }
        });
    }

    public void pause() {
        // Only logs the result; the view turns to paused when the device reports the paused action
        // through receiveDLNAStateChanged.
        mClingPlayControl.pause(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                LogUtil.e(TAG, "pause success");
            }

            @Override
            public void fail(IResponse response) {
                LogUtil.e(TAG, "pause fail");
            }
        });
    }

    public void stop() {
        // Local polling and the countdown are shut down before the stop command, so no position
        // requests go out while the device stops.
        if (Utils.isNotNull(mRequestPolling)) {
            mRequestPolling.destroy();
        }
        stopTimer();
        mPollingLastTime = null;

        // The observer is notified only when setDLNAObserver has attached one.
        if (Utils.isNotNull(mDLNAObserver)) {
            mDLNAObserver.onStop();
        }

        mClingPlayControl.stop(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "stop success");
                // mDuration is dropped only when the stop succeeds, so after a failed stop the old
                // duration still feeds the completion checks.
                mDuration = null;
                // HANDLE_STOP is the only message that moves the view to stopped.
                mHandler.sendEmptyMessage(InnerHandler.HANDLE_STOP);
            }

            @Override
            public void fail(IResponse response) {
                LogUtil.e(TAG, "stop fail");
            }
        });
    }

    void stopDLNA() {
        LogUtil.e(TAG, "stopDLNA");
        if (Utils.isNotNull(mDLNAObserver)) {
            mDLNAObserver.onStop();
        }

        mPollingLastTime = null;
        // Lifecycle 5 is one of the inactive values that keep the countdown from starting polling;
        // the reset call below then leaves it at 3, which is also inactive.
        this.mCurrentLifecycle = 5;
        stop();

        //清除已选设备
        ClingManager.getInstance().cleanSelectedDevice();

        //cling重置
        reset();
    }

    void startDLNA() {
        // Stops the last selected device only when both a device and an observer exist; otherwise
        // it does nothing.
        stopLastDevice();
    }

    //action: 1 获取时长, 2 获取进度, 3 同时获取时长与进度
    private void getPositionInfo(final int action) {
        mClingPlayControl.getPositionInfo(new ControlReceiveCallback() {
            @Override
            public void receive(IResponse response) {
                if (!Utils.isNull(response)) {
                    PositionInfo info = (PositionInfo) response.getResponse();
                    if (!Utils.isNull(info)) {
                        // Both values go through Utils.getIntTime, so the 3000 margin below is in
                        // that same unit.
                        int msDuration = Utils.getIntTime(info.getTrackDuration());
                        int msRelTime = Utils.getIntTime(info.getRelTime());

                        // A zero reading is not stored, so the last real position is kept for the
                        // end-of-track test when the device drops back to 0.
                        if (msRelTime != 0) {
                            mPollingLastTime = msRelTime;
                        }

                        if (action == 1) {
                            LogUtil.e(TAG, "ACTION_POSITION_DURATION" + " duration: " + info.getTrackDuration());
                            // Calls the observer without a null check, so setDLNAObserver must
                            // have run before position replies arrive.
                            mDLNAObserver.onDuration(msDuration);
                            mDuration = msDuration;
                        } else if (action == 2) {
                            LogUtil.e(TAG, "ACTION_POSITION_POSITION" + " msRelTime: " + msRelTime + ", mPollingLastTime: "
                                    + String.valueOf(mPollingLastTime) + ", mDuration: " + String.valueOf(mDuration));
                            mDLNAObserver.onPosition(msRelTime);
                        } else if (action == 3) {
                            LogUtil.e(TAG, "ACTION_POSITION_DURATION_POS" + " msRelTime: " + msRelTime + ", duration: " + info.getTrackDuration());
                            mDLNAObserver.onDuration(msDuration);
                            mDLNAObserver.onPosition(msRelTime);
                            mDuration = msDuration;
                        }

                        if (Utils.isNotNull(mPollingLastTime) && mPollingLastTime == msRelTime) {
                            if (Utils.isNotNull(mDuration) && mDuration == msRelTime) {  //播放结束
                                LogUtil.e(TAG, "onComplete" + " because of mDuration == msRelTime");
                                mDLNAObserver.onComplete();
                            }
                        } else if (msRelTime == 0 && Utils.isNotNull(mPollingLastTime) && Utils.isNotNull(mDuration)
                                && (mPollingLastTime + 3000 >= mDuration)) {  //播放结束
                            LogUtil.e(TAG, "onComplete" + " because of mPollingLastTime == mDuration");
                            mDLNAObserver.onComplete();
                        } else if (Utils.isNotNull(mSeekTime) && Utils.isNotNull(mDuration) && mSeekTime >= mDuration) {   //播放结束
                            LogUtil.e(TAG, "onComplete" + " because of mSeekTime == mDuration");
                            mDLNAObserver.onComplete();
                        }
                    }
                }
            }

            @Override
            public void success(IResponse response) {

            }

            @Override
            public void fail(IResponse response) {
            }
        });
    }

    public void reset() {
        LogUtil.e(TAG, "reset");

        mSeekTime = null;
        mPollingLastTime = null;
        // Lifecycle 3 marks the presenter inactive for the countdown check in
        // HANDLE_POSITION_COUNTDOWN.
        this.mCurrentLifecycle = 3;

        if (Utils.isNotNull(mRequestPolling)) {
            // The poller object is kept, so a later polling message restarts it with startPolling
            // instead of building a new one.
            mRequestPolling.destroy();
        }

        stopTimer();

        // A null token removes every pending message and runnable on this handler, so queued
        // buffer, subscription or state messages from the earlier session are discarded.
        mHandler.removeCallbacksAndMessages(null);

        //注销服务
        ClingManager.getInstance().unrigisterAVTransport();

        ClingManager.getInstance().unrigisterRenderingControl();
    }

    public void seek(final int position) {
        // The lock is set before the command is sent and released on both outcomes, so it covers
        // only the request in flight.
        isSeekLocked = true;
        mClingPlayControl.seek(position, new ControlCallback() {
            @Override
            public void success(IResponse response) {
                LogUtil.e(TAG, "seek success: " + position);
                // The requested position is stored only after success, so a failed seek never
                // triggers the seek-based completion test.
                mSeekTime = position;
                isSeekLocked = false;
            }

            @Override
            public void fail(IResponse response) {
                LogUtil.e(TAG, "seek fail");
                isSeekLocked = false;
            }
        });
    }

    public void setVolume(int msg) {
        // The int argument is passed straight through as the volume value.
        mClingPlayControl.setVolume(msg, new ControlCallback() {
            @Override
            public void success(IResponse response) {
                LogUtil.e(TAG, "volume success");
            }

            @Override
            public void fail(IResponse response) {
                LogUtil.e(TAG, "volume fail");
            }
        });
    }

    public void getVolume() {
        mClingPlayControl.getVolume(new ControlReceiveCallback() {

            @Override
            public void receive(IResponse response) {
                if (!Utils.isNull(response)) {
                    if (Utils.isNotNull(mDLNAObserver)) {
                        // The response payload is cast to Integer, and a null value or a missing
                        // observer means no update.
                        Integer volume = (Integer) response.getResponse();
                        if (Utils.isNotNull(volume)) {
                            LogUtil.e(TAG, "get volume: " + volume);
                            mDLNAObserver.onVolume(volume);
                        }
                    }
                }
            }

            @Override
            public void success(IResponse response) {
                LogUtil.e(TAG, "get volume success");
            }

            @Override
            public void fail(IResponse response) {
                LogUtil.e(TAG, "get volume fail");
            }
        });
    }

    public void destroy() {
        mSeekTime = null;
        mPollingLastTime = null;
        // Lifecycle 6 keeps any countdown still running from starting polling.
        this.mCurrentLifecycle = 6;

        if (Utils.isNotNull(mRequestPolling)) {
            mRequestPolling.destroy();
            // Unlike reset, the poller is nulled here, so a later polling message creates a fresh
            // one.
            mRequestPolling = null;
        }

        stopTimer();

        mHandler.removeCallbacksAndMessages(null);

        //停止upnp和所有cling相关服务
        ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();

        mDLNAModel.destroy();

        // The context goes last; subscription messages that would read it were removed just above.
        mContext = null;
    }

    @Override
    public void setDLNAObserver(IDLNAObserver observer) {
        this.mDLNAObserver = observer;
        // The maximum volume is pushed at once, so the observer argument must not be null.
        mDLNAObserver.onMaxVolume(mDLNAModel.getMaxVolume());
    }

    @Override
    public void registerPositionObserver() {

    }

    @Override
    public void unRegisterPositionObserver() {

    }

    @Override
    public void registerVolumeObserver() {

    }

    @Override
    public void unRegisterVolumeObserver() {

    }

    public int getCurrentState() {
        // Returns the code the handler last wrote, which reflects only messages handled so far.
        return mBuzCurrentState;
    }

    //通知音视频播放状态变化
    void receiveDLNAStateChanged(String action) {
        // Each known action becomes a handler message so state changes run on the handler thread;
        // any other action string is ignored.
        if ("com.rallerel.imgo.dlanaction.playing".equals(action)) {
            //音频已播放
            mHandler.sendEmptyMessage(InnerHandler.TV_HANDLE_PLAY);
        } else if ("com.rallerel.imgo.dlanaction.paused_playback".equals(action)) {
            //音频已暂停
            mHandler.sendEmptyMessage(InnerHandler.TV_HANDLE_PAUSE);
        } else if ("com.rallerel.imgo.dlanaction.stopped".equals(action)) {
            //音频已停止
            mHandler.sendEmptyMessage(InnerHandler.TV_HANDLE_STOP);
        }
    }

    //获取播放时间Feedback
    void receiveDLNAGetInfo(String action, int time) {
        // Positions go through the handler so the seek lock and completion test apply; volume goes
        // straight to the observer on the caller's thread.
        if ("com.rallerel.imgo.dlanaction.position_callback".equals(action)) {
            Message msg = Message.obtain();
            msg.what = InnerHandler.HANDLE_POSITION_CALLBACK;
            msg.arg1 = time;
            mHandler.sendMessage(msg);
        } else if ("com.rallerel.imgo.dlanaction.volume_callback".equals(action)) {
            if (Utils.isNotNull(mDLNAObserver)) {
                mDLNAObserver.onVolume(time);
            }
        }
    }

    private void stopLastDevice() {
        IDevice device = ClingManager.getInstance().getLastSelectedDevice();
        // The observer is told to stop before the command is sent, and a missing observer skips
        // both steps.
        if (!Utils.isNull(device) && !Utils.isNull(mDLNAObserver)) {
            mDLNAObserver.onStop();

            mClingPlayControl.stop(device, new ControlCallback() {
                @Override
                public void success(IResponse response) {
                    LogUtil.e(TAG, "stop last device success");
                }

                @Override
                public void fail(IResponse response) {
                    LogUtil.e(TAG, "stop last device fail");
                }
            });
        }
    }

    private void playVideo(@NonNull String videoPath) {
        // The three messages are queued in order: the view turns to buffering, then the transport
        // and rendering-control subscriptions register, all on the handler thread.
        mHandler.sendEmptyMessage(InnerHandler.HANDLE_BUFFER);
        mHandler.sendEmptyMessage(InnerHandler.HANDLE_SUBSCRIPTION_TVTRANSPORT);
        mHandler.sendEmptyMessage(InnerHandler.HANDLE_SUBSCRIPTION_RENDERING_CONTROL);
        // Set before the request so the first TV_HANDLE_PLAY after it can report onPlayed.
        isPlayed = true;
        mClingPlayControl.playNew(videoPath, new ControlCallback() {
            @Override
            public void success(IResponse response) {
                Log.e(TAG, "play success");
                // Lifecycle 4 keeps the countdown's activity check true, so polling can start if
                // the device sends no position callbacks.
                mCurrentLifecycle = 4;
                // The countdown is queued before the play report, so both run in that order on the
                // handler.
                mHandler.sendEmptyMessage(InnerHandler.HANDLE_POSITION_COUNTDOWN);
                mHandler.sendEmptyMessage(InnerHandler.HANDLE_PLAY);

                //获取音量
                getVolume();
            }

            @Override
            public void fail(final IResponse response) {
                String msg = response.getDefaultMsg();
                LogUtil.e(TAG, "play fail: " + msg);
                Message message = Message.obtain();
                message.what = InnerHandler.HANDLE_ERROR;
                message.obj = msg;
                mHandler.sendMessage(message);
                isPlayed = false;
            }
        });
    }

    /**
     * Codes 1 to 3 come from device reports through receiveDLNAStateChanged; the others are posted
     * from this class's own request callbacks and from playVideo.
     */
    private final class InnerHandler extends Handler {

        final static int TV_HANDLE_PLAY = 1;
        final static int TV_HANDLE_STOP = 2;
        final static int TV_HANDLE_PAUSE = 3;

        final static int HANDLE_PLAY = 4;
        final static int HANDLE_STOP = 5;
        final static int HANDLE_BUFFER = 6;
        final static int HANDLE_ERROR = 7;
        final static int HANDLE_GET_POSITION_POLING = 8;
        final static int HANDLE_POSITION_CALLBACK = 9;
        final static int HANDLE_POSITION_COUNTDOWN = 10;
        final static int HANDLE_SUBSCRIPTION_TVTRANSPORT = 11;
        final static int HANDLE_SUBSCRIPTION_RENDERING_CONTROL = 12;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The caught checked exceptions come from calls inside the switch; they are printed
            // and the message is dropped without any change in state.
            try {
                switch (msg.what) {
                    case HANDLE_PLAY:
                        LogUtil.e(TAG, "Execute HANDLE_PLAY");
                        //播放信息上报
                        statistic(3, null);
                        break;
                    case TV_HANDLE_PLAY:
                        LogUtil.e(TAG, "Execute TV_HANDLE_PLAY");
                        mClingPlayControl.setCurrentState(1);
                        mDLNAView.onCurrentStateChanged(1);
                        mBuzCurrentState = 1;
                        // Each play report asks again for the duration, so a new track updates
                        // mDuration and the observer.
                        getPositionInfo(1);
                        if (isPlayed) {
                            mDLNAObserver.onPlayed();
                            isPlayed = false;
                        }
                        break;
                    case TV_HANDLE_PAUSE:
                        LogUtil.e(TAG, "Execute TV_HANDLE_PAUSE");
                        mClingPlayControl.setCurrentState(2);
                        mDLNAView.onCurrentStateChanged(2);
                        mBuzCurrentState = 2;
                        break;
                    case HANDLE_STOP:
                        LogUtil.e(TAG, "Execute STOP");
                        // Changes only the view and mBuzCurrentState; the device-reported stop
                        // below changes only the play control.
                        mDLNAView.onCurrentStateChanged(3);
                        mBuzCurrentState = 3;
                        break;
                    case TV_HANDLE_STOP:
                        LogUtil.e(TAG, "Execute TV_HANDLE_STOP");
                        mClingPlayControl.setCurrentState(3);
                        break;
                    case HANDLE_BUFFER:
                        LogUtil.e(TAG, "Execute BUFFER");
                        mClingPlayControl.setCurrentState(4);
                        mDLNAView.onCurrentStateChanged(4);
                        mBuzCurrentState = 4;
                        break;
                    case HANDLE_ERROR:
                        LogUtil.e(TAG, "Execute ERROR");
                        mClingPlayControl.setCurrentState(5);
                        mDLNAView.onCurrentStateChanged(5);
                        mBuzCurrentState = 5;

                        // The result is reported only when the message carries text, and that text
                        // becomes the event's error value.
                        if (Utils.isNotNull(msg.obj)) {
                            String msgError = (String) msg.obj;
                            statistic(3, msgError);
                        }
                        break;
                    case HANDLE_GET_POSITION_POLING:
                        LogUtil.e(TAG, "Execute GET_POSITION_POLING");
                        // The first polling message builds the poller and attaches a callback that
                        // asks for duration and position; later messages restart the poller that
                        // already exists.
                        if (Utils.isNull(mRequestPolling)) {
                            mRequestPolling = new RequestPolling();
                            mRequestPolling.startPolling(2000);
                            mRequestPolling.setPollingCallback(new RequestPolling.OnPollingCallback() {
								@Override
                                public void onPolling() {
                                    LogUtil.e(TAG, "onPolling");
                                    getPositionInfo(3);
                                }
                            });
                        } else {
                            mRequestPolling.startPolling(2000);
                        }
                        break;
                    case HANDLE_POSITION_CALLBACK: {
                        LogUtil.e(TAG, "Execute HANDLE_POSITION_CALLBACK");
                        // Positions are dropped while no observer is attached or while a seek is
                        // in flight.
                        if (Utils.isNotNull(mDLNAObserver) && !isSeekLocked) {
                            int position = msg.arg1;
                            mDLNAObserver.onPosition(position);

                            // Completion here needs an exact match with the stored duration;
                            // unlike getPositionInfo, no margin is allowed.
                            if (Utils.isNotNull(mDuration) && mDuration == position) {  //播放结束
                                mDLNAObserver.onComplete();
                            }
                        }
                        break;
                    }
                    case HANDLE_POSITION_COUNTDOWN:
                        LogUtil.e(TAG, "Execute HANDLE_POSITION_COUNTDOWN");
                        // A new timer is made for each successful start, with 5000L and 1000
                        // passed to RequestCountDownTimer; only onFinish acts.
                        mRequestPollingTimer = new RequestCountDownTimer(5000L, 1000) {

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                boolean isPositionCallback = Config.getInstance().getHasRelTimePosCallback();
                                // Lifecycle 3 (reset), 5 (stopDLNA) and 6 (destroy) count as
                                // inactive, so a session torn down during the countdown never
                                // starts polling.
                                boolean isActive = mCurrentLifecycle != 6 && mCurrentLifecycle != 3 && mCurrentLifecycle != 5;
                                LogUtil.e(TAG, "Timer onFinish hasRelTimePosCallback: " + isPositionCallback + ", mCurrentLifecycle: " + mCurrentLifecycle);
                                if (!isPositionCallback && isActive) {  //设备无进度回调且仍处于活动状态时，开始轮询
                                    mHandler.sendEmptyMessage(InnerHandler.HANDLE_GET_POSITION_POLING);
                                }
                            }
                        };
                        mRequestPollingTimer.start();
                        break;
                    case HANDLE_SUBSCRIPTION_TVTRANSPORT:
                        // Uses the stored context, which stays valid until destroy clears it.
                        ClingManager.getInstance().registerAVTransport(mContext);
                        break;
                    case HANDLE_SUBSCRIPTION_RENDERING_CONTROL:
                        ClingManager.getInstance().registerRenderingControl(mContext);
                        break;
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    public void resume() {
        // Resumes through play on the control; on success it marks lifecycle 4 again but starts no
        // countdown or polling, so any running poller is left as it was.
        mClingPlayControl.play(new ControlCallback() {
            @Override
            public void success(IResponse response) {
                LogUtil.e(TAG, "play success");
                mCurrentLifecycle = 4;
            }

            @Override
            public void fail(final IResponse response) {
                // The failure text goes to HANDLE_ERROR, which sets the error state and reports
                // it.
                String msg = response.getDefaultMsg();
                LogUtil.e(TAG, "play fail: " + msg);
                Message message = Message.obtain();
                message.what = InnerHandler.HANDLE_ERROR;
                message.obj = msg;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Action codes 1 to 4 each send the same feedback code and then report a click event with its
     * own event id; any other code does nothing. Only code 3 is used inside this class, from
     * HANDLE_PLAY and HANDLE_ERROR.
     */
    public void statistic(int action, @Nullable String msgError) {
        switch (action) {
            case 1: {
                LogUtil.e(TAG, "statistic ACTION_STATISTIC_ENTER");
                PushSelfMsgEvent.sendFeedbackMessage(90003);
                EventClickData ecData = new EventClickData(ReportParamsManager.getInstance().suuid, "air", "10", "0");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(ecData);
                break;
            }
            case 2: {
                LogUtil.e(TAG, "statistic ACTION_STATISTIC_DEVICE");
                IDevice selectedDevice = ClingManager.getInstance().getSelectedDevice();

                // With no selected device, or no wrapped device, nothing is reported, not even the
                // feedback message.
                if (Utils.isNull(selectedDevice)) {
                    return;
                }

                Device device = (Device) selectedDevice.getDevice();

                if (Utils.isNull(device)) {
                    return;
                }

                DeviceDetails deviceDetails = device.getDetails();
                // Missing details leave the literal text "null" in the report rather than skipping
                // it.
                String friendlyName = "null";
                String devideId = "null";

                if (Utils.isNotNull(deviceDetails)) {
                    friendlyName = deviceDetails.getFriendlyName();
                }

                if (Utils.isNotNull(deviceDetails) && Utils.isNotNull(deviceDetails.getModelDetails())) {
                    devideId = deviceDetails.getModelDetails().getModelName();
                }

                String msg = "friendlyName: " + friendlyName + ", modelName: " + devideId;
                PushSelfMsgEvent.sendFeedbackMessage(90003);
                EventClickData ecData1 = new EventClickData(ReportParamsManager.getInstance().suuid, "air", "11", msg);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(ecData1);

                break;
            }
            case 3: {
                LogUtil.e(TAG, "statistic ACTION_STATISTIC_RESULT: " + msgError);
                PushSelfMsgEvent.sendFeedbackMessage(90003);

                String resultEvt = "12";
                // A null error is sent as "0", which is how HANDLE_PLAY reports success.
                EventClickData ecData2 = new EventClickData(ReportParamsManager.getInstance().suuid, "air", resultEvt, Utils.isNull(msgError) ? "0" : msgError);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(ecData2);
                break;
            }
            case 4: {
                LogUtil.e(TAG, "statistic ACTION_STATISTIC_CHANGE_DEVICE");
                PushSelfMsgEvent.sendFeedbackMessage(90003);
                EventClickData ecData = new EventClickData(ReportParamsManager.getInstance().suuid, "air", "13", "0");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(ecData);
                break;
            }
        }
    }

    /**
     * Can be called repeatedly; nulling the field means the next countdown always builds a new
     * timer.
     */
    private void stopTimer() {
        if (Utils.isNotNull(mRequestPollingTimer)) {
            LogUtil.e(TAG, "stopTimer");
            mRequestPollingTimer.cancel();
            mRequestPollingTimer = null;
        }
    }
}
