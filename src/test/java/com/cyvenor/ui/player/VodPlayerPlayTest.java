package com.cyvenor.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.hzw.doodle.DoodleParams;

import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.share.MGShare;
import com.cyvenor.sreditor.MakeFaceActivity;
import com.cyvenor.sreditor.doodle.DoodleBlurActivity;
import com.cyvenor.sreditor.doodle.DoodleTextActivity;
import com.cyvenor.sreditor.puzzle.PuzzleActivity;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.player.breakpoint.BreakPointDao;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.player.view.ImgoPlayerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * Watching an episode from a link: the player page asks the source server for the episode, the
 * CDN router for the address of the picked definition, and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerPlayTest {

    static StandInServer server;
    static ActivityController<VodPlayerPageActivity> page;
    /** How many requests the server had taken when the page was opened (the log is the class's). */
    private static int opened;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    /** Each test's episode plays from its start: the player keeps break points for the process. */
    @Before
    public void noBreakPoints() {
        new BreakPointDao(RuntimeEnvironment.getApplication()).removeAll();
    }

    /** The user leaves the player page. */
    @After
    public void leave() {
        LiveTab.awaitQuietNetwork();
        if (page != null) {
            page.pause().stop().destroy();
            page = null;
        }
        SessionManager.getInstance().clear();
        MobileConfig.recommand_preview = "0";
        PlayerCenter.sScreenMode = PlayerCenter.State.NORMAL_HALFSCREEN;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("imgo.server");
        server.stop();
    }

    /** Lets requests come back (they answer on the main looper) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device hands the picture's surface to the player's render view once it is laid out. */
    public static void surfaceAppears(View view) {
        if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        } else if (view instanceof SurfaceView) {
            // Robolectric's surface holder has no surface of its own: it gets one that is valid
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

    /**
     * Opens the app's player link as the manifest's scheme does, and follows it to the player page,
     * on Wi-Fi (on mobile data the player first asks before it spends the user's data).
     */
    static VodPlayerPageActivity openLink(String link) {
        return openLink(link, ConnectivityManager.TYPE_WIFI);
    }

    /** Opens the link on the given network (ConnectivityManager's type) and follows it to the player page. */
    static VodPlayerPageActivity openLink(String link, int networkType) {
        FirstStart.pass();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        opened = server.requests().size();
        Robolectric.buildActivity(ImgoOpenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        page = Robolectric.buildActivity(VodPlayerPageActivity.class, next).setup();
        return page.get();
    }

    /** Opens the episode and lets it play its first seconds. */
    static VodPlayerPageActivity playEpisode() throws Exception {
        VodPlayerPageActivity page = openLink("imgotv://player?videoId=v100&plId=p1&clipId=c1");
        ImgoPlayerView player = page.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(page.getWindow().getDecorView());
        waitFor(() -> firstFrame(page));
        return page;
    }

    /**
     * The player plays and its first picture came: the picture's info reaches the player data
     * (render start, which tells the controller) after playing begins, later on a busy machine.
     */
    static boolean firstFrame(VodPlayerPageActivity page) {
        return page.playerFragment.mPlayerLayer.mImgoPlayer.isPlaying()
                && page.playerFragment.mPlayerLayer.mPlayerData.isVideoRendered;
    }

    /** Whether the page asked the host for the path since it was opened. */
    static boolean requested(String host, String path) {
        for (StandInServer.Request r : sinceOpened()) {
            if (host.equals(r.host) && path.equals(r.path)) {
                return true;
            }
        }
        return false;
    }

    static List<StandInServer.Request> sinceOpened() {
        List<StandInServer.Request> all = server.requests();
        return all.subList(opened, all.size());
    }

    /**
     * The page's play is reported to the player's statistics host: the page view, then, once it
     * plays, the video view (with its load time), both for the episode and in one play session.
     */
    @Test
    public void anEpisodesPlayIsReportedToTheStatisticsHost() throws Exception {
        playEpisode();
        waitFor(() -> requested("stats.example", "/p_sdk.php") && sinceOpened().stream().anyMatch(r -> String.valueOf(r.query).contains("ltst=")));
        Uri pv = null;
        Uri vv = null;
        for (StandInServer.Request r : sinceOpened()) {
            if ("stats.example".equals(r.host) && "/p_sdk.php".equals(r.path)) {
                Uri report = Uri.parse("?" + r.query);
                pv = pv == null && report.getQueryParameter("ltst") == null ? report : pv;
                vv = vv == null && report.getQueryParameter("ltst") != null ? report : vv;
            }
        }
        assertTrue(server.requests().toString(), pv != null && vv != null);
        assertEquals("v100", pv.getQueryParameter("vid"));
        assertEquals("v100", vv.getQueryParameter("vid"));
        assertEquals(pv.getQueryParameter("psuuid"), vv.getQueryParameter("psuuid"));
    }

    @Test
    public void aLinkedEpisodePlays() throws Exception {
        VodPlayerPageActivity page = playEpisode();
        ImgoPlayerView player = page.playerFragment.mPlayerLayer.mImgoPlayer;

        assertTrue(server.requests().toString(), requested("mobile.api.example", "/v8/video/getSource"));
        assertTrue(server.requests().toString(), requested("pcvideo.example", "/vod/sd"));
        assertTrue(server.requests().toString(), requested("pcvideo.example", "/play/vod_sd.m3u8"));
        assertTrue("the episode plays", player.isPlaying());
        assertEquals(30000, player.getDuration());
        int start = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // three seconds on (within a frame or so of the start's own timing; under load the shared
        // clock may move on a little more while the looper runs)
        int on = player.getCurrentPosition() - start;
        assertTrue("played " + on + " ms", on >= 2900 && on < 4000);

        // the controller's play/pause button pauses the episode where it is, and plays it on
        View playPause = page.findViewById(R.id.ivPlayPausePortrait);
        playPause.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("paused", player.isPlaying());
        int paused = player.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(paused, player.getCurrentPosition());
        playPause.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("playing on", player.isPlaying());
        assertTrue(player.getCurrentPosition() > paused);
    }

    /**
     * A finger lands on the view where the screen shows it and lifts: the touch goes through its window's
     * decor view, which hands it to the activity as the window does.
     */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTouchOnThePlayPauseButtonPausesTheEpisode() throws Exception {
        // the viewer has seen the watch-together room's guide, which takes the first touch on the player
        PreferencesUtil.putBoolean("sp_key_chat_room_guide", true);
        VodPlayerPageActivity page = playEpisode();
        ImgoPlayerView player = page.playerFragment.mPlayerLayer.mImgoPlayer;
        View playPause = page.findViewById(R.id.ivPlayPausePortrait);
        assertTrue("the controller shows the button", playPause.isShown());

        touch(playPause);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("paused", player.isPlaying());
    }

    /**
     * The user leaves for another app, which lets the episode's sound go, and comes back: the
     * player asks for the sound again, and when another app then takes it the episode pauses.
     */
    @Test
    public void backFromAnotherAppThePlayerHoldsTheSoundAgain() throws Exception {
        VodPlayerPageActivity activity = playEpisode();
        ImgoPlayerView player = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        ShadowAudioManager audio = shadowOf(com.rallerel.imgo.BaseApplication.getContext().getSystemService(AudioManager.class));
        ShadowAudioManager.AudioFocusRequest held = audio.getLastAudioFocusRequest();

        page.pause().stop();
        assertTrue("the sound is let go", audio.getLastAbandonedAudioFocusRequest() != null
                || audio.getLastAbandonedAudioFocusListener() != null);
        page.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame("the sound is asked for again", held, audio.getLastAudioFocusRequest());

        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse("paused", player.isPlaying());
    }

    @Test
    public void aTouchOnTheCommentsTabShowsTheComments() throws Exception {
        VodPlayerPageActivity page = playEpisode();
        touch(((SmartTabLayout) page.findViewById(R.id.infoTab)).getTabAt(1));

        // the pager turns to the comments, whose list shows the episode's comments
        assertEquals(1, ((ViewPager) page.findViewById(R.id.infoPager)).getCurrentItem());
        RecyclerView comments = page.findViewById(R.id.rvCommentList);
        waitFor(() -> everyRow(comments).contains("The ending was a surprise"));
        assertTrue(everyRow(comments).toString(), everyRow(comments).contains("The ending was a surprise"));
    }

    @Test
    public void onMobileDataATouchOnFreeMobilePlayPlaysTheEpisode() throws Exception {
        DownloadHelper.setMobileDataAllowed(false); // the user has not chosen mobile data in this run
        try {
            VodPlayerPageActivity page = openLink("imgotv://player?videoId=v100&plId=p1&clipId=c1", ConnectivityManager.TYPE_MOBILE);
            waitFor(() -> page.findViewById(R.id.tvMobilePlay) != null && page.findViewById(R.id.tvMobilePlay).isShown());
            assertFalse(requested("pcvideo.example", "/vod/sd"));

            touch(page.findViewById(R.id.tvMobilePlay));
            waitFor(() -> requested("pcvideo.example", "/vod/sd"));
            assertTrue(sinceOpened().toString(), requested("pcvideo.example", "/vod/sd"));
        } finally {
            DownloadHelper.setMobileDataAllowed(false);
        }
    }

    @Test
    public void aDragOfTheControllersBarPlaysTheEpisodeFromThere() throws Exception {
        ImgoPlayerView player = playEpisode().playerFragment.mPlayerLayer.mImgoPlayer;
        SeekBar bar = page.get().findViewById(R.id.seekbarPortrait);

        // the user drags the bar's thumb to two thirds of its track (20 s of the 30)
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 2f / 3;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        waitFor(() -> player.getCurrentPosition() >= 19000);
        int at = player.getCurrentPosition();
        assertTrue("at " + at + " ms", at >= 19000 && at < 22000);
        assertTrue("plays on from there", player.isPlaying());
    }

    @Test
    public void theDefinitionPickedInTheControllerPlaysTheEpisodeOnInIt() throws Exception {
        ImgoPlayerView player = playEpisode().playerFragment.mPlayerLayer.mImgoPlayer;
        TextView definition = page.get().findViewById(R.id.tvDefinition);
        assertEquals("SD", definition.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        int before = player.getCurrentPosition();

        // the controller's definition button opens the panel of the source's definitions: the user picks HD
        definition.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView panel = page.get().findViewById(R.id.rvList);
        TextView hd = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView row = panel.getChildAt(i).findViewById(R.id.tvDefinition);
            hd = "HD".contentEquals(row.getText()) ? row : hd;
        }
        hd.performClick();
        waitFor(() -> requested("pcvideo.example", "/play/vod_hd.m3u8") && player.isPlaying());
        assertTrue(server.requests().toString(), requested("pcvideo.example", "/vod/hd"));
        assertTrue("plays on in HD", player.isPlaying());
        assertTrue(before + " then " + player.getCurrentPosition(), player.getCurrentPosition() >= before - 1000);
        assertEquals("HD", definition.getText().toString());
    }

    @Test
    public void aVipDefinitionPickedByAGuestAsksForVipAndKeepsTheEpisodeInItsDefinition() throws Exception {
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v307&plId=p1&clipId=c1");
        ImgoPlayerView player = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(player::isPlaying);

        // the panel marks FHD as a VIP definition; the guest picks it: the player pauses and asks
        activity.findViewById(R.id.tvDefinition).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView panel = activity.findViewById(R.id.rvList);
        TextView vip = null;
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView row = panel.getChildAt(i).findViewById(R.id.tvVip);
            vip = row.getVisibility() == View.VISIBLE ? row : vip;
        }
        assertTrue(String.valueOf(vip), vip != null && vip.getText().toString().startsWith("FHD"));
        vip.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue("asked", ask != null && ask.isShowing());
        assertFalse("paused", player.isPlaying());

        // its VIP button opens the cashier for the definition; nothing plays in FHD
        String getVip = activity.getString(R.string.player_get_vip);
        for (View v : ask.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && getVip.contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.cyvenor.ui.browser.WebActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("VIPOnly", Uri.parse(cashier.getStringExtra("url")).getQueryParameter("iapType"));
        assertFalse(server.requests().toString(), requested("pcvideo.example", "/vod/fhd"));
    }

    @Test
    public void theVipDownloadDialogsButtonOpensThePurchasePageOfThePayConfig() throws Exception {
        // the episode's download is for VIPs: the download button asks the guest to become one
        VodPlayerPageActivity activity = openLink("imgotv://player?videoId=v314&plId=p1&clipId=c1");
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(activity.getWindow().getDecorView());
        waitFor(() -> activity.findViewById(R.id.ivDownload) != null && !activity.redirectUrl.isEmpty());
        activity.findViewById(R.id.ivDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).toString(), texts(ask.getWindow().getDecorView()).contains("Become a VIP to download this episode"));

        // its button opens the purchase page at the address that the pay config gives
        ask.findViewById(R.id.right_button).performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.cyvenor.ui.browser.WebActivity.class.getName(), purchase.getComponent().getClassName());
        assertTrue(purchase.getStringExtra("url"), purchase.getStringExtra("url").startsWith("http://pay.example/vip/purchase.html?"));
    }

    @Test
    public void theFullScreenButtonTurnsThePlayerSidewaysAndBackTurnsItUpright() throws Exception {
        VodPlayerPageActivity activity = playEpisode();
        ImgoPlayerView player = activity.playerFragment.mPlayerLayer.mImgoPlayer;

        // the button asks for landscape (auto-rotate is off: either side); the device turns and the
        // same page plays on, full screen
        activity.findViewById(R.id.ivToFullScreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        page.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the same page", page.get() == activity);
        assertTrue("full screen", PlayerCenter.isFullscreen());
        assertTrue("plays on", player.isPlaying());

        // back asks for portrait again and leaves the page open
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }

    /**
     * The device's pixel copy of a window (the bullet comments' layer), done at once. The copy is
     * 32-bit: this host cannot draw the 16-bit bitmap that the layer asks for onto the shot.
     */
    @Implements(PixelCopy.class)
    public static class DevicePixelCopy {
        @Implementation
        protected static void request(Window source, Rect srcRect, Bitmap dest,
                                      PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
            dest.reconfigure(dest.getWidth(), dest.getHeight(), Bitmap.Config.ARGB_8888);
            handler.post(() -> listener.onPixelCopyFinished(PixelCopy.SUCCESS));
        }
    }

    /**
     * The controller's screenshot button takes the playing picture (the device's storage is there,
     * and its decoder has a picture at the play position of the source): the shot's thumbnail fades
     * in, and once the shot is among the play's shots the play goes on.
     */
    static void shoot(VodPlayerPageActivity activity) throws Exception {
        ImgoPlayerView player = activity.playerFragment.mPlayerLayer.mImgoPlayer;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MgtvMediaPlayer core = ReflectionHelpers.getField(player.mVideoView, "mMediaPlayer");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(core.getPlayingUrl()),
                core.getCurrentPosition() * 1000L, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        View button = activity.findViewById(R.id.ivScreenShot);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        View shared = activity.findViewById(R.id.llShare);
        waitFor(() -> shared.getVisibility() == View.VISIBLE && player.isPlaying());
        assertEquals(View.VISIBLE, shared.getVisibility());
    }

    /** A tap on the entry (the thumbnail, the long figure's) opens the panel of the play's shots. */
    static View openShots(VodPlayerPageActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MGShare panel = (MGShare) activity.getSupportFragmentManager().findFragmentByTag("share");
        return panel.getChildFragmentManager().getFragments().get(0).getView();
    }

    @Test
    @Config(shadows = DevicePixelCopy.class)
    public void theScreenshotButtonTakesThePlayingPictureIntoTheScreenshotEditor() throws Exception {
        VodPlayerPageActivity activity = playEpisode();
        shoot(activity);
        View shot = openShots(activity, R.id.ivShareThumb);
        ImageView picture = shot.findViewById(R.id.layout_screen_recorder_share_iv_gif);
        waitFor(() -> picture.getDrawable() != null);
        assertTrue("the panel shows the shot", picture.getDrawable() != null);

        // its make-face button opens the editor on the saved shot
        shot.findViewById(R.id.lsrs_btn_make_face).performClick();
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MakeFaceActivity.class.getName(), editor.getComponent().getClassName());
        assertTrue(new File(editor.getStringExtra(MakeFaceActivity.KEY_BITMAP_PATH)).isFile());
    }

    @Test
    @Config(shadows = DevicePixelCopy.class)
    public void twoShotsOfOnePlayAreJoinedIntoOneLongPicture() throws Exception {
        VodPlayerPageActivity activity = playEpisode();
        shoot(activity);
        Thread.sleep(1000); // the button takes one shot a second
        shoot(activity);

        // with two shots the long figure's entry shows; its panel's puzzle entry joins them
        View join = activity.findViewById(R.id.tvSpellLongFigure);
        waitFor(() -> join.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, join.getVisibility());
        View shots = openShots(activity, R.id.tvSpellLongFigure);
        assertTrue(shots.findViewById(R.id.tv_puzzle).isShown());
        shots.findViewById(R.id.tv_puzzle).performClick();
        Intent joining = shadowOf(activity).getNextStartedActivityForResult().intent;
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, joining).setup().get();
        puzzle.findViewById(R.id.btn_action_generate_ld).performClick();
        Intent joined = shadowOf(puzzle).getResultIntent();
        assertEquals(2, joined.getStringArrayExtra(PuzzleActivity.KEY_SELECTED_IMAGES).length);
        Bitmap picture = BitmapFactory.decodeFile(joined.getStringExtra(PuzzleActivity.KEY_IMAGE_PATH));
        assertTrue("one picture of both: " + picture.getHeight(), picture.getHeight() > 180);

        // back in the panel, the long picture shows in place of the shot
        shadowOf(activity).receiveResult(joining, Activity.RESULT_OK, joined);
        assertEquals(View.VISIBLE, shots.findViewById(R.id.layout_screen_recorder_share_iv_long_image).getVisibility());
    }

    @Test
    public void aPuzzleWhosePicturesAreChosenAgainGivesTheNewLongPicture() throws Exception {
        FirstStart.pass();
        ArrayList<String> shots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shots.add(shot.getPath());
        }
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, new Intent()
                .putStringArrayListExtra(PuzzleActivity.EXTRA_IMAGE_PATHS, shots)).setup().get();
        // the long picture of all three is opened, then the batch page keeps two of them
        puzzle.findViewById(R.id.show_long_image).performClick();
        puzzle.findViewById(R.id.btn_action_batch_edit).performClick();
        Intent batch = shadowOf(puzzle).getNextStartedActivityForResult().intent;
        shadowOf(puzzle).receiveResult(batch, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_images_path", new ArrayList<>(shots.subList(0, 2))));

        puzzle.findViewById(R.id.btn_action_generate_ld).performClick();
        String joined = shadowOf(puzzle).getResultIntent().getStringExtra(PuzzleActivity.KEY_IMAGE_PATH);
        Bitmap picture = BitmapFactory.decodeFile(joined);
        assertEquals("the long picture of the two kept", 2 * picture.getWidth() * 90 / 160, picture.getHeight());
    }

    @Test
    @Config(shadows = DevicePixelCopy.class)
    public void theEditorsTextAndEraseScreensDrawOnTheShot() throws Exception {
        VodPlayerPageActivity activity = playEpisode();
        shoot(activity);
        openShots(activity, R.id.ivShareThumb).findViewById(R.id.lsrs_btn_make_face).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MakeFaceActivity editor = Robolectric.buildActivity(MakeFaceActivity.class, open).setup().get();

        // the text screen: a text written in its input goes onto the shot, a new picture for the editor
        editor.findViewById(R.id.make_face_icon_text).performClick();
        Intent text = shadowOf(editor).getNextStartedActivityForResult().intent;
        DoodleTextActivity writer = Robolectric.buildActivity(DoodleTextActivity.class, text).setup().get();
        writer.findViewById(R.id.doodle_action_text_add).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = (ViewGroup) ((ViewGroup) input.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("Hi");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        writer.findViewById(R.id.doodle_action_done).performClick();
        Intent written = shadowOf(writer).getResultIntent();
        shadowOf(editor).receiveResult(text, Activity.RESULT_OK, written);

        // the erase screen works on the written picture; its picture is the editor's result
        editor.findViewById(R.id.make_face_icon_erase).performClick();
        Intent erase = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(written.getStringExtra(DoodleTextActivity.KEY_IMAGE_PATH),
                ((DoodleParams) erase.getParcelableExtra(DoodleBlurActivity.KEY_PARAMS)).mImagePath);
        DoodleBlurActivity eraser = Robolectric.buildActivity(DoodleBlurActivity.class, erase).setup().get();
        eraser.findViewById(R.id.doodle_action_done).performClick();
        Intent erased = shadowOf(eraser).getResultIntent();
        shadowOf(editor).receiveResult(erase, Activity.RESULT_OK, erased);
        editor.findViewById(R.id.make_face_btn_done).performClick();
        String made = shadowOf(editor).getResultIntent().getStringExtra(MakeFaceActivity.KEY_IMAGE_PATH);
        assertEquals(erased.getStringExtra(DoodleBlurActivity.KEY_IMAGE_PATH), made);
        assertTrue(new File(made).isFile());
    }

    /** The texts that the views under this one show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void theDetailsShowTheShowAndItsEpisodes() throws Exception {
        // the page asks for the details once the episode plays
        VodPlayerPageActivity page = playEpisode();
        RecyclerView details = page.findViewById(R.id.rvDetailList);
        waitFor(() -> texts(details).contains("Stand-in Show"));
        assertTrue(texts(details).toString(), texts(details).contains("Stand-in Show"));

        // the user scrolls the details down to the episodes
        waitFor(() -> everyRow(details).contains("Episode 2"));
        assertTrue(everyRow(details).toString(), everyRow(details).containsAll(List.of("Episode 1", "Episode 2")));
    }

    @Test
    public void theEpisodesPanelScrolledToItsEndShowsTheSecondPagesEpisodes() throws Exception {
        VodPlayerPageActivity page = playEpisode();
        RecyclerView details = page.findViewById(R.id.rvDetailList);
        waitFor(() -> everyRow(details).contains("Episode 2"));

        // the episodes' "More" opens them in a panel, which the user scrolls to its end
        rowOf(details, page.getString(R.string.more)).findViewById(R.id.rlRtitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView panel = page.playerInfoFragment.infoData.infoLayer.moreView.rvList;
        for (int i = 0; i < 5 && panel.canScrollVertically(1); i++) {
            panel.scrollBy(0, panel.getHeight());
        }
        // the next page's episodes follow, each once
        waitFor(() -> everyRow(panel).contains("Episode 4"));
        assertTrue(server.requests().toString(), sent("/v8/list/episodes", "pageCount=2"));
        assertEquals(4, panel.getAdapter().getItemCount());
        assertTrue(everyRow(panel).toString(), everyRow(panel).containsAll(List.of("Episode 1", "Episode 2", "Episode 3", "Episode 4")));
    }

    @Test
    public void theEpisodesRowScrolledToItsEndOpensThePanelWithItsEpisodes() throws Exception {
        VodPlayerPageActivity page = playEpisode();
        RecyclerView details = page.findViewById(R.id.rvDetailList);
        waitFor(() -> everyRow(details).contains("Episode 2"));

        // the user swipes the episodes' row to its end: the panel opens with the row's episodes
        RecyclerView row = rowOf(details, "Episode 2").findViewById(R.id.rvList);
        row.scrollBy(row.getWidth(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView panel = page.playerInfoFragment.infoData.infoLayer.moreView.rvList;
        assertTrue(everyRow(panel).toString(), everyRow(panel).containsAll(List.of("Episode 1", "Episode 2")));
    }

    @Test
    public void aSignedInUsersFavouriteShowOpensWithItsFavouriteButtonOn() throws Exception {
        // the show of the episode is in the user's favourites (v1/collect/list holds it)
        FirstStart.pass();
        SignIn.bySmsCode(server);
        VodPlayerPageActivity page = playEpisode();
        waitFor(() -> page.findViewById(R.id.ivAddFavorite) != null && page.findViewById(R.id.ivAddFavorite).isSelected());
        assertTrue("in the favourites", page.findViewById(R.id.ivAddFavorite).isSelected());
    }

    @Test
    public void theNextButtonPlaysTheNextEpisodeOfTheDetails() throws Exception {
        VodPlayerPageActivity page = playEpisode();
        // the user sees the episodes in the details, then taps next
        RecyclerView details = page.findViewById(R.id.rvDetailList);
        waitFor(() -> everyRow(details).contains("Episode 2"));

        page.findViewById(R.id.rlPlayNext).performClick();
        waitFor(() -> sourceAskedFor("v101"));
        assertTrue(server.requests().toString(), sourceAskedFor("v101"));
    }

    @Test
    public void aRowsPreviewIconOpensThePreviewsOfTheList() throws Exception {
        // the remote config offers previews in the details (as the stand-in's config does)
        MobileConfig.recommand_preview = "1";
        VodPlayerPageActivity page = playEpisode();
        RecyclerView details = page.findViewById(R.id.rvDetailList);
        waitFor(() -> everyRow(details).contains("Episode 2"));

        // Episode 2 has a preview: its row shows the icon, which the user taps
        View icon = previewIconOf(rowOf(details, "Episode 2"), "Episode 2");
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        waitFor(() -> page.previewFragment != null && page.previewFragment.getView() != null
                && texts(page.previewFragment.getView()).contains("Stand-in Show"));

        // the panel asks for the previews of the list's rows and plays the tapped row's
        assertTrue(server.requests().toString(), sinceOpened().stream().anyMatch(r -> "/vod/preview/videos".equals(r.path)
                && r.query.contains("videoIds=%5B2002%5D")));
        assertTrue(texts(page.previewFragment.getView()).toString(), texts(page.previewFragment.getView()).contains("2026·Drama·Lin Wei"));
        waitFor(() -> requested("mobile.api.player.example", "/feed/source"));
        assertTrue(server.requests().toString(), sinceOpened().stream().anyMatch(r -> "/feed/source".equals(r.path)
                && r.query.contains("videoId=2002")));
    }

    /** The preview icon of the details' row that shows the text. */
    static View previewIconOf(View list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View row = found.get(0); row != null; row = (View) row.getParent()) {
            View icon = row.findViewById(R.id.llPreviewIcon);
            if (icon != null) {
                return icon;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean sourceAskedFor(String videoId) {
        for (StandInServer.Request r : sinceOpened()) {
            if ("/v8/video/getSource".equals(r.path) && r.query != null && r.query.contains("videoId=" + videoId + "&")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theChatRoomEntryOpensTheRoomOfTheVideo() throws Exception {
        // the episode has a watch-together room: the player shows its entry
        VodPlayerPageActivity page = playEpisode();
        View entry = page.findViewById(R.id.ivChatRoomEntry);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, entry.getVisibility());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before the tap
        }
        entry.performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cyvenor.ui.player.chatroom.ChatRoomActivity", room.getComponent().getClassName());
        assertEquals("2001", room.getStringExtra("room_id"));
    }

    @Test
    public void theRoomsToastShowsSevenSecondsAfterTheFirstFrameAndOpensTheRoom() throws Exception {
        // seven seconds after the first frame, with the controls gone, the player shows the room's toast
        VodPlayerPageActivity page = playEpisode();
        assertEquals(null, page.findViewById(R.id.ivPlayerChatRoomToast));
        View entry = page.findViewById(R.id.ivChatRoomEntry);
        waitFor(() -> entry.getVisibility() == View.VISIBLE); // the room's answer came (the toast needs its id)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        View toast = page.findViewById(R.id.ivPlayerChatRoomToast);
        assertTrue("the toast shows", toast != null && toast.isShown());

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // pages that the start opened before the tap
        }
        toast.performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.cyvenor.ui.player.chatroom.ChatRoomActivity", room.getComponent().getClassName());
        assertEquals("2001", room.getStringExtra("room_id"));
    }

    /** The texts of every row of the list, as the user scrolls through it. */
    static Set<String> everyRow(RecyclerView list) {
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts.addAll(texts(list));
        }
        return texts;
    }

    @Test
    public void theDetailsShowTheEpisodesCommentsUnderTheEpisodes() throws Exception {
        VodPlayerPageActivity page = playEpisode();
        RecyclerView details = page.findViewById(R.id.rvDetailList);

        // scrolling on past the episodes, the user finds the hot comment and the new ones
        waitFor(() -> everyRow(details).contains("Waiting for episode 2"));
        assertTrue(everyRow(details).toString(), everyRow(details).containsAll(List.of("Episode 2", "Popular comments",
                "Best show of the year", "Latest comments", "The ending was a surprise", "Waiting for episode 2")));
    }

    @Test
    public void theHotCommentsFooterOfTheDetailsLoadsTheirNextPage() throws Exception {
        VodPlayerPageActivity page = playEpisode();
        RecyclerView details = page.findViewById(R.id.rvDetailList);
        String more = page.getString(R.string.text_more_hot_comment);
        waitFor(() -> everyRow(details).contains(more));

        rowOf(details, more).findViewById(R.id.tv_comment_footer).performClick();
        waitFor(() -> everyRow(details).contains("The soundtrack stays with you"));
        assertTrue(server.requests().toString(), sent("/v4/comment/topComment", "page=2"));
        // the second page is the last: the footer goes
        assertTrue(everyRow(details).toString(), everyRow(details).containsAll(List.of("Best show of the year", "The soundtrack stays with you")));
        assertFalse(everyRow(details).contains(more));
    }

    @Test
    public void theCommentTabShowsTheEpisodesComments() throws Exception {
        VodPlayerPageActivity page = playEpisode();
        ((SmartTabLayout) page.findViewById(R.id.infoTab)).getTabAt(1).performClick();

        // the hot comment under its header, then the new ones under theirs
        RecyclerView comments = page.findViewById(R.id.rvCommentList);
        waitFor(() -> everyRow(comments).contains("Waiting for episode 2"));
        assertTrue(everyRow(comments).toString(), everyRow(comments).containsAll(List.of("Popular comments", "Best show of the year",
                "Latest comments", "The ending was a surprise", "Waiting for episode 2")));
    }

    @Test
    public void aCommentTappedInTheListOpensItsReplies() throws Exception {
        VodPlayerPageActivity page = playEpisode();
        ((SmartTabLayout) page.findViewById(R.id.infoTab)).getTabAt(1).performClick();
        RecyclerView comments = page.findViewById(R.id.rvCommentList);
        waitFor(() -> everyRow(comments).contains("The ending was a surprise"));

        // the detail over the list (under the player) shows the comment, then its replies as the user scrolls it
        rowOf(comments, "The ending was a surprise").performClick();
        waitFor(() -> page.commentInfoView != null && everyRow(page.commentInfoView.findViewById(R.id.rvReplyList))
                .contains("Same here, never saw it coming"));
        assertTrue(server.requests().toString(), sinceOpened().stream().anyMatch(r -> "/v4/comment/getReplyList".equals(r.path)
                && r.query.contains("commentId=80001")));
        RecyclerView replies = page.commentInfoView.findViewById(R.id.rvReplyList);
        assertTrue(everyRow(replies).toString(), everyRow(replies).containsAll(List.of("The ending was a surprise",
                "Same here, never saw it coming")));
    }

    /** The list's row that shows the text, scrolled into view. */
    static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (texts(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void aCommentWrittenUnderTheCommentTabIsSent() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        VodPlayerPageActivity page = playEpisode();
        ((SmartTabLayout) page.findViewById(R.id.infoTab)).getTabAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the comment bar under the list opens the editor; the user writes and sends
        page.findViewById(R.id.llSendComment).findViewById(R.id.rlSendComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View editor = page.sendCommentFragment.getView();
        // the editor points the user at its expressions
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llExpressionGuide).getVisibility());
        ((EditText) editor.findViewById(R.id.etContent)).setText("Can't wait for the finale");
        editor.findViewById(R.id.rlSendComment).performClick();

        waitFor(() -> requested("discuss.example", "/v4/comment/add"));
        StandInServer.Request add = sinceOpened().stream().filter(r -> "/v4/comment/add".equals(r.path)).findFirst().get();
        assertTrue(add.body, add.body.contains("subjectId=v100"));
        assertTrue(add.body, add.body.contains("ticket=T-13800001234"));
        assertTrue(add.body, add.body.contains("content=Can%27t+wait+for+the+finale") || add.body.contains("content=Can't+wait"));
        // the sign-in's toast shows before the comment's answer
        waitFor(() -> page.getString(R.string.toast_commentsuccess_str).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(page.getString(R.string.toast_commentsuccess_str), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the comment tab and waits for the comment to show in its list. */
    static RecyclerView commentTab(VodPlayerPageActivity page, String comment) throws Exception {
        ((SmartTabLayout) page.findViewById(R.id.infoTab)).getTabAt(1).performClick();
        RecyclerView comments = page.findViewById(R.id.rvCommentList);
        waitFor(() -> everyRow(comments).contains(comment));
        return comments;
    }

    static boolean sent(String path, String... params) {
        return sinceOpened().stream().anyMatch(r -> path.equals(r.path) && List.of(params).stream().allMatch(r.toString()::contains));
    }

    @Test
    public void aSignedInViewerPraisesAComment() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        RecyclerView comments = commentTab(playEpisode(), "The ending was a surprise");

        rowOf(comments, "The ending was a surprise").findViewById(R.id.rlPraise).performClick();
        waitFor(() -> requested("discuss.example", "/v4/comment/up"));
        assertTrue(server.requests().toString(), sent("/v4/comment/up", "commentId=80001", "subjectId=v100"));
        // its count goes from 3 to 4
        assertTrue(texts(rowOf(comments, "The ending was a surprise")).toString(),
                texts(rowOf(comments, "The ending was a surprise")).contains("4"));
    }

    @Test
    public void theViewersOwnCommentIsDeletedFromTheDetails() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        VodPlayerPageActivity page = playEpisode();
        RecyclerView details = page.findViewById(R.id.rvDetailList);
        waitFor(() -> everyRow(details).contains("Watching with my sister tonight"));

        // the row's settings offer the viewer to delete the comment (not to report it)
        rowOf(details, "Watching with my sister tonight").findViewById(R.id.ivSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, settings.findViewById(R.id.rlComplaint).getVisibility());
        settings.findViewById(R.id.rlDelete).performClick();

        waitFor(() -> requested("discuss.example", "/v4/comment/delete"));
        assertTrue(server.requests().toString(), sent("/v4/comment/delete", "commentId=80004", "subjectId=v100"));
        assertFalse(everyRow(details).contains("Watching with my sister tonight"));
        assertTrue(everyRow(details).contains("Waiting for episode 2"));
    }

    @Test
    public void anotherViewersCommentIsReportedWithTheChosenReason() throws Exception {
        RecyclerView comments = commentTab(playEpisode(), "Waiting for episode 2");

        rowOf(comments, "Waiting for episode 2").findViewById(R.id.ivSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, settings.findViewById(R.id.rlDelete).getVisibility());
        settings.findViewById(R.id.rlComplaint).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the reasons that the server lists; the user picks one
        View reasons = ShadowDialog.getLatestDialog().findViewById(R.id.llDialog);
        assertTrue(texts(reasons).toString(), texts(reasons).containsAll(List.of("Spam or ads", "Abuse", "Spoilers")));
        ArrayList<View> found = new ArrayList<>();
        reasons.findViewsWithText(found, "Spoilers", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();

        waitFor(() -> requested("discuss.example", "/v4/comment/report"));
        assertTrue(server.requests().toString(), sent("/v4/comment/report", "commentId=80002", "reasonId=3"));
        assertEquals(page.get().getString(R.string.comment_complaint_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoFloatAdTheEpisodesPetShows() throws Exception {
        // with the details the page asks for its float ad; there is none, so it asks for the episode's pet
        VodPlayerPageActivity page = playEpisode();
        waitFor(() -> requested("pet.api.example", "/user/pet/getInfoByVideo"));
        assertTrue(server.requests().toString(), sent("/user/pet/getInfoByVideo", "vid=v100"));
        View pet = page.findViewById(R.id.dl_pet_drag);
        waitFor(pet::isShown);
        assertTrue("the pet shows", pet.isShown());

        // its close button hides it
        pet.findViewById(com.cyvenor.live.R.id.iv_close).performClick();
        assertFalse(pet.isShown());
    }

    @Test
    public void aVipEpisodeShowsItsPaywallWhoseButtonOpensTheCashier() throws Exception {
        // the source server answers that the episode is for VIPs only, with no address to play
        VodPlayerPageActivity page = openLink("imgotv://player?videoId=v305&plId=p1&clipId=c1");
        waitFor(() -> page.findViewById(R.id.llVipContainer) != null);
        View paywall = page.findViewById(R.id.llVipContainer);
        assertTrue("the paywall shows", paywall != null && paywall.isShown());
        assertFalse("nothing plays", requested("pcvideo.example", "/vod/sd"));

        // the guest taps its button: the cashier opens in the app's web page for a VIP membership
        String open = page.getString(R.string.vip_open);
        TextView button = null;
        for (View v : paywall.getTouchables()) {
            if (v instanceof TextView && open.contentEquals(((TextView) v).getText())) {
                button = (TextView) v;
            }
        }
        button.performClick();
        Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.cyvenor.ui.browser.WebActivity.class.getName(), cashier.getComponent().getClassName());
        Uri url = Uri.parse(cashier.getStringExtra("url"));
        assertEquals("pay.example", url.getHost());
        assertEquals("v305", url.getQueryParameter("videoId"));
        assertEquals("VIPOnly", url.getQueryParameter("iapType"));
    }

    @Test
    public void aVipEpisodesPreviewPlaysAndItsEndShowsThePaywall() throws Exception {
        // the source server keeps the episode for VIPs but offers its first 30 seconds
        VodPlayerPageActivity page = openLink("imgotv://player?videoId=v306&plId=p1&clipId=c1");
        ImgoPlayerView player = page.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(page.getWindow().getDecorView());
        waitFor(player::isPlaying);
        assertTrue("the preview plays", player.isPlaying());
        assertEquals(null, page.findViewById(R.id.llVipContainer));

        // the preview's seconds go by: it stops and the paywall shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(31000));
        waitFor(() -> page.findViewById(R.id.llVipContainer) != null);
        View paywall = page.findViewById(R.id.llVipContainer);
        assertTrue("the paywall shows", paywall != null && paywall.isShown());
        assertFalse("the preview stopped", player.isPlaying());
    }

    @Test
    public void aPreviewsFirstFrameShowsItsReminderForTenSeconds() throws Exception {
        VodPlayerPageActivity page = openLink("imgotv://player?videoId=v306&plId=p1&clipId=c1");
        ImgoPlayerView player = page.playerFragment.mPlayerLayer.mImgoPlayer;
        TextView reminder = page.findViewById(R.id.tvJustLookRemind);
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        assertEquals(View.GONE, reminder.getVisibility());

        // the preview's first frame shows the controller's preview frame and the source's reminder
        surfaceAppears(page.getWindow().getDecorView());
        waitFor(() -> firstFrame(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.llJustLook).getVisibility());
        assertEquals(View.VISIBLE, reminder.getVisibility());
        assertEquals("A 30-second preview: VIPs watch it all", reminder.getText().toString());

        // ten seconds on the reminder goes; the preview frame stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals(View.GONE, reminder.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.llJustLook).getVisibility());
    }

    @Test
    public void anEpisodesMarkedOpeningIsSkippedAndTheBarMarksOpeningAndClosing() throws Exception {
        // the source marks the opening's end at 5 s and the closing at 25 s; skipping them is on by default
        VodPlayerPageActivity page = openLink("imgotv://player?videoId=v308&plId=p1&clipId=c1");
        ImgoPlayerView player = page.playerFragment.mPlayerLayer.mImgoPlayer;
        waitFor(() -> requested("pcvideo.example", "/vod/sd"));
        surfaceAppears(page.getWindow().getDecorView());
        waitFor(() -> firstFrame(page));
        assertTrue("starts at " + player.getCurrentPosition(), player.getCurrentPosition() >= 5000 && player.getCurrentPosition() < 8000);

        // the controller's bar draws a mark at each point of its 30 s track
        SeekBar bar = page.findViewById(R.id.seekbarPortrait);
        Canvas canvas = new Canvas(Bitmap.createBitmap(bar.getWidth(), 40, Bitmap.Config.ARGB_8888));
        bar.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        assertEquals(2, drawn.getCirclePaintHistoryCount());
        assertEquals(bar.getPaddingLeft() + track / 6, drawn.getDrawnCircle(0).centerX, 1);
        assertEquals(bar.getPaddingLeft() + track * 5 / 6, drawn.getDrawnCircle(1).centerX, 1);

        // past the closing's point, before the episode's own end, the page goes on to the details' episode
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
        BooleanSupplier next = () -> sinceOpened().stream().anyMatch(r -> "/v8/video/getSource".equals(r.path)
                && r.query != null && !r.query.contains("videoId=v308&"));
        for (int i = 0; i < 300 && !next.getAsBoolean(); i++) {
            Thread.sleep(100); // the request's own thread, with the player's clock held
        }
        assertTrue(server.requests().toString(), next.getAsBoolean());
    }

    @Test
    public void anEpisodeLeftPartWayGoesOnWhereItWasLeft() throws Exception {
        ImgoPlayerView player = playEpisode().playerFragment.mPlayerLayer.mImgoPlayer;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        int left = player.getCurrentPosition();
        leave();

        ImgoPlayerView again = playEpisode().playerFragment.mPlayerLayer.mImgoPlayer;
        assertTrue(left + " then " + again.getCurrentPosition(), again.getCurrentPosition() >= left - 1000);
    }
}
