package com.cyvenor.personalcenter.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.personalcenter.capture.CapturePermissionRequestActivity;
import com.cyvenor.personalcenter.main.me.adpater.MeServiceAdapter;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.ui.me.collect.MeUserCollectActivity;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;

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
 * list, the scan entry asks for the camera before the scanner opens, and the favourites card
 * opens the favourites with the server's tabs; the VIP card offers a guest the VIP purchase page;
 * the services card opens more services.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMeFragmentTest {

    private static StandInServer server;

    @BeforeClass
    public static void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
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
    public void theCardsComeFromTheServerAndScanAsksForTheCamera() throws Exception {
        MainMeFragment me = openMeTab();
        // userInfo, vipAndPet, collect and services in mobile.api.example/v1/my/moduleList.json
        assertEquals(4, me.adapter.getItemCount());

        me.scanIcon.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CapturePermissionRequestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("default_scan_type", 0));
    }

    @Test
    public void theFavouritesCardOpensTheFavouritesWithTheServersTabs() throws Exception {
        MainMeFragment me = openMeTab();
        me.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        me.mRecyclerView.layout(0, 0, 480, 1600);
        // the collect card, third in the module list
        me.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.titleArea).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeUserCollectActivity.class.getName(), next.getComponent().getClassName());

        // not made visible: its pages' pull-to-refresh scroll animation would repost itself forever
        // on a clock that stands still between idles
        MeUserCollectActivity favourites = Robolectric.buildActivity(MeUserCollectActivity.class, next)
                .create().start().resume().get();
        ViewPager pages = favourites.findViewById(R.id.vpPager);
        for (int i = 0; i < 200 && (pages.getAdapter() == null || pages.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // mobile.api.example/v1/collect/tabs.json: series and videos
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void theVipCardOffersAGuestTheVipPurchasePage() throws Exception {
        MainMeFragment me = openMeTab();
        me.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        me.mRecyclerView.layout(0, 0, 480, 1600);
        // the VIP card, second in the module list; a guest is no VIP
        me.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.left).performClick();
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

        MeMoreServiceActivity more = Robolectric.buildActivity(MeMoreServiceActivity.class, next).setup().get();
        // the services module: settings, area, history and downloads are the user's, the task centre is offered
        MeServiceAdapter mine = ReflectionHelpers.getField(more, "selectedAdapter");
        MeServiceAdapter offered = ReflectionHelpers.getField(more, "selectableAdapter");
        assertEquals("Settings", mine.getItems().get(0).name);
        assertEquals(4, mine.getItems().size());
        assertEquals("Task centre", offered.getItems().get(0).name);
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
