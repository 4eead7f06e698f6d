package com.cyvenor.live.mglive.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvenor.live.R;
import com.cyvenor.live.liveplay.ui.user.UserMgMoneyActivity;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.ui.live.hall.LiveTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The live module's web page, reached from the top-up page that the live pay route opens: the
 * title bar's right button opens the shop's orders in the live web view, which loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private StandInServer server;

    @After
    public void tearDown() {
        LiveTab.close();
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void theTopUpPagesRightButtonOpensTheOrdersPage() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        LiveTab.open();
        // the live module sets itself up on a thread of its own after the start
        LiveTab.await(() -> AppInfoManager.getInstance().getApp() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ARouter.getInstance().build("/model_play/pay").navigation();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserMgMoneyActivity topUp = LiveTab.opened(Robolectric.buildActivity(UserMgMoneyActivity.class, pay)).setup().get();

        Intent orders = LiveTab.tap(topUp.findViewById(com.rallerel.mglive.widget.R.id.right_extra_container));
        assertEquals(WebViewActivity.class.getName(), orders.getComponent().getClassName());
        WebViewActivity page = LiveTab.opened(Robolectric.buildActivity(WebViewActivity.class, orders)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://h5.shop.example/app_v3/myorders/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aNewIntentWithoutAUrlKeepsThePageOpen() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        LiveTab.open();
        LiveTab.await(() -> AppInfoManager.getInstance().getApp() != null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, "http://h5.shop.example/app_v3/myorders/");
        ActivityController<WebViewActivity> page = LiveTab.opened(Robolectric.buildActivity(WebViewActivity.class, open)).setup();

        page.newIntent(new Intent());
        assertFalse(page.get().isFinishing());
    }
}
