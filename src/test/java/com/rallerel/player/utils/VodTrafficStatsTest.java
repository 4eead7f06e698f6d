package com.rallerel.player.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On-demand traffic history: the play time since the last save is added to the stored total once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VodTrafficStatsTest {

    @Test
    public void savingAgainAddsOnlyTheTimeSinceTheLastSave() throws Exception {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        VodTrafficStats.init();
        Thread.sleep(500);
        VodTrafficStats.save();
        long first = PreferencesUtil.getLong("sf_key_vod_history_time", 0);
        VodTrafficStats.save();
        long second = PreferencesUtil.getLong("sf_key_vod_history_time", 0);
        assertTrue(first >= 500);
        assertTrue("added again: " + (second - first), second - first < 250);
    }
}
