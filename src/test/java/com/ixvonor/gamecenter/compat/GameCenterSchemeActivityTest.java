package com.ixvonor.gamecenter.compat;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvenor.auth.AuthActivity;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.ui.browser.ImgoOpenActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.ImgoLoginActivity;
import com.cyvenor.ui.login.main.SignIn;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadManager;
import com.ixvonor.gamecenter.download.MGGPackageManager;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.ui.detail.activity.GameDetailActivity;
import com.ixvonor.gamecenter.ui.detail.fragment.GameDetailGiftFragment;
import com.ixvonor.gamecenter.ui.components.view.SmoothTabView;
import com.ixvonor.gamecenter.ui.gift.activity.GiftCenterActivity;
import com.ixvonor.gamecenter.ui.gift.activity.GiftDetailActivity;
import com.ixvonor.gamecenter.ui.gift.fragment.GiftListFragment;
import com.ixvonor.gamecenter.ui.main.activity.MangoGamesMainActivity;
import com.ixvonor.gamecenter.ui.main.fragment.MangoGamesMainFragment;
import com.ixvonor.gamecenter.ui.search.activity.MangoGamesSearchActivity;
import com.ixvonor.gamecenter.ui.search.presenter.SearchHistoryManager;
import com.ixvonor.gamecenter.ui.star.activity.StarIntroActivity;
import com.ixvonor.gamecenter.ui.videoclips.activity.MGGVideoClipsActivity;
import com.ixvonor.gamecenter.ui.videoclips.fragment.MGGVideoClipsFragment;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.global.SessionManager;
import com.lidroid.xutils.http.HttpHandler;
import com.talvibex.activity.GameHallGameDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

import standin.server.StandInServer;

