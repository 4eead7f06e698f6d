package com.rallerel.imgo.update.thread;

/** Runs the update's downloads on the app's common pool ({@link com.rallerel.imgo.util.ThreadManager}). */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        com.rallerel.imgo.util.ThreadManager.execute(task);
    }
}
