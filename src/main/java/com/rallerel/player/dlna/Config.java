/*
 * Lazily created holder for DLNA settings: a global on/off switch cached from preferences, the
 * list of router sources, and a real-time position callback flag. getRouterInfo picks the source
 * whose definition matches, falling back to the one with the highest definition. isShowDLNA needs
 * both the switch and a non-empty source list.
 */
package com.rallerel.player.dlna;

import android.support.annotation.Nullable;

import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.player.dlna.util.Utils;

import java.util.List;

public class Config {
    public static final boolean DLAN_DEBUG = false;
    public static final long REQUEST_GET_INFO_INTERVAL = 2000;
    private static Config mInstance;

    public static Config getInstance() {
        if (null == mInstance) {
            mInstance = new Config();
        }
        return mInstance;
    }

    @Nullable
    public PlayerAuthRouterEntity getRouterInfo(@Nullable Integer definition) {
        if (ListUtils.isEmpty(shadowSources)) {
            return null;
        }
        PlayerAuthRouterEntity result = null;
        if (!Utils.isNull(definition)) {
            for (PlayerAuthRouterEntity entity : shadowSources) {
                if (definition == entity.definition) {
                    result = entity;
                    break;
                }
            }
        }
        if (null == result) {
            result = getDefaultRouterInfo();
        }
        return result;
    }

    // Picks the source with the highest definition
    private PlayerAuthRouterEntity getDefaultRouterInfo() {
        PlayerAuthRouterEntity result = null;
        for (PlayerAuthRouterEntity entity : shadowSources) {
            if (null == result) {
                result = entity;
            } else if (entity.definition > result.definition) {
                result = entity;
            }
        }
        return result;
    }

    private Boolean isOpenDLNAGlobal;
    private List<PlayerAuthRouterEntity> shadowSources;

    private boolean hasRelTimePosCallback;

    /*
     * 是否显示DLNA入口
     * */
    public boolean isShowDLNA() {
        // Preferences are read only on the first call, and later calls use the cached value until
        // setDLNAGlobal replaces it.
        if (Utils.isNull(isOpenDLNAGlobal)) {
            isOpenDLNAGlobal = PreferencesUtil.getBoolean("pref_key_dlna_global");
        }
        return isOpenDLNAGlobal && !ListUtils.isEmpty(shadowSources);
    }

    public void setDLNAGlobal(int value) {
        // Any value other than 1 turns the switch off, and the new value is written back to
        // preferences.
        isOpenDLNAGlobal = (value == 1);
        PreferencesUtil.putBoolean("pref_key_dlna_global", isOpenDLNAGlobal);
    }

    public void setShadowSources(List<PlayerAuthRouterEntity> shadowSources) {
        this.shadowSources = shadowSources;
    }

    public boolean getHasRelTimePosCallback() {
        return hasRelTimePosCallback;
    }

    public void setHasRelTimePosCallback(boolean hasRelTimePosCallback) {
        this.hasRelTimePosCallback = hasRelTimePosCallback;
    }
}
