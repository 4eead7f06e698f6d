package com.rallerel.imgo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.MainActivity;

import java.net.InetAddress;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * With the imgo.server setting on, the program's start and its home tab talk to the stand-in
 * server on this machine alone: no outside name is looked up and no socket opens beyond loopback,
 * and the home tab shows the items of the stand-in's channel index.
 */
@RunWith(RobolectricTestRunner.class)
public class DominUrlTest {

    private StandInServer server;
    private Watch watch;

    @Before
    public void pointTheServersHere() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(DominUrl.SERVER_SETTING, server.address());
        watch = new Watch(InetAddress.getLocalHost().getHostName());
        System.setSecurityManager(watch);
    }

    @After
    public void stopServer() {
        LiveTab.close();
        System.setSecurityManager(null);
        System.clearProperty(DominUrl.SERVER_SETTING);
        server.stop();
    }

    @Test
    public void theStartAndTheHomeTabReachOnlyTheStandIn() throws Exception {
        FirstStart.pass();
        MainActivity main = LiveTab.opened(Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))).setup().get();
        View screen = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 400 && !texts.contains("Stand-in series 1"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 480, 2000);
            texts.clear();
            textsOf(screen, texts);
        }
        assertTrue(texts.toString(), texts.contains("Stand-in series 1"));

        // the mobile config (with the host config), the app-start report and the home channel
        String asked = server.requests().toString();
        for (String call : new String[]{"/mobile/config", "/report/app_start", "/odin/c1/channel/index"}) {
            assertTrue(call + " in " + asked, asked.contains(call));
        }
        assertFalse("no crash reported: " + asked, asked.contains("crash.log.example/crash"));
        assertEquals("outside hosts", new ArrayList<String>(), watch.outside);
    }

    private static void textsOf(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textsOf(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Notes each name looked up (the JDK checks port -1 before it resolves a name) and each address
     * connected to, beyond this machine; permits everything.
     */
    private static final class Watch extends SecurityManager {
        final List<String> outside = new CopyOnWriteArrayList<>();
        private final String localName;

        Watch(String localName) {
            this.localName = localName;
        }

        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkConnect(String host, int port) {
            boolean address = host.matches("[0-9.]+") || host.contains(":");
            boolean local = host.equals("localhost") || host.equals(localName) || host.startsWith("127.")
                    || host.equals("::1") || host.equals("0:0:0:0:0:0:0:1");
            if ((port == -1 || address) && !local) {
                outside.add(host + ":" + port);
            }
        }

        @Override
        public void checkConnect(String host, int port, Object context) {
            checkConnect(host, port);
        }
    }
}
