/*
 * Shows a full-screen welcome page. When the show_net_notice preference reads true it goes
 * straight to MainActivity, and otherwise it shows NetNoticeDialog with WelcomeNoticeCallback.
 * goToMain starts MainActivity, finishes this screen and suppresses the transition animation.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.view.NetNoticeDialog;

public class WelcomeActivity extends Activity {
    private void showNetNotice() {
        NetNoticeDialog dialog = new NetNoticeDialog(this, new WelcomeNoticeCallback(this));
        boolean shown = SharedPreferenceHelper.getBoolean3("show_net_notice", false);
        if (shown) {
            goToMain();
        } else {
            dialog.show();
        }
    }

    private void setFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen edges.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        // Placed right after startActivity and finish, overridePendingTransition(0, 0) removes the
        // switch animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_notice);
        // The full-screen flags are applied after the layout is set and before the notice or the
        // switch to MainActivity happens.
        setFullScreen();
        showNetNotice();
    }
}
