/*
 * Keeps the cast settings for the current video in one lazily created shared instance: a shadow
 * object, router sources per definition, a per-video enable flag and a global switch cached from
 * preferences. getRouterInfo picks the source with the requested definition and falls back to the
 * highest one. isShowDLNAEnter joins the global switch with either the enable flag, when a shadow
 * is set, or the presence of sources. Callers set the shadow, sources and flag before querying,
 * since unset values yield null or false.
 */
package com.rallerel.player.touping.util;

import android.support.annotation.Nullable;

import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;

import java.util.List;

public class DLNAConfig {

    public static final long REQUEST_GET_STATUS_INTERVAL = 2000;
    public static final long REQUEST_GET_VOLUME_INTERVAL = 60000;
    public static final int CHECK_SHOULD_GET_INFO_INTERVAL = 5000;
    public static final long REQUEST_GET_INFO_INTERVAL = 1000;
    /** Why a cast link answer was of no use: no body, or a body without a play url. */
    public static final String ERROR_CODE_NULL = "101";
    public static final String ERROR_CODE_PARSE = "102";
    /** The cast link answer's check type when the user may cast the whole video. */
    public static final int CHECK_TYPE_ACCESS = 1;

    /**
     * When non-null, dlanEnable rather than shadowSources decides whether the cast entry shows.
     */
    private PlayerSourceEntity.Shadow mShadow;
    private List<PlayerSourceRouterEntity> shadowSources;
    private boolean dlanEnable;
    private static DLNAConfig mInstance;
    /**
     * Boxed so that null means not yet read from preferences.
     */
    private Boolean isOpenDLNAGlobal;

    /**
     * Created on the first call and returned on every later one.
     */
    public static DLNAConfig getInstance() {
        if (mInstance == null) {
            mInstance = new DLNAConfig();
        }
        return mInstance;
    }

    /**
     * 所定の解像度のアドレスを取得します。
     *
     * @param definition 解像度
     */
    @Nullable
    public PlayerSourceRouterEntity getRouterInfo(@Nullable Integer definition) {
        PlayerSourceRouterEntity info = null;
        // A null or empty list returns null here, so getDefaultRouterInfo never iterates a null
        // list.
        if (ListUtils.isEmpty(shadowSources)) {
            return null;
        }
        if (Utils.isNull(definition)) {
            info = getDefaultRouterInfo();
        } else {
            for (PlayerSourceRouterEntity entity : shadowSources) {
                if (definition == entity.definition) {
                    info = entity;
                    break;
                }
            }
            // No source with the requested definition: for definitions 1, 2, 3 and a request for
            // 4, this falls back to 3.
            if (info == null) {
                info = getDefaultRouterInfo();
            }
        }
        return info;
    }

    /**
     * デフォル解像度サービスアドレスを取得
     */
    private PlayerSourceRouterEntity getDefaultRouterInfo() {
        PlayerSourceRouterEntity defaultInfo = null;
        for (PlayerSourceRouterEntity entity : shadowSources) {
            // The first entry seeds the search and only a strictly greater definition replaces it,
            // so for 2, 3, 3 the first 3 wins.
            if (defaultInfo == null || entity.definition > defaultInfo.definition) {
                defaultInfo = entity;
            }
        }
        return defaultInfo;
    }

    /** Whether the cast link answer lets the user cast the video (else it is a preview only). */
    public static boolean isVideoAccess(int checkType) {
        // Only 1 grants access; any other value, including an unset 0, means preview only.
        return checkType == CHECK_TYPE_ACCESS;
    }

    public boolean isShowDLNAEnter() {
        boolean enter;
        // Preferences are read only while the field is null; later calls use the cached value.
        if (Utils.isNull(isOpenDLNAGlobal)) {
            isOpenDLNAGlobal = PreferencesUtil.getBoolean("pref_key_dlna_global");
        }
        // Without a shadow, the global switch plus a non-empty source list shows the entry; with
        // one, the sources are ignored.
        if (mShadow == null) {
            enter = isOpenDLNAGlobal && !CollectionUtil.isEmpty(shadowSources);
        } else {
            enter = isOpenDLNAGlobal && dlanEnable;
        }
        return enter;
    }

    /**
     * DLNA ボタンを表示するかどうかを設定
     */
    public void setDlnaEnable(boolean dlna_enable) {
        dlanEnable = dlna_enable;
    }

    public void setShadow(PlayerSourceEntity.Shadow shadow) {
        mShadow = shadow;
    }

    public PlayerSourceEntity.Shadow getShadow() {
        return mShadow;
    }

    public void setDLNAGlobal(int globalOpen) {
        // Any value other than 1 turns casting off. The result is stored so the next first read
        // from preferences gets it.
        isOpenDLNAGlobal = globalOpen == 1;
        PreferencesUtil.putBoolean("pref_key_dlna_global", isOpenDLNAGlobal);
    }

    public void setShadowSources(List<PlayerSourceRouterEntity> shadowSources) {
        this.shadowSources = shadowSources;
    }
}
