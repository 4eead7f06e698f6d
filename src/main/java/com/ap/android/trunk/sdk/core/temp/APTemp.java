/*
 * A module built on APFuncModule whose lifecycle and config hooks are all empty. It is tied to
 * TempConfig only through the config type string it reports. Its one instance is built by a
 * private static method that replaces any earlier instance.
 */
package com.ap.android.trunk.sdk.core.temp;

import android.app.Activity;
import android.content.Context;

import com.ap.android.trunk.sdk.core.APFuncModule;

public class APTemp extends APFuncModule {

    private static final String TAG2 = "APTemp";
    private static APTemp instance = null;

    private APTemp(Context context) {
        super(context, "", "", false);
    }


    @Override
    public void activityOnResume(Activity activity) {

    }

    @Override
    public void activityOnPause(Activity activity) {

    }

    @Override
    public void stuffAfterConfigFetched() {

    }

    @Override
    public String getModuleConfigType() {
        // Reports the same "TempConfig" key that TempConfig.loadLocalConfig uses to read the
        // cached config.
        return TempConfig.PARAMS_LOAD_CONFIG_TYPE;
    }

    @Override
    public void stuffInConstructor() {
    }


    private static void registerActivityCallbacks(Context context) {
        if (instance != null) {
            instance = null;
        }
        // Each call builds a new instance from the given context and drops the previous one.
        instance = new APTemp(context);
    }
}