/**
 * A card's jump to a game (jump kind 24) opens the game centre by its old screen name, which opens
 * the game's detail page with the game that the (stand-in) server describes; its gift tab lists
 * the game's gifts, and a gift opens its own page, which gives a signed-in user the gift's code (a
 * guest is asked to sign in); the detail page's button downloads the game (a package that is not
 * the game's size is damaged: the install tap drops it; a whole one goes to the installer), a tap
 * while it loads pauses it and the next goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterSchemeActivityTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        // the pages' images are Fresco views, which the app's start sets up (ImageLoader.init)
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // the installer's package manager and the file provider's folder roots are the process's:
        // an earlier test's download may have left them holding its application
        ReflectionHelpers.setStaticField(MGGPackageManager.class, "sManager", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stop() {
        LiveTab.close();
        SessionManager.getInstance().clear();
        System.clearProperty("imgo.server");
        server.stop();
        // the download manager lives on: the next test starts with no game downloaded
        for (MangoGamesDownloadTask task : new ArrayList<>(MGGDownloadManager.getService().getCache())) {
            MGGDownloadManager.getService().remove(task);
        }
    }

    @Test
    public void aGameCardOpensTheGamesDetailPage() throws Exception {
        GameDetailActivity page = openGameFromItsCard("g1");

        TextView name = page.findViewById(R.id.tv_layout_game_name);
        await(() -> "Demo Quest".contentEquals(name.getText()));
        assertEquals("Demo Quest", name.getText().toString());
        assertTrue("the page asked for game g1", server.requests().stream().anyMatch(r ->
                r.path.endsWith("/game/hall/game/detail") && (r.query + " " + r.body).contains("appid=g1")));
    }

    @Test
    public void theGiftTabsGiftAsksAGuestToSignInAndGivesItsCodeOnceSignedIn() throws Exception {
        GameDetailActivity page = openGameFromItsCard("g1");
        ViewPager tabs = page.findViewById(R.id.vp_game_detail_container);
        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        GameDetailGiftFragment giftTab = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameDetailGiftFragment) giftTab = (GameDetailGiftFragment) f;
        }
        RecyclerView gifts = giftTab.getView().findViewById(R.id.rv_common_list);
        await(() -> gifts.getAdapter() != null && gifts.getAdapter().getItemCount() == 1);
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1920);
        gifts.getChildAt(0).performClick();

        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), open.getComponent().getClassName());
        GiftDetailActivity giftPage = LiveTab.opened(Robolectric.buildActivity(GiftDetailActivity.class, open)).setup().get();
        TextView content = giftPage.findViewById(R.id.tv_gift_detail_content);
        await(() -> "100 gold and a sword".contentEquals(content.getText()));
        assertEquals("100 gold and a sword", content.getText().toString());
        assertEquals("Demo Quest starter pack", ((TextView) giftPage.findViewById(R.id.tv_gift_detail_name)).getText().toString());

        // a guest's tap on the free gift asks for the app's sign-in
        Button take = giftPage.findViewById(R.id.btn_gift_detail_action);
        take.performClick();
        Intent login = shadowOf(giftPage).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        LiveTab.opened(Robolectric.buildActivity(AuthActivity.class, login)).setup();
        assertEquals(ImgoLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/game/hall/gift/seize")));

        // signed in, the tap takes the gift and the page shows its code
        SignIn.bySmsCode(server);
        take.performClick();
        TextView code = giftPage.findViewById(R.id.tv_gift_detail_cost_or_code);
        await(() -> "礼包码：DQ-7-0001".contentEquals(code.getText()));
        assertEquals("礼包码：DQ-7-0001", code.getText().toString());
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/game/hall/gift/seize")
                && (r.query + " " + r.body).contains("gid=7")));
    }

    @Test
    public void theDetailPagesButtonDownloadsTheGame() throws Exception {
        GameDetailActivity page = openGameFromItsCard("g1");
        TextView name = page.findViewById(R.id.tv_layout_game_name);
        await(() -> "Demo Quest".contentEquals(name.getText()));
        // the user allows the storage access that the download asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        TextView button = page.findViewById(R.id.download_controller_button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no wifi here: the user confirms the download on the mobile network
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "安 装".contentEquals(button.getText()));

        assertEquals("安 装", button.getText().toString());
        assertTrue("the package came from the game's address", server.requests().stream().anyMatch(r ->
                r.path.endsWith("/apk/demo.apk")));
        // the stand-in's package is shorter than the game's size: the install tap finds it damaged,
        // drops the download and offers it again
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装包损坏", ShadowToast.getTextOfLatestToast());
        assertEquals("下 载", button.getText().toString());
        assertTrue(MGGDownloadManager.getService().getCache().stream().noneMatch(t -> "g1".equals(t.getAppid())));
    }

    @Test
    public void aWholeDownloadIsHandedToTheInstaller() throws Exception {
        // api.games.example/game/hall/game/detail@appid=g2.json: the stand-in package is the game's size
        GameDetailActivity page = openGameFromItsCard("g2");
        TextView name = page.findViewById(R.id.tv_layout_game_name);
        await(() -> "Demo Racer".contentEquals(name.getText()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView button = page.findViewById(R.id.download_controller_button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "安 装".contentEquals(button.getText()));

        // the finished package goes to the system's installer through the app's file provider
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.rallerel.imgo.activity.fileprovider/external_files/games/g2_1.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theDetailPagesButtonPausesAndResumesTheDownload() throws Exception {
        // the package comes slowly: half of it, then the rest once the test lets it go
        server.hold("/apk/demo.apk");
        GameDetailActivity page = openGameFromItsCard("g1");
        TextView name = page.findViewById(R.id.tv_layout_game_name);
        await(() -> "Demo Quest".contentEquals(name.getText()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView button = page.findViewById(R.id.download_controller_button);
        View progress = page.findViewById(R.id.download_controller_progress_layout);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> packageRequests() == 1 && progress.getVisibility() == View.VISIBLE);

        // a tap on the loading progress pauses the download
        progress.performClick();
        assertEquals("继 续", button.getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        server.release();
        await(() -> MGGDownloadManager.getService().getCache().stream().anyMatch(t ->
                "g1".equals(t.getAppid()) && t.getState() == HttpHandler.State.CANCELLED));
        assertEquals("继 续", button.getText().toString());

        // a tap on the button goes on (confirmed on the mobile network) to the end
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "安 装".contentEquals(button.getText()));
        assertEquals("安 装", button.getText().toString());
        assertEquals(2, packageRequests());
    }

    private long packageRequests() {
        return server.requests().stream().filter(r -> r.path.endsWith("/apk/demo.apk")).count();
    }

    @Test
    public void aGameCentreLinkOpensItsMainPageWithItsThreeTabs() throws Exception {
        MangoGamesMainActivity page = openMainPageFromALink();

        // the channels tab shows first, with the channels that the server lists
        RecyclerView channels = ((SmoothTabView) page.findViewById(R.id.st_channel_tab)).getTabRecycler();
        await(() -> channels.getChildCount() == 3);
        assertEquals("Featured", ((TextView) channels.getChildAt(0).findViewById(R.id.smooth_tab_item_name)).getText().toString());

        // the rankings tab lists the server's rankings
        ViewGroup tabBar = page.findViewById(R.id.tab_host_index);
        tabBar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> page.findViewById(R.id.tv_rank_card_title) != null);
        assertEquals("Hot games", ((TextView) page.findViewById(R.id.tv_rank_card_title)).getText().toString());
        assertTrue(tabBar.getChildAt(1).isSelected());

        // the user's tab: not logged in, it offers the login and lists the games this device played
        tabBar.getChildAt(2).performClick();
        await(() -> page.findViewById(R.id.tv_personal_game_name) != null);
        assertEquals("Demo Quest", ((TextView) page.findViewById(R.id.tv_personal_game_name)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_user_login).getVisibility());
    }

    @Test
    public void theMainPagesSearchFindsGamesAndStarsAndAStarOpensItsPage() throws Exception {
        MangoGamesMainActivity page = openMainPageFromALink();
        page.findViewById(R.id.smooth_tab_right).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(MangoGamesSearchActivity.class.getName(), open.getComponent().getClassName());
        MangoGamesSearchActivity search = LiveTab.opened(Robolectric.buildActivity(MangoGamesSearchActivity.class, open)).setup().get();

        // the user taps one of the server's hot words
        ViewGroup hotWords = search.findViewById(R.id.search_entrance_hot_search_container);
        await(() -> hotWords.findViewWithTag("quest") != null);
        hotWords.findViewWithTag("quest").performClick();
        await(() -> search.findViewById(R.id.tv_star_layout_item_name) != null);
        assertEquals("quest", ((TextView) search.findViewById(R.id.et_search_input)).getText().toString());
        assertEquals("Demo Quest", ((TextView) search.findViewById(R.id.tv_vertical_list_item_mini_game_name)).getText().toString());

        // a star in the results opens the star's page
        RecyclerView stars = search.findViewById(R.id.rv_search_result_all_star);
        stars.getChildAt(0).performClick();
        Intent starIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(StarIntroActivity.class.getName(), starIntent.getComponent().getClassName());
        StarIntroActivity star = LiveTab.opened(Robolectric.buildActivity(StarIntroActivity.class, starIntent)).setup().get();
        TextView intro = star.findViewById(R.id.tv_star_layout_item_intro);
        await(() -> "Plays racing games".contentEquals(intro.getText()));
        assertEquals("Plays racing games", intro.getText().toString());
        assertEquals("Demo Star", ((TextView) star.findViewById(R.id.tv_star_layout_item_name)).getText().toString());
    }

    @Test
    public void theUserTabsGiftEntryOpensTheGiftCentre() throws Exception {
        MangoGamesMainActivity page = openMainPageFromALink();
        ((ViewGroup) page.findViewById(R.id.tab_host_index)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.ll_personal_center_boon).performClick();

        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(GiftCenterActivity.class.getName(), open.getComponent().getClassName());
        GiftCenterActivity centre = LiveTab.opened(Robolectric.buildActivity(GiftCenterActivity.class, open)).setup().get();
        await(() -> centre.findViewById(R.id.tv_gift_item_name) != null);
        assertEquals("Demo Quest starter pack", ((TextView) centre.findViewById(R.id.tv_gift_item_name)).getText().toString());
        assertTrue("the centre asked for the gift list", server.requests().stream().anyMatch(r ->
                r.path.endsWith("/game/hall/gift/all")));
    }

    @Test
    public void theMainPageRecreatedShowsOneMainFragment() throws Exception {
        FirstStart.pass();
        ActivityController<MangoGamesMainActivity> screen = LiveTab.opened(Robolectric.buildActivity(MangoGamesMainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // a configuration change (the screen turned) builds the page again from its saved state
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragmentsOf(screen.get(), MangoGamesMainFragment.class));
    }

    @Test
    public void theSearchPagesClearedHistoryStaysHiddenWhenThePageShowsAgain() throws Exception {
        SearchHistoryManager.putSearchHistory("quest");
        MangoGamesMainActivity page = openMainPageFromALink();
        page.findViewById(R.id.smooth_tab_right).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        ActivityController<MangoGamesSearchActivity> search = LiveTab.opened(Robolectric.buildActivity(MangoGamesSearchActivity.class, open)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View history = search.get().findViewById(R.id.ll_search_entrance_history_title);
        assertEquals(View.VISIBLE, history.getVisibility());

        // the user clears the history and confirms
        search.get().findViewById(R.id.tv_clear_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.rallerel.imgo.ui.R.id.btnRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, history.getVisibility());

        // the user leaves the page and comes back to it
        search.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, history.getVisibility());
    }

    @Test
    public void theGiftCentreRecreatedShowsOneGiftList() throws Exception {
        FirstStart.pass();
        ActivityController<GiftCenterActivity> screen = LiveTab.opened(Robolectric.buildActivity(GiftCenterActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // a configuration change (the screen turned) builds the page again from its saved state
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragmentsOf(screen.get(), GiftListFragment.class));
    }

    @Test
    public void theVideoClipsPageRecreatedShowsOneClipsList() throws Exception {
        FirstStart.pass();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MGGVideoClipsActivity.class);
        open.putExtra(MGGVideoClipsActivity.KEY_VID, "v1");
        ActivityController<MGGVideoClipsActivity> screen = LiveTab.opened(Robolectric.buildActivity(MGGVideoClipsActivity.class, open)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // a configuration change (the screen turned) builds the page again from its saved state
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragmentsOf(screen.get(), MGGVideoClipsFragment.class));
    }

    /** How many fragments of the given kind the page holds. */
    private static int fragmentsOf(FragmentActivity page, Class<? extends Fragment> kind) {
        int count = 0;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) count++;
        }
        return count;
    }

    /** An imgotv://thirdparty link of the game centre, through the entry screen to its main page. */
    private MangoGamesMainActivity openMainPageFromALink() {
        FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("imgotv://thirdparty?partyId=1&pageId=1&arg=dyhPos:home%5E0%5E3.0.0"));
        LiveTab.opened(Robolectric.buildActivity(ImgoOpenActivity.class, link)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(GameHallGameDetailsActivity.class.getName(), entry.getComponent().getClassName());
        Activity scheme = LiveTab.opened(Robolectric.buildActivity(GameHallGameDetailsActivity.class, entry)).setup().get();
        Intent main = shadowOf(scheme).getNextStartedActivity();
        assertEquals(MangoGamesMainActivity.class.getName(), main.getComponent().getClassName());
        return LiveTab.opened(Robolectric.buildActivity(MangoGamesMainActivity.class, main)).setup().get();
    }

    /** The card's jump as the channel pages make it, through the entry screen to the detail page. */
    private GameDetailActivity openGameFromItsCard(String gameId) {
        FirstStart.pass();
        Application app = RuntimeEnvironment.getApplication();
        ChannelIndexEntity.DataBean.ModuleDataBean card = new ChannelIndexEntity.DataBean.ModuleDataBean();
        card.jumpKind = "24";
        card.jumpId = gameId;
        Jumper.getInstance().jumpFromChannel(app, card, null);

        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(GameHallGameDetailsActivity.class.getName(), entry.getComponent().getClassName());
        Activity scheme = LiveTab.opened(Robolectric.buildActivity(GameHallGameDetailsActivity.class, entry)).setup().get();
        assertTrue(scheme.isFinishing());

        Intent detail = shadowOf(scheme).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        return LiveTab.opened(Robolectric.buildActivity(GameDetailActivity.class, detail)).setup().get();
    }
}
