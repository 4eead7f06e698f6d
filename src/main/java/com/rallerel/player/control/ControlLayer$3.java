/*
 * Touch handler for the player control view that turns single-pointer gestures into brightness,
 * volume or seek slides, double clicks and long presses. onTouch wraps each event in an AspectJ
 * join point and hands it, through ControlLayer$3$AjcClosure1, to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch, which runs onTouchBody. Gesture state lives in the
 * enclosing ControlLayer's mControlData. ACTION_DOWN resets it and records the start point,
 * ACTION_MOVE picks a slide type and then keeps it, and ACTION_UP or ACTION_CANCEL hand off to
 * endGesture.
 */
package com.rallerel.player.control;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ControlLayer$3 implements View.OnTouchListener {
    /**
     * Static description of the onTouch execution, built once by the static initializer and shared
     * by every join point this listener creates.
     */
    private static JoinPoint.StaticPart methodJoinPoint = null;
    final ControlLayer this$0;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static part from the onTouch signature: public modifier, View and MotionEvent
     * parameters, and a boolean return.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ControlLayer.java", ControlLayer$3.class);
        methodJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTouch", "com.rallerel.player.control.ControlLayer$3",
                "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 442);
    }

    ControlLayer$3(ControlLayer controlLayer) {
        this.this$0 = controlLayer;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onTouch(View v, @NonNull MotionEvent event) {
        try {
            // Each call gets a fresh join point that carries this listener and both arguments.
            JoinPoint joinPoint = Factory.makeJP(methodJoinPoint, this, this, v, event);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // ControlLayer$3$AjcClosure1.run reads these slots back by index, so their order must
            // not change.
            Object[] closureState = {this, v, event, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new ControlLayer$3$AjcClosure1(closureState)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable from the aspect without declaring it. The generic cast is unchecked,
     * so the original exception propagates unchanged, and the RuntimeException return type only
     * lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Slide types: SLIDE_TYPE_VOLUME, SLIDE_TYPE_BRIGHTNESS, SLIDE_TYPE_PROGRESS (seek) and
    // SLIDE_TYPE_STATUS_BAR (touch in the top control area)
    static final boolean onTouchBody(ControlLayer$3 listener, View v, MotionEvent event,
            JoinPoint joinPoint) throws Throwable {
        // Never reassigned, so isTouchLeft can only become true through the range test below.
        boolean touchLeftDefault = false;
        // View size in pixels. The width splits the left and right halves and normalises seek
        // travel; the height normalises vertical slides.
        int width = listener.this$0.mControlView.getWidth();
        int height = listener.this$0.mControlView.getHeight();
        // Masking drops the pointer index, so a secondary pointer down still reads as
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                {
                    // Every new touch clears the previous gesture: no slide yet and
                    // SLIDE_TYPE_INIT (undecided).
                    listener.this$0.mControlData.isTouchDown = true;
                    listener.this$0.mControlData.isSlide = false;
                    listener.this$0.mControlData.mSlideType = ControlData.SLIDE_TYPE_INIT;
                    // Seek bar value in proportion to the playback position. A zero duration would
                    // divide by zero, so it falls back to 0. Example: max 1000, position 30000 and
                    // duration 120000 give 250; the long cast keeps max times position from
                    // overflowing int.
                    if (listener.this$0.mControlData.duration > 0) {
                        long progress = (long) listener.this$0.mSeekBarPortrait.getMax() * listener.this$0.mControlData.position
                                / listener.this$0.mControlData.duration;
                        listener.this$0.mControlData.mProgress = (int) progress;
                    } else {
                        listener.this$0.mControlData.mProgress = 0;
                    }
                    // Reports the position at touch start as the seek origin, before any slide
                    // type is known.
                    listener.this$0.mMsgDispatch.msgSeekFrom(listener.this$0.mControlData.position);
                    long currentTimeMillis = System.currentTimeMillis();
                    // a second touch within 300 ms counts as a double click
                    if (currentTimeMillis - listener.this$0.mControlData.mLastTimeMillis < 300L) {
                        if (!listener.this$0.mControlData.isAppLocked && listener.this$0.mControlData.isPrepared
                                && !listener.this$0.mControlData.isCompleted) {
                            listener.this$0.mMsgDispatch.msgDoubleClick();
                        }
                        // The second tap is marked consumed even when playback is locked,
                        // unprepared or finished. mLastTimeMillis is not updated here, so a third
                        // quick tap is timed against the first tap.
                        listener.this$0.mControlData.isConsumeEvent = true;
                    } else {
                        listener.this$0.mControlData.isConsumeEvent = false;
                        listener.this$0.mControlData.mLastTimeMillis = currentTimeMillis;
                    }
                    // Start point in raw screen coordinates. Every later delta in ACTION_MOVE is
                    // measured from this point, not from the previous event.
                    listener.this$0.mControlData.mOldX = event.getRawX();
                    listener.this$0.mControlData.mOldY = event.getRawY();
                    // The left half means 0 < x < width / 2. For example, a width of 1080 puts x
                    // 300 on the left and x 540 on the right.
                    listener.this$0.mControlData.isTouchLeft = listener.this$0.mControlData.mOldX > 0.0F
                            && listener.this$0.mControlData.mOldX < width * 0.5F ? true : touchLeftDefault;
                    if (listener.this$0.mControlData.isFullScreen) {
                        // In full screen, a touch inside the top band (half the top bar's measured
                        // height plus 15dp) is pre-tagged SLIDE_TYPE_STATUS_BAR. That tag blocks
                        // brightness and volume slides but still allows seeking.
                        int topAreaHeight = listener.this$0.mRlTopCtrl.getMeasuredHeight() / 2
                                + ScreenUtil.dip2px(listener.this$0.mContext, 15.0F);
                        if (listener.this$0.mControlData.mOldY >= 0.0F && listener.this$0.mControlData.mOldY <= topAreaHeight) {
                            listener.this$0.mControlData.mSlideType = ControlData.SLIDE_TYPE_STATUS_BAR;
                        }
                    }
                    // Schedules the long-press check. ACTION_MOVE is ignored while isLongPressing
                    // is set, and ACTION_CANCEL or a second pointer calls endLongPress.
                    listener.this$0.sendLongPressMsg();
                    break;
                }
            case MotionEvent.ACTION_UP:
                // doActionUp gets the raw action and the release point before endGesture runs.
                listener.this$0.doActionUp(event.getAction(), event.getRawX(), event.getRawY());
                listener.this$0.endGesture();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves count only after a down, outside a long press and with a single pointer,
                // so a second finger freezes the slide.
                if (listener.this$0.mControlData.isTouchDown && !listener.this$0.mControlData.isLongPressing
                        && event.getPointerCount() == 1) {
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    // These are distances from the down point, so the direction test looks at the
                    // gesture's whole travel, not at the last step.
                    float deltaX = Math.abs(listener.this$0.mControlData.mOldX - rawX);
                    float deltaY = Math.abs(listener.this$0.mControlData.mOldY - rawY);
                    // Locked, unprepared or completed playback ignores every slide.
                    if (!listener.this$0.mControlData.isAppLocked && listener.this$0.mControlData.isPrepared
                            && !listener.this$0.mControlData.isCompleted) {
                        // Mostly vertical travel: once it exceeds 4dp, the first decision fixes
                        // brightness on the left half or volume on the right, and later vertical
                        // moves keep that type.
                        if (deltaX < deltaY) {
                            if (deltaY > ScreenUtil.dip2px(listener.this$0.mContext, 4.0F)) {
                                if (listener.this$0.mControlData.mSlideType == ControlData.SLIDE_TYPE_INIT) {
                                    if (listener.this$0.mControlData.isTouchLeft) {
                                        listener.this$0.mControlData.mSlideType = ControlData.SLIDE_TYPE_BRIGHTNESS;
                                        listener.this$0.mControlData.isSlide = true;
                                        // The fraction passed is the total upward travel over the
                                        // view height. For example, 270px up on a 1080px-high view
                                        // gives 0.25, and moving down gives a negative value.
                                        listener.this$0.onBrightnessSlide((listener.this$0.mControlData.mOldY - rawY) / height);
                                        break;
                                    }
                                    listener.this$0.mControlData.mSlideType = ControlData.SLIDE_TYPE_VOLUME;
                                    listener.this$0.mControlData.isSlide = true;
                                    listener.this$0.onVolumeSlide((listener.this$0.mControlData.mOldY - rawY) / height, true);
                                    break;
                                }
                                if (listener.this$0.mControlData.mSlideType == ControlData.SLIDE_TYPE_BRIGHTNESS) {
                                    listener.this$0.mControlData.isSlide = true;
                                    listener.this$0.onBrightnessSlide((listener.this$0.mControlData.mOldY - rawY) / height);
                                    break;
                                }
                                if (listener.this$0.mControlData.mSlideType == ControlData.SLIDE_TYPE_VOLUME) {
                                    listener.this$0.mControlData.isSlide = true;
                                    listener.this$0.onVolumeSlide((listener.this$0.mControlData.mOldY - rawY) / height, true);
                                }
                            }
                            break;
                        }
                        // For mostly horizontal travel, a slide already fixed as brightness or
                        // volume continues on its vertical component, so a gesture never switches
                        // from either of those to seeking.
                        if (listener.this$0.mControlData.mSlideType != ControlData.SLIDE_TYPE_INIT
                                && listener.this$0.mControlData.mSlideType != ControlData.SLIDE_TYPE_PROGRESS
                                && listener.this$0.mControlData.mSlideType != ControlData.SLIDE_TYPE_STATUS_BAR) {
                            if (listener.this$0.mControlData.mSlideType == ControlData.SLIDE_TYPE_BRIGHTNESS) {
                                if (deltaY > ScreenUtil.dip2px(listener.this$0.mContext, 4.0F)) {
                                    listener.this$0.mControlData.isSlide = true;
                                    listener.this$0.onBrightnessSlide((listener.this$0.mControlData.mOldY - rawY) / height);
                                }
                                break;
                            }
                            if (listener.this$0.mControlData.mSlideType == ControlData.SLIDE_TYPE_VOLUME
                                    && deltaY > ScreenUtil.dip2px(listener.this$0.mContext, 4.0F)) {
                                listener.this$0.mControlData.isSlide = true;
                                listener.this$0.onVolumeSlide((listener.this$0.mControlData.mOldY - rawY) / height, true);
                            }
                            break;
                        }
                        // Seeking needs active playback and more than 10dp of horizontal travel.
                        // It can start from SLIDE_TYPE_INIT or SLIDE_TYPE_STATUS_BAR, or continue
                        // from SLIDE_TYPE_PROGRESS.
                        if (listener.this$0.isPlaying() && deltaX > ScreenUtil.dip2px(listener.this$0.mContext, 10.0F)) {
                            listener.this$0.mControlData.mSlideType = ControlData.SLIDE_TYPE_PROGRESS;
                            listener.this$0.mControlData.isSlide = true;
                            // An mFirstValidX of 0 marks the first seek move; only then is the
                            // preview window opened and given the duration. Nothing in this method
                            // resets it to 0.
                            if (listener.this$0.mControlData.mFirstValidX == 0.0F) {
                                listener.this$0.mControlData.mFirstValidX = rawX;
                                listener.this$0.mControlData.mLastX = listener.this$0.mControlData.mFirstValidX;
                                listener.this$0.showSeekPreviewWindow();
                                listener.this$0.mSeekPreviewWindow.setDuration(listener.this$0.mControlData.duration);
                            }
                            // The seek delta is incremental, counted from the previous move and
                            // scaled by getSlideSensitivity. For example, 54px right on a
                            // 1080px-wide view with sensitivity 1 gives 0.05.
                            float seekDelta = (rawX - listener.this$0.mControlData.mLastX) / width
                                    * listener.this$0.getSlideSensitivity();
                            listener.this$0.mControlData.isDragging = true;
                            // The preview reads mSeekPosition before updateSeekBar is given this
                            // move's delta.
                            listener.this$0.updateSeekPreviewWindowForNormalSeek(listener.this$0.mControlData.mSeekPosition);
                            listener.this$0.updateSeekBar(seekDelta);
                            // mLastX moves forward so that the next move adds only its own travel.
                            listener.this$0.mControlData.mLastX = rawX;
                            listener.this$0.mControlData.mDragSeekBar = 1;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                {
                    // A cancelled gesture ends any long press and then the gesture, without
                    // calling doActionUp.
                    listener.this$0.endLongPress();
                    listener.this$0.endGesture();
                    break;
                }
            case MotionEvent.ACTION_POINTER_DOWN:
                {
                    // A second finger only ends the long press; the slide state stays until up or
                    // cancel.
                    listener.this$0.endLongPress();
                    break;
                }
            default:
                break;
        }
        // Every action, including those that fall to default, is reported as handled.
        return true;
    }
}
