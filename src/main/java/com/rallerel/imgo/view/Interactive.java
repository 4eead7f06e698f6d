/*
 * Shows timed interactive entries over the player. A one-second Timer reads the playback position,
 * finds the entry whose window contains it and posts messages to a Handler. The handler slides the
 * card in, shrinks it to its icon 10 s later, fades it to half opacity 3 s after that, or removes
 * it when no entry matches. The timer thread and the handler share mCurIndex. Callers call start
 * to begin polling and cancel to stop it. Clicks on the icon or text go to the listener given to
 * setOnClickListener.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.advertise.ExtendCountDownTimer;
import com.rallerel.imgo.net.entity.HudongEntity;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.Timer;
import java.util.TimerTask;

public class Interactive implements View.OnClickListener{
	private ExtendCountDownTimer mHudongCountDownTimer;
	private Context mContext;
	private HudongEntity mEntity;
	private TextView mInterTextView;
	private ImgoPlayer mPlayer;
	private ImageView mIcon;
	private ImageView mCloseView;
	private LinearLayout mInteractLeft;
	private RelativeLayout mInteractiveView;
	/**
	 * While true, show leaves the card as it is; hide still works.
	 */
	private boolean mMutex=false;
	private View.OnClickListener mOnClickListener;
	private Timer mTimer;
	/**
	 * Index into mEntity.data of the entry on screen, -1 for none; written by the timer thread,
	 * read by the handler.
	 */
	private volatile int mCurIndex=-1;
	private static final int WHAT_NARROW_INTERACTIVE_VIEW=1;
	private static final int WHAT_REMOVE_INTERACTIVE_VIEW=2;
	private static final int WHAT_BEGIN_TRANSPARENT=3;
	private static final int WHAT_ADD_INTERACTIVE_VIEW=0;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * view work runs there.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_ADD_INTERACTIVE_VIEW:
				addInteractiveView();
				break;
			case WHAT_NARROW_INTERACTIVE_VIEW:
				narrowView();
				break;
			case WHAT_REMOVE_INTERACTIVE_VIEW:
				removeFromParent();
				break;
			case WHAT_BEGIN_TRANSPARENT:
				transparent();
				break;
			default:
				break;
			}
		}
	};
	
	public Interactive(Context context,ImgoPlayer player,HudongEntity entity){
		mContext=context;
		mPlayer=player;
		mEntity=entity;
		initHudongView(mEntity);
	}
	
	public void start(){
		startTimer();
	}

	private void initHudongView(HudongEntity entity){
		mEntity=entity;
		// One card view is inflated here and reused for every entry.
		mInteractiveView=(RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_hudong_view, null);
		mCloseView=(ImageView)mInteractiveView.findViewById(R.id.hudong_close);
		mInterTextView=(TextView)mInteractiveView.findViewById(R.id.hudong_text);
		mIcon=(ImageView)mInteractiveView.findViewById(R.id.hudong_icon);
		mInteractLeft=(LinearLayout)mInteractiveView.findViewById(R.id.interact_left);
		mCloseView.setOnClickListener(this);
		mInterTextView.setOnClickListener(this);
		mIcon.setOnClickListener(this);
	}
	
	public void show(){
		if(!mMutex){
			mInteractiveView.setVisibility(View.VISIBLE);
		}
	}
	
	public void hide(){
		mInteractiveView.setVisibility(View.INVISIBLE);
	}
	
	private void startTimer(){
		// A restart cancels the earlier timer, so only one polling task runs.
		if(mTimer!=null){
			mTimer.cancel();
		}
		mTimer=new Timer();
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// Without a player or entries, a tick does nothing, not even removal.
				if(mPlayer==null||mEntity==null||mEntity.data==null||mEntity.data.size()==0){
					return;
				}
				// Milliseconds to whole seconds: 12999 ms becomes 12.
				int curPlayTime=mPlayer.getCurrentPosition()/1000;
				boolean find=false;
				// Scanning from the last entry means the later entry wins when windows overlap.
				for(int i=mEntity.data.size()-1;i>-1;i--){
					int startTime=mEntity.data.get(i).startTime;
					int expTime=mEntity.data.get(i).expTime;
					// Both ends are inclusive: startTime 30 with expTime 10 matches seconds 30
					// through 40.
					if(startTime<=curPlayTime&&curPlayTime<=(startTime+expTime)){
						if(mCurIndex!=i){
							// A new entry is shown only with at least 2 s left: for 30/10,
							// arriving at 38 shows it, and at 39 or 40 it is skipped.
							if(curPlayTime<=startTime+expTime-2){
								mCurIndex=i;
								mHandler.sendEmptyMessage(WHAT_ADD_INTERACTIVE_VIEW);
							}
						}
						// A match counts even when it is not shown, so the card is not removed.
						find=true;
						break;
					}
				}
				if(!find){
					mCurIndex=-1;
					// Runs on the timer thread while the handler reads mCurIndex; the field is
					// volatile.
					mHandler.sendEmptyMessage(WHAT_REMOVE_INTERACTIVE_VIEW);
				}
			}
		}, 0,1000);
	}
	
	private void startNarrowTimer(){
		// Shrinks the card 10 s after the slide-in ends.
		mHandler.sendEmptyMessageDelayed(WHAT_NARROW_INTERACTIVE_VIEW, 10000);
	}
	
	private void startTransparent(){
		// Fades the card 3 s after shrinking starts.
		mHandler.sendEmptyMessageDelayed(WHAT_BEGIN_TRANSPARENT, 3000);
	}
	
	private void addInteractiveView(){
		// Reads the volatile index once, so a timer update mid-method cannot change which entry is
		// used; -1 means the timer cleared it first.
		int index=mCurIndex;
		if(index<0){
			return;
		}
		// Also drops the previous entry's pending shrink, fade and remove messages.
		removeFromParent();
		if(mPlayer.indexOfChild(mInteractiveView)>-1){
			mPlayer.removeView(mInteractiveView);
		}
		mPlayer.hideController();
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
			// Undoes an earlier half-opacity fade; this is skipped on API levels up to Honeycomb.
			mInteractiveView.setAlpha(1f);
		}
		mInterTextView.setText(mEntity.data.get(index).title);
		mInterTextView.setVisibility(View.VISIBLE);
		ImageLoaderHelper.displayImage(0, mIcon, mEntity.data.get(index).smallImage);
		mInteractiveView.setVisibility(View.INVISIBLE);
		int width=mContext.getResources().getDimensionPixelSize(R.dimen.interactive_width);
		FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		lp.gravity=Gravity.TOP|Gravity.RIGHT;
		
		// The top margin and height are chosen by whether the player is full screen.
		if(mPlayer.isFullScreen()){
			lp.topMargin=mContext.getResources().getDimensionPixelSize(R.dimen.interactive_horizonal_top_margin);
			lp.height=mContext.getResources().getDimensionPixelSize(R.dimen.interactive_vertical_height);
		}else{
			lp.topMargin=mContext.getResources().getDimensionPixelSize(R.dimen.interactive_vertical_top_margin);
			lp.height=mContext.getResources().getDimensionPixelSize(R.dimen.interactive_horizonal_height);
		}
	
		// Inserted at child index 1, so it sits above the player's first child.
		mPlayer.addView(mInteractiveView,1 ,lp);
		mInteractiveView.startAnimation(AnimationUtil.getTranslateAnimation(width, 0, 0, 0,new AnimationUtil.BaseAnimCallBack(){
			@Override
			public void animationEnd() {
				mInteractiveView.setVisibility(View.VISIBLE);
				startNarrowTimer();
			}
		}));
	}
	private void narrowView(){
		
		// Slides the left part right by the text's width, then removes the text from layout.
		mInteractLeft.startAnimation(AnimationUtil.getTranslateAnimation(0, mInterTextView.getWidth(), 0, 0, new AnimationUtil.BaseAnimCallBack(){
			@Override
			public void animationEnd() {
				mInterTextView.setVisibility(View.GONE);
			}
		}));
		
		startTransparent();
	}
	
	public void transparent(){
		mInteractiveView.startAnimation(AnimationUtil.getAlphaAnimation(1f, 0.5f,new AnimationUtil.BaseAnimCallBack(){
			@Override
			public void animationEnd() {
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
					// Keeps the half opacity after the animation ends.
					mInteractiveView.setAlpha(0.5f);
				}
			}
		}));
	}
	
	public void mutex(boolean mutex){
		mMutex=mutex;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hudong_close:
			// The timer keeps running, but mCurIndex still equals this entry, so the same entry is
			// not added again.
			removeFromParent();
			break;
		case R.id.hudong_icon:

			if (mOnClickListener != null) {
				mOnClickListener.onClick(v);
			}
			break;
		case R.id.hudong_text:

			if (mOnClickListener != null) {
				mOnClickListener.onClick(v);
			}

			break;
		default:
			break;
		}
	}
	public void setOnClickListener(
			View.OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	public void removeFromParent() {
		if(mPlayer!=null&&mInteractiveView!=null){
			if(mPlayer.indexOfChild(mInteractiveView)>-1){
				mPlayer.removeView(mInteractiveView);
			}
		}
		// The pending add message is not cleared.
		mHandler.removeMessages(WHAT_NARROW_INTERACTIVE_VIEW);
		mHandler.removeMessages(WHAT_REMOVE_INTERACTIVE_VIEW);
		mHandler.removeMessages(WHAT_BEGIN_TRANSPARENT);
	}
	
	public String getCurrentUrl() {
		// Returns the current entry's full-screen or normal URL, or null when no entry is current.
		if(mEntity!=null&&mEntity.data!=null&&mEntity.data.size()>0&&mEntity.data.size()>mCurIndex&&mCurIndex!=-1){
			return mPlayer.isFullScreen()?mEntity.data.get(mCurIndex).fScreenUrl:mEntity.data.get(mCurIndex).vScreenUrl;
		}else{
			return null;
		}
	}

	public void cancel(){
		if(mTimer!=null){
			// Polling stops, but the card and any pending messages remain until removeFromParent.
			mTimer.cancel();
			mTimer=null;
		}
	}
	
	public void onScreenSizeChanged() {
		FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)mInteractiveView.getLayoutParams();
		// The params are null before the first add; only the top margin changes, and the height
		// stays as set when the card was added.
		if (lp != null) {
			if (mPlayer.isFullScreen()) {
				lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.interactive_horizonal_top_margin);
			} else {
				lp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.interactive_vertical_top_margin);
			}
			mInteractiveView.setLayoutParams(lp);
		}
	}

}
