/*
 * Casts video to a remote renderer and tracks its playback. play looks up the source URL for a
 * definition, resets state, checks the URL with a synchronous HTTP request and then passes it to
 * the control service through playVideo. Outside state changes arrive as action strings in
 * receiveDLNAStateChanged and receiveDLNAGetInfo. These, together with the results of control
 * calls, are turned into InnerHandler messages, so the layer, the view and the service state are
 * updated in one place. The shared fields position, duration, seekTarget and seeking link position
 * polling to the end-of-track checks, and reset, stopDLNA and destroy tear down polling, the timer
 * and any queued messages.
 */
package com.rallerel.player.touping.dataview;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.AppContext;
import com.rallerel.imgo.global.GlobalData;
import com.rallerel.imgo.util.Checker;
import com.rallerel.imgo.util.WeakReferenceHandler;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.BigDataReporter;
import com.rallerel.mpdt.statistics.point.StatisticsPoint;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.touping.control.ControlCallback;
import com.rallerel.player.touping.control.ControlReceiveCallback;
import com.rallerel.player.touping.control.ControlResult;
import com.rallerel.player.touping.control.DeviceWrapper;
import com.rallerel.player.touping.control.IDLNAData;
import com.rallerel.player.touping.control.IDLNAService;
import com.rallerel.player.touping.control.IDLNAView;
import com.rallerel.player.touping.control.impl.ClingControlService;
import com.rallerel.player.touping.entity.DLNAConfig;
import com.rallerel.player.touping.manager.BaseClingManager;
import com.rallerel.player.touping.util.DLNASourceManager;
import com.rallerel.player.touping.util.NullChecks;
import com.rallerel.player.touping.util.PollingTask;
import com.rallerel.player.utils.PlayerCountDownTimer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskListener;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * 投屏层数据
 */
public class DLNAData implements IDLNAData {

    /**
     * Used only when the cling manager connects and disconnects.
     */
    private Context context;
    /**
     * 数据层
     */
    private DLNALayer layer;
    /**
     * Created in the constructor and set to null by destroy, which is why the asynchronous
     * callbacks check it for null before posting.
     */
    InnerHandler handler;

    /***服务代理***/
    private IDLNAService dlnaService = new ClingControlService();

    /**
     * Has no listener; play runs it synchronously only to learn whether the source URL answers
     * before casting starts.
     */
    private TaskStarter httpTask;

    /***view****/
    IDLNAView view;

    /**
     * Last nonzero relative time read from the renderer, or null after reset or stop. A zero
     * reading is never stored, so the last real position survives a renderer that jumps back to 0
     * at the end.
     */
    @Nullable
    Integer position;
    /**
     * Track duration, stored by MODE_PLAY and MODE_STOP position reads and cleared when a stop
     * succeeds.
     */
    Integer duration;
    /**
     * Target of the last successful seek. If it is at or past the duration, a later poll reports
     * completion.
     */
    @Nullable
    Integer seekTarget;
    /**
     * True while a seek request is outstanding. MSG_POSITION updates are dropped during that time
     * so the view does not jump back to the old position.
     */
    boolean seeking = false;
    /** 投屏状态:2 初始, 3 重置, 4 播放成功, 5 已停止, 6 已销毁 */
    int status;
    /**
     * Set by playVideo and consumed by the first MSG_PLAYING, so view.onPlayed fires once per play
     * request. It is cleared if playUrl fails.
     */
    boolean pendingPlay = false;
    /**延时上报**/
    private boolean needsReport = true;
    /**
     * Created on the first MSG_START_DELAY and reused after that. Each tick reads position info in
     * MODE_STOP.
     */
    private PollingTask delayTask;
    /**
     * Five-second timer started by MSG_START_POLL; stopTimer cancels it and drops the reference.
     */
    private PlayerCountDownTimer countDownTimer;

    /**
     * Values passed to dlnaService.setState. The same numbers, plus 3 for stopped, are what the
     * layer and currentState receive: 1 playing, 2 paused, 3 stopped, 4 reset, 5 error.
     */
    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;
    static final int STATE_STOPPED = 4;
    static final int STATE_ERROR = 5;

