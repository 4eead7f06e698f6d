package com.cyvenor.live.tools.common.ui.fps;

import android.app.Activity;

import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.config.ApmConfig;

import java.util.WeakHashMap;

/**
 * Frame-rate capture of the live screens: between startCatch and stopCatch the screen is measured
 * by the app's frame reporter (FrameDetectReporter), as a page named by the screen's source type
 * and reported with its id.
 */
public final class CatchFrameManager {
    private static final CatchFrameManager INSTANCE = new CatchFrameManager();

    private final WeakHashMap<Activity, ApmConfig.PageInfo> mPages = new WeakHashMap<>();

    private CatchFrameManager() {
    }

    public static CatchFrameManager getInstance() {
        return INSTANCE;
    }

    public void startCatch(Activity activity, String sourceType, String catchId) {
        if (activity == null) {
            return;
        }
        ApmConfig.PageInfo page = new ApmConfig.PageInfo(sourceType == null ? activity.getClass().getSimpleName() : sourceType,
                catchId == null ? "" : catchId);
        mPages.put(activity, page);
        FrameDetectReporter.getInstance().startFrameDetect(page);
    }

    public void stopCatch(Activity activity) {
        ApmConfig.PageInfo page = activity == null ? null : mPages.remove(activity);
        if (page != null) {
            FrameDetectReporter.getInstance().stopFrameDetect(page);
        }
    }
}
