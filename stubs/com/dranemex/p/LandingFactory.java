// Stand-in for the landing-page SDK's delegate factory (com.dranemex.p), an ad service that no registry serves:
// it has no landing page to build for an activity (so the landing activities finish at once); a Builder is the
// plain delegate for the given page settings and ad.
package com.dranemex.p;

import android.app.Activity;

public final class LandingFactory {
    private LandingFactory() {
    }

    public static LandingDelegate createDelegate(Activity activity) {
        AppLog.info("LandingFactory", "no landing page for " + activity.getClass().getName());
        return null;
    }

    public static class Builder extends LandingDelegate {
        final PageConfig config;
        final String bid;

        public Builder(PageConfig config, String bid) {
            this.config = config;
            this.bid = bid;
        }
    }
}
