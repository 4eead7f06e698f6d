/*
 * A media control overlay that switches between a minimal bar with a progress bar and a normal bar
 * with a play button, seek bar, time labels and a full-screen toggle. A tap on the main frame
 * flips between them through showNormalControl and showMinControl, and mIsMinal (initially true)
 * decides which one runs. The normal bar's bottom part slides up when shown. When it slides down,
 * onAnimationEnd hides the normal bar and shows the minimal one, so that swap waits for the
 * animation. Each switch, and each tap on the full-screen toggle, is reported to the optional
 * OnMedialControlSwitchStatus listener.
 */
package com.cyvenor.live.tools.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvenor.live.R;

public class MediaControlView extends FrameLayout implements View.OnClickListener, Animation.AnimationListener {

    private NormalBarViewHolder mNorSeekHolder;
    
    private MinBarViewHolder mMinSeekHolder;

    private LayoutInflater mInflater;
    
    private TranslateAnimation mAnimationDownToUp;

    private TranslateAnimation mAnimationUpToDown;
    
    private int mCountTime;
    
    /**
     * Flips at the start of a switch, before any animation ends, and decides what the next tap on
     * the main frame does.
     */
    private boolean mIsMinal;
    
    private OnMedialControlSwitchStatus mOnSwtichStatus = null;
    
    public MediaControlView(Context context) {
        super(context);
        mIsMinal = true; // 初始为最小化
        mInflater = LayoutInflater.from(context);
        initView();
    }
    
    public MinBarViewHolder getMinSeekHolder()
    {
        return mMinSeekHolder;
    }
    
    public NormalBarViewHolder getNorSeekHolder()
    {
        return mNorSeekHolder;
    }

    private void initView() {
        // The view is inflated without attaching, so it can be added with the match-parent,
        // bottom-centred params set here.
        View v = mInflater.inflate(R.layout.layout_media_control_view, this, false);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        fl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(v, fl);
        initViewHolder(v);
        initAnim();
    }
    
    public void setOnSwtichStatus(OnMedialControlSwitchStatus swtichStatus)
    {
        mOnSwtichStatus = swtichStatus;
    }
    
    /**
     * When the normal bar is visible, the swap is deferred: the slide-down plays and
     * onAnimationEnd swaps the bars. Otherwise the minimal bar is shown at once. Either way, the
     * listener is told immediately, before any animation finishes.
     */
    public void showMinControl()
    {
        mIsMinal = true;
        // A slide still running is cleared before the new one starts, so the two animations never
        // overlap on mBarBottom.
        mNorSeekHolder.mBarBottom.clearAnimation();
        if(mNorSeekHolder.mBarParent.getVisibility() == View.VISIBLE)
        {
            mNorSeekHolder.mBarBottom.startAnimation(mAnimationUpToDown);
        } else if(mMinSeekHolder.mBarParent.getVisibility() != View.VISIBLE) {
            mMinSeekHolder.mBarParent.setVisibility(View.VISIBLE);
        }
        if(mOnSwtichStatus!=null)
        {
            mOnSwtichStatus.onSwitchToMinalControl();
        }
    }
    
    /**
     * Unlike showMinControl, the swap here is immediate: the minimal bar goes INVISIBLE and the
     * normal bar VISIBLE before the slide-up plays, and nothing waits for its end.
     */
    public void showNormalControl()
    {
        mIsMinal = false;
        mNorSeekHolder.mBarBottom.clearAnimation();
        if(mMinSeekHolder.mBarParent.getVisibility() == View.VISIBLE)
        {
            mMinSeekHolder.mBarParent.setVisibility(View.INVISIBLE);
        }
        if(mNorSeekHolder.mBarParent.getVisibility() != View.VISIBLE)
        {
            mNorSeekHolder.mBarParent.setVisibility(View.VISIBLE);
        }
        // The slide-up plays on every call, even when the normal bar was already showing.
        mNorSeekHolder.mBarBottom.startAnimation(mAnimationDownToUp);
        if(mOnSwtichStatus!=null)
        {
            mOnSwtichStatus.onSwithToNormalControl();
        }
    }

