/*
 * Drives DLNA casting for one screen: it resolves a play URL through DLNAModel, sends transport
 * commands through DLNAService, and turns their results and broadcast state changes into view and
 * controller updates. Service callbacks and broadcasts do not touch the view directly. They post
 * InnerHandler messages, and handleMessageSticky applies them. After a successful play, a progress
 * timer posts heartbeat messages while the source is disconnected and playState is still playable.
 * The heartbeat timer then polls getPositionInfo to refresh position and duration and to detect
 * completion. reset and destroy cancel both timers and empty the handler queue, so no message from
 * a previous session is handled afterwards.
 */
package com.rallerel.player.dlna.mvp;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.AppHolder;
import com.rallerel.imgo.global.GlobalState;
import com.rallerel.imgo.util.ObjectUtils;
import com.rallerel.imgo.util.WeakHandler;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.BigDataReporter;
import com.rallerel.mpdt.statistics.track.EventTracker;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.dlna.DLNASource;
import com.rallerel.player.dlna.controller.ControllerPresenter;
import com.rallerel.player.dlna.controller.DLNAController;
import com.rallerel.player.dlna.entity.ActionResult;
import com.rallerel.player.dlna.entity.DeviceEvent;
import com.rallerel.player.dlna.entity.DeviceManager;
import com.rallerel.player.dlna.manager.DLNAManager;
import com.rallerel.player.dlna.service.DLNAService;
import com.rallerel.player.dlna.service.DLNAServiceImpl;
import com.rallerel.player.dlna.service.callback.ActionCallback;
import com.rallerel.player.dlna.service.callback.ResultCallback;
import com.rallerel.player.dlna.util.Utils;
import com.rallerel.player.dlna.util.HeartbeatTimer;
import com.rallerel.player.utils.TickTimer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.support.model.PositionInfo;

import java.util.concurrent.ExecutionException;

public class DLNAPresenter implements ControllerPresenter {

    private static final String logTag = DLNAPresenter.class.getSimpleName();

    /**
     * All transport commands (play, pause, resume, seek, stop, volume, position) go through this
     * one service instance. The handler also pushes state codes into it with setState.
     */
    private DLNAService dlnaService = new DLNAServiceImpl();
    private DLNAView view;
    private DLNAModel model;
    /**
     * Stays null until a position query reports a non-zero track duration. A zero duration never
     * overwrites a known value, and reset, stop, stopDLNA and destroy set it back to null.
     */
    @Nullable
    Integer duration;
    /**
     * Last position stored by getPositionInfo for actions 1 and 3. It is cleared when a stop
     * succeeds, and completion checks compare against it.
     */
    Integer currentPosition;
    /**
     * Target of the last seek the device accepted. The third completion branch of getPositionInfo
     * uses it, and reset and destroy clear it.
     */
    @Nullable
    Integer seekPosition;
    InnerHandler messageHandler;
    DLNAController controller;
    private HeartbeatTimer heartbeatTimer;
    private TickTimer progressTimer;
    /**
     * True from the moment a seek is sent until its callback returns. While it is true,
     * MSG_POSITION updates are dropped.
     */
    boolean seeking = false;
    /**
     * Set when a play command is sent. The first MSG_PLAYING after that calls controller.onPlayed
     * once and clears it; a failed play clears it too.
     */
    boolean playPending = false;
    /**
     * Selects the value sent with the MSG_REPORT event: "0" while true, after which it becomes
     * false, and "1" otherwise. startDLNA and stopDLNA set it again.
     */
    private boolean reportPending = true;
    /**
     * Codes used in this class: 2 after construction, 3 after reset, 4 once play or resume
     * succeeds, 5 after stopDLNA, 6 after destroy. The progress timer treats 3, 5 and 6 as not
     * playable.
     */
    int playState = 1;
    /**
     * Mirrors the state code last sent to the view: 1 playing, 2 paused, 3 transitioning, 4
     * loading, 5 error. getCurrentState exposes it.
     */
    private int currentState = 3;    //内部播放状态

