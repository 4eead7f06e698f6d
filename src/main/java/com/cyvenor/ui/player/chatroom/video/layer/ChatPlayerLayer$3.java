/*
 * Buffering listener that copies the net speed string reported by the player into the buffering
 * view's text. onBuffering builds a join point from onBufferingPart, packs {this, netSpeed,
 * joinPoint} into OnBufferingClosure and passes it to the try-catch aspect. When that closure
 * runs, dispatchOnBuffering calls adviseOnBuffering, which calls updateBufferingText. The static
 * block has to create onBufferingPart before the first callback, because Factory.makeJP reads it.
 * The text view is bound once, by the layer's setupBufferingView.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.widget.TextView;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class ChatPlayerLayer$3 implements ImgoPlayer.OnBufferingListener
{
    private static JoinPoint.StaticPart onBufferingPart = null;
    final ChatPlayerLayer layer;
    final TextView bufferingText;
    
    ChatPlayerLayer$3(ChatPlayerLayer layer, TextView text)
    {
        this.layer = layer;
        this.bufferingText = text;
    }
    
    static {
        initJoinPoints();
    }
    
    /**
     * Drops the update when the buffering layout had no view with that id; the join point is
     * passed along but not used here.
     */
    private static final void updateBufferingText(ChatPlayerLayer$3 self, String netSpeed, JoinPoint joinPoint){
        if (self.bufferingText != null) {
            self.bufferingText.setText(netSpeed);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatPlayerLayer.java", ChatPlayerLayer$3.class);
        onBufferingPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBuffering", "com.cyvenor.ui.player.chatroom.video.layer.ChatPlayerLayer$3", "java.lang.String", "netSpeed", "", "void"), 244);
    }

    static final void dispatchOnBuffering(ChatPlayerLayer$3 layer, String connectTime, JoinPoint joinPoint) {
        adviseOnBuffering(layer, connectTime, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
    /**
     * Overseas builds and the debug channel call straight through, so an exception leaves this
     * method. Every other build catches any throwable, prints it, reports it to CrashReporter with
     * the activity stack, and carries on. Returns null in each case.
     */
    private static final Object adviseOnBuffering(ChatPlayerLayer$3 layer, String connectTime, JoinPoint point, MainAppAspect aspect, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateBufferingText(layer, connectTime, joinPoint);
        }else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateBufferingText(layer, connectTime, joinPoint);
        }else{
            try {
               updateBufferingText(layer, connectTime, joinPoint);
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
    @Override
    @WithTryCatchRuntime
    public void onBuffering(String netSpeed) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onBufferingPart, this, this, netSpeed);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, netSpeed, joinPoint};
            aspect.excuteWithTryCatch(new OnBufferingClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Whatever the aspect throws, checked or not, is rethrown as the same object, since
            // onBuffering cannot declare checked exceptions.
            throw rethrowUnchecked(undeclared);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the caught throwable itself is
        // thrown; the RuntimeException return type only lets callers write throw before the call.
        throw (T) thrown;
    }


    // Runs dispatchOnBuffering for the try-catch aspect; the state is {ChatPlayerLayer$3, String, JoinPoint}.
    static class OnBufferingClosure extends AroundClosure {
        OnBufferingClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchOnBuffering((ChatPlayerLayer$3) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
