package com.rallerel.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.vod.CreditsTakeEntity;
import com.rallerel.player.R;
import com.rallerel.router.MGRouter;

/**
 * The toast of the credits just taken (CreditsToastManager.showTakeToast): the credits and, when
 * the answer has one, a link to the credits page. It closes by itself after 3 s.
 */
public class CreditsTakeToast extends FrameLayout {
    private static final int SHOW_MILLIS = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoHide = this::hide;

    public CreditsTakeToast(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_credits_take_toast, this, true);
    }

    public void show(AppCompatActivity activity, CreditsTakeEntity entity) {
        TextView tvCredits = findViewById(R.id.tv_credits);
        TextView tvLink = findViewById(R.id.tv_link);
        CreditsTakeEntity.DataBean data = entity == null ? null : entity.data;
        tvCredits.setText(getResources().getString(R.string.credits_take_toast, data == null ? 0 : data.credits));
        if (data != null && !TextUtils.isEmpty(data.link) && !TextUtils.isEmpty(data.link_text)) {
            tvLink.setText(data.link_text);
            tvLink.setVisibility(View.VISIBLE);
            tvLink.setOnClickListener(v -> {
                hide();
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", data.link).build().open(activity);
            });
        } else {
            tvLink.setVisibility(View.GONE);
        }
        mHandler.postDelayed(mAutoHide, SHOW_MILLIS);
    }

    public void hide() {
        mHandler.removeCallbacks(mAutoHide);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
