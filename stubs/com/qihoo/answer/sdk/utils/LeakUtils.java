// Stand-in for the quiz web SDK's LeakUtils (com.qihoo.answer.sdk.utils, not served): its fixes for
// device makers' leaks (an MTK web view's, the input method's hold on a closed page). This host has
// neither leak, so they do nothing.
package com.qihoo.answer.sdk.utils;

import android.app.Activity;

public class LeakUtils {

    public static void fixMTKWebview(Activity activity) {
    }

    public static void fixLeak(Activity activity) {
    }
}
