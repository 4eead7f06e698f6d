/*
 * Shows a full-screen dialog with a title, content text and either a pair of side-by-side buttons
 * or a single button. It is configured through chained setters and displayed by build. The
 * constructor inflates the layout and finds the views, so setters that touch views act at once,
 * while the button texts and the click callback are only stored until onBuild applies them. build
 * will not show over a finishing Activity; otherwise onBuild picks the button row, wires clicks to
 * the stored callback, shows the dialog and stretches its window to full size.
 * OnButtonClickedListener is the public form of the private callback interface, and by default it
 * dismisses the dialog on either button.
 */
package com.rallerel.imgo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.ui.R;
import com.rallerel.imgo.util.UserInterfaceHelper;

/**
 * 带长方形按钮的全屏对话框
 */
public final class FullScreenDialogWithRectangleButton extends Dialog {

    public TextView tv_title;

    public LinearLayout btnLayout;

    public LinearLayout oneBtnLayout;

    public TextView mButtonLeft;

    public TextView mButtonRight;

    public TextView mButtonOne;

    public TextView tv_content;

    /**
     * Button texts are only stored here; onBuild reads them to choose between two buttons and one.
     */
    @Nullable
    private CharSequence mLeftBtnText;

    @Nullable
    private CharSequence mRightBtnText;

    /**
     * Read at click time, so a callback set after build still receives clicks.
     */
    @Nullable
    private InnerCallback mOnButtonClickedListener;

    private View mRootView;

    public Context mContext;

    /**
     * Private, so outside callers pass OnButtonClickedListener or a subclass of it to
     * setOnButtonClickedListener.
     */
    private interface InnerCallback {
        void onLeftButtonClicked();

        void onRightButtonClicked();
    }

    public static class OnButtonClickedListener implements InnerCallback {
        private FullScreenDialogWithRectangleButton mDialog;

        public OnButtonClickedListener(FullScreenDialogWithRectangleButton dialog) {
            mDialog = dialog;
        }

        /**
         * Dismisses through UserInterfaceHelper and then drops the reference, so the listener no
         * longer holds the dialog.
         */
        @Override
        public void onLeftButtonClicked() {
            UserInterfaceHelper.dismiss(mDialog);
            mDialog = null;
        }

        @Override
        public void onRightButtonClicked() {
            UserInterfaceHelper.dismiss(mDialog);
            mDialog = null;
        }
    }

    public FullScreenDialogWithRectangleButton(Context context) {
        super(context, R.style.MGFullScreenDialog);
        mContext = context;
        initView();
    }

    public void initView() {
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_fullscreen_dialog_with_rectangle_button, null);
        setContentView(mRootView);

        // findViewById on the Dialog searches the content just set, so these lookups depend on the
        // ids in that layout.
        mButtonLeft = findViewById(R.id.tvLeftBtn);
        mButtonRight = findViewById(R.id.tvRightBtn);
        tv_title = findViewById(R.id.tvTitle);
        tv_content = findViewById(R.id.tvContent);
        btnLayout = findViewById(R.id.ll_two_buttons);
        oneBtnLayout = findViewById(R.id.ll_one_button);
        mButtonOne = findViewById(R.id.button_only_one);

