package com.cyvenor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cyvenor.personalcenter.capture.CapturePermissionRequestActivity;
import com.cyvenor.personalcenter.main.me.MainMeFragmentTest;
import com.cyvenor.ui.live.hall.LiveTab;
import com.cyvenor.ui.me.capture.MeCaptureWebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.rallerel.imgo.activity.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Signing in on a TV or PC by scanning its QR code: the Me tab's scan button, once the camera is
 * allowed, opens the QR scanner, which hands the code's address to the confirmation page.
 */
@RunWith(RobolectricTestRunner.class)
public class MeLoginCaptureActivityTest {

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

    @After
    public void leave() {
        LiveTab.close();
    }

    @Test
    public void theMeTabsScanOpensTheScannerAndACodeItsConfirmationPage() throws Exception {
        MainMeFragmentTest.openMeTab().getView().findViewById(R.id.my_icon_richscan).performClick();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(CapturePermissionRequestActivity.class, ask).create();
        Intent fromMeTab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeLoginCaptureActivity.class.getName(), fromMeTab.getComponent().getClassName());
        assertEquals(1, fromMeTab.getIntExtra("default_scan_type", 0));
        MeLoginCaptureActivity scanner = LiveTab.opened(Robolectric.buildActivity(MeLoginCaptureActivity.class, fromMeTab)).setup().get();

        String code = "https://tv-login.example/qr?token=abc123";
        scanner.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));

        Intent confirm = shadowOf(scanner).getNextStartedActivity();
        assertEquals(MeCaptureWebActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(code, confirm.getStringExtra("url"));
    }
}
