package com.ixvonor.gamecenter.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyvenor.common.jump.Jumper;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.detail.activity.GameDetailActivity;
import com.ixvonor.gamecenter.ui.detail.fragment.GameDetailGiftFragment;
import com.ixvonor.gamecenter.ui.gift.activity.GiftDetailActivity;
import com.talvibex.activity.GameHallGameDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * A card's jump to a game (jump kind 24) opens the game centre by its old screen name, which opens
 * the game's detail page with the game that the (stand-in) server describes; its gift tab lists
 * the game's gifts, and a gift opens its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterSchemeActivityTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        // the pages' images are Fresco views, which the app's start sets up (ImageLoader.init)
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aGameCardOpensTheGamesDetailPage() throws Exception {
        GameDetailActivity page = openGameFromItsCard("g1");

        TextView name = page.findViewById(R.id.tv_layout_game_name);
        waitFor(() -> "Demo Quest".contentEquals(name.getText()));
        assertEquals("Demo Quest", name.getText().toString());
        assertTrue("the page asked for game g1", server.requests().stream().anyMatch(r ->
                r.path.endsWith("/game/hall/game/detail") && (r.query + " " + r.body).contains("appid=g1")));
    }

    @Test
    public void theGiftTabOpensAGiftsPage() throws Exception {
        GameDetailActivity page = openGameFromItsCard("g1");
        ViewPager tabs = page.findViewById(R.id.vp_game_detail_container);
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        GameDetailGiftFragment giftTab = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDetailGiftFragment) giftTab = (GameDetailGiftFragment) f;
        }
        RecyclerView gifts = giftTab.getView().findViewById(R.id.rv_common_list);
        waitFor(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1);
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1920);
        gifts.getChildAt(0).performClick();

        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), open.getComponent().getClassName());
        GiftDetailActivity giftPage = Robolectric.buildActivity(GiftDetailActivity.class, open).setup().get();
        TextView content = giftPage.findViewById(R.id.tv_gift_detail_content);
        waitFor(() -> "100 gold and a sword".contentEquals(content.getText()));
        assertEquals("100 gold and a sword", content.getText().toString());
        assertEquals("Demo Quest starter pack", ((TextView) giftPage.findViewById(R.id.tv_gift_detail_name)).getText().toString());
    }

    /** The card's jump as the channel pages make it, through the entry screen to the detail page. */
    private GameDetailActivity openGameFromItsCard(String gameId) {
        Application app = RuntimeEnvironment.getApplication();
        ChannelIndexEntity.DataBean.ModuleDataBean card = new ChannelIndexEntity.DataBean.ModuleDataBean();
        card.jumpKind = "24";
        card.jumpId = gameId;
        Jumper.getInstance().jumpFromChannel(app, card, null);

        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(GameHallGameDetailsActivity.class.getName(), entry.getComponent().getClassName());
        Activity scheme = Robolectric.buildActivity(GameHallGameDetailsActivity.class, entry).setup().get();
        assertTrue(scheme.isFinishing());

        Intent detail = shadowOf(scheme).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(GameDetailActivity.class, detail).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
