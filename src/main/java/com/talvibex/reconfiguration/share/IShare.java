/*
 * Declares the lifecycle a pluggable share implementation follows: initialize with a context,
 * share a map of configurations, receive configuration changes, results and activity results, then
 * destroy.
 */
package com.talvibex.reconfiguration.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.cyvenor.live.tools.data.ShareConfigData;

import java.util.HashMap;

public interface IShare {

    void init(Context context);

    void share(HashMap<String, ShareConfigData> requestInfoMap);

    void destroy();

    void onConfigurationChanged(Configuration newConfig);

    void onResult(int actionType, HashMap<String, Object> resultMap);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
