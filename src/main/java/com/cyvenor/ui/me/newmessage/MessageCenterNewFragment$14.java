/*
 * Watches the comment edit box and, after each change, switches the input filter by text length
 * and moves the send icon between centred and bottom-aligned positions. afterTextChanged does not
 * do this work itself. It builds a join point and closure for LibTryCatchRuntimeAspect, which
 * leads through afterTextChangedAroundBody to afterTextChangedAdvice and finally to
 * afterTextChangedBody. beforeTextChanged and onTextChanged do nothing.
 */
package com.cyvenor.ui.me.newmessage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MessageCenterNewFragment$14 implements TextWatcher
{
    /**
     * Static description of the afterTextChanged execution, filled once by ajc$preClinit in the
     * static initializer; every afterTextChanged call reads it to build a fresh join point.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;
    final MessageCenterNewFragment this$0;

    static
    {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MessageCenterNewFragment.java", MessageCenterNewFragment$14.class);
        MessageCenterNewFragment$14.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "afterTextChanged", "com.cyvenor.ui.me.newmessage.MessageCenterNewFragment$14", "android.text.Editable", "s", "", "void"), 428);
    }

    // Entry point used by the around closure; hands the body to MainAppAspect's guard
    static final void afterTextChangedAroundBody(MessageCenterNewFragment$14 ajc$this, Editable s, JoinPoint joinPoint) throws Throwable {
        afterTextChangedAdvice(ajc$this, s, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body unguarded; other builds catch and report crashes
    private static final Object afterTextChangedAdvice(MessageCenterNewFragment$14 ajc$this, Editable s, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Overseas is checked first, so an overseas build never looks at the channel name.
        if(AppBaseInfoUtil.isOverSea()) {
            afterTextChangedBody(ajc$this, s, proceedingJoinPoint);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            afterTextChangedBody(ajc$this, s, proceedingJoinPoint);
        } else {
            try {
                afterTextChangedBody(ajc$this, s, proceedingJoinPoint);
            } catch(Throwable t) {
                // A Throwable from the body stops here: its stack trace is printed and it goes to
                // CrashReporter with the activity stack, and nothing is rethrown to the text
                // widget. The advice returns null on every path.
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    MessageCenterNewFragment$14(MessageCenterNewFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    static final void afterTextChangedBody(MessageCenterNewFragment$14 ajc$this, Editable s, JoinPoint joinPoint) throws Throwable {
        // Nothing runs once the fragment is destroyed, so no view is touched after teardown.
        if(!ajc$this.this$0.isDestroyed) {
            // Lengths 2 through 150 inclusive remove the filter, while 0, 1, or 151 and more set
            // it. For example, typing a second character removes it and deleting back to one
            // character sets it again.
            if(s.length() >= 2 && s.length() <= 150) {
                ajc$this.this$0.removeFilter();
            } else {
                ajc$this.this$0.setFilter();
            }
            // Multi-line input aligns the send icon with the bottom of the edit box
            if(ajc$this.this$0.etAddComment.getLineCount() > 1) {
                ((RelativeLayout.LayoutParams) ajc$this.this$0.ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
                ((RelativeLayout.LayoutParams) ajc$this.this$0.ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, R.id.etAddComment);
            } else {
                ((RelativeLayout.LayoutParams) ajc$this.this$0.ivAddComment.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                ((RelativeLayout.LayoutParams) ajc$this.this$0.ivAddComment.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void afterTextChanged(Editable s) {
        try {
            // The watcher is passed as both the executing object and the target, with s as the
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(MessageCenterNewFragment$14.ajc$tjp_0, this, this, s);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The receiver, the text and the join point are packed for the closure in this order.
            Object[] state = {this, s, joinPoint};
            aspect.excuteWithTryCatch(new MessageCenterNewFragment$14$AfterTextChangedClosure(state).linkClosureAndJoinPoint(69648));
        } catch(Throwable t) {
            // rethrow lets a checked Throwable leave unwrapped even though afterTextChanged
            // declares no throws.
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged. The RuntimeException
     * return type only lets callers write throw rethrow(t), and the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
