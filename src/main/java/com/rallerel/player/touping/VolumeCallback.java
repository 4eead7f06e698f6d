/*
 * Control callback that stores a successful response's intValue1 as the manager's mDLNAVolume and
 * reports it to mRemoteDeviceCallback when that is set. success builds a join point from a static
 * part prepared once at class load, wraps this, the response and that join point in a closure for
 * LibTryCatchRuntimeAspect.excuteWithTryCatch, and rethrows any throwable unchecked. fail ignores
 * its response.
 */
package com.rallerel.player.touping;

import com.rallerel.player.touping.entity.ClingResponse;
import com.rallerel.player.touping.listener.ControlCallback;
import com.rallerel.player.touping.util.Utils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class VolumeCallback implements ControlCallback {
	private static JoinPoint.StaticPart joinPoint;

    static {
        // Must run before any success call, because makeJP needs the static part this sets.
        initJoinPoints();
    }

    VolumeCallback(DLNAManager instance) {
		this.dlnaManager = instance;
	}
	
	/**
	 * On Execute Return Success
	 *
	 * @param response ClingResponse
	 */
	@WithTryCatchRuntime()
	@Override
	public void success(ClingResponse response) {
        try {
            JoinPoint tjp = Factory.makeJP(joinPoint, this, this, response);

            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(new VolumeCallbackClosure(new Object[]{this, response, tjp}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
	}

	/**
	 * On Execute Return failed
	 *
	 * @param response ClingResponse
	 */
	@Override
	public void fail(ClingResponse response) {
	}


    final DLNAManager dlnaManager;

    final static void success_aroundBody0(VolumeCallback c, ClingResponse response, JoinPoint tjp) {
        // A null response leaves the volume unchanged and the listener uncalled.
        if (!Utils.isNull(response)) {
            c.dlnaManager.mDLNAVolume = response.intValue1;
            if (null != c.dlnaManager.mRemoteDeviceCallback)
                c.dlnaManager.mRemoteDeviceCallback.onRemoteVolumeUpdate(c.dlnaManager.mDLNAVolume);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DLNAManager.java", com.rallerel.player.touping.VolumeCallback.class);

        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "success", "com.rallerel.player.touping.DLNAManager$6",
                        "com.rallerel.player.touping.entity.ClingResponse", "response", "", "void"), 524);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is while the
        // compiler treats it as the undeclared T.
        throw (T) thrown;
    }
}
