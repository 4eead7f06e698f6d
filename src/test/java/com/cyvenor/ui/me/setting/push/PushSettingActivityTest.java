package com.cyvenor.ui.me.setting.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.personalcenter.CommonViewHolder;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The push settings from the app's link: the switches take the push server's settings, and a
 * turned switch sends the settings back with it changed.
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        ReflectionHelpers.setField(PushSettingManager.getInstance(), "settings", null);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aTurnedSwitchIsSentToThePushServer() throws Exception {
        FirstStart.pass();
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://tmessage")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), opened.getComponent().getClassName());

        PushSettingActivity page = LiveTab.opened(Robolectric.buildActivity(PushSettingActivity.class, opened)).setup().get();
        RecyclerView rows = page.findViewById(com.rallerel.player.R.id.recyclerView);
        for (int i = 0; i < 200 && PushSettingManager.getInstance().getSettings() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // the system's switch, the kinds' title, system notices, hot news ...
        CommonViewHolder.ConfigCategorySwitch hotNews = (CommonViewHolder.ConfigCategorySwitch) rows.findViewHolderForAdapterPosition(3);
        // push-api.example/v2/mpns/setting/get.json: all on
        assertTrue("hot news: " + PushSettingManager.getInstance().getSettings().hotnews + ", row "
                + hotNews.tvTitle.getText(), hotNews.switchButton.isChecked());

        hotNews.switchButton.performClick();
        StandInServer.Request sent = null;
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            sent = server.requests().stream().filter(r -> r.path.equals("/v2/mpns/setting/set")).findFirst().orElse(null);
        }
        assertTrue(sent.body, sent.body.contains("hotnews=0") && sent.body.contains("sysnotice=1"));
    }
}
