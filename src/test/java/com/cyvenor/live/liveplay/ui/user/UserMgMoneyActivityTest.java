package com.cyvenor.live.liveplay.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.liveplay.ui.StarLiveActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.mglive.user.UserInfoManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Gifts and coin top-up in a star's show, for a viewer who signed in through the app's sign-in:
 * the show's gift button first takes the live user from the app's session, then opens the gift
 * panel with the viewer's coins; its charge row opens the top-up page (the live module's pay
 * route), which lists the coin offers, and buying one is refused by the pay stand-in, which takes
 * no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMgMoneyActivityTest {

    private StandInServer server;

    @After
    public void tearDown() throws ReflectiveOperationException {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        forgetTheLiveUser();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        if (server != null) {
            server.stop();
        }
    }

    /** The live module's user outlives a test's app; a new process starts without one. */
    private static void forgetTheLiveUser() throws ReflectiveOperationException {
        Field live = UserInfoManager.class.getDeclaredField("sInstance");
        live.setAccessible(true);
        live.set(null, null);
    }

    @Test
    public void aSignedInViewerSeesTheCoinsAndATopUpIsRefusedUnpaid() throws Exception {
        forgetTheLiveUser();
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        SignIn.bySmsCode(server);
        StarLiveActivity show = LiveTab.open().openStarShow();

        View gift = show.findViewById(R.id.live_bottom).findViewWithTag(13);
        gift.performClick();
        LiveTab.await(() -> UserInfoManager.getInstance().isLogin());
        assertEquals("u-1001", UserInfoManager.getInstance().getUid());
        gift.performClick();
        TextView coins = show.findViewById(R.id.tv_gift_gold_num_program);
        LiveTab.await(() -> "120".contentEquals(coins.getText()));
        assertEquals("120", coins.getText().toString());

        Intent route = LiveTab.tap(show.findViewById(R.id.ll_gold_charge_program));
        assertEquals(UserMgMoneyActivity.class.getName(), route.getComponent().getClassName());
        UserMgMoneyActivity topUp = LiveTab.opened(Robolectric.buildActivity(UserMgMoneyActivity.class, route)).setup().get();
        ListView offers = topUp.findViewById(R.id.pay_listview);
        LiveTab.await(() -> offers.getAdapter().getCount() - offers.getFooterViewsCount() == 2);
        offers.measure(0, 0);
        offers.layout(0, 0, 480, 800);
        ShadowToast.reset();
        // The offer buys once the page knows the payment modes (its own request): tapped until then.
        for (long end = System.currentTimeMillis() + 10_000; ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end; ) {
            offers.getChildAt(0).findViewById(R.id.rl_buy_btn).performClick();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/pay/coinPay") && r.toString().contains("pid=c60")));
        assertEquals("Not paid: the payment stand-in takes no payment", ShadowToast.getTextOfLatestToast());
    }
}
