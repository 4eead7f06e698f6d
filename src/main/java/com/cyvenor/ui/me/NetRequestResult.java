package com.cyvenor.ui.me;

import android.support.annotation.Nullable;

/**
 * The end of a request that a request listener hands to its presenter in a message: the entity,
 * the HTTP status and the error message, and whether it succeeded.
 */
public class NetRequestResult<Entity> {
    @Nullable
    private Entity entity;
    private final int statusCode;
    @Nullable
    private String errorMessage;
    private boolean success;

    public NetRequestResult(@Nullable Entity entity, int statusCode, @Nullable String errorMessage) {
        this.entity = entity;
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
        this.success = entity != null && statusCode == 200;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** Lets go of the entity once the result is handled. */
    public void destroy() {
        entity = null;
        errorMessage = null;
    }
}