    /**
     * Starts at 3, the stopped value, and is changed only on the handler thread; getCurrentState
     * returns it.
     */
    private int currentState = 3;

    /**
     * Modes for getPositionInfo: PLAY stores the duration, PAUSE only pushes the position to the
     * view, and STOP does both.
     */
    private static final int MODE_PLAY = 1;
    private static final int MODE_PAUSE = 2;
    private static final int MODE_STOP = 3;
    private static final int MODE_DEFAULT = 3;

    /**
     * Report payloads. MSG_REPORT sends NO_ERROR for the first report after startDLNA or stopDLNA
     * and ERROR_MSG for later ones.
     */
    private static final String NO_ERROR = "0";
    private static final String NO_MSG = "0";
    private static final String ERROR_MSG = "1";
    private static final String EMPTY_MSG = "0";

    /**
     * Status 2 is the initial state, and it counts as valid for the countdown check in
     * MSG_START_POLL.
     */
    DLNAData(DLNALayer layer, Context context) {
        this.layer = layer;
        this.context = context;
        httpTask = new TaskStarter(null);
        status = 2;
        handler = new InnerHandler(this);

    }

    /***初始化服务***/
    public void initService() {
        dlnaService.init();
    }

    /**
     * Holds the DLNAData through WeakReferenceHandler, and handleMessageSticky receives the live
     * instance. Each message code runs one step. Any exception is caught and printed, so one
     * failing step does not stop later messages.
     */
    static final class InnerHandler extends WeakReferenceHandler<DLNAData> {

        static final int MSG_PLAYING = 1;
        static final int MSG_STOPPED = 2;
        static final int MSG_PAUSED = 3;
        static final int MSG_REPORT = 4;
        static final int MSG_STOP_STATE = 5;
        static final int MSG_RESET_STATE = 6;
        static final int MSG_ERROR_STATE = 7;
        static final int MSG_START_DELAY = 8;
        static final int MSG_POSITION = 9;
        static final int MSG_START_POLL = 10;
        static final int MSG_CONNECT = 11;
        static final int MSG_DISCONNECT = 12;
        static final int MSG_SHOW_ERROR = 13;


        public InnerHandler(DLNAData dlnaData) {
            super(dlnaData);
        }

