package com.ixvonor.gamecenter.ui.gift.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.ixvonor.gamecenter.ui.gift.view.GiftListView;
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
 * The game centre's gift centre: every game's gift bags come from the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftListPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void allGiftsAreListed() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        final Application app = RuntimeEnvironment.getApplication();

        final List<String> shown = new ArrayList<>();
        GiftListPresenter presenter = new GiftListPresenter(new TaskStarter(app));
        presenter.attachView(new GiftListView() {
            public void onRequestGiftListSuccess(MangoGamesListEntity<GiftInfo> giftInfos) {
                for (GiftInfo gift : giftInfos.getList()) shown.add(gift.getName() + ": " + gift.getContent());
            }
            public void onRequestGiftListFailure(int errorCode, String msg) { shown.add("failed " + errorCode); }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", 1);
        presenter.fetchAllGiftList(params);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[Demo Quest starter pack: 100 gold, Star Racer boost: 2 boosts]", shown.toString());
        assertEquals("/game/hall/gift/all", server.calls().get(0).path);
    }
}
