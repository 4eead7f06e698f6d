/*
 * Handles taps on the full-screen chat's text send button. A logged-out user gets the login entry.
 * A logged-in but uncertified user gets a certification prompt when that check is enabled.
 * Everyone else gets the edit dialog, loaded with the message carried in the button's tag. The tap
 * runs through LibTryCatchRuntimeAspect via SendClickClosure, then callHandleSendClick,
 * aroundHandleSendClick and handleSendClick. Outside overseas and debug builds, that chain logs
 * and reports any exception instead of letting it reach the click dispatcher.
 */
package com.cyvenor.ui.player.chatroom.ui;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.player.chatroom.data.MsgList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TextSendClickListener
        implements View.OnClickListener {
    /**
     * Built once in the static block and paired with each click's runtime arguments in onClick.
     */
    private static final JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Package-visible so CertificationButtonListener can reach the layout's context.
     */
    final ChatFullScreenLayout layout;

    TextSendClickListener(ChatFullScreenLayout layout) {
        this.layout = layout;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // Wraps this listener, the clicked view and the join point in SendClickClosure. The aspect
        // then runs handleSendClick through that closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.excuteWithTryCatch(new SendClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // A checked throwable from the aspect is rethrown unchanged without being declared;
            // the throw keyword only satisfies the return type.
            throw sneakyThrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    static final void callHandleSendClick(TextSendClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        aroundHandleSendClick(listener, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 切面包装：海外版和debug渠道直接执行，其余渠道捕获异常并上报
     */
    private static final Object aroundHandleSendClick(TextSendClickListener listener, View view, JoinPoint joinPoint, MainAppAspect aspectOf,
                                                      ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleSendClick(listener, view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleSendClick(listener, view, proceedingJoinPoint);
        } else {
            try {
                handleSendClick(listener, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void handleSendClick(TextSendClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        // Read before the login check. A logged-in session with no user info skips the
        // certification prompt and falls through to the edit dialog.
        final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (SessionManager.isUserLogined()) {
            // The prompt appears only when the certification check is switched on and the user's
            // iscert is anything other than 1.
            if (ImgoLoginDataProvider.getCheckAccountCertification() && userInfo != null && userInfo.iscert != 1) {
                final CommonExceptionDialog certificationDialog = new CommonExceptionDialog(listener.layout.mContext);
                certificationDialog.setExceptionTitle(listener.layout.mContext.getString(R.string.imgo_login_binding_phone_title)).setLeftButton(R.string.imgo_login_binding_phone_left).setRightButton(R.string.imgo_login_binding_phone_right).setRightButtonTextBold(true).setDialogCanceledOnTouchOutside(true).setOnButtonClickedListener(
                        new CertificationButtonListener(listener, certificationDialog, certificationDialog));
                // The prompt becomes visible only after build(); the chained setters only
                // configure it.
                certificationDialog.build();
            } else if ((!(listener.layout.mContext instanceof Activity) || !((Activity) listener.layout.mContext).isFinishing()) && listener.layout.editDialog != null) {
                // The message is whatever triggerSend put into the view's tag. getTag() returns
                // null when no tag was ever set.
                listener.layout.selectedMsg = (MsgList.MsgInfo) view.getTag();
                listener.layout.editDialog.setMsgInfo(listener.layout.selectedMsg);
                listener.layout.editDialog.show();
                // getWindow() is read after show(). The fullscreen flag and hidden navigation bar
                // keep the player's full-screen look while the dialog is open.
                Window window = listener.layout.editDialog.getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ScreenUtil.hideNavigationBar(window.getDecorView(), BaseApplication.getContext());
            }
        } else {
            // Logged-out users are sent to the login entry, whatever the certification setting is.
            LoginEntry.showLogin();
        }

    }

    static {
        // Describes the advised onClick(View) signature once for every later join point.
        Factory factory = new Factory("ChatFullScreenLayout.java", TextSendClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.player.chatroom.ui.ChatFullScreenLayout$1", "android.view.View", "v", "", "void"), 160);
    }


    // Runs callHandleSendClick for the try-catch aspect; the state is {TextSendClickListener, View, JoinPoint}.
    static class SendClickClosure extends AroundClosure {
        SendClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            callHandleSendClick((TextSendClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