        // Outside taps do not cancel the dialog by default; setDialogCanceledOnTouchOutside can
        // change this.
        this.setCanceledOnTouchOutside(false);
    }

    @Deprecated
    public FullScreenDialogWithRectangleButton setCustomTitle(@StringRes int textRes) {
        return setCustomTitle(getString(textRes));
    }

    /**
     * Also makes the title visible, whatever visibility the layout gives it.
     */
    public FullScreenDialogWithRectangleButton setCustomTitle(CharSequence text) {
        if (tv_title != null) {
            tv_title.setText(text);
            tv_title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public FullScreenDialogWithRectangleButton setTitleMargins(int left, int top, int right, int bottom) {
        // The cast requires the title's parent in the layout to be a RelativeLayout; margins are
        // in pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
        if (params != null) {
            params.setMargins(left, top, right, bottom);
        }
        return this;
    }

    public FullScreenDialogWithRectangleButton setCustomTitleSize(int unit, float size) {
        if (tv_title != null) {
            tv_title.setTextSize(unit, size);
        }
        return this;
    }

    public FullScreenDialogWithRectangleButton setContentTextSize(int unit, float size) {
        if (tv_content != null) {
            tv_content.setTextSize(unit, size);
        }
        return this;
    }

    public FullScreenDialogWithRectangleButton setContentGravity(int gravity) {
        if (tv_content != null) {
            tv_content.setGravity(gravity);
        }
        return this;
    }

    public FullScreenDialogWithRectangleButton setContentSpanableClick() {
        if (tv_content != null) {
            // LinkMovementMethod makes ClickableSpans in the content respond to taps, and the
            // transparent highlight hides the pressed background.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setHighlightColor(Color.TRANSPARENT);
        }
        return this;
    }

    public FullScreenDialogWithRectangleButton setContentScrollable() {
        if (tv_content != null) {
            tv_content.setVerticalScrollBarEnabled(true);
            tv_content.setVerticalFadingEdgeEnabled(true);
            // ScrollingMovementMethod lets text longer than the view scroll inside it.
            tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        return this;
    }


    public FullScreenDialogWithRectangleButton setTitleBoldStyle() {
        if (tv_title != null) {
            // Fake bold thickens the glyph strokes while drawing instead of switching to a bold
            // typeface.
            tv_title.getPaint().setFakeBoldText(true);
        }
        return this;
    }

    public FullScreenDialogWithRectangleButton setRightButtoneBoldStyle() {
        if (mButtonRight != null) {
            mButtonRight.getPaint().setFakeBoldText(true);
        }
        return this;
    }


    public FullScreenDialogWithRectangleButton setCustomContent(@StringRes int textRes) {
        return setCustomContent(getString(textRes));
    }

    public FullScreenDialogWithRectangleButton setCustomContent(CharSequence text) {
        // Non-empty text is shown; null or empty text hides the content with GONE, so it takes no
        // space.
        if (tv_content != null && !TextUtils.isEmpty(text)) {
            tv_content.setText(text);
            tv_content.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(text)) {
            tv_content.setVisibility(View.GONE);
        }
        return this;
    }

    public FullScreenDialogWithRectangleButton setLeftButton(@StringRes int textRes) {
        return setLeftButton(getString(textRes));
    }

    /**
     * Only stored: the left text appears after build, and only when a right text is also set.
     */
    public FullScreenDialogWithRectangleButton setLeftButton(String text) {
        mLeftBtnText = text;
        return this;
    }

    public FullScreenDialogWithRectangleButton setButtonSize(int unit, float size) {
        // The two-button pair is resized only when both exist; the single button is handled
        // separately.
        if (mButtonLeft != null && mButtonRight != null) {
            mButtonLeft.setTextSize(unit, size);
            mButtonRight.setTextSize(unit, size);
        }
        if (mButtonOne != null) {
            mButtonOne.setTextSize(unit, size);
        }
        return this;
    }

    public FullScreenDialogWithRectangleButton setLeftButtonColor(@ColorRes int textColor) {
        // textColor is a color resource id, resolved through the dialog's context.
        mButtonLeft.setTextColor(getContext().getResources().getColor(textColor));
        return this;
    }

    public FullScreenDialogWithRectangleButton setRightButtonColor(@ColorRes int textColor) {
        mButtonRight.setTextColor(getContext().getResources().getColor(textColor));
        return this;
    }

    public FullScreenDialogWithRectangleButton setRightButton(@StringRes int textRes) {
        return setRightButton(getString(textRes));
    }

    public FullScreenDialogWithRectangleButton setRightButton(String text) {
        mRightBtnText = text;
        return this;
    }

    public FullScreenDialogWithRectangleButton setOnButtonClickedListener(InnerCallback callback) {
        mOnButtonClickedListener = callback;
        return this;
    }

    public FullScreenDialogWithRectangleButton setDialogCancelable(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    public void setLeftButtonEnable(boolean enable) {
        mButtonLeft.setEnabled(enable);
    }

    public void setRightButtonEnable(boolean enable) {
        mButtonRight.setEnabled(enable);
    }

    public void setOneButtonEnable(boolean enable) {
        mButtonOne.setEnabled(enable);
    }

    public FullScreenDialogWithRectangleButton setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * Has no effect; it only returns this for chaining.
     */
    @Deprecated
    public FullScreenDialogWithRectangleButton setDialogOritention(boolean vertical) {
        return this;
    }

    public boolean build() {
        // Returns false without showing when the context is an Activity that is finishing;
        // otherwise returns the result of onBuild, which is always true.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return false;
        }
        return onBuild();
    }

    private boolean onBuild() {
        // If both texts are set, the two-button row is shown, with left and right wired to their
        // callbacks. If only the right text is set, the single button shows it and reports
        // onRightButtonClicked. Otherwise neither row's visibility nor its listeners change, and
        // the inflated layout decides what appears.
        if (!TextUtils.isEmpty(mLeftBtnText) && !TextUtils.isEmpty(mRightBtnText)) {
            btnLayout.setVisibility(View.VISIBLE);
            oneBtnLayout.setVisibility(View.GONE);
            mButtonLeft.setText(mLeftBtnText);
            mButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickedListener != null) {
                        mOnButtonClickedListener.onLeftButtonClicked();
                    }
                }
            });

            mButtonRight.setText(mRightBtnText);
            mButtonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickedListener != null) {
                        mOnButtonClickedListener.onRightButtonClicked();
                    }
                }
            });
        } else if (!TextUtils.isEmpty(mRightBtnText)) {
            btnLayout.setVisibility(View.GONE);
            oneBtnLayout.setVisibility(View.VISIBLE);
            mButtonOne.setText(mRightBtnText);
            mButtonOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickedListener != null) {
                        mOnButtonClickedListener.onRightButtonClicked();
                    }
                }
            });
        }

        // The window is resized after show; MATCH_PARENT in both directions and zero decor padding
        // make the dialog fill the available window area.
        show();

        // 设置dialog做全屏
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        return true;

    }

    @NonNull
    private String getString(@StringRes int res) {
        return getContext().getString(res);
    }

}