        @Override
        @WithTryCatchRuntime
        protected void handleMessageSticky(@NonNull final DLNAData dlnaData, @NonNull Message msg) {
            // Without a layer no step runs, because most steps push state to it.
            if (Checker.isNull(dlnaData.layer)) {
                return;
            }
            try {
                switch (msg.what) {
                    // Also reads position info in MODE_PLAY to capture the duration.
                    case MSG_PLAYING:
                        dlnaData.dlnaService.setState(STATE_PLAYING);
                        dlnaData.layer.onCurrentStateChanged(1);
                        dlnaData.currentState = 1;
                        dlnaData.getPositionInfo(MODE_PLAY);
                        if(dlnaData.pendingPlay) {
                            dlnaData.view.onPlayed();
                            dlnaData.pendingPlay = false;
                        }
                        break;
                    case MSG_STOPPED:
                        dlnaData.dlnaService.setState(3);
                        break;
                    case MSG_PAUSED:
                        dlnaData.dlnaService.setState(STATE_PAUSED);
                        dlnaData.layer.onCurrentStateChanged(2);
                        dlnaData.currentState = 2;
                        break;
                    // Example: after startDLNA sets needsReport, the first successful play reports
                    // type 3 with NO_ERROR and clears the flag. A second play without another
                    // startDLNA reports ERROR_MSG.
                    case MSG_REPORT:
                        if(dlnaData.needsReport) {
                            dlnaData.report(3, NO_ERROR);
                            dlnaData.needsReport = false;
                        } else {
                            dlnaData.report(3, ERROR_MSG);
                        }
                        break;
                    case MSG_STOP_STATE:
                        dlnaData.layer.onCurrentStateChanged(3);
                        dlnaData.currentState = 3;
                        break;
                    case MSG_RESET_STATE:
                        dlnaData.dlnaService.setState(STATE_STOPPED);
                        dlnaData.layer.onCurrentStateChanged(4);
                        dlnaData.currentState = 4;
                        break;
                    // msg.obj carries the failure message from playUrl or play. The failure is
                    // reported as type 3 only when that message is present.
                    case MSG_ERROR_STATE:
                        dlnaData.dlnaService.setState(STATE_ERROR);
                        dlnaData.layer.onCurrentStateChanged(5);
                        dlnaData.currentState = 5;
                        if(NullChecks.notNull(msg.obj)) {
                            dlnaData.report(3, (String)msg.obj);
                        }
                        break;
                    // Schedules polling 2000 ms out. A second MSG_START_DELAY reschedules the
                    // existing task instead of creating another one.
                    case MSG_START_DELAY:
                        if (NullChecks.isNull(dlnaData.delayTask)) {
                            dlnaData.delayTask = new PollingTask();
                            dlnaData.delayTask.schedule(2000L);
                            dlnaData.delayTask.setListener(new PollingTask.Listener() {
                                @Override
                                public void onTick() {
                                    dlnaData.getPositionInfo(MODE_STOP);
                                }
                            });
                        } else {
                            dlnaData.delayTask.schedule(2000L);
                        }
                        break;
                    // arg1 is the position delivered with the position_callback action. Example:
                    // with duration 120000, a callback with 120000 sets the view position and then
                    // calls onComplete.
                    case MSG_POSITION:
                        if (NullChecks.notNull(dlnaData.view) && !dlnaData.seeking) {
                            int position = msg.arg1;
                            dlnaData.view.setPosition(position);
                            if(NullChecks.notNull(dlnaData.duration) && dlnaData.duration.intValue() == position) {
                                dlnaData.view.onComplete();
                            }
                        }
                        break;
                    // After 5000 ms, polling starts only if the source manager reports no
                    // connection and status is not 6 (destroyed), 3 (reset) or 5 (stopped). A
                    // successful playVideo sets status to 4, so that case passes.
                    case MSG_START_POLL:
                        dlnaData.countDownTimer = new PlayerCountDownTimer(5000L, 1000L) {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                boolean connected = DLNASourceManager.getInstance().isConnected();
                                boolean isValid = dlnaData.status != 6 && dlnaData.status != 3 && dlnaData.status != 5;
                                if (!connected && isValid) {
                                    dlnaData.handler.sendEmptyMessage(MSG_START_DELAY);
                                }
                            }
                        };
                        dlnaData.countDownTimer.start();
                        break;
                    case MSG_CONNECT:
                        BaseClingManager.getInstance().connect(dlnaData.context);
                        break;
                    case MSG_DISCONNECT:
                        BaseClingManager.getInstance().disconnect(dlnaData.context);
                        break;
                    case MSG_SHOW_ERROR:
                        dlnaData.layer.showError();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始播放
     */
    @WithTryCatchRuntime
    public void play(@Nullable Integer definition) {
        // The router for the requested definition. A null definition is passed through to the
        // source manager.
        PlayerSourceRouterEntity entity = DLNASourceManager.getInstance().getRouter(definition);
        PlayerSourceEntity.Shadow shadow = DLNASourceManager.getInstance().getShadow();
        // With no router, an error is shown only when a shadow source exists; otherwise play
        // returns silently.
        if(NullChecks.isNull(entity)) {
            if(shadow != null) {
                handler.sendEmptyMessage(InnerHandler.MSG_SHOW_ERROR);
            }
            return;
        }
        // reset runs before the request so that messages queued from an earlier session are
        // removed and cannot act on the new one.
        reset();

        final String playUrl = entity.url;

        // The response body is ignored; a success only means the URL answered. playVideo then runs
        // on the calling thread.
        httpTask.setSync(true).startTask(playUrl, new HttpParams(), new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                playVideo(playUrl);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                handler.sendEmptyMessage(InnerHandler.MSG_SHOW_ERROR);
            }
        });
    }

