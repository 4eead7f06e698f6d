/*
 * Stops touches in a top strip tabHeight pixels tall from reaching the pager, and passes lower
 * touches on to MgViewPager. tabHeight comes from a dimension resource during construction. The
 * path is init, then LibTryCatchRuntimeAspect.excuteWithTryCatch with an InitClosure, whose run
 * calls dispatchSetTabHeight, then adviseSetTabHeight, which finally calls setTabHeight. When a
 * lookup failure is caught, tabHeight keeps its default of 0, and every touch with a positive y
 * reaches the pager.
 */
package com.cyvenor.ui.player.chatroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.MgViewPager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatViewPager extends MgViewPager {
    /**
     * Static descriptor for init, built once in the static block before any instance is created
     * and used by each init call to make its join point.
     */
    private static JoinPoint.StaticPart initJoinPoint = null;
    private int tabHeight;
    static {
        preClinit();
    }
    private static void preClinit() {
        Factory factory = new Factory("ChatViewPager.java", ChatViewPager.class);
        initJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "init", "com.cyvenor.ui.player.chatroom.ui.ChatViewPager", "android.content.Context", "context", "", "void"), 32);
    }

    /**
     * The same join point is passed twice: once as a plain JoinPoint and once cast to
     * ProceedingJoinPoint.
     */
    static final void dispatchSetTabHeight(ChatViewPager view, Context context, JoinPoint p) {
        adviseSetTabHeight(view, context, p, MainAppAspect.aspectOf(), (ProceedingJoinPoint) p);
    }

    /**
     * Both constructors declare Throwable because init does.
     */
    public ChatViewPager(Context context) throws Throwable {
        super(context);
        this.init(context);
    }

    public ChatViewPager(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        this.init(context);
    }

    private static final void setTabHeight(ChatViewPager pager, Context context, JoinPoint joinPoint) {
        // The pixel size is taken from the dimension resource, so it follows the device's density.
        pager.tabHeight = context.getResources().getDimensionPixelSize(R.dimen.chat_detail_tab_height);
    }

    @WithTryCatchRuntime
    private void init(Context context) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(initJoinPoint, this, this, context);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = new Object[]{this, context, joinPoint};
        aspect.excuteWithTryCatch(new InitClosure(args).linkClosureAndJoinPoint(69648));
    }


    /**
     * 触摸点位于顶部标签栏高度之内时，既不拦截也不处理事件。
     * */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // At or above the strip's bottom edge the pager never intercepts, leaving the touch to its
        // children. For example, with tabHeight 120, a touch at y 80 returns false and one at y
        // 200 goes to MgViewPager.
        return  (ev.getY() > tabHeight )? super.onInterceptTouchEvent(ev) :false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false inside the strip means the pager does not consume touches there.
        return  (ev.getY() > tabHeight )? super.onTouchEvent(ev) :false;
    }
    private static final Object adviseSetTabHeight(ChatViewPager pager, Context context, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the "debug" channel call setTabHeight without a local catch. Other
        // builds catch any Throwable, print it and send it to CrashReporter along with the current
        // activity stack.
        if(AppBaseInfoUtil.isOverSea()) {
            setTabHeight(pager, context, proceedingJoinPoint);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if("debug".equals(channel)) {
                setTabHeight(pager, context, proceedingJoinPoint);
            } else {
                try {
                    setTabHeight(pager, context, proceedingJoinPoint);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }

            }
        }

        return null;
    }


    // Runs dispatchSetTabHeight for the try-catch aspect; the state is {ChatViewPager, Context, JoinPoint}.
    static class InitClosure extends AroundClosure {
        InitClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchSetTabHeight((ChatViewPager) state[0], (Context) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
