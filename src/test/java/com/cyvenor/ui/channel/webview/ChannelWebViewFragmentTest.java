package com.cyvenor.ui.channel.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.widget.MgFragmentTabHost;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * A web channel as a user reaches it: the VIP tab lists the server's channels, and a tap on a
 * channel that names a page shows that page in the tab's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelWebViewFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        FirstStart.pass();
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.clearProperty("imgo.server");
        server.stop();
    }

    @Test
    public void aWebChannelShowsItsPage() throws Exception {
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        ((MgFragmentTabHost) main.findViewById(R.id.main_tab_host)).getTab(2).performClick();
        Fragment vip = ((MainFragment) main.getSupportFragmentManager().findFragmentByTag("main_fragment")).getCurrentFragment();
        View tab = null;
        for (int i = 0; i < 200 && tab == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            tab = findText(vip.getView(), "Events");
        }
        assertNotNull("the VIP tab lists the web channel", tab);
        tab.performClick();

        WebView page = null;
        for (int i = 0; i < 200 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            for (Fragment channel : vip.getChildFragmentManager().getFragments()) {
                if (channel instanceof ChannelWebViewFragment && channel.getView() != null) {
                    page = findWebView(channel.getView());
                }
            }
        }
        assertNotNull("the channel shows a web page", page);
        assertEquals("https://h5.example/vip/events.html", shadowOf(page).getLastLoadedUrl());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
