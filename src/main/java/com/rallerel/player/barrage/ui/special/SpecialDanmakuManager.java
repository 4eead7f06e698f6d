/*
 * Single, lazily created coordinator shared by all special danmaku containers. Registered
 * containers receive each clear, seek, pause, resume, show and hide call in turn. It also holds
 * the layout values the containers read while placing views: a cached line height, and a maximum
 * line count worked out from the playback state and the user's height percentage. It also keeps a
 * looping line cursor and the animation duration. Line count and default duration change only
 * through onPlaybackChanged or calculateMaxLinesOnFontSizeOrHeightChanged.
 */
package com.rallerel.player.barrage.ui.special;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.mgenum.PlaybackValue;
import com.rallerel.player.barrage.entity.mgenum.font.TextSize;
import com.rallerel.player.barrage.manager.BarrageHelper;

import java.util.ArrayList;

public class SpecialDanmakuManager {

    private static final String TAG = "SpecialDanmakuManager";

    /**
     * Custom duration in ms; 0 means fall back to mDefaultDuration.
     */
    private long mDuration;
    private int mLineHeight;
    private long mDefaultDuration = 3800L;

    /**
     * Stays 0 until calculateMaxLines first runs; while it is 0, getNextLine does not move the
     * cursor.
     */
    private int mMaxLines;
    private int mCurLine = -1;
    private ArrayList<ISpecialDanmakuView> mSpecialDanmakuViews;


    private SpecialDanmakuManager() {
        mSpecialDanmakuViews = new ArrayList<>(2);
    }


    public static SpecialDanmakuManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * The holder class is initialised by the JVM only on the first getInstance call, which makes
     * creation lazy and done once.
     */
    private static final class LazyHolder {
        private static final SpecialDanmakuManager INSTANCE = new SpecialDanmakuManager();
    }

    public interface ISpecialCallback {
        void onClick(MgtvDanmakusEntity.ItemInfo itemInfo);
    }


    public void addDanmakuView(ISpecialDanmakuView danmakuView) {
        // Duplicates are kept, and a duplicate receives every broadcast twice; null entries are
        // skipped by the loops below.
        mSpecialDanmakuViews.add(danmakuView);
    }

    public void removeAllDanmakuViews() {
        // Only unregisters the containers; their danmaku stay on screen.
        mSpecialDanmakuViews.clear();
    }

    public void removeAllDanmakus() {
        // Clearing also resets any custom duration, so later animations use the default for the
        // current playback state.
        mDuration = 0;

        for (int i = 0; i < mSpecialDanmakuViews.size(); i++) {
            ISpecialDanmakuView tmp = mSpecialDanmakuViews.get(i);
            if (tmp != null) {
                tmp.removeAllDanmakus();
            }
        }
    }

    public void seekTo() {
        for (ISpecialDanmakuView danmakuView : mSpecialDanmakuViews) {
            if (danmakuView != null) {
                danmakuView.seekTo();
            }
        }
    }

    public void pause() {
        for (ISpecialDanmakuView danmakuView : mSpecialDanmakuViews) {
            if (danmakuView != null) {
                danmakuView.pause();
            }
        }
    }

    public void resume() {
        for (ISpecialDanmakuView danmakuView : mSpecialDanmakuViews) {
            if (danmakuView != null) {
                danmakuView.resume();
            }
        }
    }

    public void show() {
        for (ISpecialDanmakuView danmakuView : mSpecialDanmakuViews) {
            if (danmakuView != null) {
                danmakuView.show();
            }
        }
    }

    public void hide() {
        for (ISpecialDanmakuView danmakuView : mSpecialDanmakuViews) {
            if (danmakuView != null) {
                danmakuView.hide();
            }
        }
    }


    /**
     * 按当前播放状态重新计算最大行数
     */
    public void calculateMaxLinesOnFontSizeOrHeightChanged(@NonNull Context context) {
        calculateMaxLines(PlaybackValue.getCurPlayback(), context);
        BarrageHelper.saveLog("SpecialDanmakuManager.calculateMaxLinesOnFontSizeOrHeightChanged: 新的最大行数： " + mMaxLines);
    }

