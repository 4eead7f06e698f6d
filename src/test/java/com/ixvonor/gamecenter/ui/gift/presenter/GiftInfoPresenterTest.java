package com.ixvonor.gamecenter.ui.gift.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.ixvonor.gamecenter.ui.gift.view.GiftSeizeView;
import com.rallerel.imgo.net.ImgoHttpParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game centre's gift detail: seizing a gift bag gives its code from the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftInfoPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void seizedGiftGivesItsCode() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        GiftInfoPresenter presenter = new GiftInfoPresenter(new TaskStarter(app));
        presenter.attachView(new GiftSeizeView() {
            public void onSeizeGiftSuccess(String msg) { shown.add(msg); }
            public void onSeizeGiftFailure(int errorCode, String msg) { shown.add("failed " + errorCode); }
            public void onRequestGiftInfoSuccess(GiftInfo giftInfo) { }
            public void onRequestGiftInfoFailed(int errorCode, String msg) { }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("giftId", 7);
        presenter.seizeGift(params);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[DQ-7-0001]", shown.toString());
        assertEquals("/game/hall/gift/seize", server.calls().get(0).path);
    }
}
