package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.fragment.RecommendFragment;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.util.AppInfoUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * Today's recommendations: the channel tabs come from the (stand-in) server's channel list, the
 * locked channels first, and a channel the user marked as disliked is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class ComtActivityTest {

    private StandInServer server;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void theServersChannelsBecomeTabsWithoutTheDislikedOne() throws Exception {
        ComtActivity page = LiveTab.opened(Robolectric.buildActivity(ComtActivity.class)).setup().get();
        RadioGroup tabs = (RadioGroup) page.findViewById(R.id.radioGroup);
        for (int i = 0; i < 500 && tabs.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(2, tabs.getChildCount());
        assertEquals("Picks", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals("Drama", ((RadioButton) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void theFirstTabIsCheckedWhenTheCheckedChannelIsDislikedInChannelManagement() throws Exception {
        ComtActivity page = LiveTab.opened(Robolectric.buildActivity(ComtActivity.class)).setup().get();
        RadioGroup tabs = (RadioGroup) page.findViewById(R.id.radioGroup);
        for (int i = 0; i < 500 && tabs.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecommendFragment recommend = (RecommendFragment) page.getSupportFragmentManager().findFragmentById(R.id.comt_fragment_container);
        Intent drama = new Intent().putExtra(RecommendFragment.SELECTED_CHANNELNAME, "Drama");
        recommend.onActivityResult(RecommendFragment.CHANNELRESULT, Activity.RESULT_OK, drama);
        assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());

        ChannelListEntity.ChannelData channels = AppInfoUtil.getChannelList();
        for (ChannelListEntity.Channel channel : channels.normalChannel) {
            channel.isDislike |= "Drama".equals(channel.channelName);
        }
        AppInfoUtil.saveChannelInfo(channels);
        recommend.onActivityResult(RecommendFragment.CHANNELRESULT, Activity.RESULT_OK, drama);
        assertEquals(1, tabs.getChildCount());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
    }
}
