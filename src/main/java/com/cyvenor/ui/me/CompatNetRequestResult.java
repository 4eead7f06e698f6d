package com.cyvenor.ui.me;

import android.support.annotation.Nullable;

/**
 * NetRequestResult of a request whose entity is a compatible JSON entity (the user server's
 * replies).
 */
public class CompatNetRequestResult<Entity> extends NetRequestResult<Entity> {

    public CompatNetRequestResult(@Nullable Entity entity, int statusCode, @Nullable String errorMessage) {
        super(entity, statusCode, errorMessage);
    }
}
