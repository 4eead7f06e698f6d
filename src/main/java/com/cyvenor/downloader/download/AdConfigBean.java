package com.cyvenor.downloader.download;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The download queue's event queue: DownloadJobService posts its job events here for the queue's
 * reader.
 */
public class AdConfigBean {

    public static final int TYPE_JOB_STARTED = 1;
    public static final int TYPE_QUEUE_NOTIFY = 2;

    public static final Queue<TaskEvent> sEventQueue = new ConcurrentLinkedQueue<>();

    private static final AdConfigBean sInstance = new AdConfigBean();

    public static AdConfigBean getInstance() {
        return sInstance;
    }

    /** One event: its type. */
    public class TaskEvent<T> {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
