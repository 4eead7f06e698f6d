package com.rallerel.player.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The definition a video starts in: from the server's forced and default quality, the user's saved
 * choice and the network, matched against the sources the server offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefinitionHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static PlayerSourceEntity sources(int defaultQuality, int forced, int... definitions) {
        PlayerSourceEntity entity = new PlayerSourceEntity();
        entity.default_quality = defaultQuality;
        entity.default_quality_force = forced;
        entity.videoSources = new ArrayList<>();
        for (int definition : definitions) {
            PlayerSourceRouterEntity source = new PlayerSourceRouterEntity();
            source.definition = definition;
            entity.videoSources.add(source);
        }
        return entity;
    }

    @Test
    public void wifiTakesForcedOrDefaultQualityAndFallsToTheLowerSource() {
        network(ConnectivityManager.TYPE_WIFI);
        // No saved choice: the source's default 3 lies between 4 and 2, so 2 plays.
        assertEquals(2, DefinitionHelper.getDefaultDefinition(sources(3, -1, 1, 4, 2)).definition);
        // A forced quality wins over the saved choice on Wi-Fi; below every source it takes the lowest.
        PreferencesUtil.putIntAsync("video_definition", 4);
        assertEquals(1, DefinitionHelper.getDefaultDefinition(sources(3, 0, 2, 1, 4)).definition);
        assertEquals(4, DefinitionHelper.getDefaultDefinition(sources(3, -1, 2, 1, 4)).definition);
    }

    @Test
    public void mobileTakesTheLowerOfForcedAndSavedQuality() {
        network(ConnectivityManager.TYPE_MOBILE);
        PreferencesUtil.putIntAsync("video_definition", 2);
        assertEquals(2, DefinitionHelper.getDefaultDefinition(sources(1, 3, 1, 2, 3, 4)).definition);
        PreferencesUtil.putIntAsync("video_definition", -1);
        // Nothing saved or forced: the mobile default 0 and the source's 1, the lower one, picks
        // the lowest source.
        assertEquals(1, DefinitionHelper.getDefaultDefinition(sources(1, -1, 3, 1, 2)).definition);
    }
}
