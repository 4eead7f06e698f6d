/*
 * Turns ChatData entries into styled chat-line text. getStyle picks a builder by the entry's raw
 * type code. Each builder joins nickname, content or tip strings, wraps parts in
 * ForegroundColorSpan, and adds inline level or grade icons built from RoleUtil drawables as
 * VerticalImageSpan. Every styled piece goes through append, which attaches a span to exactly the
 * characters it just added. getViewType maps the same raw codes to list view types through the
 * static TYPES map, which is filled once when the class loads and is the only shared state.
 */
package com.cyvenor.live.msg.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.cyvenor.live.R;
import com.cyvenor.live.msg.ui.VerticalImageSpan;
import com.cyvenor.live.tools.data.live.ChatData;

import java.util.HashMap;
import java.util.Map;

public class ChatListFactory {

	/** 系統消息 */
	public static final int TYPE_SYSTEM = 100;

	public static final int TYPE_EMPTY = 0;

	public static final int TYPE_SPACE = 1;

	public static final int TYPE_CONTENT = 2;

	public static final int TYPE_GIFT = 3;

	public static final int TYPE_VIP_JOIN = 4;

	/**
	 * Maps raw chat type codes to view types: codes 0, 1, 5 and 17 share TYPE_CONTENT, 2 and 3
	 * give TYPE_GIFT, and 13 gives TYPE_SYSTEM. Its keys are the same codes getStyle branches on,
	 * so a code added to one needs adding to the other.
	 */
	public static final Map<Integer, Integer> TYPES = new HashMap<Integer, Integer>();

	static {
		TYPES.put(1, TYPE_CONTENT);
		TYPES.put(0, TYPE_CONTENT);
		TYPES.put(2, TYPE_GIFT);
		TYPES.put(3, TYPE_GIFT);
		TYPES.put(13, TYPE_SYSTEM);
		TYPES.put(5, TYPE_CONTENT);// 加入房间
		TYPES.put(17, TYPE_CONTENT);
	}

	public static int getViewTypeSize() {
		return 3;
	}

	/**
	 * Codes missing from TYPES yield TYPE_EMPTY; for example 3 gives TYPE_GIFT (3), while 4 gives
	 * 0.
	 */
	public static int getViewType(int srcType) {
		return TYPES.containsKey(srcType) ? TYPES.get(srcType) : TYPE_EMPTY;
	}

	/**
	 * Returns null for any type other than 13, 0, 1, 2, 3, 5 or 17, so callers must handle a null
	 * result.
	 */
	public static SpannableStringBuilder getStyle(Context context, ChatData data) {
		SpannableStringBuilder ssb = null;
		if (data.getType() == 13) {
			ssb = getSystemContextStyle(context, data);
		} else if (data.getType() == 1
				|| data.getType() == 0) {
			ssb = getContextStyle(context, data);
		} else if (data.getType() == 2
				|| data.getType() == 3) {
			ssb = getGiftStyle(context, data);
		} else if (data.getType() == 5) {
			ssb = getUserJoinStyle(context, data);
		} else if (data.getType() == 17) {
			ssb = getAttentionStarStyle(context, data);
		}
		return ssb;
	}

	/**
	 * The label, a space and the barrage content all sit under one color span, so the whole line
	 * is colored alike.
	 */
	private static SpannableStringBuilder getSystemContextStyle(Context context,
			ChatData data) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		String name = context.getString(R.string.system_message) + ":";
		String value = data.getBarrageContent();

