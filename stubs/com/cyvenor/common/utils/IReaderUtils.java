/* Stand-in for the iReader reader engine, a closed native SDK that no registry serves (see stubs/README-stubs.txt). */
package com.cyvenor.common.utils;

import android.app.Activity;
import android.app.Application;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ireader.ireadersdk.OfflineBook;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's entry to the iReader novel reader. The reader engine itself is a closed vendor SDK
 * that this build does not hold: nothing opens, and the offline shelf is empty. Callers see the
 * same calls and callbacks as with the engine.
 */
public final class IReaderUtils {

    private static final String TAG = "IReaderUtils";

    private static Application sApplication;
    private static OfflineBookCallBack sBookChangeCallBack;
    private static final List<OfflineBook> sOfflineBooks = new ArrayList<>();

    private IReaderUtils() {
    }

    /** Receives the books kept for offline reading. */
    public interface OfflineBookCallBack {
        void onLoad(@Nullable List<OfflineBook> list);
    }

    public static void attachBaseContext(Application application) {
        sApplication = application;
    }

    public static void onCreate(Application application) {
        sApplication = application;
    }

    /** Opens the reader at the given path (for example "maintab" or "showdetail?bookid=…"). */
    public static void read(Activity activity, String path) {
        Log.i(TAG, "the reader engine is not in this build: " + path);
    }

    /** Opens the reader on the book with this id. */
    public static void openReader(Activity activity, String fictionId) {
        read(activity, "showdetail?bookid=" + fictionId);
    }

    public static void getAllOfflineBooks(OfflineBookCallBack callBack) {
        if (callBack != null) {
            callBack.onLoad(new ArrayList<>(sOfflineBooks));
        }
    }

    /** The callback hears of every change of the offline shelf until unRegisterBookChange. */
    public static void registerBookChange(OfflineBookCallBack callBack) {
        sBookChangeCallBack = callBack;
    }

    public static void unRegisterBookChange() {
        sBookChangeCallBack = null;
    }
}
