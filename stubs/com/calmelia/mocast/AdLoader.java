// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// loads the banner's ad for a NorviViaAdView.
package com.calmelia.mocast;

interface AdLoader {
    void release();

    void showConfigError(NorviViaAdView adView);
}
