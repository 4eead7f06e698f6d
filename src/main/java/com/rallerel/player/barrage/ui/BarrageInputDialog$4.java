/*
 * Tracks edits in the barrage input box. After each change it works out how many of 40 characters
 * remain and what message text comes after any selected role's "name:" prefix. It shows the count
 * in both count views and stores the count and the text in SettingsManager. afterTextChanged wraps
 * the call in an AspectJ join point and a closure and hands them to LibTryCatchRuntimeAspect. The
 * real work runs in afterTextChanged_aroundBody0 when the closure's run is invoked.
 */
package com.rallerel.player.barrage.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.rallerel.imgo.log.MLog;
import com.rallerel.player.barrage.manager.RoleManager;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BarrageInputDialog$4 implements TextWatcher {
    /**
     * Static join point part for afterTextChanged, built once in the static initializer before any
     * instance can call the method.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final BarrageInputDialog this$0;

    static {
        BarrageInputDialog$4.ajc$preClinit();
    }

    BarrageInputDialog$4(BarrageInputDialog this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BarrageInputDialog.java", BarrageInputDialog$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "afterTextChanged", "com.rallerel.player.barrage.ui.BarrageInputDialog$4", "android.text.Editable", "s", "", "void"), 508);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // Remaining characters out of 40; a selected role's "name:" prefix is not counted.
    static final void afterTextChanged_aroundBody0(BarrageInputDialog$4 ajc$this, Editable s, JoinPoint ajc$thisJoinPoint) throws Throwable {
        int count;

        // Starts as null but every branch below assigns it, so SettingsManager never receives
        // null.
        String content = null;
        // Role id 0 means no role is selected, so the whole text is message text and counts in
        // full.
        if (RoleManager.getInstance().getRoleId() == 0) {
            count = 40 - s.length();
            content = s.toString();
        } else {
            // Example: role name "Ann" gives the prefix "Ann:" of length 4.
            String roleName = String.format("%s:", new Object[]{RoleManager.getInstance().getRole().role_name});
            // The prefix length is added back so only message text uses up the budget: "Ann:hello"
            // has length 9, so 40 + 4 - 9 = 35, and content becomes "hello".
            count = 40 + roleName.length() - s.length();
            try {
                content = s.toString().substring(roleName.length());
            } catch (StringIndexOutOfBoundsException e) {
                // Text shorter than the prefix lands here. It holds no message text, so content is
                // empty and the full count is available.
                MLog.e("00", "BarrageInputDialog", "editable=" + s + ", roleName=" + roleName + "\n" + e.getMessage());
                content = "";
                count = 40;
            }
        }
        // Both count views get the same value, so the landscape and portrait layouts stay in step.
        ajc$this.this$0.mTvCharCount.setText(String.valueOf(count));
        ajc$this.this$0.mTvCharCountPortrait.setText(String.valueOf(count));
        // The count and the text are stored together after each edit, so readers of
        // SettingsManager see the latest state.
        SettingsManager.getInstance().setAvailableCharCount(count);
        SettingsManager.getInstance().setContent(content);
    }

    @Override
    @WithTryCatchRuntime
    public void afterTextChanged(Editable s) {
        try {
            JoinPoint ajc$tjp_1 = Factory.makeJP(ajc$tjp_0, this, this, s);
            // The arguments are packed in the order the closure unpacks them: this, s, then the
            // join point.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BarrageInputDialog$4$AjcClosure1(new Object[]{this, s, ajc$tjp_1}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow throws the throwable itself, so this throw is never reached; it only
            // ends the method without a return.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
