/*
 * Inflates a bottom tip bar with a message text, an underlined action text and a close image, and
 * loads seven string resources once at construction to build its messages. Every constructor runs
 * initView, so the label array and view fields are ready before any setter is called. The setters
 * build the tip by joining fixed labels around a speed, delay or text value.
 * setOnButtonClickListener sends taps on the two controls to one callback object.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.player.R;

public class BottomSheetView extends FrameLayout{

    private ImageView closeView;
    private TextView changeView;
    private TextView tipView;
    private String[] speedLabels;

    public BottomSheetView(Context context) {
        super(context);
        initView(context);
    }

    public BottomSheetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomSheetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_player_bottom_sheet_view, this);
        tipView = (TextView)findViewById(R.id.layout_player_bottom_sheet_view_tv_tips);
        changeView = (TextView)findViewById(R.id.layout_player_bottom_sheet_view_tv_change);
        closeView = (ImageView)findViewById(R.id.layout_player_bottom_sheet_view_v_close);
        //设置下划线
        changeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //设置抗锯齿
        changeView.getPaint().setAntiAlias(true);
        // Index roles, as the setters use them: 0 and 1 open speed messages, 2 and 3 open delay
        // and break-up messages, and 4 follows either of those. 5 closes numeric messages and 6
        // closes the bracketed text message.
        speedLabels = new String[7];
        speedLabels[0] = context.getString(R.string.layout_player_bottom_sheet_view_changed_to);
        speedLabels[1] = context.getString(R.string.layout_player_bottom_sheet_view_changed_back);
        speedLabels[2] = context.getString(R.string.layout_player_bottom_sheet_view_video_delay);
        speedLabels[3] = context.getString(R.string.layout_player_bottom_sheet_view_playing_break_up);
        speedLabels[4] = context.getString(R.string.layout_player_bottom_sheet_view_advise);
        speedLabels[5] = context.getString(R.string.layout_player_bottom_sheet_view_speed_play);
        speedLabels[6] = context.getString(R.string.layout_player_bottom_sheet_view_definition_play);
    }

    public interface OnButtonClickListener{
        void onChangeClick();
        void onCloseClick();
    }

    /**
     * Both controls share the one listener passed in, and calling this again replaces both click
     * handlers.
     */
    public void setOnButtonClickListener(final OnButtonClickListener listener){
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChangeClick();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClick();
            }
        });
    }

    /**
     * Only these exact speeds update the tip. 0.5, 1.25, 1.5 and 2 use label 0, and 1 uses label
     * 1, so 1.5 gives label0 + "1.5" + label5, while 0.75 leaves the current text unchanged. The
     * float is widened to double for each test, and these values are exact in binary, so the
     * equality holds.
     */
    public void setSpeedText(float speed){
        if(speed == 0.5 || speed == 1.25 || speed == 1.5 || speed == 2)
            tipView.setText(speedLabels[0]+ speed + speedLabels[5]);
        else if(speed == 1)
            tipView.setText(speedLabels[1] +speed+ speedLabels[5]);
    }

    public void setDelayText(float delay){
        tipView.setText(speedLabels[2] + speedLabels[4] + delay+speedLabels[5]);
    }

    public void setBreakUpText(String text){
        tipView.setText(speedLabels[3] + speedLabels[4]+"["+text+"]"+speedLabels[6]);
    }

    public void setBreakUpSpeedText(float speed){
        tipView.setText(speedLabels[3] + speedLabels[4]+speed+speedLabels[5]);
    }

    public void showChangeButton(){
        if(changeView != null)
            changeView.setVisibility(VISIBLE);
    }

    public void hideChangeButton(){
        if(changeView != null)
            changeView.setVisibility(GONE);
    }
}
