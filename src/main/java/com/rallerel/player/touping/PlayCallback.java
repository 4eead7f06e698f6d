/*
 * Reacts to a play result for a DLNAManager. On success it sets PLAY and reports a first or later
 * play success through DLNAReporter. On the first play only, it schedules a seek to the saved
 * player position, turns on position polling and queues MSG_GET_STATES. On failure it sets ERROR
 * and reports the response's string. Both public methods build a JoinPoint and a closure and pass
 * the closure to LibTryCatchRuntimeAspect.excuteWithTryCatch, rethrowing escapes unchecked.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.entity.DLNAState;
import com.rallerel.player.touping.listener.ControlCallback;
import com.rallerel.player.touping.util.DLNAReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

class PlayCallback implements ControlCallback {
    private static JoinPoint.StaticPart successJoinPoint = null;
    private static JoinPoint.StaticPart failJoinPoint = null;
    final DLNAManager dlnaManager;

    static {
        initJoinPoints();
    }

    /**
     * Runs once from the static initializer, so success and fail find both static parts set before
     * they call makeJP.
     */
    private static void initJoinPoints() {
        Factory _Factory = new Factory("DLNAManager.java", PlayCallback.class);
        successJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "success", "com.rallerel.player.touping.DLNAManager$1", "com.rallerel.player.touping.entity.ClingResponse", "response", "", "void"), 361);
        failJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "fail", "com.rallerel.player.touping.DLNAManager$1", "com.rallerel.player.touping.entity.ClingResponse", "response", "", "void"), 399);
    }

    PlayCallback(DLNAManager dLNAManager) {
        this.dlnaManager = dLNAManager;
    }

    /**
     * isFirstDLNA and isFirstPlay are DLNAManager fields that are cleared here. Each first-time
     * branch therefore runs once, until the field is set true again.
     */
    static final void successBody(PlayCallback _this, ClingResponse response, JoinPoint _AjpInstanceField) throws Throwable {
        _this.dlnaManager.setCurrentDLANState(DLNAState.PLAY);
        if (_this.dlnaManager.isFirstDLNA) {
            DLNAReporter.getInstance().reportFirstPlaySuccess();
            _this.dlnaManager.isFirstDLNA = false;
        } else {
            DLNAReporter.getInstance().reportOtherPlaySuccess();
        }
        if (_this.dlnaManager.isFirstPlay) {
            _this.dlnaManager.isFirstPlay = false;
            // A seek is posted only when the saved position is nonzero and a handler exists. For
            // example, position 0 posts nothing, while 45 posts a task that seeks to 45 after 500
            // ms.
            if (!(_this.dlnaManager.getPlayerPosition() == 0 || _this.dlnaManager.mHandler == null)) {
                _this.dlnaManager.mHandler.postDelayed(new PlayCallbackSeekTask(_this), 500);
            }
            // Enabled even when mHandler is null, although the state poll below is queued only
            // when a handler exists.
            _this.dlnaManager.setShouldGetPosition(true);
            if (_this.dlnaManager.mHandler != null) {
                // Any pending MSG_GET_STATES is removed first, so only one stays queued, due
                // 1000 ms from now.
                _this.dlnaManager.mHandler.removeMessages(DLNAManager.InnerHandler.MSG_GET_STATES);
                _this.dlnaManager.mHandler.sendEmptyMessageDelayed(DLNAManager.InnerHandler.MSG_GET_STATES, 1000);
            }
            _this.dlnaManager.getVolume();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void success(ClingResponse response) {
        try {
            JoinPoint _Ajp = Factory.makeJP(successJoinPoint, this, this, response);
            LibTryCatchRuntimeAspect _AjcLibTryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, response, _Ajp};
            // The element order must match the casts in PlayCallbackSuccessClosure.run.
            _AjcLibTryCatchAspect.excuteWithTryCatch(new PlayCallbackSuccessClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Requires a non-null response, since stringValue is read directly; ERROR is set before the
     * report is sent.
     */
    static final void failBody(PlayCallback _this, ClingResponse response, JoinPoint _AjpInstanceField) throws Throwable {
        _this.dlnaManager.setCurrentDLANState(DLNAState.ERROR);
        DLNAReporter.getInstance().reportPlayFail(response.stringValue);
    }

    @Override
    @WithTryCatchRuntime
    public void fail(ClingResponse response) {
        try {
            JoinPoint _Ajp = Factory.makeJP(failJoinPoint, this, this, response);
            LibTryCatchRuntimeAspect _AjcLibTryCatchAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, response, _Ajp};
            // The element order must match the casts in PlayCallbackFailClosure.run.
            _AjcLibTryCatchAspect.excuteWithTryCatch(new PlayCallbackFailClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
