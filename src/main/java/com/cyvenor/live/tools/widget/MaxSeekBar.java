/*
 * A frame holding a pause button and a progress bar, inflated from layout_max_seek_bar, where
 * swithCtrler toggles the pause button and the button hides itself after about five seconds on
 * screen. Showing the button resets a tick counter and posts a one-second message. Each delivered
 * message goes through InnerHanlder to handlerMsg, which adds a tick and either reposts or, at the
 * fifth tick, calls swithCtrler to hide the button. The holder is public so callers can reach the
 * three views directly.
 */
package com.cyvenor.live.tools.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;

public class MaxSeekBar extends FrameLayout implements View.OnClickListener {
    /**
     * The hide delay is BTN_DISPLAY_TIME ticks of BTN_DISPLAY_TIME_UNIT milliseconds: 5 × 1000 ms,
     * so the button hides about five seconds after it is shown.
     */
    private static final int BTN_DISPLAY_TIME_UNIT = 1000;

    private static final int BTN_DISPLAY_TIME = 5;

    private static final int MSG_TYPE_CHECK_DISPLAY = 1;

    private final Handler mHandler = new InnerHanlder(this);

    public ViewHolder mSeekHolder;

    private LayoutInflater mInflater;
    
    private int mCountTime;

    public MaxSeekBar(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        initView();
    }
    
    /**
     * If the button was hidden in the meantime, nothing is reposted and the count stops; the next
     * show starts again from zero in swithCtrler.
     */
    private void handlerMsg(Message msg)
    {
        switch (msg.what) {
            case MSG_TYPE_CHECK_DISPLAY:
                if(mSeekHolder.mBtnPause.getVisibility() == View.VISIBLE)
                {
                    mCountTime++;
                    if(mCountTime >= BTN_DISPLAY_TIME)
                    {
                        swithCtrler();
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_TYPE_CHECK_DISPLAY, BTN_DISPLAY_TIME_UNIT);
                    }
                }
                break;
    
            default:
                break;
        }
    }

    /**
     * Removing pending messages before posting keeps a single one-second chain running, so a
     * second show cannot hide the button early.
     */
    public void swithCtrler() {
        if(mSeekHolder.mBtnPause.getVisibility() != View.VISIBLE)
        {
            mCountTime = 0;
            mHandler.removeMessages(MSG_TYPE_CHECK_DISPLAY);
            mHandler.sendEmptyMessageDelayed(MSG_TYPE_CHECK_DISPLAY, BTN_DISPLAY_TIME_UNIT);
            mSeekHolder.mBtnPause.setVisibility(View.VISIBLE);
        } else {
            // A tick still pending after this is ignored, because handlerMsg first checks that the
            // button is visible.
            mSeekHolder.mBtnPause.setVisibility(View.GONE);
        }
    }

    private void initView() {
        View v = mInflater.inflate(R.layout.layout_max_seek_bar, this, false);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(v, fl);
        initViewHolder(v);
    }

    private void initViewHolder(View v) {
        mSeekHolder = new ViewHolder();
        mSeekHolder.mBarParent = (FrameLayout) v.findViewById(R.id.ll_live_detail_bottom_seekbar);
        mSeekHolder.mBtnPause = (ImageButton) v.findViewById(R.id.ibtn_live_detail_bootm_pause);
        mSeekHolder.mSeekbar = (ProgressBar) v.findViewById(R.id.progressbar_star_detail_bottom);
    }

    public class ViewHolder {
        public FrameLayout mBarParent;
        public ImageButton mBtnPause;
        public ProgressBar mSeekbar;
    }

    @Override
    public void onClick(View v) {
        if (mSeekHolder.mBtnPause != null) {
            swithCtrler();
        }
    }
    
    /**
     * Reaches the view through getTarget and drops the message when that returns null.
     */
    private static class InnerHanlder extends BaseInnerHandler<MaxSeekBar>
    {
           
        public InnerHanlder(MaxSeekBar ref) {
            super(ref);
        }
    
        @Override
        public void handleMessage(Message msg)
        {
            MaxSeekBar ref = getTarget();
            if(ref != null)
            {
                ref.handlerMsg(msg);
            }
        }
           
    }
}
