/*
 * Builds a cancelable, frameless dialog fragment that shows a barrage report text with a confirm
 * button and reports the user's choice through ICallback. Each public or overridden entry point
 * packs its arguments and a JoinPoint into a closure and hands it to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch. The closure then calls the matching static body
 * here: createInstance, readArguments, setupStyle, createView or applyWindowConfig. The text goes
 * from newInstance into the arguments Bundle, is read into mContent on attach and is shown in
 * onCreateView. Window position, animation and the cancel path depend on PlayerCenter's landscape
 * and portrait checks.
 */
package com.rallerel.player.barrage.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.center.PlayerCenter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 弹幕举报面板
 *
 */
public class BarrageReportDialog extends DialogFragment {

    public static final String TAG_REPORT_DIALOG = "com.rallerel.player.barrage.ui.BarrageReportDialog";

    /**
     * Bundle key under which createInstance stores the report text and readArguments reads it
     * back.
     */
    private static final String KEY_CONTENT = "com.rallerel.player.barrage.ui.BarrageReportDialog.KEY_CONTENT";

    /**
     * Text shown in the content view; it stays null if the fragment has no arguments, as when it
     * is built without newInstance.
     */
    private String mContent;

    /**
     * Confirm comes from the confirm button in every orientation; dismiss comes only from the
     * cancel button or a root tap, which are wired in portrait only.
     */
    public interface ICallback {
        void onConfirm();
        void dismiss();
    }

    /**
     * Kept only in memory, not in the arguments Bundle, so it is null until setCallback runs;
     * every click listener checks for null before calling it.
     */
    ICallback mCallback;

    static {
        // The JoinPoint.StaticPart fields must be filled here, at class load, before any entry
        // point passes them to Factory.makeJP.
        initJoinPoints();
    }

