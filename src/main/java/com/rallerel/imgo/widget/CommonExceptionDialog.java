/*
 * Shows a full-screen exception dialog with a large message, a smaller title and one or two
 * buttons, built like the other common dialogs. The constructor finds the views. Setters either
 * change views at once or store the button labels, and build shows the dialog unless the Activity
 * context is finishing. onCreate adds the fullscreen window flag before the first display. A tap
 * on the background view closes the dialog directly. OnButtonClickedListener dismisses the dialog
 * and then reports LEFT or RIGHT through an overridable onButtonClicked.
 */
package com.rallerel.imgo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.ui.R;
import com.rallerel.imgo.util.UserInterfaceHelper;

import java.util.Objects;

public final class CommonExceptionDialog extends Dialog {

    public TextView mButtonLeft;
    public TextView mButtonRight;
    public TextView mButtonRight_one;
    public TextView tv_big_title;
    public TextView tv_title;
    public LinearLayout ll_one_button;
    public LinearLayout ll_two_button;

    /**
     * Only stored; onBuild applies the labels and uses them to choose the one- or two-button row.
     */
    private @Nullable CharSequence mLeftBtnText;
    private @Nullable CharSequence mRightBtnText;
    private @Nullable InnerCallback mOnButtonClickedListener;
    /**
     * The background view that fills the layout; its click listener closes the dialog.
     */
    private View view_outside;
    private final Context mContext;

    public CommonExceptionDialog(Context context) {
        // The dialog style comes from the constructor, so it applies before the window is set up
        // in initView.
        super(context, R.style.MGTransparentDialog);
        mContext = context;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show(), after initView, so the window exists when the flag is
        // added.
        applyCompat();
    }
    private void applyCompat(){
        // requireNonNull fails at once with NullPointerException if there is no window.
        // FLAG_FULLSCREEN hides the status bar while the dialog is on top.
        Objects.requireNonNull(getWindow()).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_commonexception);

        mButtonLeft = (TextView) findViewById(R.id.left_button);
        mButtonRight = (TextView) findViewById(R.id.right_button);
        tv_big_title = (TextView) findViewById(R.id.tv_big_title);
        tv_title= (TextView) findViewById(R.id.tv_title);
        ll_one_button = (LinearLayout) findViewById(R.id.ll_one_button);
        ll_two_button= (LinearLayout) findViewById(R.id.ll_two_button);
        mButtonRight_one = (TextView) findViewById(R.id.right_button1);
        view_outside = findViewById(R.id.dialogBgOfBaseExtend);
        // Uses dismiss, not cancel, so a background tap closes the dialog even after
        // setDialogCancelable(false), and no cancel listener fires.
        view_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonExceptionDialog.this.dismiss();
            }
        });
        // The window's own touch-outside cancel is off; taps on the background go through
        // view_outside instead.
        setCanceledOnTouchOutside(false);
    }

    @Deprecated
    public CommonExceptionDialog setExceptionTitle(@StringRes int resId) {
        return setExceptionTitle(getString(resId));
    }

    public CommonExceptionDialog setExceptionTitle(CharSequence text) {
        if (tv_title != null) {
            tv_title.setText(text);
            tv_title.setVisibility(View.VISIBLE);
        }
        return this;
    }


    public CommonExceptionDialog setExceptionContent(@StringRes int resId) {
        return setExceptionContent(getString(resId));
    }

    /**
     * The content text goes to the large text view; the title setter uses the smaller tv_title.
     */
    public CommonExceptionDialog setExceptionContent(CharSequence text) {
        if (tv_big_title != null) {
            tv_big_title.setText(text);
            tv_big_title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonExceptionDialog setLeftButton(@StringRes int resId) {
        return setLeftButton(getString(resId));
    }

    public CommonExceptionDialog setLeftButton(String text) {
        mLeftBtnText = text;
        return this;
    }

    public CommonExceptionDialog setRightButton(@StringRes int resId) {
        return setRightButton(getString(resId));
    }


    public CommonExceptionDialog setRightButton(String text) {
        mRightBtnText = text;
        return this;
    }

    @Deprecated
    public CommonExceptionDialog setRightButtonTextBold(boolean flag) {

        return this;
    }

    public CommonExceptionDialog setOnButtonClickedListener(InnerCallback listener) {
        mOnButtonClickedListener = listener;
        return this;
    }

    public CommonExceptionDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CommonExceptionDialog setDialogCanceledOnTouchOutside(boolean flag) {
        setCanceledOnTouchOutside(flag);
        return this;
    }

    @Deprecated
    public CommonExceptionDialog setDialogOritention(boolean landscape) {
        return this;
    }

    public boolean build() {
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return false;
            }
        }
        return onBuild();
    }

    private boolean onBuild() {
        // The same choice as in the image dialog: two labels show both buttons, and a right label
        // alone fills the single button. With neither, no button is wired.
        if (!TextUtils.isEmpty(mLeftBtnText) && !TextUtils.isEmpty(mRightBtnText)) {
            ll_two_button.setVisibility(View.VISIBLE);
            ll_one_button.setVisibility(View.GONE);
            mButtonLeft.setText(mLeftBtnText);
            mButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnButtonClickedListener) {
                        mOnButtonClickedListener.onLeftButtonClicked();
                    }
                }
            });
            mButtonRight.setText(mRightBtnText);
            mButtonRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnButtonClickedListener) {
                        mOnButtonClickedListener.onRightButtonClicked();
                    }
                }
            });
        }else if(!TextUtils.isEmpty(mRightBtnText)){
            ll_two_button.setVisibility(View.GONE);
            ll_one_button.setVisibility(View.VISIBLE);
            // The single button also reports as the right button.
            mButtonRight_one.setText(mRightBtnText);
            mButtonRight_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnButtonClickedListener) {
                        mOnButtonClickedListener.onRightButtonClicked();
                    }
                }
            });
        }
        // Any Exception from show() is printed and swallowed, and build still returns true. So
        // true means a show was attempted, not that the dialog is visible.
        try {
            show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
    @NonNull
    private String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    /**
     * Receives button taps. Nothing closes the dialog unless the implementation does.
     */
    public interface InnerCallback {
        void onLeftButtonClicked();
        void onRightButtonClicked();
    }

    /** Which button onButtonClicked reports. */
    public static final class ClickType {
        public static final int LEFT = 0;
        public static final int RIGHT = 1;
    }

    /**
     * Dismisses on either button, then releases the dialog reference; onButtonClicked then hears
     * which button it was. Without a dialog there is nothing to dismiss.
     */
    public static class OnButtonClickedListener implements InnerCallback {
        private CommonExceptionDialog mDialog;
        public OnButtonClickedListener() {
        }
        public OnButtonClickedListener(CommonExceptionDialog dialog) {
            mDialog = dialog;
        }
        @Override
        public void onLeftButtonClicked() {
            UserInterfaceHelper.dismiss(mDialog);
            mDialog = null;
            // The dialog is dismissed and mDialog cleared before the subclass hook runs.
            onButtonClicked(ClickType.LEFT);
        }
        @Override
        public void onRightButtonClicked() {
            UserInterfaceHelper.dismiss(mDialog);
            mDialog = null;
            onButtonClicked(ClickType.RIGHT);
        }
        /**
         * Empty by default: override it to act on ClickType.LEFT or RIGHT. With the no-argument
         * constructor mDialog stays null from the start.
         */
        public void onButtonClicked(int which) {
        }
    }
}
