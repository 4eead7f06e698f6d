/*
 * Receives reports from the cast function and mirrors them into the owning DLNAController's
 * package-private fields, its DLNA view and its observer. Position, volume, maximum volume and
 * duration are copied straight in. onPlayed marks the session started and playing, then, if the
 * observer gives a local position above zero, hands it to notifyDLNASeek. onStop ends the session
 * through stopDLNA, and onRemoteExit tells the observer.
 */
package com.rallerel.player.touping.dataview;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.event.PlayerEvent;
import com.rallerel.player.touping.listener.IDLNACallback;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DLNAController$1 implements IDLNACallback {
    private static JoinPoint.StaticPart ON_PLAYED_JP;
    final DLNAController owner;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DLNAController.java", DLNAController$1.class);
        ON_PLAYED_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPlayed", "com.rallerel.player.touping.dataview.DLNAController$1", "", "", "", "void"), 139);
    }

    DLNAController$1(DLNAController controller) {
        this.owner = controller;
    }

    @Override
    public void onPositionChanged(int pos) {
        // The first position report after a seek ends it: seeking is cleared and the reported
        // value becomes seekPosition. getPosition then returns position, which gets the same value
        // on the next line.
        if (this.owner.seeking) {
            this.owner.seeking = false;
            this.owner.seekPosition = pos;
        }
        this.owner.position = pos;
    }

    @Override
    public void onVolumeChanged(int volume) {
        this.owner.volume = volume;
        // Without a DLNA view the volume is still stored, so later reads through getVolume stay
        // current.
        if (this.owner.player.getDlnaView() != null) {
            this.owner.player.getDlnaView().updateVolume(volume);
        }
    }

    @Override
    public void onMaxVolumeChanged(int maxVolume) {
        this.owner.maxVolume = maxVolume;
        this.owner.player.sendMessage(new PlayerEvent("dlna_max_volume", maxVolume), "control");
    }

    @Override
    public void onDurationChanged(int duration) {
        this.owner.duration = duration;
    }

    /**
     * Only notifies the observer, if one is set; playing, started and position are left as they
     * are.
     */
    @Override
    public void onRemoteExit() {
        //远程退出
        if (this.owner.observer != null) {
            this.owner.observer.onRemoteStop();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPlayed() {
        try {
            // The body runs inside the crash aspect's try/catch through a closure holding this
            // callback and its join point.
            JoinPoint joinPoint = Factory.makeJP(ON_PLAYED_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(
                    new OnPlayedClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void handlePlayed(DLNAController$1 callback, JoinPoint joinPoint) {
        callback.owner.started = true;
        callback.owner.playing = true;
        if (callback.owner.player.getDlnaView() != null) {
            callback.owner.player.getDlnaView().updateDlnaState(callback.owner.dlnaEnabled, callback.owner.playing, callback.owner.started);
        }
        // Without an observer the progress stays 0, and 0 or a negative value skips the seek.
        // Example: an observer reporting 30000 leads to notifyDLNASeek(30000).
        int progress = 0;
        //获取当前播放时间戳
        if (callback.owner.observer != null) {
            progress = callback.owner.observer.getCurrentPosition();
        }
        MLog.i("10", "DLNAController", "DLNAObserver onPlayed getCurrentPosition:" + progress);
        if (progress > 0) {
            callback.owner.notifyDLNASeek(progress);
        }
    }

    @Override
    public void onStop() {
        // stopDLNA tells the observer of a local stop only while the session is enabled and
        // started, then resets playback state.
        this.owner.stopDLNA();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
