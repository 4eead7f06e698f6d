package com.cyvenor.noah.pro_framework.medium.net;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Runs the play lists' network prompts on the main thread, one task per id: posting a task replaces
 * the one waiting under the same id; remove and cancel drop it before it runs.
 */
public final class PLNetManager {

    private static final PLNetManager INSTANCE = new PLNetManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> tasks = new SparseArray<>();

    private PLNetManager() {
    }

    public static PLNetManager getInstance() {
        return INSTANCE;
    }

    public void postTask(final int id, final Runnable task) {
        removeTask(id);
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                tasks.remove(id);
                task.run();
            }
        };
        tasks.put(id, wrapper);
        handler.post(wrapper);
    }

    public void removeTask(int id) {
        Runnable pending = tasks.get(id);
        if (pending != null) {
            handler.removeCallbacks(pending);
            tasks.remove(id);
        }
    }

    public void cancelTask(int id) {
        removeTask(id);
    }
}
