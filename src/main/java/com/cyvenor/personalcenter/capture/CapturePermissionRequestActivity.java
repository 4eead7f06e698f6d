package com.cyvenor.personalcenter.capture;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.rallerel.router.MGRouter;

/**
 * Asks for the camera before the QR scanner opens: with the permission granted the scanner
 * (default_scan_type 1 QR code, 2 AR) opens; refused, nothing opens. It then closes.
 */
public class CapturePermissionRequestActivity extends Activity {
    public static final String EXTRA_SCAN_TYPE = "default_scan_type";
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openScanner();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openScanner();
        } else {
            finish();
        }
    }

    private void openScanner() {
        new MGRouter.Builder().create("/mgtv/MeLoginCaptureActivity")
                .withInt(EXTRA_SCAN_TYPE, getIntent().getIntExtra(EXTRA_SCAN_TYPE, 1))
                .build().open(this);
        finish();
    }
}
