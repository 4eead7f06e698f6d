// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// there is no ad server and no ad cache: initializing and sizing the cache do nothing.
package com.calmelia.mocast;

import android.app.Activity;

class SdkInitializer {
    void initialize(Activity activity) {
    }

    static void setCacheSize(double size) {
    }
}
