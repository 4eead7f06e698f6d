/*
 * Initializes MXADSDK with the application context when needed, so the base onCreate finds an SDK
 * handler.
 */
package com.dranemex.m.ad.mxad.sdk;

import android.os.Bundle;

/**
 * 任务横屏落地页，创建前确保SDK已初始化
 */
public class MXWorkLandscapeLandingActivity extends MXLandingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!MXADSDK.isInit()) {
            MXADSDK.init(getApplicationContext());
        }
        super.onCreate(savedInstanceState);
    }
}