    // 实际逻辑由切面包裹在 try-catch 中执行
    @WithTryCatchRuntime
    public static BarrageReportDialog newInstance(String content) {
        try {
            // The closure state holds content at index 0 and the JoinPoint at index 1, matching
            // NewInstanceClosure; the aspect's result is cast back to the fragment.
            return (BarrageReportDialog) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new NewInstanceClosure(new Object[]{content, Factory.makeJP(joinPointNewInstance, null, null,
                            content)}).linkClosureAndJoinPoint(0x10000));
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves this method unchanged, without a throws
            // clause.
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart joinPointNewInstance;
    /**
     * Storing the text in the arguments rather than in a field lets readArguments pick it up in
     * onAttach, including when the framework rebuilds the fragment from its arguments.
     */
    static final BarrageReportDialog createInstance(String content, final JoinPoint joinPoint) {
        BarrageReportDialog fragment = new BarrageReportDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onAttach(final Context context) {
        try {
            // The state order is this, context, JoinPoint, which matches the indexes
            // OnAttachClosure reads.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OnAttachClosure(new Object[]{this, context,
                    Factory.makeJP(joinPointOnAttach, this, this, context)}).linkClosureAndJoinPoint(0x11010));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart joinPointOnAttach;
    /**
     * A static body cannot call super, so superOnAttach bridges to DialogFragment.onAttach before
     * the text is read; with no arguments, mContent keeps its previous value.
     */
    static final void readArguments(final BarrageReportDialog dialog, Context context, final JoinPoint joinPoint) {
        dialog.superOnAttach(context);
        Bundle bundle = dialog.getArguments();
        if(bundle != null) {
            dialog.mContent = bundle.getString(KEY_CONTENT);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The state order is this, savedInstanceState, JoinPoint, which matches
            // OnCreateClosure's indexes.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new OnCreateClosure(new Object[]{this,
                    savedInstanceState, Factory.makeJP(joinPointOnCreate, this, this, savedInstanceState)})
                    .linkClosureAndJoinPoint(0x11010));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart joinPointOnCreate;
    static final void setupStyle(final BarrageReportDialog dialog, Bundle savedInstanceState,
                                 final JoinPoint joinPoint) {
        dialog.superOnCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment builds its Dialog afterwards, and
        // that is when STYLE_NO_FRAME and the transparent theme take effect.
        dialog.setCancelable(true);
        dialog.setStyle(STYLE_NO_FRAME, R.style.MGTransparentDialog);
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        try {
            // The JoinPoint is last, at index 4, and receives the three arguments as one array;
            // CreateViewClosure reads the same positions.
            return (View) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new CreateViewClosure(new Object[]{this, inflater, container, savedInstanceState,
                            Factory.makeJP(joinPointOnCreateView, this, this,
                                    new Object[]{inflater, container, savedInstanceState})})
                            .linkClosureAndJoinPoint(0x11010));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart joinPointOnCreateView;
    static final View createView(final BarrageReportDialog dialog, LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState, final JoinPoint joinPoint)
            throws Throwable {
        // Both flags are set on the Dialog itself, so the back key and a touch outside the window
        // both cancel it.
        dialog.getDialog().setCancelable(true);
        dialog.getDialog().setCanceledOnTouchOutside(true);
        // Landscape uses the dialog_right animation and every other case uses dialog_fade;
        // requireNonNull throws if the Dialog has no window.
        if (PlayerCenter.isLandscapeVideo()) {
            Objects.requireNonNull(dialog.getDialog().getWindow()).setWindowAnimations(R.style.dialog_right);
        } else {
            Objects.requireNonNull(dialog.getDialog().getWindow()).setWindowAnimations(R.style.dialog_fade);
        }

        // The view is inflated against the container for its layout params but not attached to it;
        // the dialog attaches it.
        final View root = inflater.inflate(R.layout.layout_player_barrage_report_confirm_panel_new, container, false);
        TextView content = root.findViewById(R.id.barrage_report_confirm_panel_tv_content);
        TextView button = root.findViewById(R.id.barrage_report_confirm_panel_tv_confirm_button);
        TextView cancel = root.findViewById(R.id.tv_btn_cancel);
        content.setText(dialog.mContent);

        // Confirm only forwards to the callback; the dialog stays open unless the callback closes
        // it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog.mCallback != null){
                    dialog.mCallback.onConfirm();
                }
            }
        });
        // Portrait only: the view is widened, the cancel button is shown, and taps on cancel or on
        // the root view ask the callback to dismiss.
        if (PlayerCenter.isPortraitVideo()) {
            // The width change is posted so that it applies to the params the view holds once it
            // sits in the dialog window.
            root.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = root.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    root.setLayoutParams(params);
                }
            });
            // One listener is shared by the cancel button and the root view, so either tap calls
            // ICallback.dismiss.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog.mCallback != null) {
                        dialog.mCallback.dismiss();
                    }
                }
            };
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(onClickListener);
            root.setOnClickListener(onClickListener);

        }

        // Window setup runs last, after the view is built, and goes through the aspect like the
        // other entry points; that call can throw Throwable, hence createView's throws clause.
        dialog.configWindow();

        return root;
    }

    /**
     * Each static part records the name, declaring type, parameter types and names, and return
     * type of one entry point. Every field used with Factory.makeJP is set here.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BarrageReportDialog.java", BarrageReportDialog.class);
        joinPointNewInstance = factory.makeSJP("method-execution", factory.makeMethodSig("9", "newInstance",
                                                                       "com.rallerel.player.barrage.ui.BarrageReportDialog",
                                                                       "java.lang.String", "content",
                                                                       "", "com.rallerel.player.barrage.ui.BarrageReportDialog"),
                                         43);
        joinPointOnAttach = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAttach",
                                                                    "com.rallerel.player.barrage.ui.BarrageReportDialog",
                                                                    "android.content.Context", "context",
                                                                    "", "void"),
                                      53);
        joinPointOnCreate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate",
                                                                    "com.rallerel.player.barrage.ui.BarrageReportDialog",
                                                                    "android.os.Bundle", "savedInstanceState",
                                                                    "", "void"),
                                      63);
        joinPointOnCreateView = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView",
                                                                        "com.rallerel.player.barrage.ui.BarrageReportDialog",
                                                                        "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                                                                        "inflater:container:savedInstanceState",
                                                                        "", "android.view.View"),
                                          76);
        joinPointConfigWindow = factory.makeSJP("method-execution", factory.makeMethodSig("2", "configWindow",
                                                                        "com.rallerel.player.barrage.ui.BarrageReportDialog",
                                                                        "", "", "", "void"),
                                          124);
    }

    private static JoinPoint.StaticPart joinPointConfigWindow;
    @WithTryCatchRuntime
    private void configWindow() throws Throwable {
        // The closure state is this and the JoinPoint, at indexes 0 and 1, as ConfigWindowClosure
        // expects.
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ConfigWindowClosure(new Object[]{this,
                Factory.makeJP(joinPointConfigWindow, this, this)}).linkClosureAndJoinPoint(0x11010));

    }

    /**
     * Without a window nothing is changed. Landscape pins the window to the END edge at content
     * width; otherwise it is centered at full width. Height is always MATCH_PARENT.
     */
    static final void applyWindowConfig(final BarrageReportDialog dialog, final JoinPoint joinPoint) {
        Window window = dialog.getDialog().getWindow();
        if (window != null) {
            // The transparent background and zero decor padding let the layout reach the window
            // edges.
            window.setBackgroundDrawableResource(R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();

            if (PlayerCenter.isLandscapeVideo()) {
                lp.gravity = Gravity.END;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // FLAG_FULLSCREEN is added after the size attributes are set.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // 隐藏状态栏和导航栏，进入沉浸模式
            View mDecorView = window.getDecorView();
            // The new flags are ORed into the existing ones, so visibility flags already set are
            // kept.
            int uiOptions = mDecorView.getSystemUiVisibility();
            int newUiOptions = (uiOptions
                    // 隐藏导航栏
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // 布局延伸到状态栏区域
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // 布局延伸到导航栏区域
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    // 全屏，隐藏状态栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    // 粘性沉浸模式：从边缘滑动时系统栏短暂显示后自动隐藏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // 适配刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The attributes are read again after the earlier setAttributes, so the cutout
                // mode is added on top of the gravity and size just set; this branch runs on API
                // 28 and up only.
                WindowManager.LayoutParams attr = window.getAttributes();
                attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(attr);
            }
            // The visibility flags are applied last, after the cutout mode.
            mDecorView.setSystemUiVisibility(newUiOptions);
        }
    }

    /**
     * Replaces any earlier callback; passing null turns both confirm and dismiss into no-ops.
     */
    public void setCallback(ICallback mCallback) {
        this.mCallback = mCallback;
    }

    // 抛出受检异常而无需在方法上声明
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets callers treat T as RuntimeException. The declared return value
        // is never produced; it only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Bridge that lets the static readArguments reach DialogFragment.onAttach.
     */
    private void superOnAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Bridge that lets the static setupStyle reach DialogFragment.onCreate.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
