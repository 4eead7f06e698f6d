package com.ixvonor.gamecenter.ui.detail.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.global.entity.game.VideoInfoEntity;
import com.ixvonor.gamecenter.ui.detail.view.VideoDetailView;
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
 * The game centre's video page: a video's detail comes from the (stand-in) server for the asked vid.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void videoDetailIsShown() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());

        final List<String> shown = new ArrayList<>();
        VideoInfoPresenter presenter = new VideoInfoPresenter(new TaskStarter(RuntimeEnvironment.getApplication()));
        presenter.attachView(new VideoDetailView() {
            public void onRequestVideoInfoSuccess(VideoInfoEntity entity) {
                shown.add(entity.getVideo().getVid() + " " + entity.getVideo().getName());
            }
            public void onRequestVideoInfoFailure(int code, String errorMsg) { shown.add("failed " + code); }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", "v1");
        presenter.fetchVideoDetail(params);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[v1 Stand-in Racer best laps]", shown.toString());
        assertEquals("/game/hall/game/video/detail", server.calls().get(0).path);
    }
}
