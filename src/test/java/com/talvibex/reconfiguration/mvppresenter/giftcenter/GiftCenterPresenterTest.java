package com.talvibex.reconfiguration.mvppresenter.giftcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.talvibex.reconfiguration.activity.details.bean.GiftCodeBean;
import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;
import com.talvibex.reconfiguration.entity.giftcenter.GiftCenterEntity;
import com.talvibex.reconfiguration.mvpview.giftcenter.GiftCenterView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The gift centre: a page of every game's gift bags comes from the (stand-in) server with whether
 * the user has received each, and receiving one gives its code.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCenterPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void giftBagsAreListedAndACodeReceived() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        GiftCenterPresenter presenter = new GiftCenterPresenter(new TaskStarter(app));
        presenter.attachView(new GiftCenterView() {
            public Context getViewContext() { return app; }
            public void listGiftSuccess(GiftCenterEntity data) {
                for (GiftInfoBean gift : data.getList()) shown.add(gift.getName() + " " + gift.getCodeStatus());
            }
            public void listGiftFail(int code, String msg) { shown.add("list failed " + code); }
            public void onExchangeSuccess(GiftCodeBean data) { shown.add("code " + data.getGifBagCode()); }
            public void onExchangeFail(int code, String msg) { shown.add("refused " + code); }
        });

        presenter.listGift(1, "u1");
        for (int i = 0; i < 500 && shown.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        presenter.exchange("u1", "b1");
        for (int i = 0; i < 500 && shown.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Demo Quest starter pack 0, Stand-in Racer boost 1, code STANDIN-GIFT-0001]", shown.toString());
        assertEquals("pageNo=1&pageSize=10&userId=u1", server.calls().get(0).query);
        assertEquals("giftBagId=b1&userId=u1", server.calls().get(1).query);
    }
}