		ForegroundColorSpan nickSpan = new ForegroundColorSpan(
				Color.parseColor("#fac430"));
		append(ssb, name + " " + value, nickSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	private static SpannableStringBuilder getContextStyle(Context context,
			ChatData data) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		// Level 0 means no badge. The icon span covers the one-space EMPTY placeholder, which the
		// image replaces on screen, and the plain space after it separates the badge from the
		// name.
		if (data.getLevel() != 0) {
			append(ssb, EMPTY, getLevelIcon(context, data.getRole(), data.getLevel()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(" ");
		}
		append(ssb, data.getNickname() + ": ", new ForegroundColorSpan(
				Color.parseColor("#fac430")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(data.getBarrageContent());

		return ssb;
	}

	private static SpannableStringBuilder getUserJoinStyle(Context context, ChatData data) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		if (data.getLevel() != 0) {
			append(ssb, EMPTY, getLevelIcon(context, data.getRole(), data.getLevel()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(" ");
		}
		append(ssb, data.getNickname() + " ", new ForegroundColorSpan(
				Color.parseColor("#fac430")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(context.getString(R.string.user_join));

		return ssb;
	}

	/**
	 * Same layout as the system line, but reads getContent rather than getBarrageContent.
	 */
	private static SpannableStringBuilder getAttentionStarStyle(Context context, ChatData data) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		String name = context.getString(R.string.system_message) + ":";
		String value = data.getContent();

		ForegroundColorSpan nickSpan = new ForegroundColorSpan(
				Color.parseColor("#fac430"));
		append(ssb, name + " " + value, nickSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	private static SpannableStringBuilder getGiftStyle(Context context, ChatData data) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		if (data.getLevel() != 0) {
			append(ssb, EMPTY, getLevelIcon(context, data.getRole(), data.getLevel()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.append(" ");
		}
		// Only the nickname is colored; the tip follows with no separator, so any spacing must
		// come from the tip text itself.
		append(ssb, data.getNickname(), new ForegroundColorSpan(Color.parseColor("#fac430")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(data.getTip());

		return ssb;
	}

	/**
	 * Starts with a space, then the grade name colored by RoleUtil.getGradeColor. For grade 0 or
	 * below getGradeName returns an empty string, so that span covers zero characters and only the
	 * nickname text shows.
	 */
	public static SpannableStringBuilder getGradeJoinStyle(Context context,
			ChatData data) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(" ");

		append(ssb, getGradeName(data.getGrade()), new ForegroundColorSpan(
				RoleUtil.getGradeColor(data.getGrade())),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		append(ssb, " " + data.getNickname() + " 来啦~", new ForegroundColorSpan(
				Color.parseColor("#ffffff")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	/**
	 * Here the nickname takes the grade color while the words around it use one fixed color.
	 */
	public static SpannableStringBuilder getGradePayStyle(Context context, ChatData data) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		ssb.append(" ");
		append(ssb, " 欢迎", new ForegroundColorSpan(Color.parseColor("#ffffff")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		append(ssb, data.getNickname(), new ForegroundColorSpan(
				RoleUtil.getGradeColor(data.getGrade())), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		append(ssb, "成为" + getGradeName(data.getGrade()) + "~",
				new ForegroundColorSpan(Color.parseColor("#ffffff")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	/**
	 * Unlike the overload below, this one colors the leading space and the nickname with the given
	 * color int.
	 */
	public static SpannableStringBuilder getNickNameStyle(Context context,
			int role, int level, String nickname, @ColorInt int color) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		append(ssb, EMPTY, getLevelIcon(context, role, level), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		append(ssb, " " + nickname, new ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		return ssb;
	}

	public static SpannableStringBuilder getNickNameStyle(Context context,
			int role, int level, String nickname) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		append(ssb, EMPTY, getLevelIcon(context, role, level), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ssb.append(" " + nickname);

		return ssb;
	}

	/**
	 * Scales the level drawable to the height_13dp pixel height and keeps its aspect ratio in
	 * integer math: an intrinsic 60 by 20 drawable with dip 39 gets bounds 0,0,117,39. The
	 * drawable needs a positive intrinsic height, because a zero height makes this integer
	 * division throw.
	 */
	public static VerticalImageSpan getLevelIcon(Context context, int role, int level) {

		Drawable drawable = RoleUtil.createLevelDrawable(context, role, level);
		int dip = context.getResources().getDimensionPixelOffset(R.dimen.height_13dp);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * dip / drawable.getIntrinsicHeight(), dip);

		return new VerticalImageSpan(drawable);
	}

	/**
	 * Passing -1 for role or level omits the level badge. The space between badges is added only
	 * when a level badge came first. A grade of 0 or below adds no grade badge, so only non-null
	 * grade spans reach append. The nickname always follows one space.
	 */
	public static SpannableStringBuilder getNickNameGradleStyle(Context context, int role, int level, int grade, String nickname) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		if (role != -1 && level != -1) {
			append(ssb, EMPTY, getLevelIcon(context, role, level), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (grade > 0) {
			if (ssb.length() != 0) {
				ssb.append(" ");
			}
			append(ssb, EMPTY, getGradeIcon(context, grade),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		ssb.append(" " + nickname);
		return ssb;
	}
	
	public static SpannableStringBuilder getNickNameGradleStyle(Context context, int grade, String nickname) {
		// Passes -1 for role and level, so only the grade badge and the nickname appear.
		return getNickNameGradleStyle(context, -1, -1, grade, nickname);
	}

	/**
	 * Returns null when the grade is 0 or below. The image gets fixed 18dp by 13dp bounds whatever
	 * its own proportions, matching the 13dp height of level badges.
	 */
	public static VerticalImageSpan getGradeIcon(Context context, ChatData data) {
		VerticalImageSpan imgV = null;
		if (data.getGrade() > 0) {
			Drawable dw = context.getResources().getDrawable(
					RoleUtil.getGradeImg(data.getGrade()));
			dw.setBounds(0, 0, context.getResources()
					.getDimensionPixelOffset(R.dimen.height_18dp), context
					.getResources().getDimensionPixelOffset(R.dimen.height_13dp));
			imgV = new VerticalImageSpan(dw);
		}
		return imgV;
	}

	public static VerticalImageSpan getGradeIcon(Context context, int grade) {
		VerticalImageSpan imgV = null;
		if (grade > 0) {
			Drawable dw = context.getResources().getDrawable(
					RoleUtil.getGradeImg(grade));
			dw.setBounds(0, 0, context.getResources()
					.getDimensionPixelOffset(R.dimen.height_18dp), context
					.getResources().getDimensionPixelOffset(R.dimen.height_13dp));
			imgV = new VerticalImageSpan(dw);
		}
		return imgV;
	}

	/**
	 * Records the length before appending so the span covers exactly the new text; for example
	 * appending "ab" to a 3-character builder spans 3 to 5. Empty text gives a zero-length span.
	 * Returns the same builder.
	 */
	public static SpannableStringBuilder append(SpannableStringBuilder ssb, CharSequence text, Object what, int flags) {
		final int start = ssb.length();
		ssb.append(text);
		ssb.setSpan(what, start, ssb.length(), flags);
		return ssb;
	}

	/**
	 * Placeholder character for image spans; it must be at least one character long so the icon
	 * has a range to replace.
	 */
	public static final String EMPTY = " ";

	/**
	 * Grades 1 and 2 get their own names, and every grade of 3 or more shares the third; 0 or
	 * below returns an empty string.
	 */
	private static String getGradeName(int grade) {
		String rt = "";
		if (grade == 1) {
			rt = "青铜守护";
		} else if (grade == 2) {
			rt = "白银守护";
		} else if (grade >= 3) {
			rt = "黄金守护";
		}
		return rt;
	}
}
