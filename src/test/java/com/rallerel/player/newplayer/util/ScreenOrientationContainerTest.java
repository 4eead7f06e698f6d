package com.rallerel.player.newplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

/**
 * The player's frame that goes full screen in landscape and follows the rotation settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenOrientationContainerTest {

    @Test
    public void portraitGetsItsMarginsBackAfterBothLandscapeSides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenOrientationContainer container = attach(activity);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

        turn(container, Configuration.ORIENTATION_LANDSCAPE, Surface.ROTATION_90);
        turn(container, Configuration.ORIENTATION_LANDSCAPE, Surface.ROTATION_270);
        turn(container, Configuration.ORIENTATION_PORTRAIT, Surface.ROTATION_0);
        assertEquals(12, lp.leftMargin);
        assertEquals(12, lp.topMargin);
    }

    @Test
    public void lockStaysWhenAutoRotateIsSwitchedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenOrientationContainer container = attach(activity);
        container.lockOrientation();
        int locked = activity.getRequestedOrientation();
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, locked);

        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        activity.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(locked, activity.getRequestedOrientation());
    }

    private static ScreenOrientationContainer attach(Activity activity) {
        FrameLayout root = new FrameLayout(activity);
        ScreenOrientationContainer container = new ScreenOrientationContainer(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        lp.setMargins(12, 12, 12, 12);
        root.addView(container, lp);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    private static void turn(ScreenOrientationContainer container, int orientation, int rotation) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
        Configuration config = new Configuration(container.getResources().getConfiguration());
        config.orientation = orientation;
        container.onConfigurationChanged(config);
    }
}
