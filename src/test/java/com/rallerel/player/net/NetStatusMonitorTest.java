package com.rallerel.player.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.player.widget.ImgoPlayer;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A player that is playing tells its listener when the network type changes (Wi-Fi to mobile),
 * once, and stays quiet on connectivity broadcasts that change nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetStatusMonitorTest {

    @Test
    public void switchFromWifiToMobileWhilePlayingIsReportedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));

        File file = File.createTempFile("net", ".m3u8");
        try (FileWriter w = new FileWriter(file)) {
            w.write("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg0.ts\n#EXT-X-ENDLIST\n");
        }
        ImgoPlayer player = new ImgoPlayer(app, ImgoPlayer.RENDER_TYPE_TEXTURE);
        List<Boolean> changes = new ArrayList<>();
        player.setOnNetStatusChangedListener(changes::add);
        player.startPlayer("net", file.getAbsolutePath(), file.getAbsolutePath(), "v-net");
        player.play();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changes.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
        assertFalse(changes.get(0));
        player.stop();
    }

    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }
}
