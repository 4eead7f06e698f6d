/*
 * Key handler for the player controls that maps media and navigation keys to playback, seek and
 * show or hide actions. onKey builds an AspectJ join point, boxes keyCode and runs onKeyBody
 * through ControlLayer$4$AjcClosure1 inside LibTryCatchRuntimeAspect.excuteWithTryCatch. The
 * returned flag tells Android whether the key was consumed. Volume keys and any key without a
 * mapping below return false.
 */
package com.rallerel.player.control;

import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ControlLayer$4 implements View.OnKeyListener {
    /**
     * Static description of the onKey execution, created once in the static initializer.
     */
    private static JoinPoint.StaticPart methodJoinPoint = null;
    final ControlLayer this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ControlLayer.java", ControlLayer$4.class);
        methodJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onKey", "com.rallerel.player.control.ControlLayer$4",
                "android.view.View:int:android.view.KeyEvent", "v:keyCode:event", "", "boolean"), 573);
    }

    ControlLayer$4(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        try {
            JoinPoint joinPoint = Factory.makeJP(methodJoinPoint, this, this,
                    new Object[] { v, Conversions.intObject(keyCode), event });
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // ControlLayer$4$AjcClosure1.run reads these five slots back by index.
            Object[] closureState = {this, v, Conversions.intObject(keyCode), event, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new ControlLayer$4$AjcClosure1(closureState)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable from the aspect unchanged, through an unchecked generic cast, without
     * declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static final boolean onKeyBody(ControlLayer$4 listener, View v, int keyCode, KeyEvent event,
            JoinPoint joinPoint) throws Throwable {
        boolean handled = true;
        // headset hook, media play/pause or space toggles playback
        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        || keyCode == KeyEvent.KEYCODE_SPACE)) {
            // Only a first ACTION_DOWN toggles, so key repeats do not toggle again. The matching
            // ACTION_UP falls through to the last else branch and returns false.
            listener.this$0.doPausePlay();
            listener.this$0.sendShowMessage(5000);
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // media stop
            if (listener.this$0.isPlaying()) {
                listener.this$0.mMsgDispatch.msgPause(false);
            }
        } else if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            // back and menu hide the controls
            if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                    // media rewind
                    int position = listener.this$0.mControlData.position;
                    listener.this$0.mMsgDispatch.msgSeekFrom(position);
                    // Rewinds 5000 ms from the current position. The value is passed on as
                    // computed, for example 3000 gives -2000.
                    listener.this$0.mMsgDispatch.msgSeekTo(position - 5000);
                    listener.this$0.updateSeekBar();
                    listener.this$0.setPositionAndDuration();
                    listener.this$0.show();
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    // media fast forward
                    int position = listener.this$0.mControlData.position;
                    listener.this$0.mMsgDispatch.msgSeekFrom(position);
                    // Fast forward jumps 15000 ms, for example 60000 becomes 75000. Rewind then
                    // calls show(), while this branch calls sendShowMessage(5000).
                    listener.this$0.mMsgDispatch.msgSeekTo(position + 15000);
                    listener.this$0.updateSeekBar();
                    listener.this$0.setPositionAndDuration();
                    listener.this$0.sendShowMessage(5000);
                } else {
                    listener.this$0.sendShowMessage(5000);
                    // Other keys still call sendShowMessage(5000) but return false, so the key
                    // goes on to other handlers.
                    handled = false;
                }
            } else {
                listener.this$0.hide();
            }
        } else {
            // volume keys are left to the system
            handled = false;
        }
        return handled;
    }
}
