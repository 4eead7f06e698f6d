/*
 * Hosts a landing page by handing lifecycle callbacks and key presses to a LandingDelegate that
 * LandingFactory builds for this activity, with lifecycle calls made after the superclass call and
 * key presses offered to the delegate first. If the factory returns null, the activity finishes at
 * once and each later forward is skipped by its null check. onDestroy still calls
 * LandingUtils.release whether or not a delegate exists.
 */
package com.dranemex.m.ad.core.v3;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dranemex.p.LandingDelegate;
import com.dranemex.p.LandingUtils;
import com.dranemex.p.LandingFactory;

public class LandingActivity extends Activity {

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
        // Release runs last, after the delegate's own teardown.
        LandingUtils.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // let the delegate handle the key first
        if (landingDelegate != null && landingDelegate.onKeyDown(keyCode, event)) {
            // A true result consumes the key, so the default Activity key handling is skipped; a
            // false result or no delegate falls through to it.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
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
    protected void onStart() {
        super.onStart();

        if (landingDelegate != null) {
            landingDelegate.onStart();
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
