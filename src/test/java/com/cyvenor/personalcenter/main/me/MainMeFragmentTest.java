package com.cyvenor.personalcenter.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.OnScreen;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.UserVideoCollectUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The Me tab as a user opens it from the main screen: its cards come from the server's module
 * list; the VIP card offers a guest the VIP purchase page; the services card opens more services; a
 * guest's favourites go to the account when the user signs in (the favourites card:
 * MeUserCollectActivityTest; the scan button: MeLoginCaptureActivityTest; the fan-group card:
 * FantuanRecommendActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MainMeFragmentTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void signOut() {
        LiveTab.close();
        UserVideoCollectUtil.removeLocalAllCollects(RuntimeEnvironment.getApplication());
        SessionManager.getInstance().clear();
    }

    @AfterClass
    public static void stopServer() {
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    public static MainMeFragment openMeTab() throws InterruptedException {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainFragment tabs = (MainFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment");
        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainMeFragment me = (MainMeFragment) tabs.getCurrentFragment();
        for (int i = 0; i < 200 && (me.adapter == null || me.adapter.getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return me;
    }

    @Test
    public void theCardsComeFromTheServer() throws Exception {
        // userInfo, vipAndPet, collect, services and fantuan in mobile.api.example/v1/my/moduleList.json
        MainMeFragment me = openMeTab();
        assertEquals(5, me.adapter.getItemCount());
        OnScreen.assertLaidOut(me.getView().findViewById(R.id.recyclerView));
    }

    @Test
    public void theVipCardOffersAGuestTheVipPurchasePage() throws Exception {
        // the VIP card, second in the module list; a guest is no VIP
        tapCard(openMeTab(), 1, R.id.left);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertTrue(url, url.startsWith("https://vip.example/pay/index.html") && url.contains("vloc=u_1"));
    }

    @Test
    public void theServicesCardOpensMoreServicesWithMineAndTheOffered() throws Exception {
        MainMeFragment me = openMeTab();
        tapService(me, "More services");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeMoreServiceActivity.class.getName(), next.getComponent().getClassName());

        MeMoreServiceActivity more = LiveTab.opened(Robolectric.buildActivity(MeMoreServiceActivity.class, next)).setup().get();
        // the services module: settings, area, history and downloads are the user's, the task centre is offered
        MeServiceAdapter mine = ReflectionHelpers.getField(more, "selectedAdapter");
        MeServiceAdapter offered = ReflectionHelpers.getField(more, "selectableAdapter");
        assertEquals("Settings", mine.getItems().get(0).name);
        assertEquals(4, mine.getItems().size());
        assertEquals("Task centre", offered.getItems().get(0).name);
    }

    @Test
    public void aGuestsFavouritesJoinTheAccountWhenTheUserSignsIn() throws Exception {
        CacheManager cache = CacheManager.getManager(RuntimeEnvironment.getApplication());
        cache.cacheVideoCollect(new VideoCollect(null, "501", "2026-12-01 10:00:00", 4, 2, "4301"));
        openMeTab();
        SignIn.bySmsCode(server);
        // the phone's favourite is sent to the account, and kept on the phone no longer once it answers
        for (int i = 0; i < 200 && !cache.getCachedVideoCollectList().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.requests().toString(), server.requests().stream().anyMatch(r -> r.path.equals("/v1/collect/sync")
                && r.toString().contains("4301") && r.toString().contains("ticket=T-13800001234")));
        assertTrue(cache.getCachedVideoCollectList().isEmpty());
    }

    /** Taps the view of the given id on the card at the given place of the module list. */
    public static void tapCard(MainMeFragment me, int position, int id) {
        card(me, position).findViewById(id).performClick();
    }

    /** The card at the given place of the module list, laid out. */
    public static View card(MainMeFragment me, int position) {
        me.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        me.mRecyclerView.layout(0, 0, 480, 4000);
        return me.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item of the services card (fourth in the module list) that has the given name. */
    public static void tapService(MainMeFragment me, String name) {
        me.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        me.mRecyclerView.layout(0, 0, 480, 2400);
        View item = find(me.mRecyclerView.findViewHolderForAdapterPosition(3).itemView, name);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
