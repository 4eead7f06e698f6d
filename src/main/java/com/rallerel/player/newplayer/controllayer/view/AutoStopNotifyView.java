/*
 * Shows the auto-stop notice with a cancel action. Tapping cancel reports a click whose second
 * code depends on autoStopMode, cancels the auto stop in playerState, then resets the menu's
 * half-hour and one-hour labels to their base string resources. setTips replaces the notice text,
 * and updateTopMargin positions the box from the screen's short edge. The constructor calls
 * neither of them, so the host must.
 */
package com.rallerel.player.newplayer.controllayer.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.controllayer.controller.PlayerController;

/**
 * 自动关闭提示 及 撤销
 */
public class AutoStopNotifyView extends FrameLayout {
    public PlayerController controller;
    private Context context;

    public LinearLayout autoStopLayout;
    public TextView cancelTipsText;
    public TextView cancelButton;

    public AutoStopNotifyView(@NonNull Context context, PlayerController controller) {
        super(context);
        this.context = context;
        this.controller = controller;
        this.initView();
    }

    public void initView() {
        LayoutInflater.from(context).inflate(PlayerResources.layout.layout_player_auto_stop, this, true);

        autoStopLayout = this.findViewById(PlayerResources.id.ll_auto_stop);
        cancelTipsText = this.findViewById(PlayerResources.id.tvCancelTips);
        cancelButton = this.findViewById(PlayerResources.id.tvCancelBtn);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Modes 3, 4 and 5 report codes "1", "2" and "3". Any other mode skips the report
                // but still cancels the auto stop below.
                switch (controller.playerState.autoStopMode) {
                    case 3:
                        controller.playbackActions.reportClickEvent("5", "1");
                        break;
                    case 4:
                        controller.playbackActions.reportClickEvent("5", "2");
                        break;
                    case 5:
                        controller.playbackActions.reportClickEvent("5", "3");
                        break;
                    default:
                        break;
                }
                controller.playerState.cancelAutoStop();
                // Both option labels go back to their base strings, replacing any text set on them
                // earlier.
                controller.autoStopMenu.setHalfHourOption(AutoStopNotifyView.this.context.getString(PlayerResources.string.player_fullscreen_settings_close_half_hour));
                controller.autoStopMenu.setOneHourOption(AutoStopNotifyView.this.context.getString(PlayerResources.string.player_fullscreen_settings_close_one_hour));
            }
        });

    }

    public void setTips(String tips) {
        // A null or empty string leaves the current text in place.
        if (null != this.cancelTipsText && !TextUtils.isEmpty(tips)) {
            this.cancelTipsText.setText(tips);
        }
    }

    /***
     * 横竖屏适配
     * <p>
     * 以屏幕短边为准：全屏时提示框距顶部为短边/2 - 45，否则为短边*9/32 - 45
     */
    public void updateTopMargin() {
        // This cast requires ll_auto_stop to sit inside a RelativeLayout in the inflated layout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.autoStopLayout.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int screenW = DisplayUtils.getScreenWidth(this.context);

        int screenH = DisplayUtils.getScreenHeight(this.context);
        // 取短边
        if (screenW >= screenH) {
            screenW = screenH;
        }
        // Example: a 1080x1920 screen gives a short edge of 1080, so the margin is 1080/2 - 45 =
        // 495 in full screen and 1080*9/32 - 45 = 303 - 45 = 258 otherwise, using integer
        // division. The 45 is subtracted in whatever units DisplayUtils returns. The params object
        // is changed in place, so the new margin shows on the next layout pass.
        params.topMargin = controller.playerState.fullScreen ? screenW / 2 - 45 : screenW * 9 / 32 - 45;
    }

}
