package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvenor.ui.age.AgeModePwdManagerActivity;
import com.cyvenor.ui.age.AgeModeTeenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.main.MainFragment;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.AppState;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * What the main screen does beside its tabs: once its start splash is over it checks for a newer
 * version (the stand-in's update answer offers one), and a change of the age mode made on the
 * teen-mode pages brings it back on the tab the change names; a tab that shows while the screen is
 * paused counts as seen only once the screen resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    /** The mode lives on in the process's model: later tests start in the default mode. */
    @After
    public void leaveTeenMode() {
        LiveTab.close();
        AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_DEFAULT);
    }

    @Test
    public void afterTheSplashTheStartOffersANewerVersion() throws Exception {
        // the update manager outlives a test's app: the screens of earlier tests, still resumed,
        // would take the answer first, a check they left unfinished would hold this one back, and
        // the offer they were made (kept in the first app's settings) would count as made today
        com.cyvenor.update.UpdateManager updates = com.cyvenor.update.UpdateManager.getInstance();
        updates.initializer.init(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field listeners = updates.getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((java.util.Collection<?>) listeners.get(updates)).clear();
        updates.idle();
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        AlertDialog offer = null;
        for (int i = 0; i < 100 && offer == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            offer = latestAlert();
        }
        assertNotNull("the update offer is up", offer);
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/mobile/update")));
        assertEquals("Faster start and a new player.",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void turningTeenModeOnBringsTheMainScreenHome() {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        MainFragment tabs = main.getMainFragment();
        tabs.switchToFragment(MainFragment.TAB_ME);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainFragment.TAB_ME, tabs.getCurrentTabIndex());

        ActivityController<AgeModeTeenActivity> teen = LiveTab.opened(Robolectric.buildActivity(AgeModeTeenActivity.class)).setup();
        teen.get().findViewById(R.id.ivButtonOn).performClick();
        Intent setPassword = new Intent().putExtra(AgeModePwdManagerActivity.TYPE_EXTRAS_VALUES,
                AgeModePwdManagerActivity.TYPE_SETTING_PWD);
        AgeModePwdManagerActivity pwd = LiveTab.opened(Robolectric.buildActivity(AgeModePwdManagerActivity.class, setPassword)).setup().get();
        type(pwd, "1357");
        type(pwd, "1357");
        teen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainFragment.TAB_HOME, tabs.getCurrentTabIndex());
    }

    @Test
    public void aTabShownWhileTheScreenIsPausedIsSeenOnlyOnceItResumes() {
        FirstStart.pass();
        ActivityController<MainActivity> screen = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup();
        MainFragment tabs = screen.get().getMainFragment();
        tabs.switchToFragment(MainFragment.TAB_ME);
        shadowOf(Looper.getMainLooper()).idle();
        RootFragment me = (RootFragment) tabs.getCurrentFragment();
        tabs.switchToFragment(MainFragment.TAB_HOME);
        shadowOf(Looper.getMainLooper()).idle();

        // another screen on top: the main screen pauses, and its tab changes under it
        screen.pause();
        tabs.switchToFragment(MainFragment.TAB_ME);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the tab is not seen while the screen is paused", me.getRealVisible());

        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the tab is seen once the screen resumes", me.getRealVisible());
    }

    private static AlertDialog latestAlert() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static void type(AgeModePwdManagerActivity pwd, String digits) {
        int[] boxes = {R.id.editPwd1, R.id.editPwd2, R.id.editPwd3, R.id.editPwd4};
        for (int i = 0; i < 4; i++) {
            ((EditText) pwd.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }

    /** The exit flag lives on in the process: later tests start without it. */
    @After
    public void forgetTheExit() {
        AppState.getInstance().setDoubleBackClickedExitApp(false);
    }

    @Test
    public void backTwiceLeaves() {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        TextView warning = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(main.getString(R.string.press_back_again), warning.getText().toString());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSplashShowsNoStoreLogoForAChannelWithoutOne() {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        // the manifest's UMENG_CHANNEL is "umeng", which has no store logo of its own
        assertEquals(View.GONE, main.findViewById(R.id.splash_channel_logo).getVisibility());
    }
}
