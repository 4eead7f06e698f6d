/*
 * Logs a snapshot of the app's two data folders: the package folder under external storage's
 * Android/data, then the one under /data/data. printAppDataDirectories runs the two in that order,
 * and each builds a path and hands it to printDirectory. printDirectory logs a short message when
 * the folder is missing. Otherwise it fills a JsonObject recursively, starting at layer 0 with a
 * limit of 3, and logs the folder path followed by the JSON. Names rejected by
 * DirectoryFilenameFilter are left out of the tree.
 */
package com.cyvenor.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryLogUtils {

    static void printAppDataDirectories() {
        printAndroidData();
        printDataData();
    }

    @WithTryCatchRuntime
    private static void printAndroidData() {
        // External storage is read only when its state is "mounted"; in any other state nothing is
        // logged for it.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            StringBuilder b = new StringBuilder();
            b.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                    .append("/Android/data/")
                    .append(BaseApplication.getContext().getPackageName());

            File parent = new File(b.toString());

            printDirectory(parent);
        }
    }

    @WithTryCatchRuntime
    private static void printDataData() {
        StringBuilder b = new StringBuilder();
        b.append("/data/data/")
                .append(BaseApplication.getContext().getPackageName());

        File parent = new File(b.toString());

        printDirectory(parent);
    }

    @WithTryCatchRuntime
    private static void printDirectory(File parentFile) {
        if (null == parentFile || !parentFile.exists()) {
           MLog.d("0", "DirectoryLogUtils", " printDirectory empty");
        } else {
            JsonObject o = new JsonObject();
            // Example output is {"f":"a.txt, b.log","sub":{"f":"c.txt"}}, where "f" holds a
            // folder's comma-separated file names and each other key names a subfolder.
            printDirectory(parentFile, o, 0, 3);

            MLog.d("0", "DirectoryLogUtils", parentFile.getAbsolutePath() + ":" + o.toString());
        }
    }

    @WithTryCatchRuntime
    private static void printDirectory(File parentFile, JsonObject parentObject, int layer, int maxLayer) {
        if (null == parentFile || !parentFile.isDirectory()) {
            return;
        }
        File[] files = parentFile.listFiles(new DirectoryFilenameFilter());

        if (null == files || files.length == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (File file : files) {
            int newLayer = layer + 1;
            if (newLayer > maxLayer) {
                return;
            }

            if (file.isFile()) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(file.getName());
            } else {
                JsonObject o = new JsonObject();
                printDirectory(file, o, newLayer, maxLayer);
                // A subfolder is kept only if it directly holds an accepted file, so a folder that
                // contains only subfolders is dropped along with all of them.
                if (o.has("f")) {
                    parentObject.add(file.getName(), o);
                }
            }
        }

        if (sb.length() > 0) {
            parentObject.addProperty("f", sb.toString());
        }
    }

    static class DirectoryFilenameFilter implements FilenameFilter {

        private DirectoryFilenameFilter() {}

        @WithTryCatchRuntime
        @Override
        public boolean accept(File dir, String name) {
            // Rejects empty names, the exact names listed and names ending in the listed
            // extensions. It is applied to folders and files alike, so an excluded folder name
            // removes that whole subtree from the output.
            return !TextUtils.isEmpty(name)
                    && !"htmlad".equals(name)
                    && !"redpacket_skin".equals(name)
                    && !"skin".equals(name)
                    && !"apicache".equals(name)
                    && !"mgmiapicache".equals(name)
                    && !"mgglidecache".equals(name)
                    && !"shared_prefs".equals(name)
                    && !"databases".equals(name)
                    && !"cache".equals(name)
                    && !"local_web_cache".equals(name)
                    && !"app_webview".equals(name)
                    && !"audio".equals(name)
                    && !name.endsWith(".png")
                    && !name.endsWith(".jpg")
                    && !name.endsWith(".jpeg")
                    && !name.endsWith(".gif")
                    && !name.endsWith(".amr")
                    && !name.endsWith(".m3u8")
                    && !name.endsWith(".task")
                    && !name.endsWith(".mem")
                    && !name.endsWith(".torrent")
                    ;
        }
    }
}
