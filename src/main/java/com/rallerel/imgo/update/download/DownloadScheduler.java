/*
 * Passes download requests through a blocking queue that one background thread, started in the
 * constructor, drains in first-in first-out order. handleNewMsg can be called from any thread. The
 * worker takes each message and sends START messages to start, ignoring other types. Two more
 * queues hold downloading records, limited to three, and waiting records.
 */
package com.rallerel.imgo.update.download;

import com.rallerel.imgo.update.entity.DownloadRecord;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DownloadScheduler {

    private DownloadManager downloadManager;
    private MsgHandleThread mMsgHandleThread;
    private final BlockingQueue<RequestMsg> mRequestMsgQueue;
    private final BlockingQueue<DownloadRecord> mDownloadingRecords;
    private final BlockingQueue<DownloadRecord> mWaittingRecords;

    /**
     * Capacity of mDownloadingRecords. A LinkedBlockingQueue at capacity makes add throw and offer
     * return false.
     */
    private final static int MAX_DOWNLOADING_NUM = 3;

    public DownloadScheduler(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
        mRequestMsgQueue = new LinkedBlockingQueue<RequestMsg>();
        mDownloadingRecords = new LinkedBlockingQueue<DownloadRecord>(MAX_DOWNLOADING_NUM);
        mWaittingRecords = new LinkedBlockingQueue<DownloadRecord>();
        mMsgHandleThread = new MsgHandleThread();
        mMsgHandleThread.start();
    }

    public void handleNewMsg(RequestMsg msg) {
        // The request queue has no capacity limit, so add never blocks the caller.
        mRequestMsgQueue.add(msg);
    }

    private class MsgHandleThread extends Thread {

        @Override
        public void run() {
            try {
                while (true) {
                    // take blocks until a message arrives, and an interrupt while waiting ends the
                    // loop.
                    RequestMsg msg = mRequestMsgQueue.take();
                    if (msg == null) {
                        return;
                    }
                    handleMsg(msg);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    private void handleMsg(RequestMsg msg) {
        if (msg != null) {
            switch (msg.msgType) {
                case START:
                    start(msg.recordId);
                    break;
                default:
                    break;
            }
        }
    }

    private void start(String recordid) {
        downloadManager.getRecordList();
    }


}
