/*
 * Forwards lifecycle callbacks to a LandingDelegate built by LandingFactory in the same way as
 * LandingActivity, finishing at once when the factory returns null and calling
 * LandingUtils.release on destroy. Unlike LandingActivity, it forwards neither onStart nor key
 * events, so the delegate only gets onCreate, onRestart, onResume, onPause, onStop and onDestroy.
 */
package com.dranemex.m.ad.core.v3;

import android.app.Activity;
import android.os.Bundle;

import com.dranemex.p.LandingDelegate;
import com.dranemex.p.LandingUtils;
import com.dranemex.p.LandingFactory;

public class LandingLiveActivity extends Activity {

    private LandingDelegate landingDelegate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        landingDelegate = LandingFactory.createDelegate(this);
        if (landingDelegate != null) {
            landingDelegate.onCreate(savedInstanceState);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (landingDelegate != null) {
            landingDelegate.onDestroy();
        }
        // Called even when no delegate was created, and after the delegate's own onDestroy.
        LandingUtils.release();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (landingDelegate != null) {
            landingDelegate.onPause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (landingDelegate != null) {
            landingDelegate.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (landingDelegate != null) {
            landingDelegate.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (landingDelegate != null) {
            landingDelegate.onStop();
        }
    }
}