    @WithTryCatchRuntime
    public void pause() {
        // The result is ignored; the paused state arrives later through the paused_playback
        // action.
        dlnaService.pause(new ControlCallback() {
            @Override
            public void onSuccess(ControlResult result) {

            }

            @Override
            public void onFailure(ControlResult result) {

            }
        });
    }

    @WithTryCatchRuntime
    public void stop() {
        // Polling and the countdown stop first so that no position read runs against a stopped
        // renderer.
        if (NullChecks.notNull(delayTask)) {
            delayTask.cancel();
        }
        stopTimer();
        position = null;
        if(NullChecks.notNull(view)) {
            view.resetView();
        }
        if (NullChecks.notNull(dlnaService)) {
            // Only a successful stop clears duration and moves the layer to stopped. A failure
            // leaves both as they were.
            dlnaService.stop(new ControlCallback() {
                @Override
                public void onSuccess(ControlResult result) {
                    duration = null;
                    if (handler != null) {
                        handler.sendEmptyMessage(InnerHandler.MSG_STOP_STATE);
                    }
                }

                @Override
                public void onFailure(ControlResult result) {
                }
            });
        }
    }

    @WithTryCatchRuntime
    void stopDLNA() {
        if(NullChecks.notNull(view)) {
            view.resetView();
        }
        position = null;
        // Status 5 keeps a pending countdown from starting polling, although reset at the end
        // overwrites it with 3. If the stop callback has already posted MSG_STOP_STATE, reset's
        // removeCallbacksAndMessages drops it.
        status = 5;
        needsReport = true;
        stop();
        BaseClingManager.getInstance().stopPlaying();
        reset();
    }

    @WithTryCatchRuntime
    void startDLNA() {
        // Re-arms the first-report flag, then stops whatever device was last used.
        needsReport = true;
        stopLastDevice();
    }