    private void initViewHolder(View v) {
        mMainFramelayout = (FrameLayout) v.findViewById(R.id.fl_media_control_main);
        
        mMinSeekHolder = new MinBarViewHolder();
        mMinSeekHolder.mBarParent = (FrameLayout) v.findViewById(R.id.fl_media_control_min);
        mMinSeekHolder.mProgressBar = (ProgressBar) v.findViewById(R.id.pb_media_control_min_progress);
        
        mNorSeekHolder = new NormalBarViewHolder();
        mNorSeekHolder.mBarParent = (FrameLayout) v.findViewById(R.id.fl_media_control_normal);
        mNorSeekHolder.mPlayButton = (ImageButton) v.findViewById(R.id.iv_media_control_normal_play);
        mNorSeekHolder.mBarBottom = (LinearLayout) v.findViewById(R.id.ll_medial_control_normal_bottom);
        mNorSeekHolder.mSeekBar = (SeekBar) v.findViewById(R.id.seekbar_media_control_normal_seek);
        mNorSeekHolder.mTvCurrTime = (TextView) v.findViewById(R.id.tv_media_control_normal_pos);
        mNorSeekHolder.mTvEndTime = (TextView) v.findViewById(R.id.tv_media_control_normal_end);
        mNorSeekHolder.mFullScreen = (FrameLayout) v.findViewById(R.id.fl_media_control_normal_fullscreen);
        
        // Only the main frame and the full-screen toggle are wired here; callers reach the play
        // button and seek bar through getNorSeekHolder.
        mMainFramelayout.setOnClickListener(this);
        mNorSeekHolder.mFullScreen.setOnClickListener(this);
    }
    
    /**
     * Both slides move the bar by its own height (RELATIVE_TO_SELF 1) over 300 ms. Down-to-up goes
     * from one height below to its place, and up-to-down does the reverse. Both report to this
     * view, so onAnimationEnd tells them apart by identity.
     */
    private void initAnim()
    {
        // open animation
        mAnimationDownToUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, 
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        mAnimationDownToUp.setDuration(300);
        mAnimationDownToUp.setAnimationListener(this);
        // close animation
        mAnimationUpToDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, 
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        mAnimationUpToDown.setDuration(300);
        mAnimationUpToDown.setAnimationListener(this);
    }
    
    /**
     * Full-screen and mini-screen callbacks come from taps on the toggle; the two control
     * callbacks come from showMinControl and showNormalControl.
     */
    public static interface OnMedialControlSwitchStatus
    {
        public void onSwtichToFullScreen();
        public void onSwitchToMiniScreen();
        public void onSwitchToMinalControl();
        public void onSwithToNormalControl();
    }

    public class NormalBarViewHolder {
        public FrameLayout mBarParent;
        public LinearLayout mBarBottom;
        public ImageButton mPlayButton;
        public SeekBar mSeekBar;
        public TextView mTvCurrTime, mTvEndTime;
        public FrameLayout mFullScreen;
    }
    
    public class MinBarViewHolder {
        public FrameLayout mBarParent;
        public ProgressBar mProgressBar;
    }
    
    private FrameLayout mMainFramelayout;


    @Override
    public void onClick(View v) {
        if(v == mMainFramelayout)
        {
            if (mIsMinal) 
            {
                showNormalControl();
            } else {
                showMinControl();
            }
        } else if(v == mNorSeekHolder.mFullScreen)
        {
            // The toggle's selected state holds the current mode. If it was selected, the tap
            // leaves full screen and reports onSwitchToMiniScreen; otherwise it enters full screen
            // and reports onSwtichToFullScreen.
            boolean isFullScreen = mNorSeekHolder.mFullScreen.isSelected();
            mNorSeekHolder.mFullScreen.setSelected(!isFullScreen);
            if(isFullScreen)
            {
                if(mOnSwtichStatus!=null)
                    mOnSwtichStatus.onSwitchToMiniScreen();
            } else {
                if(mOnSwtichStatus!=null)
                    mOnSwtichStatus.onSwtichToFullScreen();
            }
        }
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        if(mAnimationUpToDown == animation)
        {
            
        } else if(mAnimationDownToUp == animation)
        {
            
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the slide-down does work at its end: it completes showMinControl by hiding the
        // normal bar and showing the minimal one.
        if(mAnimationUpToDown == animation)
        {
            if(mNorSeekHolder.mBarParent.getVisibility() != View.INVISIBLE)
            {
                mNorSeekHolder.mBarParent.setVisibility(View.INVISIBLE);
            }
            if(mMinSeekHolder.mBarParent.getVisibility() != View.VISIBLE)
            {
                mMinSeekHolder.mBarParent.setVisibility(View.VISIBLE);
            }
        } else if(mAnimationDownToUp == animation)
        {
            
        }
    }
    
    private ViewGroup getRootViewGroup(){
        return mMainFramelayout;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    
    /**
     * Mirrors a mode change made elsewhere; unlike a tap on the toggle, it does not notify the
     * listener.
     */
    public void setFullScreen(boolean isFullScreen)
    {
        if(mNorSeekHolder != null)
        {
            if(mNorSeekHolder.mFullScreen != null)
            {
                mNorSeekHolder.mFullScreen.setSelected(isFullScreen);
            }
        }
    }
}
