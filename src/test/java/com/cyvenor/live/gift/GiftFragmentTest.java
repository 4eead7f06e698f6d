package com.cyvenor.live.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A gift sent in a star's show by a signed-in viewer: the gift panel lists the star's gifts, a
 * tap takes the gift's coins off the count shown and pays the gift to the star through the pay
 * stand-in, which refuses (it takes no payment); the panel then asks the balance again.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftFragmentTest {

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

    private long asked(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void aGiftTappedInTheShowIsPaidToTheStarAndRefusedUnpaid() throws Exception {
        forgetTheLiveUser();
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        SignIn.bySmsCode(server);
        StarLiveActivity show = LiveTab.open().openStarShow();
        View gift = show.findViewById(R.id.live_bottom).findViewWithTag(13);
        gift.performClick();
        LiveTab.await(() -> UserInfoManager.getInstance().isLogin());
        gift.performClick();
        TextView coins = show.findViewById(R.id.tv_gift_gold_num_program);
        LiveTab.await(() -> "120".contentEquals(coins.getText()));
        GridView[] grid = new GridView[1];
        LiveTab.await(() -> (grid[0] = grid(show.getWindow().getDecorView())) != null && grid[0].getAdapter().getCount() == 2);
        grid[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        grid[0].layout(0, 0, 480, 400);

        long balances = asked("/account/v30/balance");
        grid[0].performItemClick(grid[0].getChildAt(0), 0, 0);
        assertEquals("the rose's 10 coins are taken off", "110", coins.getText().toString());
        LiveTab.await(() -> asked("/account/v30/balance") > balances);
        StandInServer.Request payment = server.requests().stream().filter(r -> r.path.equals("/pay/v30/giftPayment")).findFirst().get();
        assertTrue(payment.body, payment.body.contains("gid=7") && payment.body.contains("cuid=star-7"));
        assertTrue("the balance is asked again after the refusal", asked("/account/v30/balance") > balances);
    }

    /** The refused rose's 10 coins show again once the balance asked after the refusal (120) comes. */
    @Test
    public void theBalanceAskedAfterARefusedGiftShowsTheCoinsAgain() throws Exception {
        forgetTheLiveUser();
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        SignIn.bySmsCode(server);
        StarLiveActivity show = LiveTab.open().openStarShow();
        View gift = show.findViewById(R.id.live_bottom).findViewWithTag(13);
        gift.performClick();
        LiveTab.await(() -> UserInfoManager.getInstance().isLogin());
        gift.performClick();
        TextView coins = show.findViewById(R.id.tv_gift_gold_num_program);
        LiveTab.await(() -> "120".contentEquals(coins.getText()));
        GridView[] grid = new GridView[1];
        LiveTab.await(() -> (grid[0] = grid(show.getWindow().getDecorView())) != null && grid[0].getAdapter().getCount() == 2);
        grid[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        grid[0].layout(0, 0, 480, 400);

        long balances = asked("/account/v30/balance");
        grid[0].performItemClick(grid[0].getChildAt(0), 0, 0);
        LiveTab.await(() -> asked("/account/v30/balance") > balances && "120".contentEquals(coins.getText()));
        assertEquals("the balance asked again shows", "120", coins.getText().toString());
    }

    private static GridView grid(View view) {
        if (view instanceof GridView && view.getId() == R.id.mgv_gift_gridview && view.isShown()) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = grid(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