    private Context context;

    DLNAPresenter(DLNAView dlnaView, Context context) {
        view = dlnaView;
        model = new DLNAModel();
        this.context = context;
        playState = 2;
        messageHandler = new InnerHandler(this);
    }

    public void release() {
        dlnaService.release();
    }

    /**
     * Looks up the route for the requested definition. With no route, it only posts MSG_RESET_VIEW
     * when a shadow source exists, and it returns before reset, so the running session is left
     * alone. With a route, it resets all session state before asking the model for the URL. A
     * model failure posts MSG_ERROR and reports action 5 with the URL.
     */
    @WithTryCatchRuntime
    public void play(@Nullable Integer definition) {
        PlayerSourceRouterEntity playerSourceRouterEntity = DLNASource.getInstance().getSourceRouter(definition);
        PlayerSourceEntity.Shadow shadowSource = DLNASource.getInstance().getShadow();
        if(Utils.isNull(playerSourceRouterEntity)){
            //没有集数信息
            if(shadowSource != null){
                //但有占位信息
                messageHandler.sendEmptyMessage(InnerHandler.MSG_RESET_VIEW);
            }
            return;
        }
        reset();
        final String url = playerSourceRouterEntity.url;
        model.requestPlayUrl(url, new DLNAModel.Callback() {
            @Override
            public void onSuccess() {
                playVideo(url);
            }

            @Override
            public void onFailure() {
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(InnerHandler.MSG_ERROR);
                }
                report(5, url);
            }
        });
    }

    /**
     * Sends a pause and ignores its result. Paused state reaches the view only through a paused
     * broadcast handled by receiveDLNAStateChanged.
     */
    @WithTryCatchRuntime
    public void pause() {
        dlnaService.pause(new ActionCallback() {

            @Override
            public void onSuccess(ActionResult event) {
            }

            @Override
            public void onFailure(ActionResult event) {
            }

        });
    }


    /**
     * Cancels both timers and clears duration before the stop command is sent, so no poll runs
     * against a stopped device. currentPosition is cleared, and the view moves to transitioning,
     * only if the device confirms the stop.
     */
    @WithTryCatchRuntime
    public void stop() {
        if (Utils.isNotNull(heartbeatTimer)) {
            heartbeatTimer.cancel();
        }
        stopTimer();
        duration = null;
        if(Utils.isNotNull(controller)){
            controller.onStopped();
        }
        if(Utils.isNotNull(dlnaService)){
            dlnaService.stop(new ActionCallback() {

                @Override
                public void onSuccess(final ActionResult event) {
                    currentPosition = null;
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(InnerHandler.MSG_TRANSITIONING);
                    }
                }

                @Override
                public void onFailure(final ActionResult event) {
                }

            });
        }
    }

    /**
     * Full teardown of a cast session. Setting playState to 5 stops heartbeat posting. Setting
     * reportPending makes the next MSG_REPORT send "0". The manager stops playback before reset
     * clears its device records.
     */
    @WithTryCatchRuntime
    void stopDLNA() {
        if (Utils.isNotNull(controller)) {
            controller.onStopped();
        }
        duration = null;
        playState = 5;
        reportPending = true;
        stop();
        DLNAManager.getInstance().stopPlayback();
        reset();
    }

    /**
     * Prepares a new cast: the next play report sends "0", and any device left over from an
     * earlier cast is stopped.
     */
    @WithTryCatchRuntime
    void startDLNA() {
        reportPending = true;
        stopLastDevice();
    }

    /**
     * Queries the device position. action 1 updates position only, 2 updates duration only, 3
     * updates both. Completion fires in three cases. The first is when the stored duration equals
     * the reported one and the stored position equals it too. The second is when the device
     * reports zero duration and the stored duration plus 3000 is at least the stored position; for
     * example, 60000 + 3000 >= 61000 fires. The third is when the last seek target is at or beyond
     * the stored position. controller is dereferenced without a check, so attachController must
     * have run.
     */
    @WithTryCatchRuntime
    final void getPositionInfo(final int action) {
        dlnaService.getPositionInfo(new ResultCallback() {
            @Override
            public void onResult(final ActionResult event) {
                if (Utils.isNull(event)) {
                    return;
                }
                PositionInfo positionInfo = (PositionInfo) event.getResult();
                if (Utils.isNull(positionInfo)) {
                    return;
                }
                int currentPosition = Utils.getIntTime(positionInfo.b());
                int duration = Utils.getIntTime(positionInfo.getTrackDuration());
                // A zero here means the duration is unknown, so the last known non-zero value is
                // kept for the checks below.
                if(duration != 0){
                    DLNAPresenter.this.duration = duration;
                }
                if (action == 1) {
                    controller.setPosition(currentPosition);
                    DLNAPresenter.this.currentPosition = currentPosition;
                } else if (action == 2) {
                    controller.setDuration(duration);
                } else if (action == 3) {
                    controller.setPosition(currentPosition);
                    controller.setDuration(duration);
                    DLNAPresenter.this.currentPosition = currentPosition;
                }
                if (Utils.isNotNull(DLNAPresenter.this.duration) && DLNAPresenter.this.duration == duration) {
                    if (Utils.isNotNull(DLNAPresenter.this.currentPosition) && DLNAPresenter.this.currentPosition == duration) {
                        controller.onCompletion();
                    }
                } else if (duration == 0 && Utils.isNotNull(DLNAPresenter.this.duration) && Utils.isNotNull(DLNAPresenter.this.currentPosition) && DLNAPresenter.this.duration + 3000 >= DLNAPresenter.this.currentPosition) {
                    controller.onCompletion();
                } else if (Utils.isNotNull(seekPosition) && Utils.isNotNull(DLNAPresenter.this.currentPosition) && seekPosition >= DLNAPresenter.this.currentPosition) {
                    controller.onCompletion();
                }
            }

            @Override
            public void onSuccess(final ActionResult event) {
            }

            @Override
            public void onFailure(final ActionResult event) {
            }
        });
    }
    
    /**
     * Ends the current session locally. It cancels the heartbeat and progress timers and drops
     * every queued handler message, including state messages posted by earlier callbacks, then
     * clears the manager's current and last device records. The heartbeat timer object is kept so
     * a later heartbeat can reschedule it.
     */
    @WithTryCatchRuntime
    public void reset() {
        seekPosition = null;
        duration = null;
        playState = 3;
        if (Utils.isNotNull(heartbeatTimer)) {
            heartbeatTimer.cancel();
        }
        stopTimer();
        if(messageHandler != null){
            messageHandler.removeCallbacksAndMessages(null);
        }
        DLNAManager.getInstance().reset();
        DLNAManager.getInstance().clearLastDevice();
    }

    /**
     * The flag is raised before the command is sent and lowered in both callbacks, so position
     * broadcasts stay suppressed for the whole round trip. seekPosition changes only when the seek
     * succeeds.
     */
    @WithTryCatchRuntime
    public void seek(final int position) {
        seeking = true;
        dlnaService.seek(position, new ActionCallback() {
            @Override
            public void onSuccess(final ActionResult event) {
                seekPosition = position;
                seeking = false;
            }

            @Override
            public void onFailure(final ActionResult event) {
                seeking = false;
            }

        });
    }

    @WithTryCatchRuntime
    public void setVolume(int volume) {
        dlnaService.setVolume(volume, new ActionCallback() {

            @Override
            public void onSuccess(final ActionResult event) {
            }

            @Override
            public void onFailure(final ActionResult event) {
            }
        });
    }

    /**
     * Asks the device for its volume and forwards it to the controller. Null results and a missing
     * controller are ignored, and the result is cast to Integer.
     */
    @WithTryCatchRuntime
    public void getVolume() {
        dlnaService.getVolume(new ResultCallback() {

            @Override
            public void onResult(final ActionResult event) {
                if (Utils.isNull(event)) {
                    return;
                }
                if(!Utils.isNotNull(controller)){
                    return;
                }
                Integer volume = (Integer) event.getResult();
                if (Utils.isNotNull(volume)) {
                    controller.setVolume(volume);
                }
            }

            @Override
            public void onSuccess(final ActionResult event) {
            }

            @Override
            public void onFailure(final ActionResult event) {

            }
        });
    }

    /**
     * After this the handler is null, so any method that posts a message must not run. Service
     * callbacks that arrive late check it and post nothing.
     */
    @WithTryCatchRuntime
    public void destroy() {
        seekPosition = null;
        duration = null;
        playState = 6;
        if (Utils.isNotNull(heartbeatTimer)) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        stopTimer();
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler.release();
        messageHandler = null;
        DLNAManager.getInstance().release();
        DeviceManager.getInstance().clear();
        model.release();
        context = null;
    }

    /**
     * Maps playback broadcast actions to handler messages so state changes are applied on the
     * handler. Any other action string is ignored.
     */
    @WithTryCatchRuntime
    void receiveDLNAStateChanged(final String action) {
        if("com.rallerel.imgo.dlanaction.playing".equals(action)){
            messageHandler.sendEmptyMessage(InnerHandler.MSG_PLAYING);
        } else if("com.rallerel.imgo.dlanaction.paused_playback".equals(action)){
            messageHandler.sendEmptyMessage(InnerHandler.MSG_PAUSED);
        } else if("com.rallerel.imgo.dlanaction.stopped".equals(action)){
            messageHandler.sendEmptyMessage(InnerHandler.MSG_STOPPED);
        }
    }

    /**
     * Position values are queued through MSG_POSITION so they respect the seeking flag. Volume
     * values go straight to the controller on the calling thread.
     */
    @WithTryCatchRuntime
    void receiveDLNAGetInfo(final String action, int intExtra) {
        if ("com.rallerel.imgo.dlanaction.position_callback".equals(action)) {
            Message message = Message.obtain();
            message.what = InnerHandler.MSG_POSITION;
            message.arg1 = intExtra;
            messageHandler.sendMessage(message);
        } else if ("com.rallerel.imgo.dlanaction.volume_callback".equals(action)) {
            if(!Utils.isNotNull(controller)){
                return;
            }
            this.controller.setVolume(intExtra);
        }
    }

    /**
     * Requires both a recorded last device and an attached controller, otherwise nothing happens.
     * The controller is told it stopped before the stop command is sent, and the command's result
     * is ignored.
     */
    @WithTryCatchRuntime
    private void stopLastDevice() {
        final DeviceEvent deviceEvent = DLNAManager.getInstance().getLastDevice();
        if (Utils.isNull(deviceEvent) || Utils.isNull(controller)) {
            return;
        }
        controller.onStopped();
        dlnaService.stopDevice(deviceEvent, new ActionCallback() {
                @Override
                public void onSuccess(ActionResult event) {
                }

                @Override
                public void onFailure(ActionResult event) {

                }
            }
        );
    }

    /**
     * The view shows loading before the play command goes out. The receiver register and
     * unregister messages are queued behind it in posting order. A success callback arriving after
     * destroy finds the handler null and does nothing. On success it starts the progress timer,
     * queues the play report and fetches the volume.
     */
    @WithTryCatchRuntime
    final void playVideo(@NonNull final String url) {
        messageHandler.sendEmptyMessage(InnerHandler.MSG_LOADING);
        messageHandler.sendEmptyMessage(InnerHandler.MSG_REGISTER_RECEIVER);
        messageHandler.sendEmptyMessage(InnerHandler.MSG_UNREGISTER_RECEIVER);
        playPending = true;
        dlnaService.play(url, new ActionCallback() {

            @Override
            public void onSuccess(final ActionResult event) {
                if (messageHandler == null) {
                    return;
                }
                playState = 4;
                messageHandler.sendEmptyMessage(InnerHandler.MSG_PROGRESS_TIMER);
                messageHandler.sendEmptyMessage(InnerHandler.MSG_REPORT);
                getVolume();
            }

            @Override
            public void onFailure(final ActionResult event) {
                final String error = event.getMessage();
                Message message = Message.obtain();
                message.what = InnerHandler.MSG_ERROR;
                message.obj = error;
                if (messageHandler != null) {
                    messageHandler.sendMessage(message);
                }
                playPending = false;
            }

        });
    }

    /**
     * Pushes the model's current data into the controller as soon as it is attached. Later handler
     * messages and position queries call this controller.
     */
    @Override
    public void attachController(DLNAController controller) {
        this.controller = controller;
        this.controller.setData(this.model.getData());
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

    /**
     * A successful resume only sets playState back to 4; the view learns about playing from the
     * next playing broadcast. A failure is reported through MSG_ERROR with the service's message.
     */
    @WithTryCatchRuntime
    public void resume() {
        dlnaService.resume(new ActionCallback() {

            @Override
            public void onSuccess(final ActionResult event) {
                playState = 4;
            }

            @Override
            public void onFailure(final ActionResult event) {
                final String error = event.getMessage();
                Message message = Message.obtain();
                message.what = InnerHandler.MSG_ERROR;
                message.obj = error;
                if (messageHandler != null) {
                    messageHandler.sendMessage(message);
                }
            }

        });
    }

    /**
     * @param msg 上报信息
     * @param action 状态
     */
    @WithTryCatchRuntime
    public void report(int action, @NonNull String msg) {
        // Fixed event values sent as the third field of each click event; every case also sets
        // event id 90003 and tags the event "air" with the current page id.
        final String airRenderChosen = "10";
        final String airCastNumClicked = "11";
        final String airMgtvPlayFinished = "12";
        final String airMgtvPlayStart = "13";
        final String airMgtvPlayUrlFailed = "14";
        switch (action){
            case 1:
                EventTracker.setEventId(90003);
                EventClickData renderEvent = new EventClickData(GlobalState.getInstance().pageId, "air", airRenderChosen, "0");
                BigDataReporter.getInstance(AppHolder.getContext()).reportClick(renderEvent);
                break;
            // Reports the current device as text "friendlyName: X, modelName: Y". A missing
            // details object, or missing model details, gives "null" for that part, for example
            // "friendlyName: null, modelName: null". With no current device, or a device without a
            // Device object, nothing is sent.
            case 2:
                DeviceEvent deviceEvent = DLNAManager.getInstance().getCurrentDevice();
                if(!Utils.isNull(deviceEvent)){
                    Device device = (Device) deviceEvent.getDevice();
                    if(!Utils.isNull(device)){
                        DeviceDetails details = device.getDetails();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("friendlyName: ");
                        String friendlyName = Utils.isNotNull(details) ? details.getFriendlyName() : "null";
                        stringBuilder.append(friendlyName);
                        stringBuilder.append(", ");
                        stringBuilder.append("modelName: ");
                        String modelName = Utils.isNotNull(details) && Utils.isNotNull(details.getModelDetails()) ? details.getModelDetails().getModelName() : "null";
                        stringBuilder.append(modelName);
                        String friendInfo = stringBuilder.toString();
                        EventTracker.setEventId(90003);
                        EventClickData countEvent = new EventClickData(GlobalState.getInstance().pageId, "air", airCastNumClicked, friendInfo);
                        BigDataReporter.getInstance(AppHolder.getContext()).reportClick(countEvent);
                    }
                }
                break;
            case 3:
                EventTracker.setEventId(90003);
                EventClickData stopEvent = new EventClickData(GlobalState.getInstance().pageId, "air", airMgtvPlayFinished, msg);
                BigDataReporter.getInstance(AppHolder.getContext()).reportClick(stopEvent);
                break;
            case 4:
                EventTracker.setEventId(90003);
                EventClickData playEvent = new EventClickData(GlobalState.getInstance().pageId, "air", airMgtvPlayStart, "0");
                BigDataReporter.getInstance(AppHolder.getContext()).reportClick(playEvent);
                break;
            // Used by play when the model cannot resolve the URL; msg carries that URL.
            case 5:
                EventTracker.setEventId(90003);
                EventClickData failedEvent = new EventClickData(GlobalState.getInstance().pageId, "air", airMgtvPlayUrlFailed, msg);
                BigDataReporter.getInstance(AppHolder.getContext()).reportClick(failedEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Nulling the field after cancel lets MSG_PROGRESS_TIMER build a fresh timer. The heartbeat
     * timer is handled separately by callers.
     */
    @WithTryCatchRuntime
    private void stopTimer() {
        if (Utils.isNotNull(progressTimer)) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Applies every posted message to the presenter it was built with. Messages are dropped when
     * that presenter has no view. Each state message updates the service state, the view and
     * currentState together, so all three stay in step.
     */
    static final class InnerHandler extends WeakHandler<DLNAPresenter> {

        /**
         * Message codes posted by the presenter. MSG_HEARTBEAT is posted only by the progress
         * timer, and MSG_RESET_VIEW only by play when a shadow source exists.
         */
        static final int MSG_PLAYING = 0x1;
        static final int MSG_STOPPED = 0x2;
        static final int MSG_PAUSED = 0x3;
        static final int MSG_REPORT = 0x4;
        static final int MSG_TRANSITIONING = 0x5;
        static final int MSG_LOADING = 0x6;
        static final int MSG_ERROR = 0x7;
        static final int MSG_HEARTBEAT = 0x8;
        static final int MSG_POSITION = 0x9;
        static final int MSG_PROGRESS_TIMER = 0xa;
        static final int MSG_REGISTER_RECEIVER = 0xb;
        static final int MSG_UNREGISTER_RECEIVER = 0xc;
        static final int MSG_RESET_VIEW = 0xd;

        public InnerHandler(DLNAPresenter main) {
            super(main);
        }

        @WithTryCatchRuntime
        @Override
        protected void handleMessageSticky(@NonNull final DLNAPresenter dlnaPresenter, @NonNull Message msg) {
            // 界面元素为空
            if (ObjectUtils.isNull(dlnaPresenter.view)) {
                return;
            }
            try {
                switch (msg.what) {
                    case MSG_PLAYING:   //播放中
                        // Besides the state update, this polls position once with action 1. When a
                        // play command is pending, the controller is told playback started and the
                        // flag is cleared, so repeated playing broadcasts call onPlayed only once
                        // per play.
                        dlnaPresenter.dlnaService.setState(1);
                        dlnaPresenter.view.onCurrentStateChanged(1);
                        dlnaPresenter.currentState = 1;
                        dlnaPresenter.getPositionInfo(1);
                        if(dlnaPresenter.playPending){
                            dlnaPresenter.controller.onPlayed();
                            dlnaPresenter.playPending = false;
                        }
                        break;
                    case MSG_PAUSED:
                        dlnaPresenter.dlnaService.setState(2);
                        dlnaPresenter.view.onCurrentStateChanged(2);
                        dlnaPresenter.currentState = 2;
                        break;
                    // Only the service state changes here. The view moves to transitioning through
                    // MSG_TRANSITIONING, which stop posts when the device confirms.
                    case MSG_STOPPED:
                        dlnaPresenter.dlnaService.setState(3);
                        break;
                    case MSG_REPORT:
                        // The first report after startDLNA or stopDLNA sends "0"; later reports in
                        // the same cast send "1".
                        if (dlnaPresenter.reportPending) {
                            dlnaPresenter.report(3, "0");
                            dlnaPresenter.reportPending = false;
                        } else {
                            dlnaPresenter.report(3, "1");
                        }
                        break;
                    case MSG_TRANSITIONING:
                        dlnaPresenter.view.onCurrentStateChanged(3);
                        dlnaPresenter.currentState = 3;
                        break;
                    case MSG_LOADING:
                        dlnaPresenter.dlnaService.setState(4);
                        dlnaPresenter.view.onCurrentStateChanged(4);
                        dlnaPresenter.currentState = 4;
                        break;
                    case MSG_ERROR:
                        dlnaPresenter.dlnaService.setState(5);
                        dlnaPresenter.view.onCurrentStateChanged(5);
                        dlnaPresenter.currentState = 5;
                        // 上报播放错误信息
                        if(Utils.isNotNull(msg.obj)){
                            dlnaPresenter.report(3, (String) msg.obj);
                        }
                        break;
                    case MSG_HEARTBEAT:
                        // The first heartbeat builds the timer and sets its callback to poll
                        // position with action 3. Later heartbeats reuse it and call schedule
                        // again.
                        if (Utils.isNull(dlnaPresenter.heartbeatTimer)) {
                            dlnaPresenter.heartbeatTimer = new HeartbeatTimer();
                            dlnaPresenter.heartbeatTimer.schedule(2000L);
                            dlnaPresenter.heartbeatTimer.setCallback(new HeartbeatTimer.Callback() {
                                @Override
                                public void onTick() {
                                    dlnaPresenter.getPositionInfo(3);
                                }
                            });
                        } else {
                            dlnaPresenter.heartbeatTimer.schedule(2000L);
                        }
                        break;
                    case MSG_POSITION:
                        if(Utils.isNotNull(dlnaPresenter.controller)){
                            // A position that arrives during a seek is stale, so the method
                            // returns here without touching the controller.
                            if(dlnaPresenter.seeking){
                                return;
                            }
                            final int currentPosition = msg.arg1;
                            dlnaPresenter.controller.setDuration(currentPosition);
                            // Completion fires when the broadcast value equals the last stored
                            // position, for example 45000 twice.
                            if (Utils.isNotNull(dlnaPresenter.currentPosition) && dlnaPresenter.currentPosition == currentPosition) {
                                dlnaPresenter.controller.onCompletion();
                            }
                        }
                        break;
                    case MSG_PROGRESS_TIMER:
                        // Each tick checks connectivity and playState. It posts a heartbeat only
                        // when the source is not connected and playState is not 3, 5 or 6.
                        // stopTimer cancels this timer and clears the field.
                        dlnaPresenter.progressTimer = new TickTimer(5000L, 1000L) {
                            @Override
                            public void onTick() {
                                super.onTick();
                                boolean isConnected = DLNASource.getInstance().isConnected();
                                boolean isPlayable = dlnaPresenter.playState != 6 && dlnaPresenter.playState != 3 && dlnaPresenter.playState != 5;
                                if(isConnected || !isPlayable){
                                    return;
                                }
                                dlnaPresenter.messageHandler.sendEmptyMessage(InnerHandler.MSG_HEARTBEAT);
                            }
                        };
                        dlnaPresenter.progressTimer.start();
                        break;
                    case MSG_REGISTER_RECEIVER:
                        // Both receiver calls use the presenter's context, which destroy clears,
                        // so they depend on running before destroy.
                        DLNAManager.getInstance().registerReceiver(dlnaPresenter.context);
                        break;
                    case MSG_UNREGISTER_RECEIVER:
                        DLNAManager.getInstance().unregisterReceiver(dlnaPresenter.context);
                        break;
                    case MSG_RESET_VIEW:
                        dlnaPresenter.view.updatePanelLayout();
                        break;
                    default:
                        break;
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
    }
}
