/*
 * Ad-event listener that responds to only one event type, the half-screen schema jump. It takes
 * the click URL from the ad info and opens it, together with that ad info, in the activity's
 * half-screen web view.
 */
package com.cyvenor.ui.interactvod;

import com.rallerel.imgo.util.StringUtils;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.cyvenor.ui.ad.BaseAdsListener;

class InteractVodActivity$2 extends BaseAdsListener {
    final /* synthetic */ InteractVodActivity this$0;

    InteractVodActivity$2(InteractVodActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.teltenix.ads.api.AdsListener
    public void onAdListener(AdsListener.AdsEventType eventType, AdWidgetInfoImp adWidgetInfoImp) {
        String clickUrl;
        // Every other event type returns here without doing anything.
        if (!eventType.equals(AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA)) {
            return;
        }
        // A null ad info gives a null clickUrl instead of failing on getClickUrl.
        if (adWidgetInfoImp == null) {
            clickUrl = null;
        } else {
            clickUrl = adWidgetInfoImp.getClickUrl();
        }
        // The web view opens only when StringUtils reports the URL as non-empty.
        if (!StringUtils.isEmpty(clickUrl)) {
            this.this$0.showHalfWebViewFragment(clickUrl, adWidgetInfoImp);
        }
    }
}
