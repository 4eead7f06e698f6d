package com.ixvonor.gamecenter.ui.detail.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.task.TaskStarter;
import com.ixvonor.gamecenter.ui.detail.view.VideoAuthView;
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
 * The game centre's video page: the video's sources come from the (stand-in) server, and the HD
 * source's route gives the address that the player plays.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAuthPresenterTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void hdSourceGivesThePlayAddress() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());

        final List<String> shown = new ArrayList<>();
        VideoAuthPresenter presenter = new VideoAuthPresenter(new TaskStarter(RuntimeEnvironment.getApplication()));
        presenter.attachView(new VideoAuthView() {
            public void onRequestVideoUrlSuccess(String playUrl) { shown.add(playUrl); }
            public void onRequestVideoUrlFailure(int code, String errorMsg) { shown.add("failed " + code); }
        });

        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", "v1");
        presenter.fetchVideoUrl(params);
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[https://pcvideo.example/play/v1_hd.m3u8]", shown.toString());
        assertEquals("/route/hd", server.calls().get(1).path);
    }
}
