package com.cyvenor.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvenor.share.MGShareTest;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.live.hall.LiveTab;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.StorageUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The app's web page's JS bridge: a page's call of a native method (getDeviceInfo) reaches the
 * bridge's handler, and its answer goes back to the page under the call's callback id; a page's
 * savePicture saves the picture into the web pages' picture folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoWebJavascriptImplTest {

    private StandInServer server;

    @After
    public void closeThePage() {
        LiveTab.close();
        if (server != null) {
            System.clearProperty("imgo.server");
            server.stop();
        }
    }

    @Test
    public void aPagesCallGetsItsAnswerBack() throws Exception {
        WebActivity page = MGShareTest.openStandInPage().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNotNull(web);

        // what the page's WebViewJavascriptBridge.callHandler sends
        Object bridge = shadowOf(web).getJavascriptInterface("MgJsBridge");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"getDeviceInfo\",\"data\":\"\",\"callbackId\":\"cb_1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("_handleMessageFromNative") && answer.contains("cb_1")
                && answer.contains("osType") && answer.contains("android"));
    }

    @Test
    public void savePictureByItsUrlSavesItAndShowsTheSavedToast() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the file provider's folder roots are the process's: an earlier test may have left its own
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        WebActivity page = MGShareTest.openStandInPage().get();

        MGShareTest.callBridge(page, "savePicture", "{\\\"imgUrl\\\":\\\"https://img.example/home/banner1.png\\\"}");
        String saved = page.getString(R.string.screenshot_save_success);
        LiveTab.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        String[] files = new File(StorageUtil.getCacheDirectory(page).getParent(), "files/h5").list();
        assertTrue("the picture is in the folder", files != null && files.length == 1 && files[0].startsWith("app_save_h5_"));
    }

    @Test
    public void savePictureWithNoWritableStorageShowsTheFailedToast() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("imgo.server", server.address());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebActivity page = MGShareTest.openStandInPage().get();

        MGShareTest.callBridge(page, "savePicture", "{\\\"imgUrl\\\":\\\"https://img.example/home/banner1.png\\\"}");
        String failed = page.getString(R.string.download_fail);
        String saved = page.getString(R.string.screenshot_save_success);
        LiveTab.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()) || saved.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("nothing was saved", failed, ShadowToast.getTextOfLatestToast());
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
}
