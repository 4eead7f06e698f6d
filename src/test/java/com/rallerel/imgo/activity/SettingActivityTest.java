package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.helper.MeJumper;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.me.setting.MeSettingActivity;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.view.CustomSlideSwitch;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The settings screen as the Me tab opens it (its settings entry: jump kind 101, id 2, through the
 * route /mgtv/MeSettingActivity): a switch keeps its state for the next visit, a quality chosen
 * in its dialog shows in its row and is kept, clearing the cache asks first, then empties the
 * cache folder, and the other rows check for an update, open the help page and the About page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @After
    public void forgetTheUpdateListener() {
        LiveTab.close();
        UmengUpdateAgent.setUpdateListener(null);
    }

    @Before
    public void forgetTheLastTap() throws Exception {
        // the rows ignore a tap within a second of the last one; each test's clock starts anew
        java.lang.reflect.Field lastTap = AppInfoUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    /** Starts the app, and taps the Me tab's settings entry as the server's module list gives it. */
    private static Intent openSettingsFromTheMeTab() {
        Application app = RuntimeEnvironment.getApplication();
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        CardData.CardModuleData entry = new CardData.CardModuleData();
        entry.jumpKind = "101";
        entry.jumpId = "2";
        MeJumper.jump(main, entry);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the settings screen opens", next);
        assertEquals(MeSettingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a row of the last list: clear cache, check for an update, help, About. */
    private static void tapOtherRow(SettingActivity settings, int row) {
        LinearLayout rows = (LinearLayout) settings.findViewById(R.id.other_setting_container);
        rows.getChildAt(row).findViewById(R.id.enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CustomSlideSwitch remindSwitch(SettingActivity settings) {
        LinearLayout rows = (LinearLayout) settings.findViewById(R.id.notification_container);
        return (CustomSlideSwitch) ((ViewGroup) rows.getChildAt(0)).getChildAt(2);
    }

    @Test
    public void theRemindSwitchKeepsItsStateForTheNextVisit() {
        Intent intent = openSettingsFromTheMeTab();
        SettingActivity settings = LiveTab.opened(Robolectric.buildActivity(MeSettingActivity.class, intent)).setup().get();
        CustomSlideSwitch remind = remindSwitch(settings);
        assertTrue("on by default", remind.isChecked());

        // a tap on the switch's left half turns it off
        long now = SystemClock.uptimeMillis();
        remind.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        remind.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0));
        assertFalse(remind.isChecked());
        settings.finish();

        SettingActivity again = LiveTab.opened(Robolectric.buildActivity(MeSettingActivity.class, intent)).setup().get();
        assertFalse("still off when the screen opens again", remindSwitch(again).isChecked());
    }

    @Test
    public void theChosenDownloadQualityShowsInItsRowAndIsKept() {
        SettingActivity settings = LiveTab.opened(Robolectric.buildActivity(MeSettingActivity.class, openSettingsFromTheMeTab())).setup().get();
        ViewGroup quality = (ViewGroup) ((LinearLayout) settings.findViewById(R.id.download_play_container)).getChildAt(2);
        quality.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choice).clickOnItem(2);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String chosen = settings.getResources().getStringArray(R.array.download_quality_entries)[2];
        assertEquals(chosen, ((TextView) quality.findViewById(R.id.memory_usage)).getText().toString());
        assertEquals(2, SharedPreferenceHelper.getInt2("qualitysetting_download", -1));
    }

    @Test
    public void clearingTheCacheAsksFirst() throws Exception {
        Intent intent = openSettingsFromTheMeTab();
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(StorageUtils.getCacheDirectory(app), "cached-picture");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024]);
        }
        SettingActivity settings = LiveTab.opened(Robolectric.buildActivity(MeSettingActivity.class, intent)).setup().get();
        LinearLayout entries = (LinearLayout) settings.findViewById(R.id.other_setting_container);
        entries.getChildAt(0).findViewById(R.id.enter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cached.exists());

        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(settings.getString(R.string.clear_cache_success), toast.getText().toString());
    }

    @Test
    public void checkingForAnUpdateReportsTheAnswer() {
        SettingActivity settings = LiveTab.opened(Robolectric.buildActivity(MeSettingActivity.class, openSettingsFromTheMeTab())).setup().get();
        tapOtherRow(settings, 1);

        // no update server answers here: the check ends as a time-out, and another check may start
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(settings.getString(R.string.update_time_out), toast.getText().toString());
        assertFalse(settings.isBusy);
    }

    @Test
    public void theHelpRowOpensTheHelpPage() {
        SettingActivity settings = LiveTab.opened(Robolectric.buildActivity(MeSettingActivity.class, openSettingsFromTheMeTab())).setup().get();
        tapOtherRow(settings, 2);

        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("url").startsWith(ServerUrls.apiHost + "/help/android?appVersion="));
    }

    @Test
    public void theAboutRowOpensTheAboutPageWithTheVersion() {
        SettingActivity settings = LiveTab.opened(Robolectric.buildActivity(MeSettingActivity.class, openSettingsFromTheMeTab())).setup().get();
        tapOtherRow(settings, 3);

        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity page = LiveTab.opened(Robolectric.buildActivity(AboutActivity.class, about)).setup().get();
        assertEquals(DeviceInfo.getVersionName(), ((TextView) page.findViewById(R.id.about_version)).getText().toString());
    }
}
