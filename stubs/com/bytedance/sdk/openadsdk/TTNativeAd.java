// Stand-in for the Pangle (bytedance) ad SDK, a closed vendor SDK that no registry serves.
package com.bytedance.sdk.openadsdk;

public interface TTNativeAd {
    /** 4: the ad downloads an app. */
    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);
}
