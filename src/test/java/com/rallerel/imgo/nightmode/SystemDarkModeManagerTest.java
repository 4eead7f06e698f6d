package com.rallerel.imgo.nightmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import java.util.Locale;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import standin.server.StandInServer;

/**
 * The start follows the system's dark mode (on a phone whose maker offers it): turning it on
 * while the app runs puts the night skin in use, and the main screen, recreated for the system's
 * change, draws its status bar for the night.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemDarkModeManagerTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    /** The skin lives on in the process's manager: later tests start with the default one. */
    @After
    public void backToTheDaySkin() {
        LiveTab.close();
        SkinManager.getInstance().changeSkin(SkinManager.SKIN_DEFAULT, null);
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theSystemsDarkModeTurnsTheNightSkinOn() {
        ShadowBuild.setManufacturer("xiaomi");
        FirstStart.pass();
        ActivityController<MainActivity> main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightStatusBar(main));

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putInt(resolver, "ui_night_mode", 2);
        resolver.notifyChange(Settings.Secure.getUriFor("ui_night_mode"), null);
        shadowOf(Looper.getMainLooper()).idle();
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SkinManager.getInstance().isNightMode());
        assertEquals("dark status bar icons give way to light ones", 0, lightStatusBar(main));
    }

    /** On a phone set to Turkish, a maker's name in capitals still counts: dark mode is offered. */
    @Test
    public void aMakerNamedInCapitalsOnATurkishPhoneOffersDarkMode() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            ShadowBuild.setManufacturer("XIAOMI");
            assertTrue(SystemDarkModeManager.getInstance().getSupportDarkMode());
        } finally {
            Locale.setDefault(before);
        }
    }

    private static int lightStatusBar(ActivityController<MainActivity> main) {
        return main.get().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
}
