package com.veldaro.sdk.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.veldaro.sdk.core.APCore;

/**
 * Stand-in for the veldaro ad SDK's debug screen (the SDK's core is not bundled), which its debug
 * notification opens: shows the SDK's version, app id and channel.
 */
public class APCoreDebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("SDK " + APCore.getSDKVersion() + "\nappID: " + APCore.getAppId() + "\nchannelID: " + APCore.getChannelId());
        setContentView(text);
    }
}
