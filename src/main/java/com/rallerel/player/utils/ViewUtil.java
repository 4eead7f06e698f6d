/*
 * Helpers for attaching views to a ViewGroup without duplicates and for coloring parts of TextView
 * text. The addView overloads first remove a child already in the parent, so re-adding it moves it
 * to the end of the child list. The text helpers parse a '&' separator or a '*'-wrapped keyword
 * and apply ForegroundColorSpan through CatchHandler.setSpan.
 */
package com.rallerel.player.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.CatchHandler;
import com.rallerel.player.R;

public class ViewUtil {
	public static void addView(ViewGroup parent, View child) {
		if (parent == null || child == null) {
			return;
		}
		if (isViewExist(parent, child)) {
			removeView(parent, child);
		}
		parent.addView(child);
	}

	public static boolean hasChild(ViewGroup parent) {
		if(parent != null && parent.getChildCount() > 0) {
			return true;
		}
		return false;
	}

	public static void addView(ViewGroup parent, View child,
			ViewGroup.LayoutParams layoutParams) {
		if (parent == null || child == null) {
			return;
		}
		if (isViewExist(parent, child)) {
			removeView(parent, child);
		}
		parent.addView(child, layoutParams);
	}

	public static void removeView(ViewGroup parent, View child) {
		if (parent == null || child == null) {
			return;
		}
		parent.removeView(child);
	}

	/**
	 * Checks direct children only, using indexOfChild, which returns -1 when the child is absent.
	 */
	public static boolean isViewExist(ViewGroup parent, View child) {
		if (parent == null || child == null) {
			return false;
		}
		int index = parent.indexOfChild(child);
		if (index < 0) {
			return false;
		}
		return true;
	}

	/**
	 * Colors the text before the first '&' one color and the text after it another, and replaces
	 * every '&' with a space. For example "12&ab" becomes "12 ab", with [0,2) in the first color
	 * and [3,5) in the second.
	 */
	public static void diffColor(TextView view) {
		String content = view.getText().toString();
		if (TextUtils.isEmpty(content)) {
			return ;
		}
		int idx = content.indexOf("&");
		if (idx == -1) {
			return ;
		}
		content = content.replace("&", " ");
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(BaseApplication.getContext().getResources().getColor(R.color.color_DE3700));
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(BaseApplication.getContext().getResources().getColor(R.color.color_999999));
		CatchHandler.setSpan(style, foregroundColorSpan1, 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// When the first '&' is the last character, as in "12&", there is no text after it, so the
		// second span is skipped.
		if(idx<content.length()-1)
		{
			CatchHandler.setSpan(style, foregroundColorSpan2, idx + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		view.setText(style);
	}

    /**
     * Shows content with the '*' markers removed, coloring part of the text between the first and
     * last '*'. Text without a '*' is set as-is, and null or empty text clears the view.
     */
    public static void setContentHighlight(TextView tv, String content) {
        if (TextUtils.isEmpty(content)) {
            tv.setText("");
            return;
        }
        if (!content.contains("*")) {
            tv.setText(content);
            return;
        }
        int start = content.indexOf("*");
        int end = content.lastIndexOf("*");
        // Equal indexes mean there is exactly one '*', which is simply removed.
        if (start == end) {
            tv.setText(content.replace("*", ""));
            return;
        }
        String highlightKeyword = content.substring(start + 1, end);
        content = content.replace("*", "");
        // The span position is the first match of the keyword in the cleaned text. For example
        // "ab*cd*e" gives keyword "cd" in "abcde" at index 2.
        start = content.indexOf(highlightKeyword);
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // only the first character of the keyword is colored
        CatchHandler.setSpan(style,
                new ForegroundColorSpan(BaseApplication.getContext().getResources().getColor(R.color.color_C38A38)),
                start, start + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(style);
    }
}
