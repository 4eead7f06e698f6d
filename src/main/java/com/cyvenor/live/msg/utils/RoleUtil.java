/*
 * Maps user role, level, grade and trainee status to drawable or string resource ids and colors,
 * and renders level badges as bitmaps. createLevelDrawable draws the level number over the role's
 * level background for PT and trainee roles. createLevelSmallIcon draws a colored circle holding
 * the number and returns it as PNG bytes. All helpers are static and keep no state;
 * ChatListFactory relies on createLevelDrawable, getGradeImg and getGradeColor.
 */
package com.cyvenor.live.msg.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.cyvenor.live.R;

import java.io.ByteArrayOutputStream;

public class RoleUtil {
	/** PT用户角色 **/
	public static final int ROLE_PT = 0;
	/** 实习用户角色 **/
	public static final int ROLE_TRAINEE = 1;
	/** 明星用户角色 **/
	public static final int ROLE_STAR = 2;
	/** 系统提示角色 **/
	public static final int ROLE_SYSTEM = 3;

	/**
	 * ROLE_PT and any unknown role get the transparent color resource, which draws nothing.
	 */
	public static int getRoleIcon(int role) {
		int roleImg = android.R.color.transparent;
		switch (role) {
			case ROLE_TRAINEE:
				roleImg = R.drawable.icon_trainee;
				break;
			case ROLE_STAR:
				roleImg = R.drawable.icon_star;
				break;
			case ROLE_SYSTEM:
				roleImg = R.drawable.icon_sys;
				break;
			default:
				break;
		}
		return roleImg;
	}

	public static final String TRAINEE_STATUS_AUTH_NO = "0";
	public static final String TRAINEE_STATUS_AUTH_ADOPT_CANCEL = "6";
	public static final String TRAINEE_STATUS_AUDITING = "1";
	public static final String TRAINEE_STATUS_AUTH_ADOPT_CLEAR = "5";
	public static final String TRAINEE_STATUS_AUTH_ADOPT_FIRST_NO = "4";
	public static final String TRAINEE_STATUS_AUTH_ADOPT_NO = "3";
	public static final String TRAINEE_STATUS_AUTH_ADOPT_YES = "2";

	/**
	 * Status 5, unknown values and null match none of the checks and fall through to empty_tips,
	 * and status 4 maps there explicitly. A null status is handled because each comparison calls
	 * equals on the constant.
	 */
	public static int getTraineeTips(String status) {
		if (TRAINEE_STATUS_AUTH_NO.equals(status) || TRAINEE_STATUS_AUTH_ADOPT_CANCEL.equalsIgnoreCase(status)) {
			return R.string.user_trainee_tips1;
		} else if (TRAINEE_STATUS_AUDITING.equals(status)) {
			return R.string.user_trainee_tips2;
		} else if (TRAINEE_STATUS_AUTH_ADOPT_NO.equals(status)) {
			return R.string.user_trainee_tips4;
		} else if (TRAINEE_STATUS_AUTH_ADOPT_YES.equals(status)) {
			return R.string.user_trainee_tips3;
		} else if (TRAINEE_STATUS_AUTH_ADOPT_FIRST_NO.equals(status)) {
			return R.string.empty_tips;
		}
		return R.string.empty_tips;
	}

	/**
	 * Returns a resource id; grades of 0 or below get the transparent color.
	 */
	public static int getGradeImg(int grade) {
		int rt = android.R.color.transparent;
		if (grade == 1) {
			rt = R.drawable.grade_qt;
		} else if (grade == 2) {
			rt = R.drawable.grade_by;
		} else if (grade >= 3) {
			rt = R.drawable.grade_hj;
		}
		return rt;
	}

	/**
	 * Returns a color int, not a resource id; grades of 0 or below get the default color.
	 */
	public static int getGradeColor(int grade) {
		int rt = Color.parseColor("#50FFFFFF");
		if (grade == 1) {
			rt = Color.parseColor("#719807");
		} else if (grade == 2) {
			rt = Color.parseColor("#4da4eb");
		} else if (grade >= 3) {
			rt = Color.parseColor("#fdc629");
		}
		return rt;
	}

