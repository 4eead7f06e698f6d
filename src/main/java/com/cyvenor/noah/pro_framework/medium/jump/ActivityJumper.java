package com.cyvenor.noah.pro_framework.medium.jump;

import android.content.Context;
import android.content.Intent;

import com.cyvenor.personalcenter.profile.MeProfileActivity;
import com.cyvenor.ui.me.setting.MeSettingActivity;
import com.rallerel.imgo.BaseApplication;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;

/**
 * Opens the app's pages that the short-video screens jump to; the module's own pages open
 * through MediumApi.
 */
public final class ActivityJumper {

    private ActivityJumper() {
    }

    /** The app's entry: its launcher page. */
    public static void jumpToEntry() {
        Context context = BaseApplication.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The signed-in user's profile editor (the app's own). */
    public static void toEditProfile() {
        start(MeProfileActivity.class);
    }

    /** The app's settings. */
    public static void toSettings() {
        start(MeSettingActivity.class);
    }

    private static void start(Class<?> page) {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, page);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Reports the video vid; the report page asks the category itself. */
    public static void jumpToReport(String vid, String cate) {
        MediumApi.report(vid, "");
    }
}
