// Stand-in for the Belnono UI kit's weak-reference handler (com.belnono.base.lib.utils), which no registry serves:
// a Handler on the main looper; ContentActivity only declares a field of this type.
package com.belnono.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler extends Handler {
    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