	/**
	 * Clamps level to 1..80 before choosing, so 95 is treated as 80 and picks the 61-80 band for
	 * PT or trainee roles. ROLE_STAR has one icon for all levels; ROLE_SYSTEM and unknown roles
	 * get the transparent color.
	 */
	public static int getLevelIcon(int role, int level) {
		int levelImg = android.R.color.transparent;
		if(level < 1){
			level = 1;
		} else if(level > 80) {
			level = 80;
		}
		switch (role) {
			case ROLE_PT:
				levelImg = getPtLevelIcon(level);
				break;
			case ROLE_TRAINEE:
				levelImg = getTraineeLevelIcon(level);
				break;
			case ROLE_STAR:
				levelImg = R.drawable.level_star;
				break;
		}
		return levelImg;
	}

	/**
	 * The result depends on the role alone and uses the same mapping as getRoleIcon.
	 */
	public static int getLevelSmallIcon(int role, int level) {
		int roleImg = android.R.color.transparent;
		switch (role) {
			case ROLE_TRAINEE:
				roleImg = R.drawable.icon_trainee;
				break;
			case ROLE_STAR:
				roleImg = R.drawable.icon_star;
				break;
			case ROLE_SYSTEM:
				roleImg = R.drawable.icon_sys;
				break;
			default:
				break;
		}
		return roleImg;
	}

	/**
	 * Uses twenty-level bands: 35 picks the 21-40 image, and 61 and above, including anything past
	 * 80, pick the last band.
	 */
	private static int getTraineeLevelIcon(int level) {
		int levelImg = R.drawable.vip_level_1_to_20;
		if (level >= 0 && level <= 20) {
			levelImg = R.drawable.vip_level_1_to_20;
		} else if (level >= 21 && level <= 40) {
			levelImg = R.drawable.vip_level_21_to_40;
		} else if (level >= 41 && level <= 60) {
			levelImg = R.drawable.vip_level_41_to_60;
		} else if (level >= 61) {
			levelImg = R.drawable.vip_level_61_to_80;
		}
		return levelImg;
	}

	private static int getPtLevelIcon(int level) {
		int levelImg = R.drawable.general_level_1_to_20;
		if (level >= 0 && level <= 20) {
			levelImg = R.drawable.general_level_1_to_20;
		} else if (level >= 21 && level <= 40) {
			levelImg = R.drawable.general_level_21_to_40;
		} else if (level >= 41 && level <= 60) {
			levelImg = R.drawable.general_level_41_to_60;
		} else if (level >= 61) {
			levelImg = R.drawable.general_level_61_to_80;
		}
		return levelImg;
	}

