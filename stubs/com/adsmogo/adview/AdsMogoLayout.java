// Stand-in for the AdsMogo ad SDK's banner, a closed vendor SDK that no registry serves.
// There is no ad server: the banner never loads an ad and stays empty.
package com.adsmogo.adview;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdsMogoLayout extends FrameLayout {

    public AdsMogoLayout(Activity activity, String key) {
        super(activity);
    }
}
