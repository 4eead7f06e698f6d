package com.rallerel.imgo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;

import com.rallerel.imgo.sensor.ShakeDetector;

/**
 * Shake the phone at the TV: a shake vibrates and opens the red packet screen (ShakeTvListener and
 * ShakeTvHandler); detection starts again each time the screen comes back.
 */
public class ShakeTvActivity extends BaseActivity {
    Vibrator vibrator;
    ShakeDetector shakeDetector;
    final Handler handler = new ShakeTvHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_tv);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakeDetector = new ShakeDetector(this);
        shakeDetector.setListener(new ShakeTvListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessage(11);
    }

    @Override
    public void onPause() {
        super.onPause();
        shakeDetector.unregister();
    }
}
