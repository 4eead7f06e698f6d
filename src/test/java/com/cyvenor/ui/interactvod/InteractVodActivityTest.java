package com.cyvenor.ui.interactvod;

import static com.cyvenor.ui.player.VodPlayerPlayTest.surfaceAppears;
import static com.cyvenor.ui.player.VodPlayerPlayTest.texts;
import static com.cyvenor.ui.player.VodPlayerPlayTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.activity.R;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.renvivel.viewgroup.interactview.InteractButtonView;
import com.teltenix.ResourceIds;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.StandInServer;

/**
 * A branching video from the app's link: the page asks for the video's rights, loads the story and
 * plays its first branch from the source that it asks for. A guest who may only preview a VIP story
 * is stopped when the story goes on into its next branch: the VIP page (the story's pay page) opens.
 * Over the preview a bar offers VIP; its tap opens the VIP buying page and unlocks nothing.
 * At a choice point the story's choices show over the video; a tapped choice plays its branch.
 * The Details tab shows the video's title and details once the page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractVodActivityTest {

    private StandInServer server;
    private ActivityController<InteractVodActivity> page;

    @After
    public void leave() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
        MppEvent.reset();
    }

    private boolean asked(String path, String part) {
        return server.requests().stream().anyMatch(r -> path.equals(r.path) && r.toString().contains(part));
    }

    private InteractPlayerFragment open(String link) throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page = LiveTab.opened(Robolectric.buildActivity(InteractVodActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup();
        return page.get().interactPlayerFragment;
    }

    @Test
    public void aLinkedBranchingVideoPlaysItsFirstBranch() throws Exception {
        InteractPlayerFragment player = open("imgotv://iPlayer?videoId=v500&clipId=c500&ivphash=h1");
        waitFor(() -> asked("/vod/video/source", "videoId=9001"));
        surfaceAppears(page.get().getWindow().getDecorView());
        waitFor(() -> player.videoPlayer.isPlaying());

        assertTrue(server.requests().toString(), asked("/vod/video/auth", "videoId=v500"));
        assertTrue(server.requests().toString(), asked("/api/ivp/v2/getInfo", "hash=h1"));
        assertTrue(server.requests().toString(), asked("/vod/video/source", "sourceTicket=ST-500"));
        assertEquals("http://pcvideo.example/play/vod_sd.m3u8", player.videoPlayer.getVideoPath());
        assertTrue(player.videoPlayer.isPlaying());
    }

    @Test
    public void itsDetailsTabShowsTheVideosTitleAndDetailsWhenItOpens() throws Exception {
        open("imgotv://iPlayer?videoId=v500&clipId=c500&ivphash=h1");
        View details = page.get().findViewById(R.id.rvDetailList);
        waitFor(() -> texts(details).contains("Stand-in story"));
        assertTrue(texts(details).toString(), texts(details).contains("Stand-in story"));
        assertTrue(texts(details).toString(), texts(details).contains("Interactive · "));
        OnScreen.assertLaidOut(details);
    }

    /** The choice button that shows text over the video, null when none does. */
    private static View choice(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View button = view; button != null; button = (View) button.getParent()) {
                if (button instanceof InteractButtonView) {
                    return button.isShown() ? button : null;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = choice(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedChoiceAtTheChoicePointPlaysItsBranch() throws Exception {
        InteractPlayerFragment player = open("imgotv://iPlayer?videoId=v500&clipId=c500&ivphash=h1");
        waitFor(() -> asked("/vod/video/source", "videoId=9001"));
        surfaceAppears(page.get().getWindow().getDecorView());
        waitFor(() -> player.videoPlayer.isPlaying());

        // two seconds into the first branch its choices show
        View decor = page.get().getWindow().getDecorView();
        LiveTab.await(() -> choice(decor, "Go left") != null);
        assertTrue(choice(decor, "Go right") != null);
        assertEquals("9001", player.interactManager.getCurrentVideoId());

        choice(decor, "Go left").performClick();
        waitFor(() -> "9002".equals(player.interactManager.getCurrentVideoId()) && player.videoPlayer.isPlaying());
        assertEquals("9002", player.interactManager.getCurrentVideoId());
        assertTrue(player.videoPlayer.isPlaying());
        assertNull(choice(decor, "Go left"));
    }

    @Test
    public void aGuestsPreviewOfAVipStoryStopsAtItsNextBranchUnderTheVipPage() throws Exception {
        InteractPlayerFragment player = open("imgotv://iPlayer?videoId=v501&clipId=c501&ivphash=h2");
        waitFor(() -> asked("/vod/video/source", "videoId=9001"));
        surfaceAppears(page.get().getWindow().getDecorView());
        waitFor(() -> player.videoPlayer.isPlaying());

        // the preview's first branch ends; the story goes on by itself into its next branch
        LiveTab.await(() -> player.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WebViewFragment));
        WebViewFragment pay = (WebViewFragment) player.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebViewFragment).findFirst().get();
        assertEquals("http://vip.example/pay/interact.html", pay.getArguments().getString("url"));
        assertEquals("the VIP branch does not play", "9001", player.interactManager.getCurrentVideoId());
        assertFalse(player.videoPlayer.isPlaying());
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aGuestsPreviewShowsItsBarWhoseTapOpensTheVipPage() throws Exception {
        InteractPlayerFragment player = open("imgotv://iPlayer?videoId=v501&clipId=c501&ivphash=h2");
        waitFor(() -> player.videoPlayer.isPlaying());
        View bar = page.get().findViewById(ResourceIds.IdRes2.look_up_top_view);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Join VIP to choose", ((TextView) page.get().findViewById(ResourceIds.IdRes2.tvBut)).getText().toString());

        bar.performClick();
        Intent vip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("url"), vip.getStringExtra("url").startsWith(VipUrlConfig.getOpenVipUrl() + "?"));
        // still the guest's preview
        assertEquals("9001", player.interactManager.getCurrentVideoId());
        assertTrue(player.interactManager.getLayer().isPreviewAllowed());
    }

    @Test
    public void aCommentLinkIntoTheOpenPageKeepsItsVideoPlaying() throws Exception {
        InteractPlayerFragment player = open("imgotv://iPlayer?videoId=v500&clipId=c500&ivphash=h1");
        waitFor(() -> asked("/vod/video/source", "videoId=9001"));
        surfaceAppears(page.get().getWindow().getDecorView());
        waitFor(() -> player.videoPlayer.isPlaying());
        long rights = server.requests().stream().filter(r -> "/vod/video/auth".equals(r.path)).count();

        // a link to one of the video's comments comes in while the page is open
        page.newIntent(new Intent().putExtra("comment_id", 7L));
        LiveTab.awaitQuietNetwork();

        assertEquals(rights, server.requests().stream().filter(r -> "/vod/video/auth".equals(r.path)).count());
        assertEquals("9001", player.interactManager.getCurrentVideoId());
        assertTrue(player.videoPlayer.isPlaying());
    }
}