    /**
     * For PT and trainee roles, clamps level to 1..80 and draws the number over the role's level
     * background. Other roles return the plain resource from getLevelIcon with no text.
     */
    public static Drawable createLevelDrawable(Context context, int roleId, int level) {
        Drawable levelDrawable = null;
        if (roleId == ROLE_PT || roleId == ROLE_TRAINEE) {
			if(level < 1){
				level = 1;
			} else if(level > 80) {
				level = 80;
			}
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getLevelIcon(roleId, level));
            // Single-digit levels get a leading space, so 7 is drawn as " 7".
            String strLevel = getLevel(String.valueOf(level));
            int wid = bitmap.getWidth();
            int hei = bitmap.getHeight();
            // Decoded resource bitmaps may be immutable, so the background is copied into a new
            // ARGB_8888 bitmap of the same size that the Canvas can draw on.
            Bitmap newBitmap = Bitmap.createBitmap(wid, hei, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newBitmap);
            Paint pa = new Paint();
            pa.setDither(true);
            pa.setFilterBitmap(true);
            Rect baseRect = new Rect(0, 0, wid, hei);
            cv.drawBitmap(bitmap, baseRect, baseRect, pa);

            pa = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            pa.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size10dp));
            pa.setTypeface(Typeface.DEFAULT_BOLD);
            pa.setColor(Color.WHITE);
            Paint.FontMetricsInt fontMetrics = pa.getFontMetricsInt();
            // Centers the text box vertically: baseline = top + (height - (bottom - top)) / 2 -
            // top. With height 40, fm.top -10 and fm.bottom 3, (40 - 13) / 2 = 13, and 13 + 10 =
            // 23.
            int baseline = baseRect.top + (baseRect.bottom - baseRect.top -
                    fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            cv.drawText(strLevel, wid / 2, baseline, pa);
            levelDrawable = new BitmapDrawable(context.getResources(), newBitmap);
        }
        else{
            levelDrawable = context.getResources().getDrawable(RoleUtil.getLevelIcon(roleId, level));
        }
        return levelDrawable;
    }

    /**
     * Returns PNG bytes of a small level badge. PT roles get a generated circle with the clamped
     * number. Other roles use the getLevelSmallIcon resource, and the cast requires that resource
     * to load as a BitmapDrawable.
     */
    public static byte[] createLevelSmallIcon(Context context, int roleId, int level) {
        BitmapDrawable bmpDrawable = null;
        if (roleId == ROLE_PT) {
			if(level < 1){
				level = 1;
			} else if(level > 80) {
				level = 80;
			}
            String strLevel = String.valueOf(level);
            bmpDrawable = (BitmapDrawable) createSmallLevelDrawable(context, getLevelSmallColor(level), strLevel);
        }
        else{
            bmpDrawable = (BitmapDrawable) context.getResources().getDrawable(RoleUtil.getLevelSmallIcon(roleId, level));
        }
        return bitmap2Bytes(bmpDrawable.getBitmap());
    }

    /**
     * Returns a color int chosen by twenty-level band; 61 and above share the last color.
     */
    public static int getLevelSmallColor(int level) {
        int levelColor = R.color.transparent;
        if (level >= 0 && level <= 20) {
            levelColor = Color.parseColor("#aed454");
        } else if (level >= 21 && level <= 40) {
            levelColor = Color.parseColor("#4fc1ff");
        } else if (level >= 41 && level <= 60) {
            levelColor = Color.parseColor("#fecf34");
        } else if (level >= 61) {
            levelColor = Color.parseColor("#fd7129");
        }
        return levelColor;
    }

    private static Drawable createSmallLevelDrawable(Context context, int levelColor, String strLevel) {
        int circleRadius = context.getResources().getDimensionPixelOffset(R.dimen.height_10dp);
        int diameter = circleRadius;
        // The bitmap is square, its side taken from the height_10dp dimension, and the circle
        // fills it.
        Bitmap newBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        // 抗锯齿
        Paint pa = new Paint();
        pa.setColor(levelColor);
        pa.setAntiAlias(true);
        cv.drawCircle(diameter / 2, diameter / 2, diameter / 2, pa);
        // 画文字
        Paint font = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        font.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size8dp));
        font.setTypeface(Typeface.DEFAULT_BOLD);
        font.setColor(Color.WHITE);
        // Worked baseline: with diameter 30, fm.top -9 and fm.bottom 2, (30 - 2 + 9) / 2 = 18.
        Paint.FontMetricsInt fontMetrics = font.getFontMetricsInt();
        // y=（targetHeight - fontMetrics.bottom - fontMetrics.top）/2
        int baseline = ((diameter - fontMetrics.bottom - fontMetrics.top)/2);

        // 文字水平居中
        font.setTextAlign(Paint.Align.CENTER);
        // With Align.CENTER set, x = diameter / 2 is the horizontal center of the text.
        cv.drawText(strLevel, diameter/2, baseline, font);

        return new BitmapDrawable(context.getResources(), newBitmap);
    }

    /**
     * Null gives "1"; a one-character string gets a leading space; longer strings come back
     * unchanged, so "12" stays "12".
     */
    public static String getLevel(String levelText) {
		String result = "1";

		if (levelText != null) {
			if (levelText.length() == 1) {
				levelText = " " + levelText;
			}
			result = levelText;
		}

		return result;
    }

	/**
	 * 将Bitmap 转换成byte数组
	 * @param bm
	 * @return
	 */
	public static byte[] bitmap2Bytes(Bitmap bm) {
		// PNG is lossless, so the quality value 100 does not change the output.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
}
