// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// checks the host app's manifest for what the SDK needs; the stand-in needs nothing, so nothing is missing.
package com.calmelia.mocast;

import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

class ManifestChecker {
    static ArrayList checkActivities(List<ActivityInfo> activities) {
        return new ArrayList();
    }

    static ArrayList checkPermissions(ArrayList permissions) {
        return new ArrayList();
    }

    static ArrayList checkIconIds(int[] iconIds) {
        return new ArrayList();
    }
}
