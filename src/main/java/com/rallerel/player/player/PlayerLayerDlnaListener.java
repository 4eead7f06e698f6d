/*
 * Handles the change-device and stop actions of the DLNA panel on behalf of one PlayerLayer. Each
 * public callback builds a join point from a static part prepared when the class loads. It packs
 * itself and that join point into an array and hands a closure over that array to the try-catch
 * aspect, which runs the matching static body. The bodies reach into the shared layer to open the
 * device panel and report the click, or to stop DLNA playback.
 */
package com.rallerel.player.player;

import com.rallerel.player.player.view.TouPingView;
import com.rallerel.player.touping.util.DLNAReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayerLayerDlnaListener implements TouPingView.DlnaPannelListener {

    /**
     * Filled once by ajc$preClinit; onChangeDevice passes it to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * The layer that both callback bodies act on; it is set only in the constructor.
     */
    final PlayerLayer layer;

    static {
        // The static parts must exist before any callback builds a join point from them, so they
        // are filled while the class loads.
        ajc$preClinit();
    }

    // Static join point parts used by the try-catch aspect.
    private static void ajc$preClinit() {
        Factory factory = new Factory("PlayerLayer.java", PlayerLayerDlnaListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onChangeDevice", "com.rallerel.player.player.PlayerLayer$5", "", "", "", "void"), 734);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.rallerel.player.player.PlayerLayer$5", "", "", "", "void"), 741);
    }

    PlayerLayerDlnaListener(PlayerLayer layer) {
        this.layer = layer;
    }

    /**
     * Opens the device panel on the layer first, then reports the change-device click through the
     * DLNAReporter singleton.
     */
    static final void onChangeDevice_aroundBody0(PlayerLayerDlnaListener listener, JoinPoint joinPoint) throws Throwable {
        listener.layer.showDLNADevicePanel();
        DLNAReporter.getInstance().onDLNAChangeDeviceClicked();
    }

    @Override
    @WithTryCatchRuntime
    public void onChangeDevice() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Order matters: the change-device closure reads the listener at index 0 and the join
            // point at index 1.
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new PlayerLayerDlnaListenerChangeDeviceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // excuteWithTryCatch declares Throwable, and rethrow$ passes it on unwrapped while
            // this method keeps no throws clause.
            throw rethrow$(throwable);
        }
    }

    static final void onStop_aroundBody2(PlayerLayerDlnaListener listener, JoinPoint joinPoint) {
        // Stops DLNA playback on the layer, passing true to stopDLNA.
        listener.layer.stopDLNA(true);
    }

    @Override
    @WithTryCatchRuntime
    public void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // Same steps as onChangeDevice, but with the second static part and the stop closure.
            aspect.excuteWithTryCatch(new PlayerLayerDlnaListenerStopClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
