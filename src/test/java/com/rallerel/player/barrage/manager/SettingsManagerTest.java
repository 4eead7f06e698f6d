package com.rallerel.player.barrage.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.PreferencesUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bullet comments' blocked keywords: each add or removal is saved, and the next visit to the
 * settings (BarrageSettingsDialog) reads the saved list back into the filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsManagerTest {

    @Test
    public void blockedKeywordsAreSavedAndReadBack() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        SettingsManager settings = SettingsManager.getInstance();
        settings.addKeyword("spoiler");
        settings.addKeyword("ad");
        settings.addKeyword("bye");
        settings.removeKeyword(2);
        String saved = PreferencesUtil.getString(SettingsManager.PREF_BARRAGE_SHIELD_KEYWORD, null);
        assertEquals("[spoiler, ad]", saved);

        // The next visit starts from an empty filter and reads the saved list.
        settings.removeKeyword(1);
        settings.removeKeyword(0);
        settings.initKeywords(saved);
        assertEquals(Arrays.asList("spoiler", "ad"), settings.getKeywords());
    }
}
