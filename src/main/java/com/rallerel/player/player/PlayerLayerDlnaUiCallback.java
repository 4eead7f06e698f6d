/*
 * Answers the DLNA layer's UI requests for one PlayerLayer: showing the horizontal or vertical
 * device list, and handling a back press while DLNA is active. Each public callback packs itself,
 * its argument and a fresh join point into an array. It then gives the try-catch aspect a closure
 * that calls the matching static body, so the bodies run inside the aspect's handling. Horizontal
 * and vertical panels go straight to the layer's message dispatcher. A forced back press exits the
 * play center, while an unforced one asks the user first in an exit dialog.
 */
package com.rallerel.player.player;

import android.app.Activity;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.R;
import com.rallerel.player.touping.listener.DLNAUiCallback;
import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class PlayerLayerDlnaUiCallback implements DLNAUiCallback {

    /**
     * One static part per callback, in the order onShowDLNAHorizontalPanel,
     * onShowDLNAVerticalPanel, onDLNABackPressed; each is filled once in ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    /**
     * The shared layer; the bodies read its dispatcher, DLNA layer, play center and context, and
     * the callback changes none of them.
     */
    final PlayerLayer layer;

    static {
        // The static parts are set while the class loads, before any callback passes them to
        // Factory.makeJP.
        ajc$preClinit();
    }

    // Static join point parts used by the try-catch aspect.
    private static void ajc$preClinit() {
        Factory factory = new Factory("PlayerLayer.java", PlayerLayerDlnaUiCallback.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShowDLNAHorizontalPanel", "com.rallerel.player.player.PlayerLayer$6",
                "com.rallerel.player.touping.widget.DeviceListHorizontalPanel", "horizontalPanel", "", "void"), 887);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShowDLNAVerticalPanel", "com.rallerel.player.player.PlayerLayer$6",
                "com.rallerel.player.touping.widget.DeviceListVerticalPanel", "verticalPanel", "", "void"), 893);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDLNABackPressed", "com.rallerel.player.player.PlayerLayer$6", "boolean", "isForce", "",
                "void"), 899);
    }

    PlayerLayerDlnaUiCallback(PlayerLayer layer) {
        this.layer = layer;
    }

    /**
     * Hands the horizontal panel, together with the layer's mDLNALayer, to mMsgDispatcher; nothing
     * else is done here.
     */
    static final void onShowDLNAHorizontalPanel_aroundBody0(PlayerLayerDlnaUiCallback callback, DeviceListHorizontalPanel horizontalPanel, JoinPoint joinPoint) {
        callback.layer.mMsgDispatcher.msgShowDLNAHorizontalPanel(horizontalPanel, callback.layer.mDLNALayer);
    }

    @Override
    @WithTryCatchRuntime
    public void onShowDLNAHorizontalPanel(DeviceListHorizontalPanel horizontalPanel) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, horizontalPanel);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The horizontal-panel closure reads this array as callback, panel, join point, so
            // that order must be kept.
            Object[] args = {this, horizontalPanel, joinPoint};
            aspect.excuteWithTryCatch(new PlayerLayerDlnaUiCallbackHorizontalPanelClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Same as the horizontal case, but with msgShowDLNAVerticalPanel and the vertical panel.
     */
    static final void onShowDLNAVerticalPanel_aroundBody2(PlayerLayerDlnaUiCallback callback, DeviceListVerticalPanel verticalPanel, JoinPoint joinPoint) {
        callback.layer.mMsgDispatcher.msgShowDLNAVerticalPanel(verticalPanel, callback.layer.mDLNALayer);
    }

    @Override
    @WithTryCatchRuntime
    public void onShowDLNAVerticalPanel(DeviceListVerticalPanel verticalPanel) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, verticalPanel);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, verticalPanel, joinPoint};
            aspect.excuteWithTryCatch(new PlayerLayerDlnaUiCallbackVerticalPanelClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * A forced press skips the dialog entirely and exits the play center at once.
     */
    static final void onDLNABackPressed_aroundBody4(final PlayerLayerDlnaUiCallback callback, boolean isForce, JoinPoint joinPoint) {
        if (isForce) {
            callback.layer.mPlayerCenter.exit();
            return;
        }
        // The dialog is built only when there is a context that is either not an Activity or an
        // Activity that is not finishing; for example, a null context or a finishing Activity
        // makes an unforced press do nothing.
        if (callback.layer.mContext != null && (!(callback.layer.mContext instanceof Activity)
                || !((Activity) callback.layer.mContext).isFinishing())) {
            // Title and both button labels come from string resources of the layer's context.
            final CommonExceptionDialog exitDialog = new CommonExceptionDialog(callback.layer.mContext);
            exitDialog.setExceptionTitle(callback.layer.mContext.getResources().getString(R.string.exit_tip));
            exitDialog.setRightButton(callback.layer.mContext.getResources().getString(R.string.exit_ok));
            exitDialog.setLeftButton(callback.layer.mContext.getResources().getString(R.string.exit_cancel));
            // Touching outside the dialog cancels it, which neither exits nor calls a listener.
            exitDialog.setCanceledOnTouchOutside(true);
            exitDialog.setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                @Override
                public void onRightButtonClicked() {
                    // The right button exits the DLNA layer with true; this listener does not
                    // dismiss the dialog itself.
                    callback.layer.mDLNALayer.exit(true);
                }

                @Override
                public void onLeftButtonClicked() {
                    // The left button only closes the dialog and leaves DLNA running.
                    UserInterfaceHelper.dismiss(exitDialog);
                }
            });
            exitDialog.build();
            exitDialog.show();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDLNABackPressed(boolean isForce) {
        try {
            // isForce is boxed twice, once for the join point arguments and once for the state
            // array; the back-press closure unboxes index 1 with Conversions.booleanValue.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, Conversions.booleanObject(isForce));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isForce), joinPoint};
            aspect.excuteWithTryCatch(new PlayerLayerDlnaUiCallbackBackPressedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes on whatever the aspect call throws, unwrapped, without a throws clause on
            // this method.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
