package com.qihoo.answer.sdk.lightsky.webview;

import static com.cyvenor.ui.fantuan.main.FoldFantuanMainFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.cyvenor.ui.live.hall.LiveTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * The quiz SDK's web page (the manifest's WebViewActivity; nothing in this version opens it): the
 * page's script reaches the app through the JS bridge, AndroidBW, which downloads the package that
 * the page offers and then hands it to the system's installer through the SDK's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        // the file provider's folder roots are the process's: an earlier test may have left its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void stop() {
        LiveTab.close();
        server.stop();
    }

    @Test
    public void theBridgeHandsTheDownloadedPackageToTheInstaller() throws Exception {
        // as on a device, the public folders (the downloads' one) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://quiz.example/");
        WebViewActivity page = LiveTab.opened(Robolectric.buildActivity(WebViewActivity.class, open)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewWrapper web = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment) {
                web = ((WebViewFragment) f).getWebViewWrapper();
            }
        }
        JavascriptInterface bridge = (JavascriptInterface) shadowOf(web).getJavascriptInterface("AndroidBW");

        // the page's download, and its callback with the package's id
        bridge.H5CallNative("{\"method\":\"downloadApk\",\"callback\":\"onApk\",\"params\":{\"url\":\"http://"
                + server.address() + "/games.example/apk/demo.apk\"}}");
        WebViewWrapper loaded = web;
        await(() -> String.valueOf(shadowOf(loaded).getLastLoadedUrl()).contains("onApk("));
        Matcher done = Pattern.compile("onApk\\(\\{\"status\":\"1\",\"id\":(-?\\d+)\\}\\)").matcher(shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl(), done.find());

        // the page's install goes to the system's installer through the quiz SDK's file provider
        bridge.H5CallNative("{\"method\":\"installApk\",\"callback\":\"onInstalled\",\"params\":{\"id\":\"" + done.group(1) + "\"}}");
        Intent install = shadowOf(page).getNextStartedActivity();
        assertNotNull("the installer is asked", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.rallerel.imgo.activity.answer.sdk.fileprovider/download/demo.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aNewIntentKeepsOneWebPage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://quiz.example/");
        ActivityController<WebViewActivity> screen = LiveTab.opened(Robolectric.buildActivity(WebViewActivity.class, open)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // the page is opened again, with another address, while it runs
        screen.newIntent(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://quiz.example/next"));
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof WebViewFragment) {
                pages++;
            }
        }
        assertEquals(1, pages);
    }
}
