/*
 * Opens the live room screen for an activity id and a camera id. On overseas builds and on the
 * debug channel, any exception from the launch propagates to the caller. Otherwise it is caught,
 * printed and reported along with the application's activity stack.
 */
package com.cyvenor.ui.liveroom.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.main.LiveRoomActivity;

/**
 * 直播入口,仅做页面跳转
 */

public class LiveEntry {

    private static void openLiveRoomActivity(Context context, String activityId, String cameraId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra("bundle_activity_id", activityId);
        intent.putExtra("bundle_camera_id", cameraId);
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so startActivity needs FLAG_ACTIVITY_NEW_TASK or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @WithTryCatchRuntime
    public static void startSceneLive(@NonNull Context context, String activityId, String cameraId) {
        
        if (AppBaseInfoUtil.isOverSea()) openLiveRoomActivity(context, activityId, cameraId);
        else {
            // debug 渠道下不捕获异常
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                openLiveRoomActivity(context, activityId, cameraId);
            } else {
                try {
                    openLiveRoomActivity(context, activityId, cameraId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // The report includes the activity stack held by the application object, which
                    // shows where the failure happened.
                    CrashReporter.report("1",throwable,ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            
        }

    }
    
    
}
