package com.cyvenor.noah.network.noahapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The short-video feed's first page, as the play list loads it: the recommend request goes to the
 * (stand-in) API host with its page, and its videos reach the callback parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class NoahApiManagerTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    @Test
    public void recommendedVideosReachTheFeed() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());

        final List<String> shown = new ArrayList<>();
        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder().add("page", 1).add("pageSize", 10).build();
        NoahApiManager.getFeedApi().getRecommendVideos(request, new NetworkCallback<BaseNetWorkModule<ProductionModule>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<ProductionModule> response) {
                for (VideoInfo video : response.getData().getVideos()) shown.add(video.getVid());
                shown.add("more " + response.getData().isMore());
            }

            @Override
            public void onFailure(Throwable throwable) {
                shown.add("failed " + throwable);
            }
        });
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("sv1001", shown.get(0));
        assertEquals("more true", shown.get(shown.size() - 1));
        assertEquals("/feed/recommend", server.calls().get(0).path);
        assertEquals(true, server.calls().get(0).query.contains("page=1"));
    }
}
