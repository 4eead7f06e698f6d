/*
 * Shows a tip bar about playback speed or stream breaks, with an underlined change button and a
 * close icon. Each message is built by joining fixed resource strings from the tips array with a
 * speed value or a definition name. Clicks are forwarded to the single ICallback set through
 * setCallback, and the change button also hides itself first. relayout reads PlayerCenter's shared
 * screen mode, so it should run after that mode changes.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;

public class SpeedPlayNotifyView extends MgFrameLayout {

    // 成员变量
    private Context mContext;
    public ControlLayer mControlLayer;
    public TextView mTvTips;
    public TextView mTvChangeBtn;
    public ImageView mIvCloseBtn;
    private ICallback mCallback;
    /**
     * Holds seven resource strings in a fixed order. The setText methods below pick entries by
     * index, so reordering the array changes every message.
     */
    public String[] tips;

    public SpeedPlayNotifyView(@NonNull Context context, ControlLayer controlLayer) {
        super(context);
        mContext = context;
        mControlLayer = controlLayer;
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_player_speed_play_view, this, true);
        mTvTips = findViewById(R.id.layout_player_speed_play_view_tv_tips);
        mTvChangeBtn = findViewById(R.id.layout_player_speed_play_view_tv_change);
        mIvCloseBtn = findViewById(R.id.layout_player_speed_play_view_v_close);
        mTvChangeBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvChangeBtn.getPaint().setAntiAlias(true); //抗锯齿
        tips = new String[]{
                getContext().getString(R.string.layout_player_bottom_sheet_view_changed_to),
                getContext().getString(R.string.layout_player_bottom_sheet_view_changed_back),
                getContext().getString(R.string.layout_player_bottom_sheet_view_video_delay),
                getContext().getString(R.string.layout_player_bottom_sheet_view_playing_break_up),
                getContext().getString(R.string.layout_player_bottom_sheet_view_advise),
                getContext().getString(R.string.layout_player_bottom_sheet_view_speed_play),
                getContext().getString(R.string.layout_player_bottom_sheet_view_definition_play)
        };
        mTvChangeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden before the callback runs, so it goes away even when no
                // callback is set.
                hideChangeButton();
                if (mCallback != null) {
                    mCallback.onChange();
                }
            }
        });
        mIvCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a close click does nothing, because the view does not hide
                // itself.
                if (mCallback != null) {
                    mCallback.onClose();
                }
            }
        });
    }

    /**
     * Speed 1.0f uses tips[1] and any other speed uses tips[0], and both end with tips[5]. For
     * example, 1.5f gives tips[0] + "1.5" + tips[5], since Java prints that float as 1.5.
     */
    public void onChangeSpeedSuccess(float speed) {
        if (speed == 1.0f) {
            mTvTips.setText(tips[1] + speed + tips[5]);
        } else {
            mTvTips.setText(tips[0] + speed + tips[5]);
        }

    }

    /**
     * 长按加速恢复
     */
    public void onHoldingAccelerateBreakingUp(float originSpeed) {
        // Joins tips[2] and tips[4], then the speed being returned to, then tips[5].
        mTvTips.setText(tips[2] + tips[4] + originSpeed + tips[5]);
    }

    /**
     * 视频断流
     */
    public void onPlayingBreakingUp(String definitionName) {
        // Puts the definition name in square brackets between tips[4] and tips[6]. A null name is
        // printed as "null".
        mTvTips.setText(tips[3] + tips[4] + "[" + definitionName + "]" + tips[6]);
    }

    /**
     * 倍速播断流
     */
    public void onPlayingBreakingUp(float originSpeed) {
        // Starts the same way as the definition overload but ends with the speed and tips[5].
        mTvTips.setText(tips[3] + tips[4] + originSpeed + tips[5]);
    }

    public void showChangeButton() {
        if (mTvChangeBtn != null) {
            mTvChangeBtn.setVisibility(VISIBLE);
        }
    }

    public void hideChangeButton() {
        if (mTvChangeBtn != null) {
            mTvChangeBtn.setVisibility(GONE);
        }
    }

    public void relayout() {
        // Only the two full-screen modes set margins: 40dp and 20dp on both sides. Any other mode
        // keeps whatever margins were last applied.
        if (PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_FULLSCREEN) {
            // These casts require the tips text and the close icon to sit directly in a
            // RelativeLayout. Any other parent throws ClassCastException.
            RelativeLayout.LayoutParams tipsLp = (RelativeLayout.LayoutParams) mTvTips.getLayoutParams();
            tipsLp.leftMargin = ScreenUtil.dip2px(mContext, 40);
            mTvTips.setLayoutParams(tipsLp);
            RelativeLayout.LayoutParams closeLp = (RelativeLayout.LayoutParams) mIvCloseBtn.getLayoutParams();
            closeLp.rightMargin = ScreenUtil.dip2px(mContext, 40);
            mIvCloseBtn.setLayoutParams(closeLp);
        } else if (PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_FULLSCREEN) {
            RelativeLayout.LayoutParams tipsLp = (RelativeLayout.LayoutParams) mTvTips.getLayoutParams();
            tipsLp.leftMargin = ScreenUtil.dip2px(mContext, 20);
            mTvTips.setLayoutParams(tipsLp);
            RelativeLayout.LayoutParams closeLp = (RelativeLayout.LayoutParams) mIvCloseBtn.getLayoutParams();
            closeLp.rightMargin = ScreenUtil.dip2px(mContext, 20);
            mIvCloseBtn.setLayoutParams(closeLp);
        }
    }


    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    public interface ICallback {
        void onChange();

        void onClose();
    }
}
