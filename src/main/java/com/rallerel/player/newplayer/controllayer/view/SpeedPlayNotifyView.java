/*
 * Shows playback tips for speed changes, playback delay and break-ups, composing each tip by
 * concatenating entries of messages with a rate or a definition name. The change link and the
 * close icon forward their clicks to a SpeedPlayListener set through setCallback; the change link
 * also hides itself first.
 */
package com.rallerel.player.newplayer.controllayer.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.controllayer.controller.PlayerController;

/**
 * 播放页倍速播放、卡顿等提示信息.
 */


public class SpeedPlayNotifyView extends FrameLayout{

    public PlayerController controller;
    public TextView tipsText;
    public TextView changeText;  // 切清晰度，或者恢复正常速度
    public ImageView closeImage;
    private Context context;
    /**
     * Null until setCallback is called; clicks before then only run the view's own part, such as
     * hiding the change link.
     */
    private SpeedPlayListener listener;
    /**
     * Filled once in initViews, in this order: 0 changed_to, 1 changed_back, 2 video_delay, 3
     * playing_break_up, 4 advise, 5 speed_play, 6 definition_play; the show methods index by these
     * positions.
     */
    public String[] messages;

    public SpeedPlayNotifyView(@NonNull Context context, PlayerController controller) {
        super(context);
        this.context = context;
        this.controller = controller;

        initViews();
    }

    public void initViews() {
        LayoutInflater.from(context).inflate(PlayerResources.layout.layout_player_speed_play_view, this, true);
        tipsText = (TextView) findViewById(PlayerResources.id.layout_player_speed_play_view_tv_tips);
        changeText = (TextView) findViewById(PlayerResources.id.layout_player_speed_play_view_tv_change);
        closeImage = (ImageView) findViewById(PlayerResources.id.layout_player_speed_play_view_v_close);
        // Paint.setFlags replaces the whole flag set, which clears anti-aliasing, so the next line
        // turns it back on.
        changeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        changeText.getPaint().setAntiAlias(true);

        messages = new String[] {
                getContext().getString(PlayerResources.string.layout_player_bottom_sheet_view_changed_to),
                getContext().getString(PlayerResources.string.layout_player_bottom_sheet_view_changed_back),
                getContext().getString(PlayerResources.string.layout_player_bottom_sheet_view_video_delay),
                getContext().getString(PlayerResources.string.layout_player_bottom_sheet_view_playing_break_up),
                getContext().getString(PlayerResources.string.layout_player_bottom_sheet_view_advise),
                getContext().getString(PlayerResources.string.layout_player_bottom_sheet_view_speed_play),
                getContext().getString(PlayerResources.string.layout_player_bottom_sheet_view_definition_play)
        };

        changeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link hides itself even when no listener is set.
                hideChangeButton();
                if (listener != null) {
                    listener.onChangeClick();
                }
            }
        });

        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
    }

    /**
     * Example: rate 1.5 gives messages[0] + "1.5" + messages[5], and 1.0 gives messages[1] + "1.0"
     * + messages[5]. Any other rate, such as 0.75, leaves the tip text unchanged. The listed
     * values are exact in float, so the == tests match them.
     */
    public void showSpeedChange(float rate) {
        if (rate == 0.5 || rate == 1.25 || rate == 1.5 || rate == 2.0)
            tipsText.setText( messages[0] + rate + messages[5]);
        else if (rate == 1.0)
            tipsText.setText( messages[1] + rate + messages[5]);
    }

    public void showDelayAdvice(float rate) {
        tipsText.setText(messages[2] + messages[4] + rate + messages[5]);
    }

    /**
     * def is wrapped in brackets: "HD" yields messages[3] + messages[4] + "[HD]" + messages[6].
     */
    public void showBreakUp(String def) {
        tipsText.setText(messages[3] + messages[4] + "[" + def + "]" + messages[6]);
    }

    /**
     * Same prefix as showBreakUp, but followed by the rate and messages[5] instead of a
     * definition.
     */
    public void showSpeedPlay(float rate) {
        tipsText.setText(messages[3] + messages[4] + rate + messages[5]);
    }

    public void showChangeButton() {
        if (changeText != null) {
            changeText.setVisibility(View.VISIBLE);
        }
    }

    public void hideChangeButton() {
        if (changeText != null) {
            changeText.setVisibility(View.GONE);
        }
    }

    public void setCallback(SpeedPlayListener listener) {
        this.listener = listener;
    }

    public interface SpeedPlayListener {
        void onChangeClick();
        void onCloseClick();
    }
}
