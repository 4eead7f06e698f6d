package com.cyvenor.ui.login;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.cyvenor.ui.login.widget.ArScanView;
import com.zxing.ZxingCaptureLayout;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The QR code scanner: the camera picture in the capture frame, decoded one code at a time and
 * handed to handleScanResult; resumePreview scans for the next code. The bottom bar switches
 * between plain QR scanning and the AR mode's frame.
 */
public class CaptureActivity extends RootActivity implements BarcodeCallback {
    /** From the app's config (capture_web): scanned web addresses open in the app's web page. */
    public static boolean captureWebEnabled;
    /** From the app's config (ArsdkButton): the AR scan is offered. */
    public static boolean arsdkButtonEnabled;

    ZxingCaptureLayout mCaptureLayout;
    ImageView mIvLeft;
    LinearLayout bottomBar;
    LinearLayout mNormalScan;
    LinearLayout mArScan;
    ArScanView mArScanView;

    @Nullable
    private BarcodeView barcodeView;
    @Nullable
    private Unbinder unbinder;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        barcodeView = new BarcodeView(this);
        mCaptureLayout.addView(barcodeView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initCaptureLayout(mCaptureLayout);
        // default_scan_type: 1 QR code (the default), 2 AR
        setArMode(getIntent() != null && getIntent().getIntExtra("default_scan_type", 1) == 2);
        barcodeView.decodeSingle(this);
    }

    /** Lets a scanner screen add its own views to the capture frame. */
    protected void initCaptureLayout(@NonNull ZxingCaptureLayout captureLayout) {
    }

    /** A code was read (or null when none could be). */
    public void handleScanResult(BarcodeResult result) {
    }

    /** Scans for the next code. */
    protected void resumePreview() {
        if (barcodeView != null) {
            barcodeView.resume();
            barcodeView.decodeSingle(this);
        }
    }

    public void onEventMessage(@NonNull MGBaseEvent event) {
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        handleScanResult(result);
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == com.cyvenor.live.R.id.ivLeft) {
            finish();
        } else if (id == R.id.normal_scan) {
            setArMode(false);
        } else if (id == R.id.ar_scan) {
            setArMode(true);
        }
    }

    private void setArMode(boolean ar) {
        mArScanView.setVisibility(ar ? View.VISIBLE : View.GONE);
        mNormalScan.setSelected(!ar);
        mArScan.setSelected(ar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (barcodeView != null) {
            barcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        if (barcodeView != null) {
            barcodeView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
