/*
 * Shows system notices one at a time in a TextView inside a LinearLayout, and queues any notice
 * that arrives while another is active. startDisPlayMsg either shows a message at once or adds it
 * to mListMsg. showMsg colors the text, measures it against the parent width, and then either
 * holds it still or scrolls it with a TranslateAnimation. Both paths end through mHandler, which
 * calls displayEnd after a delay. displayEnd resets the view and takes the next queued message.
 * The check-and-show step runs under the queue's lock in both callers.
 */
package com.rallerel.mglive.player.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送系统滚动消息工具类
 */
public class SystemMsgNoticeUtil implements Animation.AnimationListener {
    /**
     * 一个字发送动画的长度(单位毫秒)
     */
    private static final int MIN_ANIMATION_TIME = 300;
    /**
     * 消息显示的最小时间(单位毫秒)
     */
    private static final int MIN_DISPLAY_TIME = 5000;
    /**
     * 要发送的消息队列
     */
    private List<ChatData> mListMsg = new ArrayList<ChatData>();
    /**
     * 是否有消息正在发送
     */
    private boolean mIsDisplay;
    /**
     * 系统消息父布局
     */
    private LinearLayout mLlViewGroup;
    /**
     * 系统消息显示View
     */
    private TextView mTvNotice;
    /**
     * Any message sent to it ends the current notice through displayEnd, whatever its what value.
     * The still path posts to it directly, and the scrolling path posts from onAnimationEnd.
     */
    private final Handler mHandler = new InnerHandler(this);
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * textView must sit in linearLayout with LinearLayout.LayoutParams, because showMsg casts its
     * layout params to that type.
     */
    public SystemMsgNoticeUtil(Context context, TextView textView, LinearLayout linearLayout) {
        mContext = context;
        mTvNotice = textView;
        mLlViewGroup = linearLayout;
    }

    /**
     * Returns the notice to idle: clears text and any fill-after offset and drops the busy flag,
     * then shows the next queued message, if any.
     */
    private void displayEnd() {
        mTvNotice.setText("");
        // Clearing here matters because the scroll animation leaves the view shifted; without it
        // the next message would start at the last one's end position.
        mTvNotice.clearAnimation();
        mIsDisplay = false;
        mLlViewGroup.setTag(null);
        // Removing index 0 keeps the queue first-in, first-out, and showMsg sets mIsDisplay again
        // before the lock is released.
        synchronized (mListMsg) {
            if (!mListMsg.isEmpty()) {
                showMsg(mListMsg.remove(0));
            }
        }
    }

    /**
     * 发送系统消息公共方法
     * 
     * @param msg
     *            要发送的消息
     */
    public void startDisPlayMsg(ChatData msg) {
        synchronized (mListMsg) {
            // 如果当前消息不存在并且没有其他消息，直接播放
            if (!mIsDisplay && mListMsg.isEmpty()) {
                showMsg(msg);
            } else {
                // A message is also queued when nothing is showing but the queue is not empty, so
                // a newer message cannot jump ahead of older ones.
                mListMsg.add(msg);
            }
        }

    }

