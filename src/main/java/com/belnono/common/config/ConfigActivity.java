package com.belnono.common.config;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base screen of the ID-card scan module: it shows the layout that getLayoutId names, then lets the
 * screen find its views (initViews), set itself up (setup) and start loading (loadData).
 */
public abstract class ConfigActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        setup();
        loadData();
    }

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void setup() {
    }

    public void loadData() {
    }
}
