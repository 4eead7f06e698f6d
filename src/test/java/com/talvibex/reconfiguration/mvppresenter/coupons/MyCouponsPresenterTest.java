package com.talvibex.reconfiguration.mvppresenter.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.entity.coupons.MangoCouponsEntity;
import com.talvibex.reconfiguration.mvpview.coupons.MyCouponsView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game hall's coupons: the user's usable coupons come from the (stand-in) server, a page of 15
 * for the user's uuid.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void usableCouponsAreListed() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        MyCouponsPresenter presenter = new MyCouponsPresenter(new TaskStarter(app));
        presenter.attachView(new MyCouponsView() {
            public Context getViewContext() { return app; }
            public void onListCouponsSuccess(List<MangoCouponsEntity> coupons) {
                for (MangoCouponsEntity coupon : coupons) {
                    shown.add(coupon.getName() + " " + coupon.getStatus() + " " + coupon.getChannels().get(0).getChannelId());
                }
            }
            public void onListCouponsFail(int code, String error) { shown.add("failed " + code); }
        });

        presenter.requestMyCouponsList(MyCouponsPresenter.TYPE_NORMAL, 1, "u1");
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Demo Quest 5 off normal g1]", shown.toString());
        String query = server.calls().get(0).query;
        assertTrue(query, query.contains("type=normal") && query.contains("pageSize=15") && query.contains("uuid=u1"));
    }
}
