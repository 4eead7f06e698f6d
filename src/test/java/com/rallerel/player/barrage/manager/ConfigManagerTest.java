package com.rallerel.player.barrage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.barrage.entity.BarrageApiConfigEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The video's bullet-comment config from the server (BarrageLayer hands it over): whether bullet
 * comments exist and show (the server's default, then the user's own switch), where they are
 * fetched, and which positions the send panel offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {

    @Test
    public void serverConfigDecidesWhatShowsAndTheUsersSwitchWins() {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        BarrageApiConfigEntity config = new BarrageApiConfigEntity();
        config.data = new BarrageApiConfigEntity.Data();
        config.data.switcher = true;
        config.data.render = false;
        config.data.cdn_list = "bullet-a.example,,bullet-b.example";
        config.data.color_list = new ArrayList<>();
        config.data.role_list = new ArrayList<>();
        BarrageApiConfigEntity.Data.Pos top = new BarrageApiConfigEntity.Data.Pos();
        top.id = PosManager.TYPE_FIX_TOP;
        top.price_type = 1;
        config.data.pos_list = new ArrayList<>(Collections.singletonList(top));

        ConfigManager manager = ConfigManager.getInstance();
        // no video forces bullet comments open (a player page of an earlier test may have left its own)
        manager.saveApiForceOpenInfo(false);
        manager.setApiConfig(config);
        assertTrue(manager.isSupportBarrage());
        assertFalse(manager.isRenderingBarrage());
        assertEquals(Arrays.asList("bullet-a.example", "bullet-b.example"), manager.getCDNDomain());
        assertTrue(PosManager.getInstance().isShowFixTop());
        assertTrue(PosManager.getInstance().isShowFixTopFlag());
        assertFalse(PosManager.getInstance().isShowFixBottom());

        // The user's switch is kept and wins over the server's default on the next video.
        manager.saveBarrageSwitcherState(true);
        manager.setApiConfig(config);
        assertTrue(manager.isRenderingBarrage());

        // A video without a config has no bullet comments.
        manager.setApiConfig(null);
        assertFalse(manager.isSupportBarrage());
        assertFalse(manager.isRenderingBarrage());
    }
}
