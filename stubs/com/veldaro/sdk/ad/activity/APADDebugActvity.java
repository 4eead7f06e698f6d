package com.veldaro.sdk.ad.activity;

import java.io.Serializable;

/**
 * Stand-in for the veldaro ad SDK's debug list of ad slots (the SDK is not bundled): only the slot
 * that it hands to APADDebugRunActivity, its name and ad type.
 */
public class APADDebugActvity {

    public static class SlotData implements Serializable {
        public String slotName;
        public String adType;

        public SlotData(String slotName, String adType) {
            this.slotName = slotName;
            this.adType = adType;
        }
    }
}
