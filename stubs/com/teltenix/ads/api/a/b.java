// Stand-in, under its shrunk name, for the ad SDK's ad adapter, which sends a request (b).
package com.teltenix.ads.api.a;

public interface b {
    void b(c params);
}
