/*
 * Singleton front end for crash handling. Callers register an InfoCallback first. initCrashHandler
 * then wraps it in an InfoCallbackAdapter and passes it, with the capture flags, to
 * CrashInitializer, but only while the server switch in preferences is true; an unset switch reads
 * as true. setEnableFromServer writes that switch asynchronously, so it only affects
 * initCrashHandler calls made later. sendCustomError sends a caught error to CrashReporter and
 * then to CustomErrorReporter, and checkCrashWithUpload gives the current callback to
 * CrashReporter.
 */
package com.cyvenor.crashhandler;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.crashhandler.callback.InfoCallback;
import com.cyvenor.crashhandler.core.CrashInitializer;
import com.cyvenor.crashhandler.core.CrashReporter;
import com.cyvenor.crashhandler.core.InfoCallbackAdapter;

import xcrash.XCrash;

public class MgtvCrashHandler {

    private static MgtvCrashHandler crashHandler = new MgtvCrashHandler();
    /**
     * Read when initCrashHandler and checkCrashWithUpload run, so setInfoCallback must be called
     * before them for the callback to reach either one.
     */
    private InfoCallback mInfoCallback;//接口回调
    private static final String PREF_KEY_CRASH_HANDLER_SWITCH_SERVER = "pref_key_crash_handler_switch_server";


    public static MgtvCrashHandler getInstance() {
        return crashHandler;
    }

    private MgtvCrashHandler() {
    }

    public void setInfoCallback(InfoCallback infoCallback) {
        mInfoCallback = infoCallback;
    }

    @Deprecated
    public void saveSoMeta(String meta) {
    }

    /**
     * Both reporters get the same throwable, in this order, and neither call is guarded, so an
     * exception from the first skips the second.
     */
    public void sendCustomError(Throwable tr) {
        CrashReporter.getInstance().reportError(tr);
        CustomErrorReporter.getInstance().reportError(tr);
    }

    public InfoCallback getInfoCallback() {
        return mInfoCallback;
    }

    public void setEnableFromServer(boolean enable){
        PreferencesUtil.putBooleanAsync(PREF_KEY_CRASH_HANDLER_SWITCH_SERVER, enable);
    }

    public void initCrashHandler(boolean java_exception, String[] libs_so, boolean native_crash, boolean ignore_native_crash_check, boolean native_anr) {
        if (PreferencesUtil.getBoolean(PREF_KEY_CRASH_HANDLER_SWITCH_SERVER, true)) {
            CrashInitializer.init(BaseApplication.getContext(), new InfoCallbackAdapter(mInfoCallback), java_exception, (libs_so), native_crash, ignore_native_crash_check, native_anr);
        }
    }

    public void doTestNativeXCrash(boolean debug) {
        XCrash.testNativeCrash(debug);
    }

    public void doTestJavaXCrash(boolean debug) {
        XCrash.testJavaCrash(debug);
    }

    /**
     * Passes whatever callback is set at call time, which may be null if setInfoCallback was never
     * called.
     */
    public void checkCrashWithUpload() {
        CrashReporter.getInstance().checkCrashWithUpload(mInfoCallback);
    }
}
