package com.cyvenor.ui.player;

import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The linked episode's player on mobile data (the free-data prompt) and a film's paywall with a
 * film-ticket button.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerMobileDataTicketTest {

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        VodPlayerPlayTest.pointTheServersHere();
    }

    @AfterClass
    public static void stopServer() {
        VodPlayerPlayTest.stopServer();
    }

    @After
    public void leave() {
        new VodPlayerPlayTest().leave();
        DownloadHelper.setMobileDataAllowed(false);
    }

    @Test
    public void onMobileDataThePlayerAsksFirstAndPlaysOnceTheUserAgrees() throws Exception {
        DownloadHelper.setMobileDataAllowed(false); // the user has not chosen mobile data in this run
        VodPlayerPageActivity activity = VodPlayerPlayTest.openLink("imgotv://player?videoId=v100&plId=p1&clipId=c1", ConnectivityManager.TYPE_MOBILE);
        // no free-data order: the player offers to play on mobile data before it spends any
        waitFor(() -> activity.findViewById(R.id.tvMobilePlay) != null && activity.findViewById(R.id.tvMobilePlay).isShown());
        TextView onMobile = activity.findViewById(R.id.tvMobilePlay);
        assertTrue("the prompt shows", onMobile != null && onMobile.isShown());
        assertFalse(VodPlayerPlayTest.requested("pcvideo.example", "/vod/sd"));

        onMobile.performClick();
        waitFor(() -> VodPlayerPlayTest.requested("pcvideo.example", "/vod/sd"));
        assertTrue(VodPlayerPlayTest.sinceOpened().toString(), VodPlayerPlayTest.requested("pcvideo.example", "/vod/sd"));
        View prompt = activity.findViewById(R.id.tvMobilePlay);
        assertFalse("the prompt went", prompt != null && prompt.isShown());
    }

    @Test
    public void aSignedInViewerUsesAFilmTicketFromTheFilmsPaywall() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(VodPlayerPlayTest.server);
        VodPlayerPageActivity activity = VodPlayerPlayTest.openLink("imgotv://player?videoId=v310&plId=p1&clipId=c1");
        // the source keeps the film for VIPs; its paywall offers a film ticket
        waitFor(() -> activity.findViewById(R.id.llVipContainer) != null);
        View paywall = activity.findViewById(R.id.llVipContainer);
        TextView useTicket = null;
        for (View v : paywall.getTouchables()) {
            useTicket = v instanceof TextView && "Use a film ticket".contentEquals(((TextView) v).getText()) ? (TextView) v : useTicket;
        }
        useTicket.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the ticket dialog asks; the user confirms and the server takes the account's ticket
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("asked", ask.isShowing());
        int sources = (int) VodPlayerPlayTest.server.requests().stream().filter(r -> "/v8/video/getSource".equals(r.path)).count();
        ask.findViewById(R.id.btnRight).performClick();
        // the answer's toast (the sign-in's own toast is shown already)
        waitFor(() -> "One film ticket used: enjoy the film".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.Request use = VodPlayerPlayTest.sinceOpened().stream()
                .filter(r -> "payment.api.example".equals(r.host) && "/vod/ticket/use".equals(r.path)).findFirst().orElse(null);
        assertTrue(VodPlayerPlayTest.sinceOpened().toString(), use != null && use.toString().contains("videoId=v310"));
        assertEquals("One film ticket used: enjoy the film", ShadowToast.getTextOfLatestToast());
        // the player asks for the film's source again
        waitFor(() -> VodPlayerPlayTest.server.requests().stream().filter(r -> "/v8/video/getSource".equals(r.path)).count() > sources);
        assertTrue(VodPlayerPlayTest.server.requests().stream().filter(r -> "/v8/video/getSource".equals(r.path)).count() > sources);
    }
}
