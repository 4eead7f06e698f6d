package com.rallerel.imgo.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.DeviceInfo;

/**
 * The about screen: shows the app version. Ten quick taps on the logo open the test screen in
 * debug builds, and otherwise ask for the test code.
 */
public class AboutActivity extends BaseActivity {
    int tapCount;
    final Handler handler = new AboutHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_page);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.about_version)).setText(DeviceInfo.getVersionName());
        findViewById(R.id.about_logo).setOnTouchListener(new AboutTouchListener(this));
    }

    /**
     * Asks for the test code; HiddenTestEntryClickListener checks it and closes the dialog.
     */
    void onTapThresholdReached() {
        Dialog dialog = new Dialog(this);
        EditText inputText = new EditText(this);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(inputText);
        content.addView(confirm);
        dialog.setContentView(content);
        confirm.setOnClickListener(new HiddenTestEntryClickListener(this, inputText, dialog));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(0);
        super.onDestroy();
    }
}
