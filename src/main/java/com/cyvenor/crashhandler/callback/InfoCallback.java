package com.cyvenor.crashhandler.callback;

import java.util.Map;

/**
 * The app's hooks into crash capture: extra fields for every report, and a say in saving a crash.
 */
public interface InfoCallback {

    /** Extra key/values that every crash report carries. */
    Map<String, String> onAppendingCustomInfo();

    /** Called before a crash is saved; true means the app saved it itself. */
    boolean onCrashSaving(Throwable fatalException, String crashInfo);
}
