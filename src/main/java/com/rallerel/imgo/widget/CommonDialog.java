/*
 * Builds a general dialog with a title, content, and either a row of two buttons or a single
 * button, through a fluent API whose setters return the dialog. Views are looked up once in
 * initView, and most style setters apply at once. setLeftButton and setRightButton with a label
 * alone only store text. build checks that an owning Activity is not finishing and calls onBuild,
 * which picks the two-button or one-button layout from the stored labels, routes clicks to an
 * InnerCallback and shows the dialog. The overloads that take a View.OnClickListener skip this
 * path and fill the two-button row directly.
 */
package com.rallerel.imgo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.ui.R;
import com.rallerel.imgo.util.UserInterfaceHelper;

@SuppressWarnings("all")
public class CommonDialog extends Dialog {

    @Nullable
    private InnerCallback mOnButtonClickedListener;
    @Nullable
    private CharSequence mLeftBtnText;
    @Nullable
    private CharSequence mRightBtnText;
    /**
     * These view fields are public, so callers can change them past the fluent setters; null
     * checks below guard the case where the layout lacks a view.
     */
    public TextView tv_title;
    public TextView tv_content;
    public LinearLayout btnLayout;
    public LinearLayout oneBtnLayout;
    public TextView mButtonLeft;
    public TextView mButtonRight;
    public TextView mButtonOne;
    View mDividerVer;
    View mDividerHor;
    public Context mContext;

