package com.teltenix.ads.api.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.cyvenor.ui.player.VodPlayerPlayTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SplashActivity;
import com.rallerel.player.player.view.ImgoPlayerView;
import com.renvivel.brower.BaseWebView;
import com.renvivel.brower.ImgoAdWebView;
import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.renvivel.viewgroup.dynamicview.FlipFramelayout;
import com.teltenix.ResourceIds;
import com.teltenix.ads.api.render.BarrageWidgetView;
import com.teltenix.ads.api.render.CornerWidgetView;
import com.teltenix.ads.api.render.FloatWidgetView;
import com.teltenix.ads.api.render.PauseWidgetView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The video ads of on-demand play: the episode that the app's link opens has a pre-roll at the
 * ad server (the stand-in's VAST document for it), which plays over the player, counting down,
 * before the episode; one with a pause ad shows it while the user has paused it, a tap on it opens
 * its landing page and its close button closes it; one with a mid-roll point stops for its ads
 * there and goes on after them; one with a corner point shows its corner ad over the playing
 * episode, one with a barrage point its barrage ad among the bullet comments; one with a float ad
 * shows it on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineVideoAdManagerTest {

    private StandInServer server;
    private ActivityController<VodPlayerPageActivity> page;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void leave() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theEpisodeOfTheLinkPlaysAfterItsPreRoll() throws Exception {
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v300&plId=p1&clipId=c1");
        ImgoPlayerView episode = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("ad-server.example", "/res/preroll.m3u8"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(() -> requested("ad-track.example", "/track/impression"));

        // the pre-roll plays with its countdown; the episode waits
        assertTrue(texts(activity.getWindow().getDecorView()).toString(),
                texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("(10|9|8)")));
        assertFalse("the episode waits", episode.isPlaying());

        // the ad's ten seconds go by: its end is tracked and the episode plays
        waitFor(() -> requested("ad-track.example", "/track/complete"));
        waitFor(episode::isPlaying);
        assertTrue("the ad's end is tracked", requested("ad-track.example", "/track/complete"));
        assertTrue("the episode plays", episode.isPlaying());
    }

    @Test
    public void theUserTapsThePlayingPreRollAndItsLandingPageOpens() throws Exception {
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v300&plId=p1&clipId=c1");
        waitFor(() -> requested("ad-server.example", "/res/preroll.m3u8"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(() -> requested("ad-track.example", "/track/impression"));

        // a tap in the middle of the playing ad (its click names no way to open: the app's web page)
        View ad = (View) countdown(activity.getWindow().getDecorView()).getParent();
        int[] at = new int[2];
        ad.getLocationInWindow(at);
        float x = at[0] + ad.getWidth() / 2f;
        float y = at[1] + ad.getHeight() / 2f;
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://ad-landing.example/pre1.html", landing.getStringExtra("url"));
        waitFor(() -> requested("ad-track.example", "/track/click?ad=pre1"));
        assertTrue("the click is tracked", requested("ad-track.example", "/track/click?ad=pre1"));
    }

    @Test
    public void aPreRollWhoseVideoFailsIsReportedAndTheEpisodePlays() throws Exception {
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v301&plId=p1&clipId=c1");
        ImgoPlayerView episode = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("ad-server.example", "/res/missing.m3u8"));
        surfaceAppears(activity.getWindow().getDecorView());

        waitFor(episode::isPlaying);
        assertTrue("the ad's error url is called", requested("ad-track.example", "/track/error"));
        assertTrue("the episode plays", episode.isPlaying());
    }

    @Test
    public void theUserPausesTheEpisodeAndThePauseAdShows() throws Exception {
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v302&plId=p1&clipId=c1");
        ImgoPlayerView episode = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(episode::isPlaying);
        assertTrue("the episode plays", episode.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse("no pause ad while it plays", requested("ad-server.example", "/vast/vod?type=ADS_VIDEO_WIDGET&point=2"));

        // the user pauses: the pause ad is asked for and its picture shows over the player
        activity.findViewById(R.id.ivPlayPausePortrait).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("paused", episode.isPlaying());
        waitFor(() -> requested("ad-track.example", "/track/impression?ad=pause1"));
        assertTrue(server.requests().toString(), requested("ad-server.example", "/vast/vod?type=ADS_VIDEO_WIDGET&point=2"));
        assertTrue("the pause ad's picture", requested("ad-server.example", "/res/boot_ad.png"));
        assertTrue("its impression is tracked", requested("ad-track.example", "/track/impression?ad=pause1"));
        View pauseAd = find(activity.getWindow().getDecorView(), PauseWidgetView.class);
        assertTrue("the pause ad shows", pauseAd != null && pauseAd.isShown());

        // a swipe across its picture is no tap: nothing opens
        View picture = find(pauseAd, ContainerLayout.class);
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 200, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull("a swipe opens nothing", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // a tap on its picture is tracked and opens its landing page, an app link
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImgoOpenActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("imgotv://player?videoId=v300&plId=p1&clipId=c1", landing.getStringExtra("schema_url"));
        waitFor(() -> requested("ad-track.example", "/track/click?ad=pause1"));
        assertTrue("the click is tracked", requested("ad-track.example", "/track/click?ad=pause1"));

        // its close button takes it away; the episode stays paused
        pauseAd.findViewById(R.id.closeAdIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the pause ad closed", find(activity.getWindow().getDecorView(), PauseWidgetView.class));
        assertFalse("still paused", episode.isPlaying());
        waitFor(() -> requested("ad-track.example", "/track/close?ad=pause1"));
        assertTrue("the close is tracked", requested("ad-track.example", "/track/close?ad=pause1"));

        // a second pause shows it again; playing on takes it away
        activity.findViewById(R.id.ivPlayPausePortrait).performClick();
        waitFor(episode::isPlaying);
        activity.findViewById(R.id.ivPlayPausePortrait).performClick();
        waitFor(() -> find(activity.getWindow().getDecorView(), PauseWidgetView.class) != null);
        assertTrue("the pause ad shows again", find(activity.getWindow().getDecorView(), PauseWidgetView.class).isShown());
        activity.findViewById(R.id.ivPlayPausePortrait).performClick();
        waitFor(episode::isPlaying);
        assertTrue(episode.isPlaying());
        assertNull("the pause ad left", find(activity.getWindow().getDecorView(), PauseWidgetView.class));
    }

    @Test
    public void theEpisodePlaysPastItsMidRollPointAndTheMidRollPlays() throws Exception {
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v303&plId=p1&clipId=c1");
        ImgoPlayerView episode = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(episode::isPlaying);
        assertTrue("the episode plays", episode.isPlaying());

        // the point (its 10th second) comes near: its ads are asked for, and at the point they play
        waitFor(() -> requested("ad-server.example", "/vast/vod?type=ADS_VIDEO_WIDGET&point=0"));
        assertTrue(server.requests().toString(), requested("ad-server.example", "/vast/vod?type=ADS_VIDEO_WIDGET&point=0"));
        waitFor(() -> !episode.isPlaying());
        assertFalse("the episode waits", episode.isPlaying());
        assertTrue("at its point", episode.getCurrentPosition() >= 9000);
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(() -> requested("ad-track.example", "/track/impression?ad=mid1"));
        assertTrue("the mid-roll's video is loaded", requested("ad-server.example", "/res/midroll.m3u8"));
        assertTrue("the mid-roll's impression is tracked", requested("ad-track.example", "/track/impression?ad=mid1"));

        // the mid-roll ends and the episode goes on from its point
        waitFor(() -> requested("ad-track.example", "/track/complete?ad=mid1"));
        waitFor(episode::isPlaying);
        assertTrue("the mid-roll's end is tracked", requested("ad-track.example", "/track/complete?ad=mid1"));
        assertTrue("the episode plays on", episode.isPlaying());
        assertTrue("from its point", episode.getCurrentPosition() >= 9000);
    }

    @Test
    public void theUserClosesTheCountdownBeforeTheMidRollAndItStaysClosed() throws Exception {
        // an episode not watched before (the app resumes one where it was left) with v303's mid-roll
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v330&plId=p1&clipId=c1");
        ImgoPlayerView episode = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(() -> requested("ad-server.example", "/vast/vod?type=ADS_VIDEO_WIDGET&point=0"));
        for (int i = 0; i < 20; i++) {
            // its answer comes back before the episode's clock goes on
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> midCountdown(activity.getWindow().getDecorView()) != null);

        // five seconds before the point its countdown shows; the user taps it away
        midCountdown(activity.getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull("the countdown stays closed", midCountdown(activity.getWindow().getDecorView()));

        // the break still comes at zero
        waitFor(() -> !episode.isPlaying());
        assertFalse("the episode waits for its mid-roll", episode.isPlaying());
    }

    @Test
    public void theEpisodePlaysAndItsCornerAdShowsAtItsSecond() throws Exception {
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v309&plId=p1&clipId=c1");
        ImgoPlayerView episode = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(episode::isPlaying);

        // from its second (the 2nd) the point's corner ad is asked for and shows over the playing episode
        waitFor(() -> requested("ad-track.example", "/track/impression?ad=corner1"));
        assertTrue(server.requests().toString(), requested("ad-server.example", "/vast/vod?type=ADS_ONLINE_VIDEO&point=1"));
        View corner = find(activity.getWindow().getDecorView(), CornerWidgetView.class);
        assertTrue("the corner ad shows", corner != null && corner.isShown());
        assertTrue("its impression is tracked", requested("ad-track.example", "/track/impression?ad=corner1"));
        assertTrue("the episode plays on", episode.isPlaying());

        // a tap on it is tracked and opens its landing page
        View picture = find(corner, FlipFramelayout.class);
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent landing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("http://ad-landing.example/corner1.html", landing.getStringExtra("url"));
        waitFor(() -> requested("ad-track.example", "/track/click?ad=corner1"));
        assertTrue("the click is tracked", requested("ad-track.example", "/track/click?ad=corner1"));

        // its close button closes it; the episode plays on
        corner.findViewById(R.id.closeAdIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("the corner ad closed", find(activity.getWindow().getDecorView(), CornerWidgetView.class));
        assertTrue(episode.isPlaying());
    }

    @Test
    public void withBulletCommentsOnTheEpisodesBarrageAdShowsAtItsSecond() throws Exception {
        // the app starts (its boot answer brings the ad settings) and the user skips its boot ad
        FirstStart.pass();
        SplashActivity splash = LiveTab.opened(Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))).setup().get();
        waitFor(() -> splash.findViewById(ResourceIds.IdRes2.circleProgressView) != null);
        splash.findViewById(ResourceIds.IdRes2.circleProgressView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the episode plays with its bullet comments on (their settings' default)
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v312&plId=p1&clipId=c1");
        ImgoPlayerView episode = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(episode::isPlaying);

        // before its second (the 5th) the point's barrage ad is asked for, and at it shows over the playing episode
        waitFor(() -> requested("ad-track.example", "/track/impression?ad=barrage1"));
        assertTrue(server.requests().toString(), requested("ad-server.example", "/vast/vod?type=ADS_TYPE_BARRAGE&point=5"));
        View barrage = find(activity.getWindow().getDecorView(), BarrageWidgetView.class);
        assertTrue("the barrage ad shows", barrage != null && barrage.isShown());
        assertEquals("Stand-in barrage ad", ((TextView) barrage.findViewById(ResourceIds.IdRes2.tv_content)).getText().toString());
        assertTrue("its impression is tracked", requested("ad-track.example", "/track/impression?ad=barrage1"));
        assertTrue("the episode plays on", episode.isPlaying());
    }

    @Test
    public void theEpisodesFloatAdShowsItsTapOpensItsPageAndItsCloseClosesIt() throws Exception {
        // with the details the page asks for its float ad: the ad server has one for this content
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=304&plId=p1&clipId=c1");
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(() -> requested("ad-track.example", "/track/impression?ad=float1"));
        assertTrue(server.requests().toString(), requested("ad-server.example", "/vast/vod?type=ADS_FLOAT"));
        View floatAd = find(activity.findViewById(R.id.adFloatContainer), FloatWidgetView.class);
        assertTrue("the float ad shows", floatAd != null && floatAd.isShown());
        assertTrue("its impression is tracked", requested("ad-track.example", "/track/impression?ad=float1"));
        assertFalse("no pet instead", requested("pet.api.example", "/user/pet/getInfoByVideo"));

        // a tap on its picture is tracked and opens its landing page half-screen over the page
        floatAd.findViewById(R.id.itemimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment landing = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flFloatContainer);
        assertEquals("http://ad-landing.example/float1.html", landing.getArguments().getString("url"));
        waitFor(() -> requested("ad-track.example", "/track/click?ad=float1"));
        assertTrue("the click is tracked as the float's", server.requests().stream().anyMatch(r ->
                (r.path + "?" + r.query).startsWith("/track/click?ad=float1") && (r.query + "&").contains("&ri=float&")));

        // its close button closes it
        floatAd.findViewById(R.id.closeAdIcon).performClick();
        assertNull("the float ad closed", find(activity.findViewById(R.id.adFloatContainer), FloatWidgetView.class));
        waitFor(() -> requested("ad-track.example", "/track/close?ad=float1"));
        assertTrue("the close is tracked", requested("ad-track.example", "/track/close?ad=float1"));
    }

    @Test
    public void theEpisodesH5FloatAdShowsItsPageWhoseTapReachesTheAppAndOpensItsLandingPage() throws Exception {
        // the float ad of this episode is an H5 page (a zip of it): it is fetched and shown in the ad web view
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=305&plId=p1&clipId=c1");
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(() -> requested("ad-track.example", "/track/impression?ad=float2"));
        assertTrue(server.requests().toString(), requested("ad-server.example", "/res/float_h5.zip"));
        View floatAd = find(activity.findViewById(R.id.adFloatContainer), FloatWidgetView.class);
        ImgoAdWebView web = (ImgoAdWebView) find(floatAd, ImgoAdWebView.class);
        assertTrue("the page shows", web.isShown() && !floatAd.findViewById(R.id.itemimage).isShown());
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file://") && page.endsWith("/index.html"));
        assertTrue("the ad's page", new String(Files.readAllBytes(Paths.get(page.substring(7))), StandardCharsets.UTF_8)
                .contains("mgmiJsBridge.invoke('jumpPage'"));

        // a tap on the page: its script calls the app's bridge, which opens the url it names and tracks the click
        Object bridge = shadowOf(web).getJavascriptInterface(BaseWebView.BRIDGE_NAME);
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, "jumpPage", "http://ad-landing.example/float2.html?from=page", "");
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment landing = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flFloatContainer);
        assertEquals("http://ad-landing.example/float2.html?from=page", landing.getArguments().getString("url"));
        waitFor(() -> requested("ad-track.example", "/track/click?ad=float2"));
        assertTrue("the click is tracked", requested("ad-track.example", "/track/click?ad=float2"));
    }

    /** Opens the app's player link as the manifest's scheme does, on Wi-Fi. */
    private VodPlayerPageActivity openLink(String link) {
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = LiveTab.opened(Robolectric.buildActivity(VodPlayerPageActivity.class, next)).setup();
        return page.get();
    }

    /** Lets requests come back (they answer on the main looper) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether host was asked for path (path?query: a query that begins so). */
    private boolean requested(String host, String path) {
        for (StandInServer.Request r : server.requests()) {
            if (host.equals(r.host) && (path.equals(r.path) || (r.path + "?" + r.query).startsWith(path))) {
                return true;
            }
        }
        return false;
    }

    /** The device hands each picture's surface to its view (the ad's and the episode's). */
    private static void surfaceAppears(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        } else if (view instanceof SurfaceView) {
            ShadowSurfaceView shadow = shadowOf((SurfaceView) view);
            ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
                final Surface surface = new Surface(new SurfaceTexture(0));

                @Override
                public Surface getSurface() {
                    return surface;
                }
            };
            for (SurfaceHolder.Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
                holder.addCallback(callback);
            }
            ReflectionHelpers.setField(shadow, "fakeSurfaceHolder", holder);
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, 0, 1280, 720);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceAppears(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown countdown before a mid-roll (its seconds on its dark label). */
    private static TextView midCountdown(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().matches("[1-5]")
                && view.getBackground() instanceof ColorDrawable && ((ColorDrawable) view.getBackground()).getColor() == 0x99000000) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = midCountdown(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown countdown of the pre-roll (its first seconds). */
    private static TextView countdown(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().matches("(10|9|8)")) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = countdown(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
