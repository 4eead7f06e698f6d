package com.cyvenor.ui.liveroom.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftNewEntity;
import com.cyvenor.ui.liveroom.detail.SceneLiveDetailFragment;
import com.cyvenor.ui.liveroom.detail.adapter.LiveGiftTabAdapter;
import com.cyvenor.ui.liveroom.detail.fragment.LiveGiftFragment;
import com.cyvenor.ui.liveroom.detail.fragment.LiveHotChatFragment;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.widget.CommonDialogWithImageContent;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * A gift in the video live room: the chat tab's gift button opens the gift panel on the live's
 * active star, the panel lists that star's gifts, and a signed-in viewer without coins who sends
 * one is offered the top-up instead (nothing is sent).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomGiftTest {

    private StandInServer server;
    private Server broker;

    @After
    public void tearDown() {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        if (broker != null) {
            broker.stopServer();
        }
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (server != null) {
            server.stop();
        }
    }

    private boolean asked(String path, String param) {
        return server.requests().stream().anyMatch(r -> r.path.equals(path) && String.valueOf(r).contains(param));
    }

    @Test
    public void theGiftButtonOpensTheStarsGiftsAndASendWithoutCoinsOffersTheTopUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", "1883");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(properties));
        FirstStart.pass();
        SignIn.bySmsCode(server);

        LiveRoomActivity screen = LiveRoomActivityTest.openRoom();
        LiveTab.await(() -> asked("/v1/live/source", "cam-101"));
        SceneLiveDetailFragment detail = LiveRoomActivityTest.detail(screen);
        ((ViewGroup) detail.mSmartTabLayout.getChildAt(0)).getChildAt(3).performClick();
        LiveGiftFragment[] panel = new LiveGiftFragment[1];
        LiveTab.await(() -> {
            LiveHotChatFragment chat = LiveRoomActivityTest.find(screen.getSupportFragmentManager().getFragments(), LiveHotChatFragment.class);
            panel[0] = LiveRoomActivityTest.find(screen.getSupportFragmentManager().getFragments(), LiveGiftFragment.class);
            // the star list, when it comes after the tap, closes the panel (as on a device): tap again
            if (chat != null && chat.getView() != null && (panel[0] == null || !panel[0].isShow())) {
                chat.mRlGift.performClick();
            }
            return panel[0] != null && panel[0].isShow() && panel[0].getGiftList() != null && asked("/v2/live/giftlist", "star-7");
        });
        assertTrue("the gift panel shows: " + (panel[0] == null ? "none" : panel[0].isShow() + " " + panel[0].getGiftList()), panel[0] != null && panel[0].isShow());
        assertTrue("the active star's gifts", asked("/v2/live/giftlist", "star-7") && panel[0].getGiftList().size() == 1);

        View[] gift = new View[1];
        LiveTab.await(() -> {
            View view = panel[0].getView();
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
            return (gift[0] = gift(view)) != null;
        });
        gift[0].performClick();
        LiveTab.await(() -> asked("/live/balance", ""));
        panel[0].getView().findViewById(com.rallerel.imgo.activity.R.id.sendGif).performClick();
        assertTrue("the top-up is offered", ShadowDialog.getLatestDialog() instanceof CommonDialogWithImageContent && ShadowDialog.getLatestDialog().isShowing());
        assertTrue("nothing is sent without coins", !asked("/live/sendgift", ""));
    }

    /**
     * A live whose gifts cost only gold: the panel's pager keeps the (empty) points page first and
     * shows the gold gifts on the gold page, the panel's second tab.
     */
    @Test
    public void goldOnlyGiftsGetTheGoldPage() {
        LiveGiftNewEntity gifts = new LiveGiftNewEntity();
        gifts.data = new LiveGiftNewEntity.DataBean();
        gifts.data.credit = new ArrayList<>();
        gifts.data.gold = new ArrayList<>();
        gifts.data.gold.add(new LiveGiftEntity());
        LiveGiftTabAdapter pager = new LiveGiftTabAdapter(null, gifts, Arrays.asList(0, 1), null);
        assertEquals("the points page and the gold page", 2, pager.getCount());
    }

    /** A gift's tile in the panel's shown page (each tile is tagged with its gift). */
    private static View gift(View view) {
        if (view.getTag() instanceof LiveGiftEntity && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = gift(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
