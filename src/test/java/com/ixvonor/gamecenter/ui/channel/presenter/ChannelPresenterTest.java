package com.ixvonor.gamecenter.ui.channel.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.channel.ChannelTabEntity;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.global.entity.game.GameVideoFeedEntity;
import com.ixvonor.gamecenter.ui.channel.view.ChannelIndexVideoView;
import com.ixvonor.gamecenter.ui.channel.view.ChannelIndexView;
import com.ixvonor.gamecenter.ui.channel.view.ChannelView;
import com.rallerel.imgo.net.ImgoHttpParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The game centre's home channel: its tabs, the featured feed of a tab and a game's video tab,
 * each from the (stand-in) server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPresenterTest {

    private StandInServer server;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    private void waitShown() throws InterruptedException {
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private TaskStarter starter() {
        return new TaskStarter(RuntimeEnvironment.getApplication());
    }

    @Test
    public void tabsAreListed() throws Exception {
        ChannelPresenter presenter = new ChannelPresenter(starter());
        presenter.attachView(new ChannelView() {
            public void onRequestTabCache(List<ChannelTabEntity> tabs) { }
            public void onRequestTabSuccess(List<ChannelTabEntity> tabs) {
                for (ChannelTabEntity tab : tabs) shown.add(tab.getTabName() + " " + tab.getType() + " " + tab.getTarget());
            }
            public void onRequestTabFailure(int errorCode, String message) { shown.add("failed " + errorCode); }
        });

        presenter.fetchTabList(new ImgoHttpParams());
        waitShown();

        assertEquals("[Featured 0 featured, Racer videos 2 g2, News 1 https://games.example/news]", shown.toString());
    }

    @Test
    public void featuredFeedShowsGamesWithVideos() throws Exception {
        ChannelIndexPresenter presenter = new ChannelIndexPresenter(starter());
        presenter.attachView(new ChannelIndexView() {
            public void onRequestContentPreviewCache(MangoGamesListEntity<GameWithVideoEntity> entity) { }
            public void onRequestContentSuccess(MangoGamesListEntity<GameWithVideoEntity> entity) {
                GameWithVideoEntity item = entity.getList().get(0);
                shown.add(item.getName() + " / " + item.getGameBase().getName() + " " + entity.isHasNext());
            }
            public void onRequestContentFailure(int httpCode, String message) { shown.add("failed " + httpCode); }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("currPage", 1);
        presenter.fetchFeedContent(params);
        waitShown();

        assertEquals("[Stand-in Racer best laps / Stand-in Racer true]", shown.toString());
        assertEquals("/game/hall/home/featured/feed", server.calls().get(0).path);
    }

    @Test
    public void gameVideoTabShowsTheGameAndItsVideos() throws Exception {
        ChannelIndexVideoPresenter presenter = new ChannelIndexVideoPresenter(starter());
        presenter.attachView(new ChannelIndexVideoView() {
            public void onRequestGameVideoSuccess(GameVideoFeedEntity entity) {
                shown.add(entity.getGame().getName());
                for (ImgoVideoEntity video : entity.getFeed().getList()) shown.add(video.getVid());
            }
            public void onRequestGameVideoFailure(int code, String message) { shown.add("failed " + code); }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("appid", "g2");
        presenter.fetchGameVideoFeed(params);
        waitShown();

        assertEquals("[Stand-in Racer, v1, v2]", shown.toString());
    }
}
