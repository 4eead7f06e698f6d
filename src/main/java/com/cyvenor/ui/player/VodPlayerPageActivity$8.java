/*
 * Ad listener for the player page. A failed ad request falls back to getMangoPetInfo, and a
 * half-screen jump event opens the ad's click URL either through the router or in a half-screen
 * web view.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.util.StringUtils;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.cyvenor.ui.ad.BaseAdsListener;

class VodPlayerPageActivity$8 extends BaseAdsListener {
    final VodPlayerPageActivity this$0;

    VodPlayerPageActivity$8(VodPlayerPageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onAdListener(AdsListener.AdsEventType type, AdWidgetInfoImp imp) {
        if (type.equals(AdsListener.AdsEventType.AD_REQUEST_FAIL)) {
            this.this$0.getMangoPetInfo();
        }
        // This is a separate check, not an else, so each event type is tested on its own.
        if (type.equals(AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA)) {
            String url = null;
            if (imp != null) {
                url = imp.getClickUrl();
            }
            // A schema-type URL opens "/mgtv/ImgoOpenActivity" with it as "schema_url". Any other
            // non-empty URL goes to the half web view. A null imp leaves url null, so nothing
            // opens.
            if (StringUtils.isMGSchemaType(url)) {
                new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", url).build().open(this.this$0);
            } else if (!StringUtils.isEmpty(url)) {
                this.this$0.showHalfWebViewFragment(url, imp);
            }
        }
    }
}
