package com.cyvenor.noah.extend.mgtvplayer.api;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.cyvenor.noah.res.ResourceIds;

/**
 * The options of a MgtvVideoPlayerRef, from its constructor or its layout attributes
 * (MgtvVideoPlayer: noah_ratio is the display type, relayout re-fits the video when the view's
 * size changes): display type, cache use, restart at the end, manual start.
 */
public class PlayerOptions {

    private int displayType;
    private boolean customOrientation;
    private boolean cacheDisabled;
    private boolean autoRestart;
    private boolean manualStart;
    private boolean autoLayout;

    public void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.StyleableResources.MgtvVideoPlayer);
        displayType = array.getInt(ResourceIds.StyleableResources.MgtvVideoPlayer_noah_ratio, displayType);
        autoLayout = array.getBoolean(ResourceIds.StyleableResources.MgtvVideoPlayer_relayout, autoLayout);
        array.recycle();
    }

    public void setOrientation(int displayType) {
        this.displayType = displayType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setCustomOrientation(boolean customOrientation) {
        this.customOrientation = customOrientation;
    }

    public void setUseCache(boolean useCache) {
        this.cacheDisabled = !useCache;
    }

    public boolean isCacheDisabled() {
        return cacheDisabled;
    }

    public void setAutoRestart(boolean autoRestart) {
        this.autoRestart = autoRestart;
    }

    public boolean isAutoRestart() {
        return autoRestart;
    }

    public boolean isManualStart() {
        return manualStart;
    }

    public boolean isAutoLayout() {
        return autoLayout;
    }
}
