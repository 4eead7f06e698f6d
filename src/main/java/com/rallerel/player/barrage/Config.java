/*
 * Holds process-wide bullet-comment settings in a singleton: the config info, a force-open flag, a
 * schema flag and start times. Comments count as available only when the config info is set and
 * its switcher is on. Only then is the stored render preference written or read, and forced
 * opening overrides it.
 */
package com.rallerel.player.barrage;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.barrage.entity.ConfigEntity;

/**
 * 弹幕配置信息
 */
public class Config {
    @SuppressWarnings("unused")
    public static final int RENDERER_FILTER_SCOPE = 1000;

    // 弹幕开关
    private boolean isCloseBarrage = false;

    // 从超链上获取弹幕开关
    private String barrageSchema;

    // 设置开始弹幕时间
    @Nullable
    private Integer startTimeSchema;

    @Nullable
    private Integer startTime;

    // 是否有明星弹幕
    private boolean hasStarBarrage = false;

    // forceOpen 弹幕开
    private boolean isForceOpenBarrage;

    private ConfigEntity.ConfigInfo mConfigInfo;

    private static Config mInstance;
    /**
     * Created on the first call, then shared by every caller.
     */
    public static Config getInstance() {
        if (mInstance == null) {
            mInstance = new Config();
        }
        return mInstance;
    }

    /**
     * 没有弹幕时返回{@code false}
     */
    public boolean setBarrageRender(boolean isOpen) {
        // Returns false without touching the preference when comments aren't available; otherwise
        // returns the result of the store call.
        boolean isSuccess = false;
        if (hasBarrage()) {
            isSuccess = PreferencesUtil.putBoolean("pref_barrage_rendering", isOpen);
        }
        return isSuccess;
    }

    public void setConfigInfo(ConfigEntity.ConfigInfo configInfo) {
        mConfigInfo = configInfo;
    }

    /**
     * Unavailable comments give false. Forced open writes true to the preference and returns true.
     * Otherwise the saved choice is returned, defaulting to the config's render value.
     */
    public boolean isRenderingBarrage() {
        boolean isRender = true;
        if (hasBarrage()) {
            if (isForceOpenBarrage) {
                PreferencesUtil.putBoolean("pref_barrage_rendering", true);
            } else {
                // hasBarrage above ensures mConfigInfo is non-null here.
                isRender = PreferencesUtil.getBoolean("pref_barrage_rendering", mConfigInfo.render);
            }
        } else {
            isRender = false;
        }
        return isRender;
    }

    public boolean hasBarrage() {
        return mConfigInfo != null && mConfigInfo.switcher;
    }

    public boolean isCloseBarrage() {
        return isCloseBarrage;
    }

    public void setCloseBarrage(boolean closeBarrage) {
        isCloseBarrage = closeBarrage;
    }

    public void setHasStarBarrage(boolean hasStarBarrage) {
        this.hasStarBarrage = hasStarBarrage;
    }

    public boolean getHasStarBarrage() {
        return hasStarBarrage;
    }

    public String getBarrageSchema() {
        return barrageSchema;
    }

    public void setBarrageSchema(String barrageSchema) {
        // Null or empty input is stored as "0".
        if (TextUtils.isEmpty(barrageSchema)) {
            this.barrageSchema = "0";
        } else {
            this.barrageSchema = barrageSchema;
        }
    }

    public boolean isForceOpenBarrage() {
        return isForceOpenBarrage;
    }

    public void setForceOpenBarrage(int forceOpenBarrage) {
        // Only 1 turns forcing on; 0, 2 or any other value turns it off.
        isForceOpenBarrage = forceOpenBarrage == 1;
    }

    @Nullable
    public Integer getStartTimeSchema() {
        return startTimeSchema;
    }

    public void setStartTimeSchema(Integer startTimeSchema) {
        this.startTimeSchema = startTimeSchema;
    }

    @Nullable
    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        // Converts seconds to milliseconds, e.g. "15" becomes 15000. Non-numeric input resets the
        // value to null.
        if (NumericUtil.isNumeric(startTime)) {
            this.startTime = NumericUtil.parseInt(startTime) * 1000;
        } else {
            this.startTime = null;
        }
    }
}
