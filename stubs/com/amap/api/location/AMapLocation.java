// Stand-in for the AMap (Gaode) location SDK, a closed vendor SDK that no registry serves.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }
}
