/*
 * Shows a modal prompt with a message, an optional icon and up to two buttons, all from one layout
 * on a transparent-style dialog. Construction inflates the views in init and, by default, shows
 * the dialog at once. onStart then fades in the backdrop and slides the button area up. dismiss
 * plays the reverse animations and closes the window only when the fade-out ends. Callers set text
 * and buttons after construction, so content set on a dialog that is already shown changes in
 * place, and the cancelable field, false by default, decides whether a tap on the backdrop closes
 * it.
 */
package com.rallerel.imgo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.ui.R;

/**
 * CommonAlertDialog
 * <p/>
 * 详细说明：提示框
 */
public final class CommonAlertDialog extends Dialog {

    private Button btnLeft;
    private Button btnRight;
    private RelativeLayout bottomLayout;
    /**
     * 内容
     */
    private TextView tvContent;
    /**
     *图标
     */
    private ImageView mIcon;
    /**
     * 遮罩层
     */
    private View dialogBg;
    /**
     * 按钮分割线
     */
    private View btnDivider;

    /**
     * Read only by the backdrop click listener set up in init; while false, taps on the backdrop
     * are ignored. It is set through the three-argument constructor or setCancelable.
     */
    private boolean cancelable = false;
    private Context context;

    public CommonAlertDialog(Context context) {
        this(context, true);
    }

    /**
     * Passing isShow as false lets the caller fill in content and buttons before calling show
     * itself; the one-argument constructor passes true.
     */
    public CommonAlertDialog(Context context, boolean isShow) {
        super(context, R.style.MGTransparentDialog);
        this.context = context;
        init();
        if (isShow) {
            show();
        }
    }

    public CommonAlertDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        // Unlike the other constructors, this uses the platform's default dialog theme rather than
        // the transparent style, and it always shows the dialog immediately.
        super(context, cancelable, cancelListener);
        this.context = context;
        this.cancelable = cancelable;
        init();
        show();
    }

    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
        show();
    }

    private void init() {
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mgtv_alert_dialog_layout);
        dialogBg = (View) findViewById(R.id.dialogBgOfBaseExtend);
        // The backdrop covers the area outside the content, so this listener is the tap-outside
        // handling, gated by the cancelable field.
        dialogBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        tvContent = (TextView) findViewById(R.id.tvContent);
        mIcon = (ImageView) findViewById(R.id.download_image);
        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnRight = (Button) findViewById(R.id.btnRight);
        btnDivider = findViewById(R.id.btnDivider);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both views are made visible again here because a previous dismiss leaves them INVISIBLE;
        // onStart runs on every show, so a dialog shown again replays the entry animations.
        dialogBg.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        dialogBg.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.fade_in));
        bottomLayout.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_in_up));
    }

    @Override
    public void dismiss() {
        Animation fade = AnimationUtils.loadAnimation(context,
                R.anim.fade_out);
        fade.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomLayout.setVisibility(View.INVISIBLE);
                dialogBg.setVisibility(View.INVISIBLE);
                if (handler != null) {
                    Message msg = new Message();
                    handler.sendMessage(msg);
                    handler = null;
                }
                // The window is closed only after the fade ends so that the exit animations can be
                // seen; calling the superclass directly avoids starting this override's animation
                // again.
                CommonAlertDialog.super.dismiss();
            }
        });
        dialogBg.startAnimation(fade);
        bottomLayout.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_out_down));
    }

    /**
     * 设置内容
     */
    public void setContent(String message) {
        tvContent.setText(message);
    }

    /**
     * 设置内容
     */
    public void setContent(int messageId) {
        tvContent.setText(messageId);
    }

    /**
     * 设置左边按钮
     */
    public void setLeftButton(int buttonTextId) {
        setLeftButton(buttonTextId, null);
    }

    /**
     * 设置左边按钮
     */
    public void setLeftButton(int buttonTextId,
                              View.OnClickListener btnLeftClickListener) {
        // Replaces any earlier listener. A null listener gets one that just runs the animated
        // dismiss, so the button still closes the dialog.
        btnLeft.setText(buttonTextId);
        if (btnLeftClickListener != null) {
            btnLeft.setOnClickListener(btnLeftClickListener);
        } else {
            btnLeft.setOnClickListener(createEmptyOnClickListener());
        }
    }

    /**
     * 设置右边按钮
     */
    public void setRightButton(int buttonTextId) {
        setRightButton(buttonTextId, null);
    }

    /**
     * 设置右边按钮
     */
    public void setRightButton(int buttonTextId,
                               View.OnClickListener btnRightClickListener) {
        btnRight.setText(buttonTextId);
        if (btnRightClickListener != null) {
            btnRight.setOnClickListener(btnRightClickListener);
        } else {
            btnRight.setOnClickListener(createEmptyOnClickListener());
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Only updates the flag read by the backdrop click listener; the superclass method is not
        // called.
        this.cancelable = cancelable;
    }

    /**
     * 是否显示左边按钮
     */
    public void setLeftButtonVisible(boolean visible) {
        btnLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateButtonDividerVisibility();
    }

    /**
     * 是否显示右边按钮
     */
    public void setRightButtonVisible(boolean visible) {
        btnRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateButtonDividerVisibility();
    }

    /**
     * 是否显示图标
     */
    public void setImageIconVisible(boolean visible) {
        mIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新按钮视图
     */
    private void updateButtonDividerVisibility() {
        // The divider shows only when both buttons are VISIBLE. For example, hiding the left one
        // leaves a lone right button with no divider, and INVISIBLE also counts as hidden.
        boolean leftButtonVisible = btnLeft.getVisibility() == View.VISIBLE;
        boolean rightButtonVisible = btnRight.getVisibility() == View.VISIBLE;
        if (leftButtonVisible && rightButtonVisible) {
            btnDivider.setVisibility(View.VISIBLE);
        } else {
            btnDivider.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener createEmptyOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through this class's dismiss, so closing from a button is animated like any
                // other close.
                dismiss();
            }
        };
    }

    private Handler handler;


}
