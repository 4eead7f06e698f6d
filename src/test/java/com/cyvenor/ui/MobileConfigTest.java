package com.cyvenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.ui.download.DownloadCachingActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.compat.LoginTypeUtil;
import com.cyvenor.ui.login.main.ImgoLoginActivity;
import com.rallerel.imgo.activity.FirstStart;
import com.cyvenor.login.res.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import standin.server.StandInServer;

/**
 * Remote config: the start asks the mobile config for its switches and applies the answer (the
 * stand-in's turns download feedback on: the downloads in progress offer their help entry); on a
 * Huawei phone it also asks whether to offer the Huawei sign-in ("huawei_login_icon"); the
 * stand-in's config says so, and the sign-in screen lists it among its other ways in.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileConfigTest {

    private StandInServer server;
    private ActivityController<ImgoLoginActivity> login;
    private ActivityController<DownloadCachingActivity> caching;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        DownloaderManager.sDebugEnabled = false;
        for (String name : new String[]{"imgo.server", "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            System.clearProperty(name);
        }
        server.stop();
    }

    @Test
    public void theStartAppliesTheConfigsSwitches() throws Exception {
        FirstStart.pass();
        boolean asked = false;
        for (int i = 0; i < 200 && !asked; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (StandInServer.Request r : server.requests()) {
                asked |= r.path.equals("/mobile/config") && r.toString().contains("downloadFeedback");
            }
        }
        assertTrue("the start asks the config: " + server.requests(), asked);
        // the answer comes back on the main thread
        for (int i = 0; i < 100 && !DownloaderManager.sDebugEnabled; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the downloads list's row of downloads in progress opens their page
        caching = LiveTab.opened(Robolectric.buildActivity(DownloadCachingActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, caching.get().findViewById(com.rallerel.imgo.activity.R.id.llHelp).getVisibility());
    }

    @Test
    public void theConfigOffersTheHuaweiSignIn() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        FirstStart.pass();
        boolean asked = false;
        for (int i = 0; i < 200 && !asked; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (StandInServer.Request r : server.requests()) {
                asked |= r.path.equals("/mobile/config") && r.toString().contains("code=huawei_login_icon");
            }
        }
        assertTrue("the start asks the config: " + server.requests(), asked);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        login = LiveTab.opened(Robolectric.buildActivity(ImgoLoginActivity.class, new Intent().putExtra("extra_page_from", 0))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView modes = login.get().findViewById(R.id.loginModeLayout).findViewById(R.id.recyclerView);
        modes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        modes.layout(0, 0, 1080, 200);
        // WeChat, QQ, Huawei, Weibo and account with password
        assertEquals(5, modes.getAdapter().getItemCount());
        ImageView third = modes.getChildAt(2).findViewById(R.id.ivImage);
        assertEquals(LoginTypeUtil.getIconResource(LoginTypeUtil.TYPE_HUAWEI),
                shadowOf(third.getDrawable()).getCreatedFromResId());
    }
}
