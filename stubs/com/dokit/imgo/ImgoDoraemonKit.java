// Stand-in for the app's build of DoraemonKit (com.dokit, a debugging panel, not served by Maven
// Central): no panel is shown; init keeps the build information that it is given.
package com.dokit.imgo;

import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImgoDoraemonKit {
    private static Map<String, Object> buildInfo = Collections.emptyMap();

    public static void init(Application application, Map<String, Object> info) {
        buildInfo = info == null ? Collections.<String, Object>emptyMap() : new HashMap<>(info);
    }
}
