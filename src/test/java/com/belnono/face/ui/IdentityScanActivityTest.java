package com.belnono.face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.belnono.face.ui.scan.IdCardScanner;
import com.cyvenor.h5.ImgoWebJavascriptImpl;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.h5.ImgoWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A web page asks for the front of the ID card: the JS bridge opens the scan screen by its class
 * name, which shows the first step; the card engine is a stand-in, so it says the detector could
 * not start, and the close button leaves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityScanActivityTest {

    @Test
    public void webPageOpensTheIdCardScan() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ImgoWebJavascriptImpl bridge = new ImgoWebJavascriptImpl() {
        };
        ImgoWebView webView = new ImgoWebView(page, bridge);
        bridge.initMegvii("");
        bridge.scanDiscern("{\"type\":2,\"IDCardSide\":0}");

        ShadowActivity.IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(IdentityScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IdCardScanner.REQUEST_FRONT, scan.requestCode);

        IdentityScanActivity screen = Robolectric.buildActivity(IdentityScanActivity.class, scan.intent).setup().get();
        assertEquals("身份证拍摄", ((TextView) screen.findViewById(R.id.top_center_title)).getText().toString());
        assertEquals("检测器初始化失败", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.top_icon_back).performClick();
        assertTrue(screen.isFinishing());
        webView.destroy();
    }
}
