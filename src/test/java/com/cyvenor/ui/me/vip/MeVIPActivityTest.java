package com.cyvenor.ui.me.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.net.entity.CouponListEntity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.me.vip.couponlist.MeVIPCouponActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The VIP centre: the user's coupons are counted from the server's coupon list, and the coupons
 * row opens that list.
 */
@RunWith(RobolectricTestRunner.class)
public class MeVIPActivityTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @After
    public void closeTheScreens() {
        LiveTab.close();
    }

    @Test
    public void theCouponsAreCountedAndOpenTheirList() throws Exception {
        FirstStart.pass();
        MeVIPActivity vip = LiveTab.opened(Robolectric.buildActivity(MeVIPActivity.class)).setup().get();
        RecyclerView list = vip.findViewById(R.id.recyclerView);
        MeVIPAdapter adapter = (MeVIPAdapter) list.getAdapter();
        shadowOf(Looper.getMainLooper()).idle();
        MeVIPItem coupons = adapter.getItemByID(MeVIPItem.ID.COUPON);
        for (int i = 0; i < 200 && coupons.getSubTitle() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(vip.getString(R.string.me_vip_item_coupon_subtitle, "2"), coupons.getSubTitle());
        OnScreen.assertLaidOut(list);

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        int row = adapter.getListRef().indexOf(coupons);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.convertLayout).performClick();

        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(MeVIPCouponActivity.class.getName(), next.getComponent().getClassName());
        CouponListEntity sent = (CouponListEntity) next.getSerializableExtra("entity");
        assertEquals(2, sent.data.list.size());
    }

    @Test
    public void theCouponListFetchedByItsScreenIsShownOnceWithItsCount() throws Exception {
        FirstStart.pass();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MeVIPCouponActivity.class).putExtra("type", 1);
        MeVIPCouponActivity screen = LiveTab.opened(Robolectric.buildActivity(MeVIPCouponActivity.class, open)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() <= 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the header, a divider and the pay row, then a divider and a row per coupon and a closing divider
        assertEquals(8, list.getAdapter().getItemCount());
        // mobile.api.videoapp.example/user/couponList.json: two coupons, and the pay row keeps its title
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals("2", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(screen.getString(R.string.me_vip_coupon_item_pay_title_none),
                ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvTitle)).getText().toString());
    }
}
