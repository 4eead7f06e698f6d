package com.rallerel.imgo.update.utils;

import android.content.Context;

/** The update's installer: {@link com.rallerel.imgo.util.ApkUtil} (asks for the right to install first). */
public class ApkUtil extends com.rallerel.imgo.util.ApkUtil {

    public static void installApk(Context context, String filePath) {
        installApk(filePath);
    }
}
