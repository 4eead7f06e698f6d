/*
 * Watches the comment input and updates the send control after each edit. afterTextChanged does
 * not check the text itself. It packs itself, the text and a join point into a closure and hands
 * it to LibTryCatchRuntimeAspect. The closure's run then calls afterTextChangedBody, which does
 * the check.
 */
package com.rallerel.player.info.pop;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SendCommentFragment$1 implements TextWatcher {
    final /* synthetic */ SendCommentFragment outer;

    SendCommentFragment$1(SendCommentFragment outer) {
        this.outer = outer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    @WithTryCatchRuntime
    public void afterTextChanged(Editable s) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, s);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, s, joinPoint};
            aspect.excuteWithTryCatch(new SendCommentFragment$1$AfterTextChangedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    static final void afterTextChangedBody(final SendCommentFragment$1 ajc$this, Editable s, JoinPoint ajc$tjp_0
    ) {
        // Sending needs at least two characters. For example, "a" has length 1, so the control
        // stays disabled and setFilter runs, while "ab" enables it and calls removeFilter. Null or
        // empty text also takes the else branch.
        if(!TextUtils.isEmpty(s) && s.length() > 1) {
            ajc$this.outer.mRlSendComment.setEnabled(true);
            ajc$this.outer.removeFilter();
        } else {
            ajc$this.outer.mRlSendComment.setEnabled(false);
            ajc$this.outer.setFilter();
        }
    }
    private static JoinPoint.StaticPart ajc$tjp_0;
    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("SendCommentFragment.java", SendCommentFragment$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "afterTextChanged", "com.rallerel.player.info.pop.SendCommentFragment$1", "android.text.Editable", "s", "", "void"), 309);
    }

    /**
     * Throws the caught throwable unchanged, checked or not, with no wrapping. The
     * RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
