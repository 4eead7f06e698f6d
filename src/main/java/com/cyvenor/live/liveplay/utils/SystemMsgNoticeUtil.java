/*
 * Shows chat notices one at a time in a single TextView and queues any that arrive while one is
 * showing. A notice narrower than the container stays still for 5000 ms. A wider one is widened to
 * its text and slid left by a TranslateAnimation, and 800 ms after the animation ends it posts the
 * same handler message. That message calls displayEnd, which clears the label and shows the next
 * queued notice. mIsDisplay and the queue together decide whether a new notice is shown at once.
 */
package com.cyvenor.live.liveplay.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgNoticeUtil implements Animation.AnimationListener {
	private static final int MIN_DISPLAY_TIME = 5000;
	private static final int MIN_ANIMATION_TIME = 300;
	private List<ChatData> mListMsg = new ArrayList<>();
	private Context mContext;
	private TextView mTvNotice;
	private LinearLayout mLlViewGroup;
	private boolean mIsDisplay;
	/**
	 * Every message this handler receives, whatever its code, ends the current notice through
	 * displayEnd.
	 */
	private final Handler mHandler = new InnerHandler(this);

	public SystemMsgNoticeUtil(Context context, TextView tvNotice, LinearLayout viewGroup) {
		mContext = context;
		mTvNotice = tvNotice;
		mLlViewGroup = viewGroup;
	}

	private void displayEnd() {
		mTvNotice.setText("");
		mTvNotice.clearAnimation();

		mIsDisplay = false;

		mLlViewGroup.setTag(null);

		// The next notice is shown while the queue lock is still held, so a concurrent
		// startDisPlayMsg cannot show its own notice in between.
		synchronized (mListMsg) {
			if (!mListMsg.isEmpty()) {
				showMsg(mListMsg.remove(0));
			}
		}
	}

	public void startDisPlayMsg(ChatData content) {
		synchronized (mListMsg) {
			// A notice is also queued when nothing is showing but the queue is non-empty, which
			// keeps arrival order.
			if (mIsDisplay || !mListMsg.isEmpty()) {
				mListMsg.add(content);
			} else {
				showMsg(content);
			}
		}
	}

	private void showMsg(ChatData content) {
		mIsDisplay = true;
		// Line breaks are removed so the text is measured as a single line.
		String contentStr = StringUtil.isNullorEmpty(content.getContent()) ? "" : content.getContent();
		contentStr = contentStr.replace("\n", "");
		contentStr = contentStr.replace("\r", "");

		// Until the container has been measured this width is 0, and then every notice takes the
		// scrolling branch, since no text width is below 0.
		int viewWidth = mLlViewGroup.getMeasuredWidth(); // viewgroup宽度

		String tvText = setColorText(contentStr, mTvNotice); // 显示信息
		// The width is measured from the text the label now holds, including the colored segments.
		int textWidth = (int) getTextViewLength(mTvNotice, tvText); // 文本宽度

		LayoutParams layoutParams = (LayoutParams) (mTvNotice.getLayoutParams());
		if (textWidth < viewWidth) {
			// 不移动
			layoutParams.width = LayoutParams.WRAP_CONTENT;
			mTvNotice.setLayoutParams(layoutParams);
			mTvNotice.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessageDelayed(0, MIN_DISPLAY_TIME);
		} else {
			// 滚动显示
			layoutParams.width = textWidth;
			mTvNotice.setLayoutParams(layoutParams);



			// 移动时间 按文字数计算
			int animDutation = tvText.length() * MIN_ANIMATION_TIME;
			// Duration grows by 300 ms per character, so a 20-character notice scrolls for 6000
			// ms. The offset moves from viewWidth to viewWidth minus textWidth, for example from
			// 300 to -500 for an 800-pixel text.
			TranslateAnimation translateAnim = new TranslateAnimation(
					TranslateAnimation.ABSOLUTE, // x 起点的数据类型
					viewWidth, // x 起点
					TranslateAnimation.ABSOLUTE, // x 终点的数据类型
					viewWidth - textWidth, // x 终点
					TranslateAnimation.RELATIVE_TO_SELF,
					0, // y 轴不移动
					TranslateAnimation.RELATIVE_TO_SELF,
					0);
			translateAnim.setInterpolator(new LinearInterpolator());
			// Keeps the final offset after the animation ends, until displayEnd clears the
			// animation.
			translateAnim.setFillAfter(true);
			translateAnim.setDuration(animDutation);
			translateAnim.setAnimationListener(this);
			mTvNotice.startAnimation(translateAnim); // 利用View的startAnimation方法执行动画
		}
		
	}

	public float getTextViewLength(TextView textView, String text) {
		TextPaint paint = textView.getPaint();
		// 得到使用该paint写上text的时候,像素为多少
		float textLength = paint.measureText(text);
		// Adding 0.5 before the caller's int cast rounds to the nearest pixel, so 120.4 becomes
		// 120 and 120.6 becomes 121.
		return textLength + 0.5f;
	}

	private String setColorText(String message, TextView textView) {
		// Parses "{#XXXXXX}text" segments. The substring from index + 1 keeps the "#" for
		// HextoColor, and the text up to the next "{#" or the end gets that color. What remains is
		// then parsed again, so "{#AAAAAA}Hi{#BBBBBB}yo" appends "Hi" and "yo", each with its own
		// span.
		int index = message.indexOf("{#");
		int lastIndex = message.indexOf("}", index);

		if (index != -1 && lastIndex != -1) {
			while (index != -1 && lastIndex != -1) {
				String colorRex = message.substring(index + 1, lastIndex);
				String rexContent;
				index = message.indexOf("{#", lastIndex);
				if (index != -1) {
					rexContent = message.substring(lastIndex + 1, index);
					message = message.substring(index);
				} else {
					rexContent = message.substring(lastIndex + 1);
					message = "";
				}

				SpannableString ss = new SpannableString(rexContent);
				ForegroundColorSpan span = new ForegroundColorSpan(StringUtil.HextoColor(colorRex));
				ss.setSpan(span, 0, rexContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				textView.append(ss);

				index = message.indexOf("{#");
				lastIndex = message.indexOf("}");
			}
		} else {
			// Without any marker, the label's text is replaced instead of appended to.
			textView.setText(message);
		}

		// The returned plain text is what showMsg measures and counts characters of.
		return textView.getText().toString();
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Holds the scrolled end position for 800 ms before ending the notice.
		mHandler.sendEmptyMessageDelayed(0, 800);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	private static class InnerHandler extends BaseInnerHandler<SystemMsgNoticeUtil> {
		public InnerHandler(SystemMsgNoticeUtil target) {
			super(target);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			SystemMsgNoticeUtil vo = getTarget();
			// getTarget can return null, in which case the message is ignored.
			if (vo != null) {
				vo.displayEnd();
			}
		}
	}
}
