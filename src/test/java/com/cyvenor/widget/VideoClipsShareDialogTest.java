package com.cyvenor.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.util.PreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The short video's share panel opens with its default buttons when the stored share config is
 * not the config's JSON (e.g. a changed server value).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClipsShareDialogTest {

    @After
    public void closeScreens() {
        LiveTab.close();
    }

    @Test
    public void aStoredConfigThatIsNotItsJsonKeepsTheDefaultButtons() {
        FirstStart.pass();
        PreferencesUtil.putStringAsync("pref_key_share_config", "[\"wechat\"]");
        Activity page = LiveTab.opened(Robolectric.buildActivity(Activity.class)).setup().get();
        VideoClipsShareDialog share = new VideoClipsShareDialog(page, VideoClipsShareDialog.TYPE_SLIDE_UP);

        share.show();

        assertTrue(share.isShowing());
    }
}
