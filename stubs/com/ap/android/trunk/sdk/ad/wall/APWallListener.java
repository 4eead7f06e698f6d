package com.ap.android.trunk.sdk.ad.wall;

import org.json.JSONObject;

/** Stand-in for the com.ap ad SDK's wall listener (the SDK is not bundled): what the app hears of the wall it opens. */
public interface APWallListener {
    void onShowSuccess(String pageName);

    void onShowFailed(String pageName, String reason);

    void onWallClosed(String pageName);

    void onJumpToApp(String pageName, String bundleId, JSONObject reward);

    void onBackToWall(String pageName, String bundleId, JSONObject reward);
}
