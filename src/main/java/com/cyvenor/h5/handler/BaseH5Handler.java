package com.cyvenor.h5.handler;

import android.app.Activity;
import android.support.annotation.Nullable;

/**
 * One JS bridge request that needs an activity: execute takes the page's JSON parameter and
 * hands the answer (JSON, or null) to the callback.
 */
public abstract class BaseH5Handler {

    public interface Callback {
        void onDone(@Nullable String value);
    }

    protected final Activity mActivity;

    public BaseH5Handler(Activity activity) {
        mActivity = activity;
    }

    public abstract void execute(@Nullable String json, Callback callback);
}
