/*
 * Registers the com.ap.x.t library under its fixed key prefix and reports it available only when
 * its ADManager class can be found. It also builds the ADConfig that both adapters load with;
 * realInit does nothing.
 */
package com.ap.android.trunk.sdk.ad.tick;

import android.content.Context;

import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.x.t.ADConfig;

import java.util.Map;

public class TickSDK extends AdSDK {

    @Override
    protected String getKeyPrefix() {
        return "toutiao_tick";
    }

    @Override
    public void realInit(Map<String, Object> map) throws Exception {}

    @Override
    public boolean isSDKAvaliable(Context context) {
        return CoreUtils.isClassExist("com.ap.x.t.ADManager");
    }

    /**
     * Copies the five arguments into a new ADConfig; no value is checked.
     */
    public static ADConfig buildConfig(String adGroupID, String slotID, int width, int height, boolean is_mobile_network_directly_download) {
        ADConfig adConfig = new ADConfig();
        adConfig.setAdGroup(adGroupID);
        adConfig.setSlot(slotID);
        adConfig.setWidth(width);
        adConfig.setHeight(height);
        adConfig.setMobileNetworkDirectlyDownload(is_mobile_network_directly_download);
        return adConfig;
    }
}
