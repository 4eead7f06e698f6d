// Stand-in for the Pangle (bytedance) ad SDK, a closed vendor SDK that no registry serves.
package com.bytedance.sdk.openadsdk;

public interface TTAdManager {
    TTAdManager setAllowShowNotifiFromSDK(boolean allow);
}