    /**
     * A message that fits the parent width is shown still for MIN_DISPLAY_TIME; a wider one
     * scrolls. The notice is busy until displayEnd.
     */
    private void showMsg(ChatData chat) {
        mIsDisplay = true;
        String noticeString = "";
        // Null or empty content becomes an empty string, and line breaks are stripped so the
        // notice stays on one line.
        if (!StringUtil.isNullorEmpty(chat.getContent())) {
            noticeString = chat.getContent();
        }
        noticeString = noticeString.replace("\n", "").replace("\r", "");
        // Before the parent is laid out this is 0, and then every message takes the scrolling
        // branch.
        int linewidth = mLlViewGroup.getMeasuredWidth();

        // setColorText writes the styled text into mTvNotice and returns its plain characters,
        // which are what get measured.
        String message = setColorText(noticeString, mTvNotice);
        int msgLength = (int) getTextViewLength(mTvNotice, message);
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mTvNotice.getLayoutParams();
        // With a parent 600 px wide, a 400 px text is held still for 5000 ms, while a 900 px text
        // scrolls.
        if (msgLength < linewidth) {
            layoutParam.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            mTvNotice.setLayoutParams(layoutParam);
            mTvNotice.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(0, MIN_DISPLAY_TIME);
        } else {
            // The view is widened to the full text width so no part of it is clipped while it
            // moves.
            layoutParam.width = msgLength;
            mTvNotice.setLayoutParams(layoutParam);
            // Duration grows with the character count: 20 characters give 20 × 300 = 6000 ms.
            int duration = message.length() * MIN_ANIMATION_TIME;
            // Moves only on x, from linewidth to linewidth - msgLength. With 600 and 900 the left
            // edge goes from 600 to -300, so the text enters from the right and stops with its
            // last character at the parent's right edge.
            TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, linewidth, Animation.ABSOLUTE,
                    linewidth - msgLength, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            anim.setInterpolator(new LinearInterpolator());
            anim.setFillAfter(true);
            anim.setDuration(duration);
            anim.setAnimationListener(this);
            mTvNotice.startAnimation(anim);
        }
    }

    
    /**
     * 计算指定的 TextView 的宽度
     */
    public float getTextViewLength(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        // Adding 0.5 before showMsg's int cast rounds the width to the nearest pixel instead of
        // truncating it.
        float textLength = paint.measureText(text)+0.5f;
        return textLength;
    }

    /**
     * 到时结束当前消息显示的Handler
     */
    private static class InnerHandler extends BaseInnerHandler<SystemMsgNoticeUtil> {
        public InnerHandler(SystemMsgNoticeUtil p) {
            super(p);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SystemMsgNoticeUtil p = getTarget();
            // A null target is skipped, so no displayEnd runs for this message.
            if (p != null) {
                p.displayEnd();
            }
        }
    }

    /**
     * 给滚动条文字设置颜色
     * 
     * @param noticeString
     *            要显示的公告消息
     * @param tvNotice
     *            显示公告消息的 TextView
     * @return 设置颜色好的文字
     */
    private String setColorText(final String noticeString, final TextView tvNotice) {
        // Parses tags of the form {#color} and appends each run of text after a tag, up to the
        // next tag, in that color. For "{#ff0000}Hi{#00ff00}yo" the loop appends "Hi" in the first
        // color, then "yo" in the second, and returns "Hiyo".
        String colorSgin = "{#";
        String endSgin = "}";
        int beginChar = noticeString.indexOf(colorSgin);
        // endChar is the first "}" after the first "{#".
        int endChar = noticeString.indexOf(endSgin, beginChar);
        if (beginChar != -1 && endChar != -1) {// 获取颜色字的起始字符串位置
            String textLast = noticeString;
            while (beginChar != -1 && endChar != -1) {
                String colorVal = textLast.substring(beginChar + 1, endChar);// 获取公告文字的颜色字符串如：#ff0000
                int endBeginChar = -1;
                String endText = "";// 后续未处理的文字
                String beginText = "";// 当前要处理的文字
                // Searching from endChar finds the next tag after the current one.
                endBeginChar = textLast.indexOf(colorSgin, endChar);// 获取下一次颜色字的起始字符串位置
                if (endBeginChar != -1) {
                    beginText = textLast.substring(endChar + 1, endBeginChar);
                    endText = textLast.substring(endBeginChar);
                } else {
                    beginText = textLast.substring(endChar + 1);
                }

                SpannableString message = new SpannableString(beginText);
                message.setSpan(new ForegroundColorSpan(StringUtil.HextoColor(colorVal)), 0, beginText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // append adds to whatever mTvNotice already holds; displayEnd sets it to an empty
                // string between messages.
                tvNotice.append(message);
                textLast = endText;
                // Once endText is empty both indexes are -1 and the loop stops.
                beginChar = textLast.indexOf(colorSgin);
                endChar = textLast.indexOf(endSgin);
            }
        } else {
            // Text without a complete tag is shown as it is, with no color.
            tvNotice.setText(noticeString);
        }
        // Returns the plain characters, so the caller measures text and not spans.
        return tvNotice.getText().toString();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The 800 ms pause keeps the end of the scrolled text visible, held there by fill-after,
        // before displayEnd resets the view.
        mHandler.sendEmptyMessageDelayed(0, 800);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
