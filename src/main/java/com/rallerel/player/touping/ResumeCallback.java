/*
 * Keeps a DLNAManager's state in step with a control result: success sets PLAY and fail sets
 * PAUSE. Each public method wraps its body in a JoinPoint and a closure and passes the closure to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch, which runs successBody or failBody. Any throwable
 * that escapes is rethrown unchecked. The static initializer sets both static parts before any
 * call.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.entity.DLNAState;
import com.rallerel.player.touping.listener.ControlCallback;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

class ResumeCallback implements ControlCallback {
    private static JoinPoint.StaticPart successJoinPoint = null;
    private static JoinPoint.StaticPart failJoinPoint = null;
    final DLNAManager dlnaManager;

    static {
        initJoinPoints();
    }

    /**
     * success and fail pass these static parts to makeJP, so they are filled here when the class
     * loads.
     */
    private static void initJoinPoints() {
        Factory _Factory = new Factory("DLNAManager.java", ResumeCallback.class);
        successJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "success", "com.rallerel.player.touping.DLNAManager$3", "com.rallerel.player.touping.entity.ClingResponse", "response", "", "void"), 439);
        failJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "fail", "com.rallerel.player.touping.DLNAManager$3", "com.rallerel.player.touping.entity.ClingResponse", "response", "", "void"), 445);
    }

    ResumeCallback(DLNAManager dLNAManager) {
        this.dlnaManager = dLNAManager;
    }

    /**
     * The response is not read, so its contents and whether it is null do not affect the result.
     */
    static final void successBody(ResumeCallback _this, ClingResponse response, JoinPoint _AjpInstanceField) {
        _this.dlnaManager.setCurrentDLANState(DLNAState.PLAY);
    }

    @Override
    @WithTryCatchRuntime
    public void success(ClingResponse response) {
        try {
            JoinPoint _Ajp = Factory.makeJP(successJoinPoint, this, this, response);
            LibTryCatchRuntimeAspect _AjcLibTryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
            // The element order must match the casts in ResumeCallbackSuccessClosure.run.
            Object[] state = {this, response, _Ajp};
            _AjcLibTryCatchAspect.excuteWithTryCatch(new ResumeCallbackSuccessClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * On failure the state goes back to PAUSE; this mirrors PauseCallback.failBody, which restores
     * PLAY.
     */
    static final void failBody(ResumeCallback _this, ClingResponse response, JoinPoint _AjpInstanceField) {
        _this.dlnaManager.setCurrentDLANState(DLNAState.PAUSE);

    }

    @Override
    @WithTryCatchRuntime
    public void fail(ClingResponse response) {
        try {
            JoinPoint _Ajp = Factory.makeJP(failJoinPoint, this, this, response);
            LibTryCatchRuntimeAspect _AjcLibTryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, response, _Ajp};
            _AjcLibTryCatchAspect.excuteWithTryCatch(new ResumeCallbackFailClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
