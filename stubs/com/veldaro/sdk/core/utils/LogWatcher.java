package com.veldaro.sdk.core.utils;

/** Stand-in for the veldaro ad SDK's log watcher (the SDK's core is not bundled); LogUtils only keeps it. */
public interface LogWatcher {
}
