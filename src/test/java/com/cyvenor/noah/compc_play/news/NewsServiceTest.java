package com.cyvenor.noah.compc_play.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.res.R;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.login.main.SignIn;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.global.SessionManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import standin.server.StandInServer;

/**
 * The short-video home binds the news service, which asks the server for the signed-in user's
 * unread messages and hands their count to the home's message button.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {

    private StandInServer server;
    private ServiceController<NewsService> service;
    private ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
    }

    @After
    public void stopServer() {
        LiveTab.close();
        if (service != null) {
            service.destroy();
        }
        // the short-video home reopens on the page it last showed
        PlayListManager.setCurrentPage(0);
        SessionManager.getInstance().updateUserInfo(null);
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void theUnreadCountOfTheSignedInUserShowsOnTheMessageButton() throws Exception {
        FirstStart.pass();
        SignIn.bySmsCode(server);
        // the system creates the bound service and hands its binder to the binding page
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, NewsService.class);
        service = Robolectric.buildService(NewsService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, NewsService.class), service.get().onBind(bind));

        main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ((MgFragmentTabHost) main.get().findViewById(com.rallerel.imgo.activity.R.id.main_tab_host))
                .getTab(MainFragment.TAB_SHORT_VIDEO).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the first poll comes 5 s after the bind; noah.api.example/message/info.json: total 3
        TextView count = null;
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline && (count == null || count.getText().length() == 0)) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            count = main.get().findViewById(R.id.message_num);
        }
        assertEquals("3", count.getText().toString());
        assertTrue(count.isShown());
        StandInServer.Request asked = server.requests().stream()
                .filter(r -> r.path.equals("/message/info")).findFirst().get();
        String params = asked.query + "&" + asked.body;
        assertTrue(params, params.contains("invoker=21") && params.contains("from=2"));
    }
}
