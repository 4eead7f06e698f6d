/*
 * Library-loading stubs: the required list is empty, loading does nothing, and names are returned
 * unchanged.
 */
package com.rallerel.common.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ImgoPlayerLoader {

    /**
     * Returns a new empty list on each call.
     */
    public static List<String> getRequiredLibsName() {
        return new ArrayList<>();
    }

    public static void loadLibsDir(Context context, String realLibDir, String readElfPath) {
    }

    public static String getRealLibName(String libName) {
        return libName;
    }
}