    /**
     * 记录新的播放状态并重新计算最大行数
     */
    public void onPlaybackChanged(int playback, @NonNull Context context) {
        PlaybackValue.setCurPlayback(playback);
        BarrageHelper.saveLog("SpecialDanmakuManager.onPlaybackChanged: 新状态： " + PlaybackValue.getValue(playback));

        calculateMaxLines(playback, context);
        BarrageHelper.saveLog("SpecialDanmakuManager.onPlaybackChanged: 新状态下的最大行数： " + mMaxLines);
    }

    private void calculateMaxLines(int playback, @NonNull Context context) {
        // The height percentage defaults to 40 when the preference is unset.
        int percent = PreferencesUtil.getInt("pref_barrage_view_height", 40);
        BarrageHelper.saveLog("SpecialDanmakuManager.calculateMaxLines: 当前百分比 " + percent + "%");
        float pencentFiller = percent / 100.0f;

        switch (playback) {
            case 1:

                mDefaultDuration = 7600L;
                // Usable height is the chosen screen height minus 10 dp, times the percentage,
                // divided by the line height, truncated. For example, 1080 px landscape height, 10
                // dp = 30 px, 40% and a 105 px line give (1050 × 0.4) / 105 = 4 lines. Only state
                // 1 doubles the default duration to 7600 ms.
                mMaxLines = (int) ((getScreenHeightLandscape(context) - ScreenUtil.dip2px(context, 10.f)) * pencentFiller / getLineHeight());
                break;
            case 2:
                mDefaultDuration = 3800L;
                // State 2 uses 60% of the portrait height, while state 3 uses all of it.
                mMaxLines = (int) ((getScreenHeightPortrait(context) * 6.0f / 10 - ScreenUtil.dip2px(context, 10.f)) * pencentFiller / getLineHeight());
                break;
            case 3:
                mDefaultDuration = 3800L;
                mMaxLines = (int) ((getScreenHeightPortrait(context) - ScreenUtil.dip2px(context, 10.f)) * pencentFiller / getLineHeight());
                break;
            default:
                // Any other state uses a 16:9 height derived from the portrait width.
                mMaxLines = (int) ((getScreenWidthPortrait(context) * 9.0f / 16.0f - ScreenUtil.dip2px(context, 10.f)) * pencentFiller / getLineHeight());
                mDefaultDuration = 3800L;
                break;
        }
    }


    public long getDuration() {
        // The value is always doubled: the default of 3800 ms gives 7600 ms, and setDuration(5000)
        // gives 10000 ms.
        return (mDuration == 0 ? mDefaultDuration : mDuration) *2L;/*时长乘以2倍*/
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public int getLineHeight() {
        if (mLineHeight == 0) {
            // Computed on the first call and then cached, so later size changes do not alter it.
            // The value is the larger of the avatar background and 34 dip, plus 1 dip.
            mLineHeight = Math.max(TextSize.getAvatarBackgroundSize(), TextSize.DIP_34) + TextSize.DIP_1;
        }
        return mLineHeight;
    }

    /**
     * @return 当前可使用所在行
     */
    public int getCurLine() {
        return mCurLine;
    }

    /**
     * @return 最大可显示行数
     */
    public int getMaxLines() {
        return mMaxLines;
    }

    public int getNextLine() {
        if (mMaxLines != 0) {
            // The cursor is incremented and then wrapped. With 4 lines it goes -1→0, 1, 2, 3, 0.
            // After the maximum shrinks, the next call brings it back into range.
            mCurLine = ++mCurLine % mMaxLines;
        }

        return mCurLine;
    }


    private int getScreenWidthLandscape(Context context) {
        return Math.max(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
    }

    private int getScreenHeightLandscape(Context context) {
        // Taking the min or max of width and height gives the same answer in either orientation:
        // the landscape height and portrait width are the shorter side.
        return Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
    }

    private int getScreenWidthPortrait(Context context) {
        return Math.min(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
    }

    private int getScreenHeightPortrait(Context context) {
        return Math.max(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
    }
}
