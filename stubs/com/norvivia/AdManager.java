// Stand-in for a class of the NorviVia banner SDK (com.norvivia, the older version that LiveActivity shows), whose core no
// registry serves; requests the ad of a NorviViaAdView's space. There is no ad server: every request answers 1, no ad.
package com.norvivia;

final class AdManager {
	AdManager(NorviViaAdView view) {
	}

	/** The result codes that NorviViaAdView reads: 1 is "no ad" (6 would be an ad downloaded into the configs). */
	int requestAd() {
		return 1;
	}
}
