package com.veldaro.sdk.core.utils;

/**
 * Stand-in for the veldaro ad SDK's config-load callback (the SDK's core is not bundled): the
 * config is fresh from the server, already up to date, or could not be loaded.
 */
public abstract class Callback {

    public abstract void onSuccess(String msg);

    public abstract void onUpToDate();

    public abstract void onFailure(String msg);
}
