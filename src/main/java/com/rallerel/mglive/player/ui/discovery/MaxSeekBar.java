/*
 * Hosts an inflated seek-bar layout holding a container, a pause button and a progress bar, and
 * hides the pause button on its own after it has shown for a while. swithCtrler toggles the
 * button, and showing it starts a chain of one-second handler ticks. Each tick counts while the
 * button stays visible, and the fifth tick hides it. onClick calls the same toggle, and ticks
 * reach handlerMsg through InnerHanlder only while getTarget returns this view.
 */
package com.rallerel.mglive.player.ui.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.rallerel.mglive.sdk.R;

public class MaxSeekBar extends FrameLayout implements View.OnClickListener {

    private static final int BTN_DISPLAY_TIME = 5;//默认展现5秒
    private static final int BTN_DISPLAY_TIME_UNIT = 1000;
    private static final int MSG_TYPE_CHECK_DISPLAY = 1;
    /**
     * Ticks counted since the pause button was last shown; set back to 0 on each show.
     */
    private int mCountTime;
    public ViewHolder mSeekHolder;

    private final Handler mHandler;

    private LayoutInflater mInflater;
    public MaxSeekBar(Context context) {
        super(context);
        mHandler = new InnerHanlder(this);
        mInflater = LayoutInflater.from(context);
        initView();
    }



    private void handlerMsg(Message msg){
        switch (msg.what){
            case MSG_TYPE_CHECK_DISPLAY:
                // A tick that finds the button hidden schedules nothing, ending the chain. If the
                // button is shown at t=0, ticks at 1–5 s give counts 1–5, and the fifth calls
                // swithCtrler, which sees the button visible and hides it.
                if(mSeekHolder.mBtnPause.getVisibility() == View.VISIBLE) {
                    mCountTime += 1;
                    if (mCountTime >= BTN_DISPLAY_TIME) {
                        swithCtrler();
                    }else{
                        mHandler.sendEmptyMessageDelayed(MSG_TYPE_CHECK_DISPLAY, 1 * BTN_DISPLAY_TIME_UNIT);
                    }
                }
                break;
        }
    }

    //显示或者隐藏控制栏
    public void swithCtrler(){
        // Showing resets the count, drops a pending tick and starts a fresh chain of ticks.
        if(mSeekHolder.mBtnPause.getVisibility() != View.VISIBLE){
            mCountTime = 0;
            mHandler.removeMessages(MSG_TYPE_CHECK_DISPLAY);
            mHandler.sendEmptyMessageDelayed(MSG_TYPE_CHECK_DISPLAY, 1 * BTN_DISPLAY_TIME_UNIT);
            mSeekHolder.mBtnPause.setVisibility(View.VISIBLE);
        }else{
            mSeekHolder.mBtnPause.setVisibility(View.GONE);
        }
    }


    private void initView(){
        // Inflated without attaching so that the full-size, bottom-centred LayoutParams below are
        // the ones used when the view is added.
        View view = mInflater.inflate(R.layout.layout_max_seek_bar, this, false);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER | Gravity.BOTTOM;
        this.addView(view, param);
        initViewHolder(view);
    }

    private void initViewHolder(View root){
        mSeekHolder = new ViewHolder();
        mSeekHolder.mBarParent= (FrameLayout) root.findViewById(R.id.ll_live_detail_bottom_seekbar);
        mSeekHolder.mBtnPause= (ImageButton) root.findViewById(R.id.ibtn_live_detail_bootm_pause);
        mSeekHolder.mSeekbar = (ProgressBar) root.findViewById((R.id.progressbar_star_detail_bottom));
    }

    @Override
    public void onClick(View v) {
        if(mSeekHolder.mBtnPause != null){
            swithCtrler();
        }
    }


    /**
     * Public references that let callers reach the bar container, pause button and progress bar.
     */
    public class ViewHolder{
        public FrameLayout mBarParent;
        public ImageButton mBtnPause;
        public ProgressBar mSeekbar;
    }


        private static class InnerHanlder extends BaseInnerHandler<MaxSeekBar> {

        public InnerHanlder(MaxSeekBar target ) {
            super(target);
        }

            @Override
            public void handleMessage(Message msg) {
                MaxSeekBar target = getTarget();
                if(target != null){
                    target.handlerMsg(msg);
                }
            }
        }
}
