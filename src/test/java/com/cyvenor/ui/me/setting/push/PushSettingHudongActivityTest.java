package com.cyvenor.ui.me.setting.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The push settings' interaction page: the push settings' "Interaction messages" row opens it, and
 * it lists its switches (comments first).
 */
@RunWith(RobolectricTestRunner.class)
public class PushSettingHudongActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theInteractionRowOfThePushSettingsOpensItsSwitches() throws Exception {
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://tmessage")))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushSettingActivity.class.getName(), next.getComponent().getClassName());
        PushSettingActivity settings = LiveTab.opened(Robolectric.buildActivity(PushSettingActivity.class, next)).setup().get();
        RecyclerView rows = settings.findViewById(com.rallerel.player.R.id.recyclerView);
        OnScreen.assertLaidOut(rows);
        View interaction = rowWith(rows, settings.getString(R.string.push_setting_interaction));
        assertNotNull("the push settings list the interaction row", interaction);
        interaction.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushSettingHudongActivity.class.getName(), next.getComponent().getClassName());
        PushSettingHudongActivity page = LiveTab.opened(Robolectric.buildActivity(PushSettingHudongActivity.class, next)).setup().get();
        RecyclerView switches = page.findViewById(com.rallerel.player.R.id.recyclerView);
        OnScreen.assertLaidOut(switches);
        assertNotNull(rowWith(switches, page.getString(R.string.push_setting_comment)));
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
