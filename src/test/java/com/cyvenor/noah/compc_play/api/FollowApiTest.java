package com.cyvenor.noah.compc_play.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowResponse;
import com.cyvenor.noah.network.NetworkCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Following a short-video author from a video: the follow request names the author and the video
 * it came from, and the answer's follow status reaches the caller; unfollowing asks the other path.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowApiTest {

    private StandInServer server;

    @After
    public void stop() {
        System.clearProperty("imgo.server");
        if (server != null) server.stop();
    }

    private NetworkCallback<BaseNetWorkModule<FollowResponse>> collect(final List<String> out) {
        return new NetworkCallback<BaseNetWorkModule<FollowResponse>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<FollowResponse> response) {
                out.add("status " + response.getData().getFollowStatus());
            }

            @Override
            public void onFailure(Throwable throwable) {
                out.add("failed " + throwable);
            }
        };
    }

    private static void await(List<String> out, int count) throws InterruptedException {
        for (int i = 0; i < 500 && out.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void followAndUnfollowAnAuthor() throws Exception {
        BaseApplication.setContext(RuntimeEnvironment.getApplication());
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        List<String> out = new ArrayList<>();

        FollowApi.follow("sv1001", "r1", "u42", collect(out));
        await(out, 1);
        FollowApi.unfollow("sv1001", "r1", "u42", collect(out));
        await(out, 2);

        assertEquals("status 1", out.get(0));
        assertEquals("status 0", out.get(1));
        // the app's own start may send its config requests to the same server meanwhile
        List<StandInServer.Request> sent = new ArrayList<>();
        for (StandInServer.Request request : server.requests()) {
            if (request.path.startsWith("/user/")) {
                sent.add(request);
            }
        }
        assertEquals("/user/follow", sent.get(0).path);
        assertEquals(true, sent.get(0).query.contains("uid=u42"));
        assertEquals(true, sent.get(0).query.contains("vid=sv1001"));
        assertEquals("/user/unfollow", sent.get(1).path);
    }
}
