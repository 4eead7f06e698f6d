// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// there is no ad server: it holds nothing to release, and a config error leaves the banner hidden.
package com.calmelia.mocast;

import android.content.Context;

class AdLoaderImpl implements AdLoader {
    AdLoaderImpl(Context context, String viewKey) {
    }

    @Override
    public void release() {
    }

    @Override
    public void showConfigError(NorviViaAdView adView) {
    }
}
