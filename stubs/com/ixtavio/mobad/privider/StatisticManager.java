// Stand-in for the Ixtavio ad SDK's StatisticManager (com.ixtavio.mobad.privider, not served), known
// by shrunk member names: the ad statistics that MobAdGlobalProvider takes in. Statistics: logged only.
package com.ixtavio.mobad.privider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class StatisticManager {
    private static final StatisticManager INSTANCE = new StatisticManager();

    public static StatisticManager a() {
        return INSTANCE;
    }

    public void a(Context context) {
    }

    public Uri a(ContentValues values) {
        Log.d("MobAdStatistic", String.valueOf(values));
        return null;
    }
}
