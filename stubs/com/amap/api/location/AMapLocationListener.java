// Stand-in for the AMap (Gaode) location SDK, a closed vendor SDK that no registry serves.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
