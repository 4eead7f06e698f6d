// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the view's main-thread handler.
package com.calmelia.mocast;

import android.os.Handler;
import android.os.Looper;

class EventHandler extends Handler {
    EventHandler(NorviViaAdView adView) {
        super(Looper.getMainLooper());
    }
}
