package com.rallerel.player.barrage.stuffer;

import android.content.Context;

import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;

/**
 * Draws the player's bullet comments whose text mixes styles and images (spanned text).
 */
public class MGSpannedCacheStuffer extends SpannedCacheStuffer {

    public MGSpannedCacheStuffer(Context context) {
        super();
    }
}