    @WithTryCatchRuntime
    final void getPositionInfo(final int mode) {
        dlnaService.getPositionInfo(new ControlReceiveCallback() {
            @Override
            public void onSuccess(ControlResult result) {

            }

            @Override
            public void onFailure(ControlResult result) {

            }

            @Override
            public void onReceive(ControlResult result) {
                if (!NullChecks.isNull(result)) {
                    PositionInfo positionInfo = (PositionInfo) result.getData();
                    if (!NullChecks.isNull(positionInfo)) {
                        // Both times come from NullChecks.parseTime, and the completion checks
                        // compare them in the same unit.
                        int duration = NullChecks.parseTime(positionInfo.getTrackDuration());
                        int position = NullChecks.parseTime(positionInfo.getRelTime());
                        // A zero reading is not stored, so the previous nonzero position is kept
                        // for the near-end check below.
                        if(position != 0) {
                            DLNAData.this.position = position;
                        }
                        if (mode == MODE_PLAY) {
                            view.setDuration(duration);
                            DLNAData.this.duration = duration;
                        } else if (mode == MODE_PAUSE) {
                            view.setPosition(position);
                        } else if (mode == MODE_STOP) {
                            view.setDuration(duration);
                            view.setPosition(position);
                            DLNAData.this.duration = duration;
                        }
                        // A nonzero reading was just stored, so this branch runs for every nonzero
                        // position and completes only when it equals the duration. When the
                        // reading is 0 and the stored position is within 3000 of the duration (for
                        // example 118000 against 120000), the track is treated as finished.
                        // Otherwise a seek at or past the end also counts.
                        if((NullChecks.notNull(DLNAData.this.position) && DLNAData.this.position == position)) {
                            if((NullChecks.notNull(DLNAData.this.duration) && DLNAData.this.duration == position)) {
                                view.onComplete();
                            }
                        } else if(position == 0 && NullChecks.notNull(DLNAData.this.position) && NullChecks.notNull(DLNAData.this.duration) && (DLNAData.this.position + 3000) >= DLNAData.this.duration) {
                            view.onComplete();
                        } else if(NullChecks.notNull(seekTarget) && NullChecks.notNull(DLNAData.this.duration) && seekTarget >= DLNAData.this.duration) {
                            view.onComplete();
                        }
                    }
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void reset() {
        seekTarget = null;
        position = null;
        status = 3;
        if(NullChecks.notNull(delayTask)) {
            delayTask.cancel();
        }
        stopTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        BaseClingManager.getInstance().resetState();
        BaseClingManager.getInstance().clearDevice();
    }

    @WithTryCatchRuntime
    public void seek(final int position) {
        // Position updates are ignored until either callback clears the flag; seekTarget is
        // recorded only on success.
        seeking = true;
        dlnaService.seek(position, new ControlCallback() {
            @Override
            public void onSuccess(ControlResult result) {
                seekTarget = position;
                seeking = false;
            }

            @Override
            public void onFailure(ControlResult result) {
                seeking = false;
            }
        });
    }

    @WithTryCatchRuntime
    public void setVolume(int percent) {
        // percent uses the 0 to 100 scale that setView sets as the view's maximum.
        dlnaService.setVolume(percent, new ControlCallback() {
            @Override
            public void onSuccess(ControlResult result) {

            }

            @Override
            public void onFailure(ControlResult result) {

            }
        });
    }

    @WithTryCatchRuntime
    public void getVolume() {
        dlnaService.getVolume(new ControlReceiveCallback() {
            @Override
            public void onSuccess(ControlResult result) {

            }

            @Override
            public void onFailure(ControlResult result) {

            }

            @Override
            public void onReceive(ControlResult result) {
                if (!NullChecks.isNull(result) && NullChecks.notNull(view)) {
                    // The received data is taken to be the volume as an Integer and is pushed to
                    // the view only if present.
                    Integer data = (Integer) result.getData();
                    if(NullChecks.notNull(data)) {
                        view.setVolume(data.intValue());
                    }
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void destroy() {
        // Status 6 keeps a pending countdown from restarting polling. Setting delayTask to null
        // means a later MSG_START_DELAY would build a new task.
        seekTarget = null;
        position = null;
        status = 6;
        if(NullChecks.notNull(delayTask)) {
            delayTask.cancel();
            delayTask = null;
        }
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        // After release the handler is null, so callbacks that check it simply return.
        handler.release();
        handler = null;
        BaseClingManager.getInstance().destroy();
        DLNAConfig.getInstance().clear();
        httpTask.setTaskListener((TaskListener) null);
    }

    @Override
    public void setView(IDLNAView view) {
        this.view = view;
        this.view.setMaxVolume(100);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    public int getCurrentState() {
        return currentState;
    }

    @WithTryCatchRuntime
    void receiveDLNAStateChanged(String action) {
        if ("com.rallerel.imgo.dlanaction.playing".equals(action)) {//播放中
            handler.sendEmptyMessage(InnerHandler.MSG_PLAYING);
        } else if ("com.rallerel.imgo.dlanaction.paused_playback".equals(action)) {//暂停播放
            handler.sendEmptyMessage(InnerHandler.MSG_PAUSED);
        } else if ("com.rallerel.imgo.dlanaction.stopped".equals(action)) {//停止播放
            handler.sendEmptyMessage(InnerHandler.MSG_STOPPED);
        }
    }

    @WithTryCatchRuntime
    void receiveDLNAGetInfo(String action, int intExtra) {

        if ("com.rallerel.imgo.dlanaction.position_callback".equals(action)) {
            Message message = Message.obtain();
            message.what = InnerHandler.MSG_POSITION;
            message.arg1 = intExtra;
            handler.sendMessage(message);
        } else if ("com.rallerel.imgo.dlanaction.volume_callback".equals(action)) {
            if (NullChecks.notNull(view)) {
                view.setVolume(intExtra);
            }
        }
    }

    @WithTryCatchRuntime
    private void stopLastDevice() {
        DeviceWrapper device = BaseClingManager.getInstance().getLastDevice();
        if (!NullChecks.isNull(device) && !NullChecks.isNull(view)) {
            view.resetView();
            dlnaService.stopDevice(device, new ControlCallback() {
                @Override
                public void onSuccess(ControlResult result) {

                }

                @Override
                public void onFailure(ControlResult result) {

                }
            });
        }
    }

    @WithTryCatchRuntime
    final void playVideo(@NonNull String url) {
        handler.sendEmptyMessage(InnerHandler.MSG_RESET_STATE);
        handler.sendEmptyMessage(InnerHandler.MSG_CONNECT);
        handler.sendEmptyMessage(InnerHandler.MSG_DISCONNECT);
        pendingPlay = true;
        dlnaService.playUrl(url, new ControlCallback() {
            @Override
            public void onSuccess(ControlResult result) {
                // Returns without effect once destroy has run.
                if (handler == null) {
                    return;
                }
                status = 4;
                // Success starts the countdown that may begin polling, sends the play report and
                // fetches the volume.
                handler.sendEmptyMessage(InnerHandler.MSG_START_POLL);
                handler.sendEmptyMessage(InnerHandler.MSG_REPORT);
                getVolume();
            }

            @Override
            public void onFailure(ControlResult result) {
                String msg = result.getMessage();
                Message message = Message.obtain();
                message.what = InnerHandler.MSG_ERROR_STATE;
                message.obj = msg;
                if (handler != null) {
                    handler.sendMessage(message);
                }
                pendingPlay = false;
            }
        });
    }

    @WithTryCatchRuntime
    public void resume() {
        dlnaService.play(new ControlCallback() {
            @Override
            public void onSuccess(ControlResult result) {
                status = 4;
            }

            @Override
            public void onFailure(ControlResult result) {
                String msg = result.getMessage();
                Message message = Message.obtain();
                message.what = InnerHandler.MSG_ERROR_STATE;
                message.obj = msg;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void report(final int type, final String msg) {
        switch (type) {
            case 1:
                StatisticsPoint.mark(90003);
                EventClickData data = new EventClickData(GlobalData.getInstance().pageId, "air", "10", EMPTY_MSG);
                BigDataReporter.getInstance(AppContext.getContext()).reportClick(data);
                break;
            case 2:
                DeviceWrapper device = BaseClingManager.getInstance().getCurrentDevice();
                String deviceMsg = EMPTY_MSG;
                if(!NullChecks.isNull(device)) {
                    Device dev = (Device) device.getDevice();
                    if(!NullChecks.isNull(dev)) {
                        DeviceDetails details = dev.getDetails();
                        deviceMsg = "friendlyName: " + (NullChecks.notNull(details) ? details.getFriendlyName() : "null")
                                + ", modelName: " + (NullChecks.notNull(details) && NullChecks.notNull(details.getModelDetails()) ? details.getModelDetails().getModelName() : "null");
                        StatisticsPoint.mark(90003);
                        EventClickData playData = new EventClickData(GlobalData.getInstance().pageId, "air", "11", deviceMsg);
                        BigDataReporter.getInstance(AppContext.getContext()).reportClick(playData);
                    }
                }
                break;
            case 3:
                StatisticsPoint.mark(90003);
                EventClickData playFailedData = new EventClickData(GlobalData.getInstance().pageId, "air", "12", msg);
                BigDataReporter.getInstance(AppContext.getContext()).reportClick(playFailedData);
                break;
            case 4:
                StatisticsPoint.mark(90003);
                EventClickData paraData = new EventClickData(GlobalData.getInstance().pageId, "air", "13", EMPTY_MSG);
                BigDataReporter.getInstance(AppContext.getContext()).reportClick(paraData);
                break;
            case 5:
                StatisticsPoint.mark(90003);
                EventClickData errorData = new EventClickData(GlobalData.getInstance().pageId, "air", "14", msg);
                BigDataReporter.getInstance(AppContext.getContext()).reportClick(errorData);
                break;
        }
    }

    @WithTryCatchRuntime
    private void stopTimer() {
        if (NullChecks.notNull(countDownTimer)) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
