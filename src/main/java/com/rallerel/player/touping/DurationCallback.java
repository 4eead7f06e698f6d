/*
 * Applies a ClingResponse that carries a duration and a position to a DLNAManager. success and
 * fail each build a JoinPoint and pack this, the response and that JoinPoint into a closure. They
 * hand the closure to LibTryCatchRuntimeAspect.excuteWithTryCatch, which runs successBody or
 * failBody through the closure's run. Any throwable that leaves that call is rethrown unchecked.
 * The static initializer sets both JoinPoint static parts before success or fail can pass them to
 * makeJP.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.listener.ControlCallback;
import com.rallerel.player.touping.util.Utils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

class DurationCallback implements ControlCallback {
    private static JoinPoint.StaticPart successJoinPoint = null;
    private static JoinPoint.StaticPart failJoinPoint = null;
    final DLNAManager dlnaManager;

    static {
        initJoinPoints();
    }

    /**
     * Runs once when the class loads. The signature strings describe public void success and fail
     * methods that take one ClingResponse named response.
     */
    private static void initJoinPoints() {
        Factory _Factory = new Factory("DLNAManager.java", DurationCallback.class);
        successJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "success", "com.rallerel.player.touping.DLNAManager$5", "com.rallerel.player.touping.entity.ClingResponse", "response", "", "void"), 482);
        failJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "fail", "com.rallerel.player.touping.DLNAManager$5", "com.rallerel.player.touping.entity.ClingResponse", "response", "", "void"), 500);
    }

    DurationCallback(DLNAManager dLNAManager) {
        this.dlnaManager = dLNAManager;
    }

    /**
     * A response that Utils.isNull reports as null is ignored, and so is one whose two values are
     * both 0. Otherwise the position is always stored, but the duration only when it is nonzero.
     * For example, duration 0 with position 30 sets position 30 and keeps the earlier duration,
     * while duration 200 with position 0 sets both.
     */
    static final void successBody(DurationCallback _this, ClingResponse response, JoinPoint _AjpInstanceField) throws Throwable {
        if (!Utils.isNull(response)) {
            int duration = response.intValue1;
            int position = response.intValue2;
            if (duration != 0 || position != 0) {
                if (duration != 0) {
                    _this.dlnaManager.setDLNADuration(duration);
                }
                _this.dlnaManager.setDLNAPosition(position);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void success(ClingResponse response) {
        try {
            JoinPoint _Ajp = Factory.makeJP(successJoinPoint, this, this, response);
            LibTryCatchRuntimeAspect _AjcLibTryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
            // The order this, response, JoinPoint must match the casts in
            // DurationCallbackSuccessClosure.run.
            Object[] state = {this, response, _Ajp};
            _AjcLibTryCatchAspect.excuteWithTryCatch(new DurationCallbackSuccessClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Does nothing, so a failed query leaves the stored duration and position unchanged.
     */
    static final void failBody(DurationCallback _this, ClingResponse response, JoinPoint _AjpInstanceField) {}

    @Override
    @WithTryCatchRuntime
    public void fail(ClingResponse response) {
        try {
            JoinPoint _Ajp = Factory.makeJP(failJoinPoint, this, this, response);
            LibTryCatchRuntimeAspect _AjcLibTryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, response, _Ajp};
            // Same wrapping as success, but the closure runs failBody.
            _AjcLibTryCatchAspect.excuteWithTryCatch(new DurationCallbackFailClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
