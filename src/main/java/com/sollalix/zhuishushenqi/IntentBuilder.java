package com.sollalix.zhuishushenqi;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Builds the intents that open the plug-in's screens.
 */
public class IntentBuilder {

    private final Intent intent = new Intent();

    public IntentBuilder setClass(Context context, Class<?> target) {
        intent.setClass(context, target);
        return this;
    }

    public IntentBuilder put(String key, Object value) {
        if (value == null || value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (Boolean) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else {
            intent.putExtra(key, (Serializable) value);
        }
        return this;
    }

    public Intent build() {
        return intent;
    }
}
