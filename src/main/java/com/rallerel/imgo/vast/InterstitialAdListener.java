package com.rallerel.imgo.vast;

/** What happens to an interstitial (pause) ad: loaded, failed, clicked, closed. */
public interface InterstitialAdListener {

	void onReceivedAd();

	void onFailedToReceivedAd(int errCode, String errMsg);

	void onClicked();

	void onDismiss();
}
