/*
 * Lifecycle hooks that turn an Activity's class-level FrameDetectAnnotation into a page record.
 * Frame detection on the FrameDetectReporter singleton starts on create and resume and stops on
 * pause. Activities without the annotation make every hook a no-op.
 */
package com.cyvenor.apm.aop;

import android.app.Activity;

import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.config.ApmConfig;

public class ApmAspect {

    public void activityCreate(Activity activity) {
        if (getPageConfigFromActivity(activity) != null) {
            // The page lookup runs twice, building two separate PageInfo objects with equal
            // content; the reporter receives the second one.
            FrameDetectReporter.getInstance().startFrameDetect(getPageConfigFromActivity(activity));
        }
    }


    public void activityPause(Activity activity) {
        if (getPageConfigFromActivity(activity) != null) {
            FrameDetectReporter.getInstance().stopFrameDetect(getPageConfigFromActivity(activity));
        }
    }

    public void activityResume(Activity activity) {
        if (getPageConfigFromActivity(activity) != null) {
            FrameDetectReporter.getInstance().startFrameDetect(getPageConfigFromActivity(activity));
        }
    }

    // FrameDetectAnnotation 就是处理这个 目标annotation
    private ApmConfig.PageInfo getPageConfigFromActivity(Activity activity) {
        // FrameDetectAnnotation is not @Inherited, so a subclass of an annotated Activity yields
        // null here unless it is annotated itself.
        ApmConfig.PageInfo pageInfo = null;
        FrameDetectAnnotation frameDetectAnnotation = activity.getClass().getAnnotation(FrameDetectAnnotation.class);
        if (frameDetectAnnotation != null) {
            // The page name is the runtime class's simple name, for example "PlayerActivity",
            // paired with the annotation's reportId.
            pageInfo = new ApmConfig.PageInfo(activity.getClass().getSimpleName(), frameDetectAnnotation.reportId());
        }
        return pageInfo;
    }
}
