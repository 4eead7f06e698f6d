/*
 * A loading AlertDialog with an optional tip text and a spinning image. onCreate builds the view
 * and turns off cancel on outside touch. onKeyUp swallows Back unless mIsDismissWhenBackPressed is
 * set. dismiss only runs when the owner Activity, set in the constructor for Activity contexts,
 * exists and is not finishing.
 */
package com.rallerel.mglive.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.mglive.widget.R;

public class ProgressDialog extends AlertDialog {

    private String mTip;
    /**
     * Defaults to false, so Back is consumed until the three-argument constructor or
     * setIsDismissWhenBackPressed changes it.
     */
    private boolean mIsDismissWhenBackPressed = false;

    public ProgressDialog(Context context, String tip) {
        super(context, R.style.dialog);
        mTip = tip;
        // dismiss checks this owner. A non-Activity context leaves it null, so dismiss then does
        // nothing.
        if (context instanceof Activity) {
            setOwnerActivity((Activity)context);
        }
    }
    
    public ProgressDialog(Context context, String tip, boolean isDismissWhenBackPressed) {
        this(context, tip);
        mIsDismissWhenBackPressed = isDismissWhenBackPressed;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setCanceledOnTouchOutside(false);
    }
    
    private void initView() {
        setContentView(R.layout.common_layout_progressdialog);

        TextView tipText = (TextView) findViewById(R.id.tipText);
        // Null or empty tip text hides the text view, leaving only the spinner.
        if(!TextUtils.isEmpty(mTip)) {
            tipText.setText(mTip);
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
        
        ImageView tipImg = (ImageView) findViewById(R.id.tipImg);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_rotate);
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out on each cycle.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        tipImg.startAnimation(animation);
    }
    
    public void setIsDismissWhenBackPressed(boolean dismiss) {
        mIsDismissWhenBackPressed = dismiss;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes the Back key-up, so the default handling that would cancel the
        // dialog never runs.
        if (!mIsDismissWhenBackPressed && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void dismiss() {
        if(getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
            // Checking isShowing prevents dismissing a dialog that was never shown or is already
            // closed.
            if(isShowing()) {
                super.dismiss();
            }
        }
    }

}
