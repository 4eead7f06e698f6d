/*
 * Keeps the state of a casting session and links three sides: an IDLNAFunction that drives the
 * device, the player mediator's DLNA view, and a local DlnaObserver plus DlnaListener. setDLNA
 * attaches a function and gives it the DLNAController$1 callback, which writes device reports back
 * into these fields. The public notify and stop methods run inside LibTryCatchRuntimeAspect, and
 * the static handle methods update state, refresh the view and call the listener. Most handlers
 * dereference player, so the one-argument constructor is needed before they run.
 */
package com.rallerel.player.touping.dataview;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.listener.PlayerListeners;
import com.rallerel.player.core.PlayerMediator;
import com.rallerel.player.touping.listener.IDLNACallback;
import com.rallerel.player.touping.listener.IDLNAController;
import com.rallerel.player.touping.listener.IDLNAFunction;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DLNAController implements IDLNAController {

    static {
        ajc$preClinit();
    }

    private static final String TAG = "DLNAController";
    /**
     * Package-private, like the state fields below, because DLNAController$1 reads and writes them
     * directly.
     */
    PlayerMediator player;
    private IDLNAFunction dlnaFunction;
    /**
     * Receives onPause, onResume, onSeek, onVolumeChanged and onPlay; it may be null, and each
     * call checks for that.
     */
    private PlayerListeners.DlnaListener playerListener;


    boolean dlnaEnabled;
    boolean playing;
    /**
     * Set only when the device reports onPlayed and cleared by stop. Pause leaves it true, so
     * isDlnaActive stays true while paused.
     */
    boolean started;
    int position;
    int duration;
    int volume;
    int maxVolume;
    /**
     * Raised by handleDlnaSeek and cleared by the next device position report; while it is raised,
     * getPosition returns seekPosition.
     */
    boolean seeking;
    int seekPosition;
    /**
     * Gives the local position when remote play begins and hears about local and remote stops; it
     * may be null.
     */
    DlnaObserver observer;

    /**
     * Leaves player null, but applyDlnaSetting, handleDlnaPause and handleDlnaResume call
     * player.getDlnaView() without a check.
     */
    public DLNAController() {
    }

    public DLNAController(PlayerMediator player) {
        this.player = player;
    }

    /**
     * Field initializers run before the constructor body, so this callback exists by the time
     * setDLNA hands it over. The same instance is given to every function attached.
     */
    private IDLNACallback dlnaCallback = new DLNAController$1(this);

    private static JoinPoint.StaticPart SET_DLNA_JP;

    private static void ajc$preClinit() {
        Factory factory = new Factory("DLNAController.java", DLNAController.class);
        SET_DLNA_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setDLNA",
                "com.rallerel.player.touping.dataview.DLNAController",
                "boolean:com.rallerel.player.touping.listener.IDLNAFunction",
                "enable:dlnaFunction", "", "void"), 170);
        STOP_DLNA_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopDLNA",
                "com.rallerel.player.touping.dataview.DLNAController", "", "", "", "void"),
                191);
        NOTIFY_PLAY_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "notifyDLNAPlay", "com.rallerel.player.touping.dataview.DLNAController", "", "",
                "", "void"), 282);
        NOTIFY_RESUME_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "notifyDLNAResume", "com.rallerel.player.touping.dataview.DLNAController", "", "",
                "", "void"), 298);
        NOTIFY_PAUSE_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "notifyDLNAPause", "com.rallerel.player.touping.dataview.DLNAController", "", "",
                "", "void"), 313);
        NOTIFY_SEEK_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "notifyDLNASeek", "com.rallerel.player.touping.dataview.DLNAController", "int",
                "posMs", "", "void"), 329);
        NOTIFY_VOLUME_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "notifyDLNAVolume", "com.rallerel.player.touping.dataview.DLNAController", "int",
                "value", "", "void"), 343);
    }

    @WithTryCatchRuntime
    public void setDLNA(boolean enable, IDLNAFunction dlnaFunction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(SET_DLNA_JP, this, this, Conversions.booleanObject(enable),
                    dlnaFunction);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(enable), dlnaFunction, joinPoint};
            aspect.excuteWithTryCatch(new SetDlnaClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void applyDlnaSetting(DLNAController controller, boolean enable, IDLNAFunction dlnaFunction,
            JoinPoint joinPoint) {
        // The previous function is stopped before it is replaced, so an old session does not keep
        // observing after disable or replacement.
        if (!enable || controller.dlnaFunction != dlnaFunction) {
            if (controller.dlnaFunction != null) {
                controller.dlnaFunction.stop();
                controller.dlnaFunction.stopObserving();
            }
        }
        // The view is refreshed with the new enabled flag before the function reference is
        // swapped.
        controller.dlnaEnabled = enable;
        if (controller.player.getDlnaView() != null) {
            controller.player.getDlnaView().updateDlnaState(controller.dlnaEnabled, controller.playing,
                    controller.started);
        }
        // Example: enabling with the function already attached skips the stop, sets the callback
        // again and calls start and startObserving again. Disabling with the same function stops
        // it but keeps it attached with the callback, and does not restart it.
        controller.dlnaFunction = dlnaFunction;
        if (controller.dlnaFunction != null) {
            controller.dlnaFunction.setCallback(controller.dlnaCallback);
        }
        if (enable) {
            if (controller.dlnaFunction != null) {
                controller.dlnaFunction.start();
                controller.dlnaFunction.startObserving();
            }
        }
    }

    private static JoinPoint.StaticPart STOP_DLNA_JP;

    @WithTryCatchRuntime
    public void stopDLNA() {
        try {
            JoinPoint joinPoint = Factory.makeJP(STOP_DLNA_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(
                    new StopDlnaClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void handleDlnaStop(DLNAController controller, JoinPoint joinPoint) {

        // Logs the last device position before it is reset to 0 below.
        MLog.i("10", TAG, "notifyDLNAStop DLNAPosition:" + controller.position);

        // The observer hears of a local stop only if the session was enabled and had started;
        // stopping an idle controller just resets fields.
        if (controller.isDlnaActive()) {
            if (controller.observer != null) {
                controller.observer.onLocalStop();
            }
        }
        controller.playing = false;
        controller.started = false;
        if (controller.player != null && controller.player.getDlnaView() != null) {
            controller.player.getDlnaView().updateDlnaState(controller.dlnaEnabled, controller.playing,
                    controller.started);
        }
        // Position, seek target and duration return to 0, while volume, maxVolume and dlnaEnabled
        // keep their values.
        controller.position = 0;
        controller.seekPosition = 0;
        controller.duration = 0;
    }

    /**
     * Same effect as the callback's onVolumeChanged: it stores the value and pushes it to the DLNA
     * view if one exists.
     */
    public void setVolume(int volume) {
        this.volume = volume;
        if (player.getDlnaView() != null) {
            player.getDlnaView().updateVolume(volume);
        }
    }

    public void setPosition(int pos) {
        position = pos;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int getPosition() {
        // During a seek the requested target is returned instead of the last device report.
        // Example: at position 10000 after a seek to 60000, this returns 60000 until the next
        // onPositionChanged.
        if (isSeeking()) {
            return seekPosition;
        } else {
            return position;
        }
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public int getMaxVolume() {
        return maxVolume;
    }

    @Override
    public boolean isDlnaEnabled() {
        return dlnaEnabled;
    }

    /**
     * True only when enabled and the device has reported play; pause does not clear it, stop does.
     */
    public boolean isDlnaActive() {
        return dlnaEnabled && started;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isSeeking() {
        return seeking;
    }

    private static JoinPoint.StaticPart NOTIFY_PLAY_JP;

    @WithTryCatchRuntime
    @Override
    public void notifyDLNAPlay() {
        try {
            JoinPoint joinPoint = Factory.makeJP(NOTIFY_PLAY_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(
                    new NotifyPlayClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart NOTIFY_RESUME_JP;

    @WithTryCatchRuntime
    @Override
    public void notifyDLNAResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(NOTIFY_RESUME_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(
                    new NotifyResumeClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart NOTIFY_PAUSE_JP;

    @WithTryCatchRuntime
    @Override
    public void notifyDLNAPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(NOTIFY_PAUSE_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(
                    new NotifyPauseClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart NOTIFY_SEEK_JP;

    @WithTryCatchRuntime
    @Override
    public void notifyDLNASeek(int posMs) {
        try {
            // posMs is boxed once for the join point and once for the closure's argument array.
            JoinPoint joinPoint = Factory.makeJP(NOTIFY_SEEK_JP, this, this, Conversions.intObject(posMs));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(posMs), joinPoint};
            aspect.excuteWithTryCatch(new NotifySeekClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart NOTIFY_VOLUME_JP;

    @WithTryCatchRuntime
    @Override
    public void notifyDLNAVolume(int value) {
        try {
            JoinPoint joinPoint = Factory.makeJP(NOTIFY_VOLUME_JP, this, this, Conversions.intObject(value));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(value), joinPoint};
            aspect.excuteWithTryCatch(new NotifyVolumeClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Clears playing but keeps started, refreshes the view and informs the listener; the
     * IDLNAFunction is not called here.
     */
    static final void handleDlnaPause(DLNAController controller, JoinPoint joinPoint) {
        MLog.i("10", TAG, "notifyDLNAPause");

        controller.playing = false;
        if (controller.player.getDlnaView() != null) {
            controller.player.getDlnaView().updateDlnaState(controller.dlnaEnabled, controller.playing,
                    controller.started);
        }

        if (controller.playerListener != null) {
            controller.playerListener.onPause();
        }
    }

    /**
     * Only logs and forwards the value; the stored volume changes only through onVolumeChanged or
     * setVolume.
     */
    static final void handleDlnaVolume(DLNAController controller, int i, JoinPoint joinPoint) {
        MLog.i("10", TAG, "notifyDLNAVolume value:" + i);

        if (controller.playerListener != null) {
            controller.playerListener.onVolumeChanged(i);
        }
    }

    /**
     * Example: pos 60000 sets seeking to true and seekPosition to 60000 before the listener's
     * onSeek. The device's next position report clears seeking.
     */
    static final void handleDlnaSeek(DLNAController controller, int pos, JoinPoint joinPoint) {
        MLog.i("10", TAG, "notifyDLNASeek pos:" + pos);

        controller.seeking = true;
        controller.seekPosition = pos;

        if (controller.playerListener != null) {
            controller.playerListener.onSeek(pos);
        }
    }

    /**
     * Sets playing, refreshes the view and calls onResume; started is not changed, so a resume
     * before any onPlayed leaves isDlnaActive false.
     */
    static final void handleDlnaResume(DLNAController controller, JoinPoint joinPoint) {
        controller.playing = true;
        if (controller.player.getDlnaView() != null) {
            controller.player.getDlnaView().updateDlnaState(controller.dlnaEnabled, controller.playing,
                    controller.started);
        }

        if (controller.playerListener != null) {
            controller.playerListener.onResume();
        }
    }

    /**
     * stopDLNA already clears playing and started, resets positions and refreshes the view. After
     * that, the listener's onPlay is called.
     */
    static final void handleDlnaExit(DLNAController controller, JoinPoint joinPoint) {
        controller.stopDLNA();
        controller.playing = false;
        if (controller.player != null && controller.player.getDlnaView() != null) {
            controller.player.getDlnaView().updateDlnaState(controller.dlnaEnabled, controller.playing,
                    controller.started);
        }
        if (controller.playerListener != null) {
            controller.playerListener.onPlay();
        }
    }

    public void setPlayerListener(PlayerListeners.DlnaListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setObserver(DlnaObserver observer) {
        this.observer = observer;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 播放器和去投的观察者
     * void onLocalStop() 本地停止播放
     * int getCurrentPosition() 当前播放位置
     * void onRemoteStop() 远程停止播放
     */
    public interface DlnaObserver {
        void onLocalStop();

        /**
         * Read by DLNAController$1.handlePlayed when remote play begins: a value above 0 is passed
         * to notifyDLNASeek, and 0 or below starts no seek.
         */
        int getCurrentPosition();

        void onRemoteStop();
    }

}
