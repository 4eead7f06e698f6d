// Stand-in for the DuoKu (Baidu games) ad SDK, a closed vendor SDK that no registry serves.
// There is no ad to show: showing one does nothing.
package com.duoku.alone.ssp;

import android.app.Activity;

public class DuoKuAdSDK {
    private static final DuoKuAdSDK INSTANCE = new DuoKuAdSDK();

    public static DuoKuAdSDK getInstance() {
        return INSTANCE;
    }

    public void showVideoImmediate(Activity activity, Object adCode) {
    }
}
