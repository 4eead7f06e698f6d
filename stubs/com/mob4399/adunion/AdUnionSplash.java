// Stand-in for the 4399 ad-union SDK, a closed vendor SDK that no registry serves.
// There is no ad server: a load always ends in the failure callback.
package com.mob4399.adunion;

import android.content.Context;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {

    public void loadSplashAd(Context context, ViewGroup container, String slotId, OnAuSplashAdListener listener) {
        if (listener != null) {
            listener.a("no ad");
        }
    }
}
