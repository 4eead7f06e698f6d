package com.ap.android.trunk.sdk.core;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.BaseConfig;

/** Stand-in for the com.ap ad SDK's module config (the SDK's core is not bundled): a stored config of one type. */
public class Config extends BaseConfig {

    public Config(Context context, String type) {
        super(context, type);
    }
}
