// Stand-in for the LeCloud upload service SDK (com.lecloud.uploadservice), which no registry serves:
// keeps the running uploads so that they can be cancelled.
package com.lecloud.uploadservice;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadManager {
    static final Map<String, UploadTask> RUNNING = new ConcurrentHashMap<>();
    private static Context context;

    private UploadManager() {
    }

    public static void init(Context ctx, Map<String, String> config) {
        context = ctx;
    }

    public static void cancelUpload(String uploadId) {
        UploadTask task = RUNNING.get(uploadId);
        if (task != null) {
            task.cancel();
        }
    }

    public static void cancelAllUploads() {
        for (UploadTask task : RUNNING.values()) {
            task.cancel();
        }
    }
}
