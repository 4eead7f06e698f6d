package com.cyvenor.ui.player;

import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The linked episode's player on mobile data (the free-data prompt) and a film's paywall with a
 * film-ticket button.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerMobileDataTicketTest {

    private static StandInServer server;
    private static ActivityController<VodPlayerPageActivity> page;
    private static int from;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    @After
    public void leave() {
        if (page != null) {
            page.pause().stop().destroy();
            page = null;
        }
        SessionManager.getInstance().clear();
        DownloadHelper.setMobileDataAllowed(false);
    }

    /** Opens the app's player link for the video on the given network and follows it to the page. */
    private static VodPlayerPageActivity openLink(int networkType, String videoId) {
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        from = server.requests().size();
        Robolectric.buildActivity(ImgoOpenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://player?videoId=" + videoId + "&plId=p1&clipId=c1"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = Robolectric.buildActivity(VodPlayerPageActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        return page.get();
    }

    private static StandInServer.Request requested(String host, String path) {
        List<StandInServer.Request> all = server.requests();
        for (StandInServer.Request r : all.subList(from, all.size())) {
            if (host.equals(r.host) && path.equals(r.path)) {
                return r;
            }
        }
        return null;
    }

    /** The hosts and paths asked for since the page was opened (a failure's message). */
    private static String sinceOpened() {
        List<StandInServer.Request> all = server.requests();
        StringBuilder paths = new StringBuilder();
        for (StandInServer.Request r : all.subList(from, all.size())) {
            paths.append(r.host).append(r.path).append(' ');
        }
        return paths.toString();
    }

    @Test
    public void onMobileDataThePlayerAsksFirstAndPlaysOnceTheUserAgrees() throws Exception {
        DownloadHelper.setMobileDataAllowed(false); // the user has not chosen mobile data in this run
        VodPlayerPageActivity activity = openLink(ConnectivityManager.TYPE_MOBILE, "v100");
        // no free-data order: the player offers to play on mobile data before it spends any
        waitFor(() -> activity.findViewById(R.id.tvMobilePlay) != null && activity.findViewById(R.id.tvMobilePlay).isShown());
        TextView onMobile = activity.findViewById(R.id.tvMobilePlay);
        assertTrue("the prompt shows", onMobile != null && onMobile.isShown());
        assertEquals(null, requested("pcvideo.example", "/vod/sd"));

        onMobile.performClick();
        waitFor(() -> requested("pcvideo.example", "/vod/sd") != null);
        assertTrue(sinceOpened(), requested("pcvideo.example", "/vod/sd") != null);
        View prompt = activity.findViewById(R.id.tvMobilePlay);
        assertFalse("the prompt went", prompt != null && prompt.isShown());
    }

    @Test
    public void aSignedInViewerUsesAFilmTicketFromTheFilmsPaywall() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        VodPlayerPageActivity activity = openLink(ConnectivityManager.TYPE_WIFI, "v310");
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
        int sources = (int) server.requests().stream().filter(r -> "/v8/video/getSource".equals(r.path)).count();
        ask.findViewById(R.id.btnRight).performClick();
        waitFor(() -> requested("payment.api.example", "/vod/ticket/use") != null && ShadowToast.getTextOfLatestToast() != null);
        StandInServer.Request use = requested("payment.api.example", "/vod/ticket/use");
        assertTrue(sinceOpened(), use != null && use.toString().contains("videoId=v310"));
        assertEquals("One film ticket used: enjoy the film", ShadowToast.getTextOfLatestToast());
        // the player asks for the film's source again
        waitFor(() -> server.requests().stream().filter(r -> "/v8/video/getSource".equals(r.path)).count() > sources);
        assertTrue(server.requests().stream().filter(r -> "/v8/video/getSource".equals(r.path)).count() > sources);
    }
}
