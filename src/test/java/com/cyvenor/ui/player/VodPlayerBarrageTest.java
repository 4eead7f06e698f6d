package com.cyvenor.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.EditText;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.barrage.manager.SettingsManager;
import com.rallerel.player.barrage.ui.BarrageFeedbackDialog;
import com.rallerel.player.barrage.ui.BarrageInputDialog;
import com.rallerel.player.barrage.ui.BarrageKeywordsDialog;
import com.rallerel.player.barrage.ui.BarrageReportDialog;
import com.rallerel.player.barrage.ui.BarrageSettingsDialog;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.msg.PlayerStateSubPub;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * Bullet comments over an on-demand video: the player page's bullet-comment layer takes the
 * video's source, fetches the comment config (switch on) and, as playback reaches them, the
 * comments from the comment CDN, and draws them over the picture; the controller's switch turns
 * them off.
 */
@RunWith(RobolectricTestRunner.class)
public class VodPlayerBarrageTest {

    private static ActivityController<VodPlayerPageActivity> opened;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        VodPlayerPlayTest.pointTheServersHere();
    }

    @AfterClass
    public static void stopServer() {
        VodPlayerPlayTest.stopServer();
    }

    /** Lets the app's requests come back (they answer on the main looper). */
    private static void settle(long millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts as a fresh process would: without the comment config that an earlier test's player
     * left, and with a new playback hub, so that pages earlier tests left open do not take this
     * page's comments from the shared loader when playback ticks.
     */
    @Before
    public void forgetEarlierPlayers() {
        ConfigManager.getInstance().setApiConfig(null);
        ReflectionHelpers.setStaticField(PlayerStateSubPub.class, "mInstance", null);
    }

    /** The user leaves the page: it no longer takes the app's events (a later page's comment bar). */
    @After
    public void leave() {
        LiveTab.awaitQuietNetwork();
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
        new VodPlayerPlayTest().leave();
        SessionManager.getInstance().clear();
        SettingsManager.getInstance().setTotalCredits(-1);
        SettingsManager.getInstance().clear();
        PlayerCenter.sScreenMode = PlayerCenter.State.NORMAL_HALFSCREEN;
    }

    /**
     * Opens the player page as the route does and plays to 1 s: the player announces the video's
     * source to its layers, the comment config comes back switched on, then position ticks.
     */
    private static VodPlayerPageActivity playTheFirstSecond() throws Exception {
        FirstStart.pass();
        // the route /mgtv/VodPlayerPageActivity with the video's ids (VodPlayerPageActivity.playVod)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodPlayerPageActivity.class)
                .putExtra("videoid", "v100").putExtra("plid", "p1").putExtra("clipid", "c1");
        opened = Robolectric.buildActivity(VodPlayerPageActivity.class, intent).setup();
        VodPlayerPageActivity page = opened.get();
        settle(500);
        PlayerFragment player = page.playerFragment;

        PlayerSourceEntity source = new PlayerSourceEntity();
        source.videoId = "v100";
        source.plId = "p1";
        source.clipId = "c1";
        player.mPlayerLayer.mMsgDispatcher.msgSourceSuccess(source);
        for (int i = 0; i < 50 && !ConfigManager.getInstance().isRenderingBarrage(); i++) {
            settle(100);
        }
        assertTrue("the comment config turns bullet comments on", ConfigManager.getInstance().isRenderingBarrage());
        PlayerStateSubPub.Subscriber playing = player.mPlayerLayer.getPublisher();
        playing.playState(true, true, false);
        playing.tick(0, 1, 0);
        settle(1500);
        playing.tick(100, 2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return page;
    }

    /** The texts the comment view draws now. */
    private static List<String> drawnComments(VodPlayerPageActivity page) {
        View comments = page.findViewById(R.id.dv_vod_danmaku_view);
        Canvas canvas = new Canvas(Bitmap.createBitmap(comments.getWidth(), comments.getHeight(), Bitmap.Config.ARGB_8888));
        comments.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void commentsAreDrawnOverThePlayingVideo() throws Exception {
        List<String> texts = drawnComments(playTheFirstSecond());
        // the comments due by 1 s of play (CDN and live answers merged), not the one at 5 s
        assertTrue(texts.toString(), texts.contains("Hello"));
        assertTrue(texts.toString(), texts.contains("Welcome back"));
        assertFalse(texts.toString(), texts.contains("See you later"));
    }

    @Test
    public void theControllersSwitchTurnsCommentsOff() throws Exception {
        VodPlayerPageActivity page = playTheFirstSecond();
        CompoundButton onOff = page.findViewById(R.id.barrageSwitch);
        assertTrue("the switch shows comments on", onOff.isChecked());

        onOff.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ConfigManager.getInstance().isRenderingBarrage());
        assertEquals("[]", drawnComments(page).toString());
    }

    /** The request the server took for the host's path after the first `from` ones (null if none). */
    private static StandInServer.Request requested(int from, String host, String path) {
        List<StandInServer.Request> all = VodPlayerPlayTest.server.requests();
        for (StandInServer.Request r : all.subList(from, all.size())) {
            if (host.equals(r.host) && path.equals(r.path)) {
                return r;
            }
        }
        return null;
    }

    /**
     * The linked episode plays full screen, as the controller's button turns it (v311: its
     * comment config names comments every two seconds).
     */
    private static VodPlayerPageActivity fullScreen() throws Exception {
        int from = VodPlayerPlayTest.server.requests().size();
        VodPlayerPageActivity page = VodPlayerPlayTest.openLink("imgotv://player?videoId=v311&plId=p1&clipId=c1");
        VodPlayerPlayTest.waitFor(() -> requested(from, "pcvideo.example", "/vod/sd") != null);
        VodPlayerPlayTest.surfaceAppears(page.getWindow().getDecorView());
        VodPlayerPlayTest.waitFor(() -> VodPlayerPlayTest.firstFrame(page));
        // the button asks for landscape; the device turns sideways
        page.findViewById(R.id.ivToFullScreen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        VodPlayerPlayTest.page.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerCenter.isFullscreen());
        return page;
    }

    @Test
    public void theBarrageSettingsOpacityFromTheControllersSettingsAppliesToTheComments() throws Exception {
        VodPlayerPageActivity page = fullScreen();
        View comments = page.findViewById(R.id.dv_vod_danmaku_view);
        assertEquals(1f, comments.getAlpha(), 0.01f);

        // the controller's settings panel offers the bullet-comment settings while comments are on
        page.findViewById(R.id.ivSetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tvSettingsBarrage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment settings = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(BarrageSettingsDialog.class.getName());
        SeekBar opacity = settings.getDialog().getWindow().getDecorView().findViewById(R.id.barrage_settings_psb_alpha);

        // the user taps the opacity bar at two fifths of its track
        float x = opacity.getPaddingLeft() + (opacity.getWidth() - opacity.getPaddingLeft() - opacity.getPaddingRight()) * 2f / 5;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, opacity.getHeight() / 2f, 0);
            opacity.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((opacity.getProgress() + 10) / 100f, comments.getAlpha(), 0.01f);
        assertTrue("alpha " + comments.getAlpha(), comments.getAlpha() > 0.3f && comments.getAlpha() < 0.7f);
    }

    @Test
    public void aDrawnCommentTappedFullScreenIsReportedToTheServer() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(VodPlayerPlayTest.server);
        VodPlayerPageActivity page = fullScreen();
        int from = VodPlayerPlayTest.server.requests().size();

        // the user taps the comment that runs along the top line (at its top edge: this host
        // measures the drawn text with no height), once one runs there
        View comments = page.findViewById(R.id.dv_vod_danmaku_view);
        String tag = BarrageFeedbackDialog.class.getName();
        for (int round = 0; round < 20 && page.getSupportFragmentManager().findFragmentByTag(tag) == null; round++) {
            VodPlayerPlayTest.waitFor(() -> !drawnComments(page).isEmpty());
            for (int x = 0; x < comments.getWidth() && page.getSupportFragmentManager().findFragmentByTag(tag) == null; x += 5) {
                long down = SystemClock.uptimeMillis();
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    MotionEvent event = MotionEvent.obtain(down, down, action, x, 0, 0);
                    comments.dispatchTouchEvent(event);
                    event.recycle();
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (page.getSupportFragmentManager().findFragmentByTag(tag) == null) {
                settle(500);
            }
        }

        // its feedback panel offers to report it; the user confirms
        DialogFragment feedback = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
        feedback.getDialog().findViewById(R.id.dialog_barrage_feedback_tv_report_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment report = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(BarrageReportDialog.class.getName());
        report.getDialog().findViewById(R.id.barrage_report_confirm_panel_tv_confirm_button).performClick();

        VodPlayerPlayTest.waitFor(() -> requested(from, "danmaku-api.example", "/report") != null);
        StandInServer.Request sent = requested(from, "danmaku-api.example", "/report");
        assertTrue(sent == null ? "no report" : sent.body, sent != null && sent.body.contains("bulletid=") && sent.body.contains("vid=v311"));
    }

    @Test
    public void aSignedInViewerSendsACommentFromTheLinkedEpisode() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(VodPlayerPlayTest.server);
        int from = VodPlayerPlayTest.server.requests().size();
        VodPlayerPageActivity page = VodPlayerPlayTest.openLink("imgotv://player?videoId=v100&plId=p1&clipId=c1");
        // the episode's source reaches the comment layer, which asks for its comment config
        for (int i = 0; i < 100 && ConfigManager.getInstance().getDefaultHint() == null; i++) {
            settle(100);
        }

        // the controller's write button opens the input; the account's balance comes back
        page.findViewById(R.id.ivAddBarrage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && SettingsManager.getInstance().getTotalCredits() < 0; i++) {
            settle(100);
        }
        assertEquals(100, SettingsManager.getInstance().getTotalCredits());
        BarrageInputDialog input = (BarrageInputDialog) page.getSupportFragmentManager().findFragmentByTag(BarrageInputDialog.class.getName());
        View dialog = input.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.dt_input_barrage_edit)).setText("What a twist");
        dialog.findViewById(R.id.tv_input_barrage_send_btn).performClick();

        for (int i = 0; i < 50 && requested(from, "danmaku-api.example", "/wrbarrage") == null; i++) {
            settle(100);
        }
        StandInServer.Request sent = requested(from, "danmaku-api.example", "/wrbarrage");
        assertTrue(VodPlayerPlayTest.server.requests().toString(), sent != null && sent.body.contains("content=What+a+twist"));
        assertTrue(sent.body, sent.body.contains("vid=v100"));
        // the credits server has no task toast for the send: the layer's own toast shows
        VodPlayerPlayTest.waitFor(() -> requested(from, "points-api.example", "/credits/toast") != null
                && ShadowToast.showedToast(page.getString(R.string.barrage_send_success)));
        assertTrue(ShadowToast.showedToast(page.getString(R.string.barrage_send_success)));
    }

    @Test
    public void aKeywordOfOnlySpacesIsNotBlocked() throws Exception {
        VodPlayerPageActivity page = fullScreen();
        int before = SettingsManager.getInstance().getKeywordsSize();

        // settings, then the blocked-keywords list, then its add button
        page.findViewById(R.id.ivSetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tvSettingsBarrage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment settings = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(BarrageSettingsDialog.class.getName());
        settings.getDialog().findViewById(R.id.barrage_settings_iv_filter_keyword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment keywords = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(BarrageKeywordsDialog.class.getName());
        keywords.getDialog().findViewById(R.id.barrage_keywords_tv_add_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the user types only spaces and adds them
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.barrage_add_keywords_et_input)).setText("   ");
        add.findViewById(R.id.barrage_add_keywords_tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int after = SettingsManager.getInstance().getKeywordsSize();
        SettingsManager.getInstance().getKeywords().remove("");
        assertEquals(before, after);
    }
}