    public CommonDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_common_dialog);
        // A ColorDrawable of 0 is fully transparent ARGB, so only the inflated layout's own
        // background shows around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mButtonLeft = (TextView) findViewById(R.id.tvLeftBtn);
        mButtonRight = (TextView) findViewById(R.id.tvRightBtn);
        tv_title = (TextView) findViewById(R.id.tvTitle);
        tv_content = (TextView) findViewById(R.id.tvContent);
        btnLayout = (LinearLayout) findViewById(R.id.ll_two_buttons);
        oneBtnLayout = (LinearLayout) findViewById(R.id.ll_one_button);
        mButtonOne = (TextView) findViewById(R.id.button_only_one);
        mDividerVer = (View) findViewById(R.id.dividerVertical);
        mDividerHor = (View) findViewById(R.id.ivDividerHor);

        // Taps outside stay ignored by default; setDialogCanceledOnTouchOutside or
        // setCanceledOnOutside can change that.
        setCanceledOnTouchOutside(false);

    }

    /**
     * @deprecated 如不需要刻意设置文字大小建议使用 setCustomTitle(CharSequence title)
     */
    @Deprecated
    public CommonDialog setCustomTitle(@StringRes int resId) {
        return setCustomTitle(getString(resId));
    }

    public CommonDialog setCustomTitle(CharSequence title) {
        // The title becomes VISIBLE only once text is set here, so a dialog that never calls this
        // keeps the title's layout visibility.
        if (null != tv_title) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonDialog setTitleMargins(int left, int top, int right, int bottom) {
        // The cast assumes the title sits in a RelativeLayout; other parent params would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
        if (lp != null) {
            lp.setMargins(left, top, right, bottom);
        }
        return this;
    }

    public CommonDialog setCustomTitleSize(int unit, float size) {
        if (null != tv_title) {
            tv_title.setTextSize(unit, size);
        }
        return this;
    }

    public CommonDialog setCustomTitleColor(int color) {
        if (null != tv_title) {
            tv_title.setTextColor(color);
        }
        return this;
    }

    public CommonDialog setContentTextSize(int unit, float size) {
        if (null != tv_content) {
            tv_content.setTextSize(unit, size);
        }
        return this;
    }

    public CommonDialog setContentGravity(int gravity) {
        if (null != tv_content) {
            tv_content.setGravity(gravity);
        }
        return this;
    }

    public CommonDialog setContentTextColor(int color) {
        if (null != tv_content) {
            tv_content.setTextColor(color);
        }
        return this;
    }


    public CommonDialog setDividerColor(int color) {
        if (null != mDividerHor) {
            mDividerHor.setBackgroundColor(color);
        }
        if (mDividerVer != null) {
            mDividerVer.setBackgroundColor(color);
        }
        return this;
    }

    public CommonDialog setContentSpanableClick() {
        if (null != tv_content) {
            // LinkMovementMethod makes ClickableSpan ranges in the content respond to taps, and
            // the transparent highlight stops the tapped span from being tinted.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setHighlightColor(Color.TRANSPARENT);
        }
        return this;
    }

    public CommonDialog setTitleBoldStyle() {
        if (null != tv_title) {
            tv_title.getPaint().setFakeBoldText(true);
        }
        return this;
    }

    public CommonDialog setRightButtoneBoldStyle() {
        if (null != mButtonRight) {
            mButtonRight.getPaint().setFakeBoldText(true);
        }
        return this;
    }

    public CommonDialog setCustomContent(@StringRes int resId) {
        return setCustomContent(getString(resId));
    }

    public CommonDialog setCustomContent(CharSequence str) {
        // Empty or null text hides the content view instead of leaving a blank gap. For example,
        // setCustomContent("") sets it GONE, while setCustomContent("Hi") sets the text and makes
        // it VISIBLE.
        if (null != tv_content && !TextUtils.isEmpty(str)) {
            tv_content.setText(str);
            tv_content.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(str)) {
            tv_content.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog setLeftButton(@StringRes int resId) {
        return setLeftButton(getString(resId));
    }

    public CommonDialog setLeftButton(String btnText) {
        // Only stored; the label reaches a view when build runs onBuild, and together with the
        // right label it decides the layout.
        mLeftBtnText = btnText;
        return this;
    }

    /**
     * 设置左右按钮大小
     */
    public CommonDialog setButtonSize(int unit, float size) {
        // Left and right sizes change together only when both views exist, while the single button
        // is sized independently.
        if (null != mButtonLeft && null != mButtonRight) {
            mButtonLeft.setTextSize(unit, size);
            mButtonRight.setTextSize(unit, size);
        }
        if (mButtonOne != null) {
            mButtonOne.setTextSize(unit, size);
        }
        return this;
    }

    /**
     * 设置text左边键颜色
     */
    public CommonDialog setLeftButtonColor(@ColorRes int colorResID) {
        // Takes a color resource id, not a color value, and resolves it through the context's
        // resources.
        mButtonLeft.setTextColor(getContext().getResources().getColor(colorResID));
        return this;
    }

    /**
     * 设置右边键颜色
     */
    public CommonDialog setRightButtonColor(@ColorRes int colorResID) {
        mButtonRight.setTextColor(getContext().getResources().getColor(colorResID));
        return this;
    }

    public CommonDialog setRightButton(@StringRes int resId) {
        return setRightButton(getString(resId));
    }

    public CommonDialog setRightButton(String btnText) {
        mRightBtnText = btnText;
        return this;
    }

    /*
     * The one-call setters of the same dialog (text, cancelling, a button with its own click),
     * as the room player's VIP dialog calls them; a button so set shows at once.
     */
    public CommonDialog setContent(String content) {
        return setCustomContent(content);
    }

    public CommonDialog setCancelableOnBack(boolean cancelable) {
        return setDialogCancelable(cancelable);
    }

    public CommonDialog setCanceledOnOutside(boolean canceled) {
        return setDialogCanceledOnTouchOutside(canceled);
    }

    /**
     * Also stores the label, so if build runs later with both labels set, onBuild replaces this
     * listener with the callback-based one.
     */
    public CommonDialog setLeftButton(@StringRes int resId, View.OnClickListener listener) {
        setLeftButton(resId);
        mButtonLeft.setText(resId);
        mButtonLeft.setOnClickListener(listener);
        // Shows the two-button row at once without touching the single-button row's visibility.
        btnLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setRightButton(@StringRes int resId, View.OnClickListener listener) {
        setRightButton(resId);
        mButtonRight.setText(resId);
        mButtonRight.setOnClickListener(listener);
        btnLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog setOnButtonClickedListener(InnerCallback listener) {
        mOnButtonClickedListener = listener;
        return this;
    }

    public CommonDialog setDialogCancelable(boolean isCancel) {
        // Dialog's own setCancelable, which governs cancelling with the back key.
        setCancelable(isCancel);
        return this;
    }

    public void setLeftButtonEnable(boolean isEnable) {
        mButtonLeft.setEnabled(isEnable);
    }

    public void setRightButtonEnable(boolean isEnable) {
        mButtonRight.setEnabled(isEnable);
    }

    public void setOneButtonEnable(boolean isEnable) {
        mButtonOne.setEnabled(isEnable);
    }

    public CommonDialog setDialogCanceledOnTouchOutside(boolean isTouch) {
        setCanceledOnTouchOutside(isTouch);
        return this;
    }

    /**
     * @deprecated 不再需要此方法
     */
    @Deprecated
    public CommonDialog setDialogOritention(boolean portrait) {
        // Does nothing but return this, so existing chained calls still compile.
        return this;
    }

    public boolean build() {
        boolean created = false;
        // A finishing Activity skips onBuild, so nothing is shown and false is returned; any other
        // context always builds and returns true.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing()) {
                created = onBuild();
            }
        } else {
            created = onBuild();
        }
        return created;
    }

    private boolean onBuild() {
        // Layout comes from the labels: with both set, the two-button row is used. With only the
        // right label, the single button carries that text. With only the left label or neither,
        // both rows keep their current visibility and the dialog is still shown.
        if (!TextUtils.isEmpty(mLeftBtnText) && !TextUtils.isEmpty(mRightBtnText)) {
            btnLayout.setVisibility(View.VISIBLE);
            oneBtnLayout.setVisibility(View.GONE);
            mButtonLeft.setText(mLeftBtnText);
            mButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback registered, the button does nothing and the dialog stays
                    // open.
                    if (mOnButtonClickedListener == null) {
                        return;
                    }
                    mOnButtonClickedListener.onLeftButtonClicked();
                }
            });

            mButtonRight.setText(mRightBtnText);
            mButtonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickedListener == null) {
                        return;
                    }
                    mOnButtonClickedListener.onRightButtonClicked();
                }
            });

        } else if (!TextUtils.isEmpty(mRightBtnText)) {
            btnLayout.setVisibility(View.GONE);
            oneBtnLayout.setVisibility(View.VISIBLE);
            mButtonOne.setText(mRightBtnText);
            // The single button reports through onRightButtonClicked, so callbacks need no
            // separate case for it.
            mButtonOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtonClickedListener == null) {
                        return;
                    }
                    // 单个按钮时候使用此button来调用dismis()
                    mOnButtonClickedListener.onRightButtonClicked();
                }
            });
        }

        // Reached on every branch, including when no buttons were configured, which is why this
        // method always returns true.
        show();

        return true;
    }

    @NonNull
    private String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    /**
     * Being private, it can be implemented only inside this class, so outside callers pass an
     * OnButtonClickedListener or a subclass of it to setOnButtonClickedListener.
     */
    private interface InnerCallback {
        void onLeftButtonClicked();

        void onRightButtonClicked();
    }

    /**
     * Default callback in which either button dismisses the given dialog through
     * UserInterfaceHelper and then drops the reference, so after its first click it holds null.
     */
    public static class OnButtonClickedListener implements InnerCallback {
        private CommonDialog mDialog;

        public OnButtonClickedListener(CommonDialog dialog) {
            mDialog = dialog;
        }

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
}
