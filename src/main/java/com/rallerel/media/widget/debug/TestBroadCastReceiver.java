/*
 * Logs, at debug level under the receiver's tag, the report map that a received broadcast carries
 * in its "EXTRA_REPORT_PARAMS" extra; broadcasts without that map are ignored.
 */
package com.rallerel.media.widget.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallerel.media.player.log.Logger2;

import java.util.HashMap;

//report收集广播测试类
public class TestBroadCastReceiver extends BroadcastReceiver {

    public static final String TAG = "mgtvplayer_report";

    @Override
    public void onReceive(Context context, Intent intent) {
        HashMap<String, Object> report = (HashMap<String, Object>) intent.getSerializableExtra("EXTRA_REPORT_PARAMS");
        if (report != null) {
            Logger2.debug(TAG, "" + report);
        }
    }
}
