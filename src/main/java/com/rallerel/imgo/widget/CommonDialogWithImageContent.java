/*
 * Builds an Android dialog that has an optional title, image and text and then one or two buttons.
 * You configure it with chained setters and show it with build. The constructor runs initView,
 * which finds every view, so setters that touch views take effect at once. Button labels and the
 * click callback are only stored, and onBuild applies them. build returns false without showing
 * when the context is a finishing Activity; otherwise onBuild chooses the button row, wires clicks
 * to the InnerCallback, shows the dialog and returns true. A label set after build does not appear
 * until build is called again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.ui.R;
import com.rallerel.imgo.util.UserInterfaceHelper;

public final class CommonDialogWithImageContent extends Dialog{

    public TextView mButtonLeft;
    public TextView mButtonRight;
    public TextView tv_title;
    public ImageView iv_image;
    public TextView tv_content;
    /**
     * Read only by onBuild: when both labels are non-empty the two-button row is used.
     */
    private @Nullable CharSequence mLeftBtnText;
    private @Nullable CharSequence mRightBtnText;
    /**
     * The click listeners read this field on each tap, not at build time, so a callback set after
     * build still receives clicks.
     */
    private @Nullable InnerCallback mOnButtonClickedListener;
    /**
     * Kept so that build can check whether an Activity context is finishing.
     */
    public Context mContext;
    public LinearLayout btnLayout;
    public LinearLayout oneBtnLayout;
    public TextView mButtonOne;

    public CommonDialogWithImageContent(Context context) {
        super(context);
        mContext=context;
        // initView runs inside the constructor, so every view field is assigned before any setter
        // can be chained.
        initView();
    }

    public void initView() {
        // requestWindowFeature must come before setContentView; Android throws if a feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_common_dialog_with_image);
        // The transparent window background lets only the layout's own drawing show, not the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mButtonLeft = (TextView) findViewById(R.id.tvLeftBtn);
        mButtonRight = (TextView) findViewById(R.id.tvRightBtn);
        tv_title = (TextView) findViewById(R.id.tvTitle);
        iv_image = (ImageView) findViewById(R.id.ivContent);
        tv_content= (TextView) findViewById(R.id.tvContent);
        btnLayout= (LinearLayout) findViewById(R.id.ll_two_buttons);
        oneBtnLayout= (LinearLayout) findViewById(R.id.ll_one_button);
        mButtonOne = (TextView) findViewById(R.id.button_only_one);
        // By default a touch outside does not cancel; setDialogCanceledOnTouchOutside can change
        // this after construction.
        setCanceledOnTouchOutside(false);
    }

    @Deprecated
    public CommonDialogWithImageContent setCustomTitle(@StringRes int resId) {
        return setCustomTitle(getString(resId));
    }

    public CommonDialogWithImageContent setCustomTitle(CharSequence title) {
        if (tv_title != null) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }
        return this;
    }
    public CommonDialogWithImageContent setTitleMargins(int left, int top, int right, int bottom){
        // The cast requires the title's parent in the layout to be a RelativeLayout. setMargins
        // takes pixel values as given.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();
        if (params != null){
            params.setMargins(left, top, right, bottom);
        }
        return this;
    }

    /**
     * unit is a TypedValue unit constant, e.g. COMPLEX_UNIT_SP with 16f gives 16sp text.
     */
    public CommonDialogWithImageContent setCustomTitleSize(int unit, float value) {
        if (tv_title != null) {
            tv_title.setTextSize(unit, value);
        }
        return this;
    }

    public CommonDialogWithImageContent setContentTextSize(int unit, float value) {
        if (tv_content != null) {
            tv_content.setTextSize(unit, value);
        }
        return this;
    }

    public CommonDialogWithImageContent setContentGravity(int Gravity) {
        if (tv_content != null) {
            tv_content.setGravity(Gravity);
        }
        return this;
    }
    /**
     * LinkMovementMethod makes ClickableSpans in the content text respond to taps, and the
     * transparent highlight stops the tapped span from flashing a color. Use it with content that
     * holds such spans.
     */
    public CommonDialogWithImageContent setContentSpanableClick(){
        if (tv_content != null) {
           tv_content.setMovementMethod(LinkMovementMethod.getInstance());
           tv_content.setHighlightColor(Color.TRANSPARENT);
        }
        return this;
    }

    public CommonDialogWithImageContent setTitleBoldStyle() {
        if (tv_title != null) {
            // setFakeBoldText thickens the strokes in the Paint, so the text looks bold even when
            // the font has no bold face.
            tv_title.getPaint().setFakeBoldText(true);
        }
        return this;
    }
    public CommonDialogWithImageContent setRightButtoneBoldStyle() {
        if (mButtonRight != null) {
            mButtonRight.getPaint().setFakeBoldText(true);
        }
        return this;
    }

    public CommonDialogWithImageContent setCustomContent(@StringRes int resId) {
        return setCustomContent(getString(resId));
    }

    public CommonDialogWithImageContent setImageContent(int imageResId){
        if (iv_image != null) {
            iv_image.setImageResource(imageResId);
            iv_image.setVisibility(View.VISIBLE);
        }
        return this;
    }
    /**
     * Non-empty text is set and shown. Null or empty text hides the content view with GONE, so it
     * takes no space.
     */
    public CommonDialogWithImageContent setCustomContent(CharSequence title) {
        if (tv_content != null && !TextUtils.isEmpty(title)) {
            tv_content.setText(title);
            tv_content.setVisibility(View.VISIBLE);
        }else if(TextUtils.isEmpty(title)){
            tv_content.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialogWithImageContent setLeftButton(@StringRes int resId) {
        return setLeftButton(getString(resId));
    }

    public CommonDialogWithImageContent setLeftButton(String text) {
        // Only stored here; the label reaches a view when build runs.
        mLeftBtnText = text;
        return this;
    }

    /**
     * The left and right buttons are resized only when both exist. The single button is handled on
     * its own, so one call sizes both layouts.
     */
    public CommonDialogWithImageContent setButtonSize(int unit, float value) {
        if (mButtonLeft != null && mButtonRight != null) {
            mButtonLeft.setTextSize(unit, value);
            mButtonRight.setTextSize(unit, value);
        }
        if (mButtonOne != null) {
            mButtonOne.setTextSize(unit, value);
        }
        return this;
    }
    public CommonDialogWithImageContent setLeftButtonColor(@ColorRes int color){
        // Resources.getColor resolves a color resource id to an ARGB value. A raw color int is not
        // a valid id here, and the lookup would fail.
        mButtonLeft.setTextColor(getContext().getResources().getColor(color));
        return this;
    }

    public CommonDialogWithImageContent setRightButtonColor(@ColorRes int color){
        mButtonRight.setTextColor(getContext().getResources().getColor(color));
        return this;
    }

    public CommonDialogWithImageContent setRightButton(@StringRes int resId) {
        return setRightButton(getString(resId));
    }

    public CommonDialogWithImageContent setRightButton(String text) {
        mRightBtnText = text;
        return this;
    }

    public CommonDialogWithImageContent setOnButtonClickedListener(InnerCallback listener) {
        mOnButtonClickedListener = listener;
        return this;
    }

    public CommonDialogWithImageContent setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * 设置左按钮是否可用
     * @param flag
     */
    public void setLeftButtonEnable(boolean flag){
        // Acts on the view at once, unlike the label, so it works before or after build.
        mButtonLeft.setEnabled(flag);
    }
    /**
     * 设置右按钮是否可用
     * @param flag
     */
    public void setRightButtonEnable(boolean flag){
        mButtonRight.setEnabled(flag);
    }

    /**
     * 设置单按钮是否可用
     * @param flag
     */
    public void setOneButtonEnable(boolean flag){
        mButtonOne.setEnabled(flag);
    }

    public CommonDialogWithImageContent setDialogCanceledOnTouchOutside(boolean flag) {
        setCanceledOnTouchOutside(flag);
        return this;
    }
    @Deprecated
    public CommonDialogWithImageContent setDialogOritention(boolean landscape) {
        return this;
    }

    public boolean build() {
        // A finishing Activity cannot host a new window, so build returns false and the dialog
        // stays hidden. A context that is not an Activity skips this check.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return false;
            }
        }
        return onBuild();
    }

    private boolean onBuild() {
        // If both labels are non-empty, both buttons are shown. If only the right label is set,
        // the single button shows it and reports as right: left null with right "OK" gives one
        // "OK" button that calls onRightButtonClicked. With only a left label, or no label,
        // neither row is touched or wired, but the dialog still shows.
        if (!TextUtils.isEmpty(mLeftBtnText) && !TextUtils.isEmpty(mRightBtnText)) {
            btnLayout.setVisibility(View.VISIBLE);
            oneBtnLayout.setVisibility(View.GONE);
            mButtonLeft.setText(mLeftBtnText);
            // A null callback makes the taps do nothing. The dialog itself never dismisses on a
            // button tap.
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
        } else if(!TextUtils.isEmpty(mRightBtnText)){
            btnLayout.setVisibility(View.GONE);
            oneBtnLayout.setVisibility(View.VISIBLE);
            mButtonOne.setText(mRightBtnText);
            // The lone button reports through onRightButtonClicked, so callers handle both layouts
            // with the same method.
            mButtonOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnButtonClickedListener) {
                        mOnButtonClickedListener.onRightButtonClicked();
                    }
                }
            });
        }
        // Each successful build shows the dialog; calling build again re-applies labels and
        // listeners and shows the same instance.
        show();
        return true;
    }

    @NonNull
    private String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    /**
     * Receives button taps. The dialog does not close by itself, so the implementation decides
     * whether to dismiss it.
     */
    public interface InnerCallback {
        void onLeftButtonClicked();
        void onRightButtonClicked();
    }

    /**
     * A ready-made callback: either button dismisses the dialog given to the constructor through
     * UserInterfaceHelper and then drops its reference.
     */
    public static class OnButtonClickedListener implements InnerCallback {
        private CommonDialogWithImageContent mDialog;
        public OnButtonClickedListener(CommonDialogWithImageContent dialog) {
            mDialog = dialog;
        }
        @Override
        public void onLeftButtonClicked() {
            UserInterfaceHelper.dismiss(mDialog);
            // After the first tap the field is null, so a later tap passes null to
            // UserInterfaceHelper.dismiss.
            mDialog = null;
        }
        @Override
        public void onRightButtonClicked() {
            UserInterfaceHelper.dismiss(mDialog);
            mDialog = null;
        }
    }
}
