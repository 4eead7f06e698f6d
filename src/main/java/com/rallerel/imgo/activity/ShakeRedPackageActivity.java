package com.rallerel.imgo.activity;

import android.os.Bundle;

/**
 * Opened by a shake on ShakeTvActivity: the red packet page, closed with its button.
 */
public class ShakeRedPackageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_red_package);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }
}
