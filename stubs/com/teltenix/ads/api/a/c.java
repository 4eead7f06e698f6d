// Stand-in, under its shrunk name, for the ad SDK's request parameters (ImgoAdGTPushReceiver's
// notification-ad request): the request info and the request type. Not rebuilt beyond that.
package com.teltenix.ads.api.a;

import com.teltenix.f.f;

public class c {

    public f info;
    public String type;

    /** Sets the request info. */
    public void a(f info) {
        this.info = info;
    }

    /** Sets the request type (e.g. "ADS_NOFITY"). */
    public void ib(String type) {
        this.type = type;
    }
}
