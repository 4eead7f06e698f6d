package com.rallerel.media.p2p;

import com.cyvenor.downloader.p2p.ImgoP2pTask;

/** Hands the app's p2p download task to the player as an IP2pTask. */
public class P2pTaskFactory {

    /** The task as the player sees it; null for no task. */
    public static IP2pTask create(final ImgoP2pTask task) {
        if (task == null) {
            return null;
        }
        return new P2pTask(task);
    }

    private static final class P2pTask implements IP2pTask {
        private final ImgoP2pTask mTask;

        P2pTask(ImgoP2pTask task) {
            mTask = task;
        }

        @Override
        public String toString() {
            return "P2pTask(" + mTask.getStrHash() + ")";
        }
    }
}
