/*
 * Shows a one-line toast inside a frame layout. The constructor passes the text to initViews,
 * which runs its work through LibTryCatchRuntimeAspect. setupToast inflates the toast layout into
 * this view, sets the text view's bottom margin from the current screen mode and applies the text.
 * getTxt reads the text back and returns an empty string while no text view has been found.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.center.PlayerCenter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OfflineToastView extends MgFrameLayout {

    static {
        // Builds the join-point descriptors first. INIT_VIEWS_JP and GET_TXT_JP are declared below
        // without initializers, so these assignments are not overwritten.
        ajc$preClinit();
    }

    private static final String TAG = "OfflineToastView";
    private TextView toastView;

    public OfflineToastView(@NonNull Context context, String txt) {
        super(context);
        // initViews runs only after super(context) has finished, so the layout is inflated into a
        // fully constructed parent.
        initViews(txt);
    }

    private static JoinPoint.StaticPart INIT_VIEWS_JP;

    private static void ajc$preClinit() {
        Factory factory = new Factory("OfflineToastView.java", OfflineToastView.class);
        INIT_VIEWS_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "initViews",
                "com.rallerel.player.control.view.OfflineToastView", "java.lang.String", "txt", "",
                "void"), 31);
        GET_TXT_JP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getTxt",
                "com.rallerel.player.control.view.OfflineToastView", "", "", "", "java.lang.String"),
                44);
    }

    @WithTryCatchRuntime
    public void initViews(String txt) {
        try {
            // The text travels both in the join point and in the closure's argument array; any
            // throwable the aspect lets out is rethrown unchanged.
            JoinPoint joinPoint = Factory.makeJP(INIT_VIEWS_JP, this, this, txt);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(
                    new InitViewsClosure(new Object[]{this, txt, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart GET_TXT_JP;

    @WithTryCatchRuntime
    public String getTxt() {
        try {
            JoinPoint joinPoint = Factory.makeJP(GET_TXT_JP, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            return (String) aspect.excuteWithTryCatch(
                    new GetTxtClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void setupToast(OfflineToastView view, String str, JoinPoint joinPoint) {
        // attachToRoot is true, so the inflated views become children of this view, and
        // findViewById on it can then locate tvToast.
        LayoutInflater.from(view.getContext()).inflate(R.layout.layout_player_toast, view, true);
        view.toastView = (TextView) view.findViewById(R.id.tvToast);

        // The cast requires tvToast's parent in the inflated layout to be a RelativeLayout. The
        // existing params are changed and set back so the new margin takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.toastView.getLayoutParams();
        // Screen mode 0 or 2 gives a 37 dp bottom margin and every other mode gives 67 dp; dip2px
        // converts that to pixels for this context.
        int judge = PlayerCenter.screenMode != 0 && PlayerCenter.screenMode != 2 ? 67 : 37;
        layoutParams.bottomMargin = ScreenUtil.dip2px(view.getContext(), judge);
        view.toastView.setLayoutParams(layoutParams);
        view.toastView.setText(str);
    }

    static final String readText(OfflineToastView view, JoinPoint joinPoint) {
        // Before setupToast has assigned toastView, this returns "" instead of dereferencing null.
        return view.toastView != null ? view.toastView.getText().toString() : "";
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
