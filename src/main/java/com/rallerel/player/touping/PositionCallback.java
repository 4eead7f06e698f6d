/*
 * Records a position in a DLNAManager when the related command succeeds; failure changes nothing.
 * The position is fixed at construction, and successBody ignores the response. Each public method
 * builds a JoinPoint and packs this, the response and that JoinPoint into a closure. It hands the
 * closure to LibTryCatchRuntimeAspect.excuteWithTryCatch and rethrows any throwable unchecked.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.listener.ControlCallback;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

class PositionCallback implements ControlCallback {
    private static JoinPoint.StaticPart successJoinPoint = null;
    private static JoinPoint.StaticPart failJoinPoint = null;
    final DLNAManager dlnaManager;
    /**
     * The value passed to setDLNAPosition on success; because it is final, each instance serves
     * exactly one position.
     */
    final int position;

    static {
        initJoinPoints();
    }

    /**
     * Called once from the static initializer, so success and fail find both static parts set.
     */
    private static void initJoinPoints() {
        Factory _Factory = new Factory("DLNAManager.java", PositionCallback.class);
        successJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "success", "com.rallerel.player.touping.DLNAManager$4", "com.rallerel.player.touping.entity.ClingResponse", "response", "", "void"), 462);
        failJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "fail", "com.rallerel.player.touping.DLNAManager$4", "com.rallerel.player.touping.entity.ClingResponse", "response", "", "void"), 468);
    }

    PositionCallback(DLNAManager dLNAManager, int i) {
        this.dlnaManager = dLNAManager;
        this.position = i;
    }

    /**
     * Stores the constructor's position, not a value from the response. For example, new
     * PositionCallback(m, 120) sets 120 whatever the response holds, even if it is null.
     */
    static final void successBody(PositionCallback _this, ClingResponse response, JoinPoint _AjpInstanceField) throws Throwable {
        _this.dlnaManager.setDLNAPosition(_this.position);
    }

    @Override
    @WithTryCatchRuntime
    public void success(ClingResponse response) {
        try {
            JoinPoint _Ajp = Factory.makeJP(successJoinPoint, this, this, response);
            LibTryCatchRuntimeAspect _AjcLibTryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
            // The element order must match the casts in PositionCallbackSuccessClosure.run.
            Object[] state = {this, response, _Ajp};
            _AjcLibTryCatchAspect.excuteWithTryCatch(new PositionCallbackSuccessClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Does nothing, so the stored DLNA position keeps its previous value after a failure.
     */
    static final void failBody(PositionCallback _this, ClingResponse response, JoinPoint _AjpInstanceField) {}

    @Override
    @WithTryCatchRuntime
    public void fail(ClingResponse response) {
        try {
            JoinPoint _Ajp = Factory.makeJP(failJoinPoint, this, this, response);
            LibTryCatchRuntimeAspect _AjcLibTryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, response, _Ajp};
            _AjcLibTryCatchAspect.excuteWithTryCatch(new PositionCallbackFailClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
