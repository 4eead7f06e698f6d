/*
 * A broadcast receiver whose onReceive takes no action for any intent.
 */
package com.rallerel.imgo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive( Context context, Intent intent ) {
    }
}
