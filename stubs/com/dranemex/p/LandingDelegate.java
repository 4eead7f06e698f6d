// Stand-in for the landing-page SDK's page delegate (com.dranemex.p), an ad service that no registry serves: the
// landing activities hand it their lifecycle; this plain one keeps the page it is attached to, shows no ad and
// handles no key.
package com.dranemex.p;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class LandingDelegate {

    /** What the landing page reports back to its host. */
    public interface PageEvent {
        void download(String url, String referer);

        void sendRtLog(String eventType, String id);
    }

    protected Activity activity;
    protected Intent intent;
    protected PageEvent pageEvent;

    /** options: unknown settings that the callers pass as null. */
    public void attach(Activity activity, Intent intent, Object options, PageEvent pageEvent) {
        this.activity = activity;
        this.intent = intent;
        this.pageEvent = pageEvent;
    }

    /** parent: unknown, the callers pass null; no ad to show. */
    public void show(Object parent) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        activity = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }
}
