/*
 * Reports a one-time preload analytics event for the enclosing VipRecommendLayer when the player
 * first starts buffering. onStartBuffer wraps its int argument and an AspectJ join point into a
 * closure and hands it to the crash handler's try-catch aspect, which in turn runs
 * onStartBufferBody. The join point is built from the static part that ajc$preClinit creates at
 * class load. onEndBuffer and onBufferUpdate do nothing.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class VipRecommendLayer$9 implements PlayerListener.OnBufferListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final /* synthetic */ VipRecommendLayer this$0;
    
    static {
        ajc$preClinit();
    }
    
    static final void onStartBufferBody(VipRecommendLayer$9 listener, final int type, JoinPoint joinPoint) {
        // Both flags are fields of the outer layer, so the event is sent only while canReport is
        // set. Setting isPreloaded keeps later buffer starts on the same layer from sending it
        // again.
        if (!listener.this$0.isPreloaded && listener.this$0.canReport) {
            UmengAnalytics.PlayableRatio.reportEvent("VOD-VIP-VV", "preloaded");
            listener.this$0.isPreloaded = true;
        }
    }
    
    /**
     * Called when buffer start
     */
    @Override
    @WithTryCatchRuntime
    public void onStartBuffer(int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(VipRecommendLayer$9.ajc$tjp_0, this, this, Conversions.intObject(type));
            // The body runs inside the crash handler's try-catch advice
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new VipRecommendLayer$9$StartBufferClosure(new Object[] {this, Conversions.intObject(type), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
    
    /**
     * Called when buffer end
     */
    @Override
    public void onEndBuffer(final int type) {
    }
    
    @Override
    public void onBufferUpdate(final String info) {
    }
    
    private static void ajc$preClinit() {
        Factory factory = new Factory("VipRecommendLayer.java", VipRecommendLayer$9.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStartBuffer", "com.rallerel.player.viprecommend.VipRecommendLayer$9", "int", "type", "", "void"), 678);
    }
    
    VipRecommendLayer$9(final VipRecommendLayer this$0) {
        super();
        this.this$0 = this$0;
    }
    
    /**
     * The generic cast lets any Throwable, even a checked one, leave onStartBuffer unwrapped,
     * although that method declares no exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
