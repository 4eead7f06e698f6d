package com.cyvenor.noah.comp_play_list.playPage.instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.cyvenor.noah.comp_play_list.playPage.FragmentFactory;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The contest's audition list: the votes of its videos. */
@RunWith(RobolectricTestRunner.class)
public class AuditionFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        SessionManager.getInstance().updateUserInfo(null);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aSignInGivesTheListedVideoItsVotes() throws Exception {
        FirstStart.pass();
        FragmentActivity activity = LiveTab.opened(Robolectric.buildActivity(FragmentActivity.class)).setup().get();
        AuditionFragment list = new AuditionFragment();
        list.setConfig(FragmentFactory.getDefaultParams());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // noah.api.example/contest/audition/list.json: a video with no votes yet
        LiveTab.await(() -> list.getVideoInfo() != null);
        assertEquals("sv1201", list.getVideoInfo().getVid());

        SignIn.bySmsCode(server);
        // contest/evaluation/votes.json
        LiveTab.await(() -> list.getVideoInfo().isChecked());
        VideoInfo video = list.getVideoInfo();
        assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/contest/evaluation/votes") && r.query.contains("vids=sv1201")));
        assertEquals("8", video.getEvaluationVote().getRemainScore());
        assertEquals("Voice", video.getEvaluationVote().getItems().get(0).getItemName());
    }
}
