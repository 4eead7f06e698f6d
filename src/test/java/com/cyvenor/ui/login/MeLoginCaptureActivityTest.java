package com.cyvenor.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvenor.ui.me.capture.MeCaptureWebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Signing in on a TV or PC by scanning its QR code: the scanner that the Me tab opens hands the
 * code's address to the confirmation page.
 */
@RunWith(RobolectricTestRunner.class)
public class MeLoginCaptureActivityTest {

    @Test
    public void aScannedCodeOpensItsConfirmationPage() {
        FirstStart.pass();
        Intent fromMeTab = new Intent().putExtra("default_scan_type", 1);
        MeLoginCaptureActivity scanner = Robolectric.buildActivity(MeLoginCaptureActivity.class, fromMeTab).setup().get();

        String code = "https://tv-login.example/qr?token=abc123";
        scanner.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));

        Intent confirm = shadowOf(scanner).getNextStartedActivity();
        assertEquals(MeCaptureWebActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(code, confirm.getStringExtra("url"));
    }
}
