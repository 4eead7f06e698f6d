package com.cyvenor.live.tools.open;

import android.content.Context;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * 自定义播放器
 */

public interface ICustomPlay extends IProguard {
    /**
     * @param context
     * @param livePositionId
     * @param screenId
     */
    void start(Context context, String livePositionId, String screenId, String liveType);
}
