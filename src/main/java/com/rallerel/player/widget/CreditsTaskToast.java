package com.rallerel.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.vod.CreditsTakeEntity;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.player.R;
import com.rallerel.router.MGRouter;

/**
 * The credits task toast that CreditsToastManager.showToast adds at the bottom of the page: the
 * task's text, with a button that takes the credits (toast_type 2) or opens the task page
 * (toast_type 1). A tap on the toast closes it (a close by the user); otherwise it closes by itself
 * after the entity's duration in seconds, or 3 s (text only) or 5 s (with a button).
 */
public class CreditsTaskToast extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoHide = () -> {
        CreditsToastManager.getInstance().closeByAuto();
        hideView();
    };
    private AppCompatActivity mActivity;
    private CreditsTaskToastEntity mEntity;

    public CreditsTaskToast(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_credits_receive_toast, this, true);
        setOnClickListener(v -> {
            CreditsToastManager.getInstance().closeByCLick();
            hideView();
        });
    }

    public void show(AppCompatActivity activity, CreditsTaskToastEntity entity) {
        mActivity = activity;
        mEntity = entity;
        TextView tvToast = findViewById(R.id.tv_toast);
        TextView tvReceive = findViewById(R.id.tv_receive);
        tvToast.setText(entity.data.toast);
        int delay;
        switch (entity.data.toast_type) {
            case 2:
                tvReceive.setText(R.string.mgtv_button_receive);
                tvReceive.setVisibility(View.VISIBLE);
                tvReceive.setOnClickListener(v -> {
                    hideView();
                    take();
                });
                delay = 5000;
                break;
            case 1:
                tvReceive.setText(R.string.mgtv_button_login);
                tvReceive.setVisibility(View.VISIBLE);
                tvReceive.setOnClickListener(v -> {
                    hideView();
                    new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", mEntity.data.task_url)
                            .build().open(mActivity);
                });
                delay = 5000;
                break;
            default:
                tvReceive.setVisibility(View.GONE);
                delay = 3000;
                break;
        }
        if (entity.data.duration > 0) {
            delay = entity.data.duration * 1000;
        }
        mHandler.postDelayed(mAutoHide, delay);
    }

    /** Takes the task's credits; a success shows the credits taken, unless the user keeps closing the toasts. */
    private void take() {
        CreditsToastManager.getInstance().takeCredits(new CreditsToastManager.OnCreditTakeListener() {
            @Override
            public void onSuccess(CreditsTakeEntity takeEntity) {
                if (CreditsToastManager.getInstance().shouldShowTakeToast()) {
                    CreditsToastManager.getInstance().showTakeToast(takeEntity);
                }
            }

            @Override
            public void onFail(int errorCode, CreditsTakeEntity takeEntity) {
            }
        });
    }

    public void hideView() {
        mHandler.removeCallbacks(mAutoHide);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        CreditsToastManager.getInstance().setIsToastShow(false);
    }
}
