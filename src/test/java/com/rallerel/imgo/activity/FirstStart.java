package com.rallerel.imgo.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvenor.ui.ImgoApplication;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Every screen sends the user back to the start until the privacy notice is agreed to, and the
 * first start holds part of the app's setup back until the guide is left: tests of later screens
 * first pass both the way a user does.
 */
public final class FirstStart {

    private FirstStart() {
    }

    public static void pass() {
        // One class loader serves all the tests of a run, so ARouter, set up once, would still start
        // the screens from the first test's app: point it at this test's app.
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (!ImgoApplication.getApplicationLike().needPermissionConfirm()
                && !ImgoApplication.getApplicationLike().isSuperLaunchMode) {
            return;
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View agree = splash.findViewById(com.cyvenor.live.R.id.tvRightBtn);
        if (agree != null) {
            agree.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View start = splash.findViewById(R.id.btnStart);
        if (start != null) {
            start.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the main screen that the start opened is not the test's next screen
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
