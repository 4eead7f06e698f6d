/*
 * Scrolls chat messages across a ViewGroup one at a time, each as a row with avatar, nickname and
 * text that slides from the right edge off the left. displayView shows a message at once or, while
 * mIsFull is set, queues it. Each showView schedules a handler message that later calls handlerMsg
 * to take the next queued item, and an empty queue clears mIsFull. Finished rows are pooled in
 * mMsgView for reuse. onPause and onResume stop and restart this chain, and the closed and paused
 * flags change what showView does.
 */
package com.rallerel.mglive.player.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.sdk.R;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveMsgView {

	private ViewGroup      mViewGroup;
	private int mWidth ;
	private int mDispalyWidth;
	private Context mContext;
	private LayoutInflater mInflater;
	private int mCount;
	/**
	 * While a row is in flight, messages arriving after 500 are already waiting are dropped rather
	 * than queued.
	 */
	private static final int QUEUE_NUM = 500;
	private final List<ChatData> mChatList = new ArrayList<>();
	private final List<View>      mMsgView  = new ArrayList<>();
	/**
	 * Set while a row holds the slot and until the handler finds the queue empty; while set,
	 * displayView queues instead of showing.
	 */
	private Boolean mIsFull = false;
	private boolean mCloseLiveMsg = false;
	private boolean mIsDefautBg;
	private final InnerHandler mHandler;
	/**
	 * Fixed part of each row's scroll time; the handler delay subtracts it, so only the
	 * length-based part sets the gap between rows.
	 */
	private static final int ANIM_BASE_TIME = 3800;
	private static final int ANIM_UNIT      = 100;
	/**
	 * While set, new rows are not attached to the group and finished rows are not returned to the
	 * pool.
	 */
	private boolean mIsPauseLiveMsgAnim = false;

	public LiveMsgView(Context context, int dispalyWidth,  ViewGroup group){
		mWidth = dispalyWidth;
        mContext = context;
        mViewGroup = group;
        mInflater = LayoutInflater.from(mContext);
		mHandler = new InnerHandler(this);
	}
	/**
	 * Runs on the handler after each row's gap; it shows the oldest queued message, or clears
	 * mIsFull when none is left so the next displayView shows at once.
	 */
	private void handlerMsg() {
			ChatData data = null;
			if (mChatList.size() > 0) {
				data = mChatList.get(0);
				mChatList.remove(0);
			}
			if (data != null) {
				showView(data);
			} else {
				mIsFull = false;
			}
	}
	
	/**
	 * 显示消息
	 * 
	 */
	public synchronized void displayView(ChatData data){
		synchronized (mChatList){
			// If a row already holds the slot the message waits in arrival order; otherwise it
			// starts now.
			if (mIsFull) {
				if (mChatList.size() < QUEUE_NUM) {
					mChatList.add(data);
				}
			} else {
				showView(data);
			}
		}
	}

	@SuppressLint("InflateParams")
	private synchronized void showView(ChatData data) {
		// While messages are turned off, pooled rows and waiting messages are discarded and the
		// group is hidden; clearing mIsFull lets a later call show directly once turned back on.
		if (mCloseLiveMsg) {
			if (mMsgView != null && !mMsgView.isEmpty()) {
				synchronized (mMsgView) {
					mMsgView.clear();
				}
			}
			if (mChatList != null && !mChatList.isEmpty()) {
				synchronized (mChatList) {
					mChatList.clear();
				}
			}
			if(mViewGroup != null && mViewGroup.getVisibility() == View.VISIBLE){
				mViewGroup.setVisibility(View.INVISIBLE);
			}
			mIsFull = false;
			return;
		}else{
			if(mViewGroup != null && mViewGroup.getVisibility() == View.INVISIBLE){
				mViewGroup.setVisibility(View.VISIBLE);
			}
		}
		mIsFull = true;
		// Keeps mCount within 0 to 4 before the increment at the end, so rows cycle through the
		// five backgrounds and the counter stays small.
		mCount = mCount % 5;
		View view = null;
		ViewHolder holder ;
		// Reuse a pooled row when one exists; otherwise inflate one and cache its child views in a
		// ViewHolder tag, which the reuse path reads back.
		synchronized (mMsgView) {
			if (mMsgView.size() > 0) {
				view = mMsgView.get(0);
				mMsgView.remove(0);
				holder = (ViewHolder) view.getTag();
			}else{
				view = mInflater.inflate(R.layout.live_msg_layout, null);
				holder = new ViewHolder();
				holder.mIvIcon = (ImageView) view.findViewById(R.id.iv_live_msg_icon);
				holder.mTvName = (TextView) view.findViewById(R.id.tv_live_msg_name);
				holder.mTvMsg = (TextView) view.findViewById(R.id.tv_live_msg_text);
				view.setTag(holder);
			}
		}

		// mContext must be an Activity; if it is finishing, waiting messages are dropped and
		// nothing is shown or scheduled.
		if (((Activity)mContext).isFinishing()) {
			synchronized (mChatList) {
				mChatList.clear();
			}
			return;
		}
		holder.mTvName.setText(data.getNickname());
		holder.mTvMsg.setText(data.getTip());
		// msg becomes the longer of the nickname and tip lengths, 0 when both are empty; a
		// 6-character nickname with a 20-character tip gives 20, so delayMillis = 3800 + 20 * 100
		// = 5800.
		int nick = 0;
		int msg = 0;
		if (!StringUtil.isNullorEmpty(data.getNickname())) {
			nick = data.getNickname().length();
		}
		if (!StringUtil.isNullorEmpty(data.getTip())) {
			if (data.getTip().length() > nick) {
				msg = data.getTip().length();
			}else{
				msg = nick;
			}
		}else{
			msg = nick;
		}
		// The cap bounds the scroll time at 3800 + 50 * 100 = 8800 ms.
		if (msg>50) {
			msg = 50;
		}
		int delayMillis = ANIM_BASE_TIME + (msg *ANIM_UNIT);
		// A failed load call is logged and the row still shows; load errors display the default
		// icon.
		try {
			Glide.with(mContext)
					.load(data.getAvatar())
					.transform(new GlideRoundTransform(mContext, R.dimen.height_30dp))
					.error(R.drawable.default_icon)
					.into(holder.mIvIcon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// UNSPECIFIED specs give the row's natural size, used both for its layout params and as
		// the distance it must travel to clear the left edge.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int veiwWidth = view.getMeasuredWidth();
		int veiwHeight = view.getMeasuredHeight();

		if (!mIsDefautBg) {
			view.setBackgroundDrawable(getDrawable(mCount));
		}else{
			view.setBackgroundResource(R.drawable.gift_msg_bg);
		}
		// Moves from x = mWidth to x = -rowWidth at constant speed over delayMillis; fillAfter
		// keeps the row at its end position until it is removed.
		TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, mWidth, Animation.ABSOLUTE, -veiwWidth, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(delayMillis);
		animation.setInterpolator(new LinearInterpolator());
		animation.setFillAfter(true);
		final View v = view;
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Detach the finished row and, unless paused, pool it for the next showView.
				mViewGroup.removeView(v);
				synchronized (mMsgView) {
					if (!mIsPauseLiveMsgAnim)
						mMsgView.add(v);
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		if (!mIsPauseLiveMsgAnim)
			mViewGroup.addView(view);
		view.setLayoutParams(new FrameLayout.LayoutParams(veiwWidth,veiwHeight));
		view.startAnimation(animation);
		// The next row starts after delayMillis - 3800 + 500, that is 100 ms per character plus
		// 500; the 20-character example waits 2500 ms while its row takes 5800 ms, so rows overlap
		// on screen.
		mHandler.sendEmptyMessageDelayed(0, delayMillis-ANIM_BASE_TIME+500);
		mCount++;
	}

	private Drawable getDrawable(int count) {
		Drawable drawable = null ;
		// count % 5 picks one of the five backgrounds in turn.
		switch (count % 5) {
		case 0:
			drawable = mContext.getResources().getDrawable(R.drawable.live_msg_bg_1);
			break;
		case 1:
			drawable = mContext.getResources().getDrawable(R.drawable.live_msg_bg_2);
			break;
		case 2:
			drawable = mContext.getResources().getDrawable(R.drawable.live_msg_bg_3);
			break;
		case 3:
			drawable = mContext.getResources().getDrawable(R.drawable.live_msg_bg_4);
			break;
		case 4:
			drawable = mContext.getResources().getDrawable(R.drawable.live_msg_bg_5);
			break;
		default:
			drawable = mContext.getResources().getDrawable(R.drawable.live_msg_bg_5);
			break;
		}
		return drawable ;
	}

	/**
	 * Makes incoming messages queue instead of showing, cancels the pending next-row message and
	 * removes every row from the group.
	 */
	public void onPause() {
		mIsFull = true;
		mHandler.removeMessages(0);
		mViewGroup.removeAllViews();
	}

	/**
	 * Clears mIsFull and posts an immediate handler message, which shows the oldest queued message
	 * or leaves the slot free.
	 */
	public void onResume() {
		mIsFull = false ;
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * Later rows start at the current screen width, for example after rotation; rows already
	 * moving keep their old start.
	 */
	public void changeScreenConfig() {
		if (mContext != null) {
			mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		}
		return ;
	}

	public void colseAutoBg() {
		mIsDefautBg = true ;
	}

	class ViewHolder {
		ImageView mIvIcon;
		TextView mTvName;
		TextView mTvMsg;
	}
	public void setPauseLiveMsgAnim() {
		mIsPauseLiveMsgAnim = true  ;
	}
	public void setResumeLiveMsgAnim(){
		mIsPauseLiveMsgAnim = false ;
	}

    public boolean isCloseLiveMsg() {
        return mCloseLiveMsg;
    }

    /**
     * Visibility changes at once; queued and pooled items are only discarded on the next showView
     * while closed.
     */
    public void setCloseLiveMsg(boolean closeLiveMsg) {
		if (mViewGroup != null) {
			if(!closeLiveMsg && mViewGroup.getVisibility() == View.INVISIBLE){
				mViewGroup.setVisibility(View.VISIBLE);
			}else if(closeLiveMsg && mViewGroup.getVisibility() == View.VISIBLE){
				mViewGroup.setVisibility(View.INVISIBLE);
			}
		}
        this.mCloseLiveMsg = closeLiveMsg;
    }
	private static class InnerHandler extends BaseInnerHandler<LiveMsgView> {
		public InnerHandler(LiveMsgView innerView) {
			super(innerView);
		}

		@Override
		public void dispatchMessage(Message msg) {
			// Any message reaching this handler, whatever its what value, advances the queue if
			// the view is still available.
			super.dispatchMessage(msg);
			LiveMsgView view = getTarget();
			if(view  != null){
				view.handlerMsg();
			}
		}
	}
}
