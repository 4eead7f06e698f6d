// Stand-in for the LeCloud CDE SDK's FileHelper (com.letv.pp.utils, not served): whether a folder is
// on the shared (external) storage.
package com.letv.pp.utils;

import android.os.Environment;

public class FileHelper {

    public static boolean isExternalStorage(String path) {
        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
        return path != null && (path.startsWith(external) || path.startsWith("/sdcard") || path.startsWith("/storage/"));
    }
}
