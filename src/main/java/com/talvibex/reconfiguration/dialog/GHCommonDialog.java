/*
 * Builds a message dialog with a title, a message, and left and right buttons from a fixed layout,
 * and lets callers set the text, click listeners and button visibility. Every constructor calls
 * init, which does not build the views itself. Instead it hands initBody to
 * LibTryCatchRuntimeAspect through GHCommonDialog$AjcClosure1, and initBody inflates the layout
 * and stores the view references that the setters read. Every constructor shows the dialog at
 * once, except the (Context, boolean) one when it is given false, so setters called after
 * construction usually change a dialog already on screen. A cancelable flag decides whether a tap
 * on the background dismisses the dialog, and setCancelable keeps that flag in step with Dialog's
 * own setting.
 */
package com.talvibex.reconfiguration.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * <p>文件描述：新的通用Dialog<p>
 */

public class GHCommonDialog extends Dialog {
    /**
     * Static description of init's execution, built once in ajc$preClinit. Each call to init pairs
     * it with this dialog to make the join point passed to the aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Read only by the background click listener, where true lets a tap on vBg dismiss the dialog.
     * It is set by the three-argument constructor and by setCancelable and stays false otherwise,
     * so background taps do nothing by default.
     */
    boolean cancelable = false;
    private Handler handler;
    private Context context;
    private View dialogBg;
    private TextView tvTitle; // 标题
    private TextView tvContent; // 提示内容
    private Button btnLeft; // 左边按钮
    private Button btnRight; // 右边按钮
    private View btnDivider; // 按钮分隔线
    private RelativeLayout bottomLayout;

    static {
        // Runs when the class loads, before any constructor can call init, so ajc$tjp_0 is ready
        // when init builds its join point.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GHCommonDialog.java", GHCommonDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "init", "com.talvibex.reconfiguration.dialog.GHCommonDialog", "", "", "", "void"), 73);
    }

    /**
     * Uses the caller's theme and always shows the dialog once the views are built.
     */
    public GHCommonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
        show();
    }

    public GHCommonDialog(Context context) {
        this(context, true);
    }

    /**
     * Uses MGTransparentDialog. Passing false for isAutoShow lets text and buttons be filled in
     * before show is called separately.
     */
    public GHCommonDialog(Context context, boolean isAutoShow) {
        super(context, R.style.MGTransparentDialog);
        this.context = context;
        init();
        if (isAutoShow) {
            show();
        }
    }

    /**
     * Passes cancelable to Dialog and also stores it, so the same value governs Dialog's own
     * cancel handling and background taps. This constructor always shows the dialog.
     */
    public GHCommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.cancelable = cancelable;
        init();
        show();
    }

    // 通过崩溃处理切面执行 initBody
    @WithTryCatchRuntime
    private void init() {
        // Wraps the dialog and a new join point in a closure and passes it to the aspect
        // singleton; what happens to initBody from there is up to the aspect.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHCommonDialog$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Static so the closure can call it with the dialog as a parameter; the private fields are
     * reached through that parameter.
     */
    static final void initBody(final GHCommonDialog dialog, JoinPoint joinPoint) {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gh_rf_common_dialog);
        dialog.dialogBg = dialog.findViewById(R.id.vBg);
        // The flag is read at tap time, so a later setCancelable call changes whether this tap
        // dismisses.
        dialog.dialogBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.cancelable) {
                    dialog.dismiss();
                }
            }
        });
        // These fields stay null until this point, and the setters below use them without null
        // checks.
        dialog.tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        dialog.tvContent = (TextView) dialog.findViewById(R.id.tvContent);

        dialog.btnLeft = (Button) dialog.findViewById(R.id.btnLeft);
        dialog.btnRight = (Button) dialog.findViewById(R.id.btnRight);
        dialog.btnDivider = dialog.findViewById(R.id.btnDivider);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and writes into the layout's
     * title view rather than the window title, which FEATURE_NO_TITLE removed.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        // Overrides Dialog's version so that resource titles also go to the layout's title view.
        tvTitle.setText(resId);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setContent(int resId) {
        tvContent.setText(resId);
    }

    public void setLeftButton(int resId) {
        setLeftButton(resId, null);
    }

    /**
     * The text comes from a string resource id. A null listener is replaced with one that
     * dismisses the dialog, so the button always reacts to a tap.
     */
    public void setLeftButton(int resId, View.OnClickListener listener) {
        btnLeft.setText(resId);
        if (listener == null) {
            listener = createEmptyOnClickListener();
        }
        btnLeft.setOnClickListener(listener);
    }

    public void setRightButton(int resId) {
        setRightButton(resId, null);
    }

    /**
     * Handles a null listener the same way setLeftButton does.
     */
    public void setRightButton(int resId, View.OnClickListener listener) {
        btnRight.setText(resId);
        if (listener == null) {
            listener = createEmptyOnClickListener();
        }
        btnRight.setOnClickListener(listener);
    }

    /**
     * Overridden so that background taps follow the same flag as Dialog's own cancel handling.
     */
    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    /**
     * 设置左边按钮是否隐藏
     */
    public void setLeftButtonVisible(boolean isVisible) {
        // GONE takes the button out of the layout, and the divider is then recomputed from the
        // state of both buttons.
        btnLeft.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        updateButtonDividerVisibility();
    }

    /**
     * 设置右边按钮是否隐藏
     */
    public void setRightButtonVisible(boolean isVisible) {
        btnRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        updateButtonDividerVisibility();
    }

    /**
     * Shows the divider only when both buttons are VISIBLE. For example, hiding the left button
     * leaves left GONE and right VISIBLE, so the divider becomes GONE. A button made INVISIBLE
     * elsewhere also counts as hidden.
     */
    private void updateButtonDividerVisibility() {
        boolean isLeftBtnVisible = btnLeft.getVisibility() == View.VISIBLE;
        boolean isRightBtnVisible = btnRight.getVisibility() == View.VISIBLE;
        if (isLeftBtnVisible && isRightBtnVisible) {
            btnDivider.setVisibility(View.VISIBLE);
        } else {
            btnDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Despite the name, the returned listener dismisses this dialog; it is the default for buttons
     * given a null listener.
     */
    private View.OnClickListener createEmptyOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GHCommonDialog.this.dismiss();
            }
        };
    }

    // 不声明地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to the type parameter is erased, so any Throwable, checked or not,
        // leaves here unchanged. The method never returns; its RuntimeException return type only
        // lets callers write throw rethrow$(...) so they need no throws clause.
        throw (T) thrown;
    }
}
