package com.belnono.common.config;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base screen of the ID-card scan module and the kit's content screens: it shows the layout that
 * getLayoutId names, then lets the screen find its views (initViews), place its content (initContent),
 * set itself up (setup) and start loading (loadData).
 */
public abstract class ConfigActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        initContent();
        setup();
        loadData();
    }

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void initContent() {
    }

    /** The extras that the screen was opened with (null when none). */
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    /** Runs when the title bar's back is tapped, before the screen goes back. */
    public void onBackClick() {
    }

    public void setup() {
    }

    public void loadData() {
    }
}
