/*
 * Keeps an in-memory list of download records and passes start requests to a DownloadScheduler
 * that it builds with itself as owner. Creating the single instance through getInstance also
 * starts the scheduler's worker thread. Record lookups scan that list by record id.
 */
package com.rallerel.imgo.update.download;

import android.text.TextUtils;

import com.rallerel.imgo.update.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadManager {

    /** 调试开关. */
    public final static boolean DEBUG = false;

    /**
     * getRecordList hands out this list itself, so callers and the scheduler share the same
     * object.
     */
    private List<DownloadRecord> allRecords = new ArrayList<DownloadRecord>();
    @SuppressWarnings("unused")
    private HashMap<String,DownloadRecord> mDownloadingRecords;

    private DownloadScheduler mDownloadScheduler = new DownloadScheduler(this);

    private static DownloadManager instance = null;

    /**
     * 单例，获取DownloadManager对象
     *
     * @return DownloadManager对象
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {
        initRecordList();
    }

    private void initRecordList() {
    }

    public List<DownloadRecord> getRecordList(){
        return allRecords;
    }

    /**
     * Scans from the end, so if two entries share an id, the one added last is returned. An empty
     * id returns null.
     */
    public DownloadRecord getRecord(String recordId) {
        DownloadRecord record = null;

        if (!TextUtils.isEmpty(recordId)) {
            for (int i = (allRecords.size() - 1); i >= 0; i--) {
                if (recordId.equals(allRecords.get(i).getRecordId())) {
                    record = allRecords.get(i);
                    break;
                }
            }
        }

        return record;
    }


    /**
     * The id is the hex form of the URL's hashCode, so the same URL always maps to the same id,
     * for example a hash of 255 gives "ff". Returns the record already in the list with that id,
     * or null, and null if any argument is empty.
     */
    public DownloadRecord create(String downloadUrl, String filePath, String md5){
        DownloadRecord ret = null;
        if(!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(md5)){
            String recordId = Integer.toHexString(downloadUrl.hashCode());
            ret = getRecord(recordId);
        }

        return ret;
    }

    /**
     * Only queues a START message and returns at once. The scheduler's thread handles it later.
     */
    public void start(String recordId){
        RequestMsg msg = new RequestMsg(RequestMsg.RequestMsgType.START, recordId);
        mDownloadScheduler.handleNewMsg(msg);
    }

}
