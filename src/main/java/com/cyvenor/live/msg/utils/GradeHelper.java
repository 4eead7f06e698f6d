/*
 * Shows queued grade-related chat entries one at a time in a banner view. showGradeAnimView either
 * queues an entry or sends it to InnerHandler, whose handleMessage calls showGradeAnim to set the
 * banner text and background and start a 300 ms slide-in. The slide-in's end listener waits 3000
 * ms, fades the view out over 600 ms, hides it and calls showNextGrade. showNextGrade then sends
 * the next queued entry or clears mGradeBusy. Queue access is guarded by synchronizing on
 * mGradeAnimList itself.
 */
package com.cyvenor.live.msg.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;

import java.util.ArrayList;
import java.util.List;

public class GradeHelper {

	private View mGradeAnimView;

	private TextView mGradeAnimText;

	private Context mContext;

	private static final int CHAT_SHOW_GRADE = 1;

	/**
	 * Pending entries in arrival order; index 0 is the next to show.
	 */
	private List<ChatData> mGradeAnimList = new ArrayList<ChatData>();

	private Animation mGradeAnim;

	/**
	 * InnerHandler is a static nested class, so it holds no implicit reference to this helper; the
	 * target is passed to its constructor instead.
	 */
	private Handler mHandler = new InnerHandler(this);

	// True from the moment an entry is sent to the handler until the queue is found empty.
	private boolean mGradeBusy = false;

	public GradeHelper(Context ctx, View gradeAnimView, TextView gradeAnimText) {
		mContext = ctx;
		mGradeAnimView = gradeAnimView;
		mGradeAnimText = gradeAnimText;
		mGradeAnim = getGradeShowAnim();
	}

	private Animation getGradeShowAnim() {
		// Slides the view in from one of its own widths to the left to its laid-out position;
		// fill-after keeps it there until the fade starts.
		TranslateAnimation alphaDown = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		alphaDown.setDuration(300);
		alphaDown.setFillAfter(true);
		alphaDown.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				mGradeAnimView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The banner stays fully shown for 3000 ms before the fade-out begins.
				ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {

					@Override
					public void run() {
						AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
						animation.setDuration(600);
						animation.setFillAfter(true);
						animation.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// Hiding the view here, with showNextGrade clearing mGradeBusy once the
								// queue is empty, lets showGradeAnimView send straight to the handler again.
								mGradeAnimView.setVisibility(View.GONE);
								showNextGrade();
							}
						});
						if (mGradeAnimView != null) {
							mGradeAnimView.startAnimation(animation);
						}
					}
				}, 3000);
			}
		});
		return alphaDown;
	}

	/**
	 * Sends the head entry and removes it under the same lock, so a concurrent showGradeAnimView
	 * sees a consistent queue. An empty queue clears mGradeBusy, which ends the chain.
	 */
	private void showNextGrade() {
		synchronized (mGradeAnimList) {
			if (mGradeAnimList.size() > 0) {
				ChatData data = mGradeAnimList.get(0);
				Message msg = mHandler.obtainMessage(CHAT_SHOW_GRADE, data);
				mHandler.sendMessage(msg);
				mGradeAnimList.remove(data);
			} else {
				mGradeBusy = false;
			}
		}
	}

	/**
	 * Trace: with nothing busy, entry A sets mGradeBusy and is sent; B, arriving while A shows, is
	 * queued; when A's fade ends, showNextGrade sends B.
	 */
	public void showGradeAnimView(ChatData data) {
		synchronized (mGradeAnimList) {
			// Entries queue while one is pending or visible or others are waiting, so arrival order is kept.
			if (mGradeBusy || mGradeAnimView.getVisibility() == View.VISIBLE
					|| mGradeAnimList.size() != 0) {
				mGradeAnimList.add(data);
			} else {
				// Set before sending, so entries that arrive before the handler runs and before
				// the view turns visible still queue.
				mGradeBusy = true;
				Message msg = mHandler.obtainMessage(CHAT_SHOW_GRADE, data);
				mHandler.sendMessage(msg);
			}
		}
	}

	private static class InnerHandler extends BaseInnerHandler<GradeHelper> {

		public InnerHandler(GradeHelper target) {
			super(target);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the target is no longer valid are dropped.
			if (isValidTarget()) {
				GradeHelper act = getTarget();
				switch (msg.what) {
				case CHAT_SHOW_GRADE:
					if (msg.obj != null) {
						act.showGradeAnim((ChatData) msg.obj);
					}
					break;
				}
			}
		}

	}

	private void showGradeAnim(ChatData data) {
		if (mGradeAnimText == null || mGradeAnimView == null) {
			return;
		}
		// Type 5 uses the join text and 333 the pay text; any other type leaves the previous
		// banner text in place.
		if (5 == data.getType()) {
			mGradeAnimText.setText(ChatListFactory.getGradeJoinStyle(mContext,
					data));
		} else if (333 == data.getType()) {
			mGradeAnimText.setText(ChatListFactory.getGradePayStyle(mContext,
					data));
		}
		if (data.getGrade() > 0) {
			mGradeAnimView.setBackgroundResource(getGradeAnimBg(data.getGrade()));
			mGradeAnimView.startAnimation(mGradeAnim);
		} else {
			// With no animation started, nothing else would call showNextGrade, so the queue is
			// advanced here to keep it from stalling.
			showNextGrade();
		}
	}

	/**
	 * Grades 1, 2 and 3 or more map to their own backgrounds, and anything else maps to
	 * transparent.
	 */
	private int getGradeAnimBg(int grade) {
		int rt = R.color.transparent;
		if (grade == 1) {
			rt = R.drawable.grade_qt_join_bg;
		} else if (grade == 2) {
			rt = R.drawable.grade_by_join_bg;
		} else if (grade >= 3) {
			rt = R.drawable.grade_hj_join_bg;
		}
		return rt;
	}

}
