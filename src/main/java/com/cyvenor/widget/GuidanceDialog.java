/*
 * Shows a one-time full-screen guidance image for one of four guidance kinds and records in
 * preferences that the user has seen it. showGuidanceDialog reads the stored flag for the kind
 * and, only when it is unset, builds the dialog. The constructor inflates the layout, makes a tap
 * on the image close the dialog and shows it at once; setGuidanceType then picks the image.
 * dismiss writes the kind's flag, fades the image out and only then closes the window, so
 * mGuidanceType must be set before any dismissal path runs.
 */
package com.cyvenor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.PreferencesUtil;

/**
 * 新手引导对话框
 */
public final class GuidanceDialog extends Dialog {

    /** 引导对话框类型 */
    public enum GuidanceType {
        Type_Offline,
        Type_Tab,
        Type_Follow,
        Type_Follow_Vod,
    }

    /**
     * Kept so animations can be loaded in onStart and dismiss; setGuidanceType closes the dialog
     * if it is null.
     */
    private Context mContext;
    private ImageView ivGuidance;
    /**
     * Stays null until setGuidanceType runs, and dismiss switches on it to pick the preference key
     * to write.
     */
    private GuidanceType mGuidanceType;

    /**
     * Each constructor runs init and then show, so a new instance is already on screen when it
     * returns; all are private, so outside code creates dialogs through showGuidanceDialog.
     */
    private GuidanceDialog(Context context) {
        super(context, R.style.MGTransparentDialog);
        mContext = context;
        init();
        show();
    }

    private GuidanceDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
        show();
    }

    private GuidanceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
        show();
    }

    /**
     * Preference keys default to false, so a kind never dismissed reports false; the result starts
     * as true, so a kind no case matches counts as already shown and is never displayed.
     */
    public static boolean isGuidanceDialogOnceShowed(GuidanceType guidanceType) {
        boolean showed = true;
        switch (guidanceType) {
            case Type_Offline:
                showed = PreferencesUtil.getBoolean("guide_offline_showed", false);
                break;
            case Type_Tab:
                showed = PreferencesUtil.getBoolean("guide_tab_showed", false);
                break;
            case Type_Follow:
                showed = PreferencesUtil.getBoolean("guide_follow_showed", false);
                break;
            case Type_Follow_Vod:
                showed = PreferencesUtil.getBoolean("guide_follow_vod_showed", false);
                break;
            default:
                break;
        }
        return showed;
    }

    /**
     * 显示新手引导Dialog
     */
    public static void showGuidanceDialog(Context context, GuidanceType guidanceType) {
        // For example, once a Type_Tab dialog has been dismissed, "guide_tab_showed" is true and
        // later calls return without creating anything.
        if (!isGuidanceDialogOnceShowed(guidanceType)) {
            // The dialog is already visible here, so the image is assigned just after showing.
            GuidanceDialog dialog = new GuidanceDialog(context);
            dialog.setGuidanceType(guidanceType);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // The image fades in each time the dialog window starts.
        if (ivGuidance != null) {
            ivGuidance.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
        }
    }

    @Override
    public void dismiss() {
        // The flag is written before the fade-out begins, so the guide counts as shown even if the
        // closing animation never finishes.
        switch (mGuidanceType) {
            case Type_Offline:
                PreferencesUtil.putBoolean("guide_offline_showed", true);
                break;
            case Type_Tab:
                PreferencesUtil.putBoolean("guide_tab_showed", true);
                break;
            case Type_Follow:
                PreferencesUtil.putBoolean("guide_follow_showed", true);
                break;
            case Type_Follow_Vod:
                PreferencesUtil.putBoolean("guide_follow_vod_showed", true);
                break;
            default:
                break;
        }
        if (ivGuidance != null) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // Calls the Dialog dismissal directly, because calling this class's
                        // dismiss again would rewrite the flag and restart the fade. An
                        // IllegalArgumentException from that call is printed and not rethrown.
                        GuidanceDialog.super.dismiss();
                    } catch (IllegalArgumentException exp) {
                        exp.printStackTrace();
                    }
                }
            });
            ivGuidance.startAnimation(anim);
        } else {
            // Without the image view there is nothing to animate, so the window closes
            // immediately.
            super.dismiss();
        }
    }

    private void init() {
        //去掉dialog中default title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android accepts requestWindowFeature only before content is set, so these two calls must
        // stay in this order.
        setContentView(R.layout.dialog_guidance);
        ivGuidance = (ImageView) findViewById(R.id.ivGuidance);
        if (ivGuidance != null) {
            // Tapping the image is the dialog's own way to close, and it goes through the
            // overridden dismiss.
            ivGuidance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void setGuidanceType(GuidanceType guidanceType) {
        mGuidanceType = guidanceType;
        // Each of the four kinds replaces this with its own drawable id.
        int imgId = -1;
        switch (mGuidanceType) {
            case Type_Offline:
                imgId = R.drawable.bg_guidance_offline;
                break;
            case Type_Tab:
                imgId = R.drawable.bg_guidance_tab;
                break;
            case Type_Follow:
                imgId = R.drawable.bg_guidance_follow;
                break;
            case Type_Follow_Vod:
                imgId = R.drawable.bg_guidance_follow_vod;
                break;
            default:
                dismiss();
                break;
        }

        // When the context or image view is missing, the dialog closes instead of showing an empty
        // window.
        if (mContext != null && ivGuidance != null) {
            ivGuidance.setImageResource(imgId);
        } else {
            dismiss();
        }
    }


}
