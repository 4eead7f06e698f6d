/*
 * Keeps a local cache of VAST ad responses per video id and of the media files they reference,
 * mirroring both in database tables and in two in-memory maps that initialize loads.
 * queryOfflineAdVast fetches a VAST document, stores its XML as an OfflineAd, registers each
 * pre-ad media URL as an OfflineAdResource and then schedules a scan. Scans run on a Handler
 * message: they drop expired resources and all but the 15 highest-Id rows, then hand one
 * unfinished, non-failed resource to an OfflineAdThread, whose callbacks clear isDownloading and
 * schedule the next scan, so downloads run one at a time. A Wi-Fi connect event also schedules a
 * scan, and release stops the thread, any pending scan and the connection listener.
 */
package com.cyvenor.offline.ad;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vast.VAST;
import com.rallerel.imgo.vast.listener.VASTOfflineAdListener;
import com.rallerel.imgo.vast.model.VASTAd;
import com.rallerel.imgo.vast.model.VASTChannelAd;
import com.rallerel.imgo.vast.model.VASTMediaFile;
import com.rallerel.imgo.vast.model.VASTModel;
import com.rallerel.mpdt.statistics.ads.MonitorAdEvent;
import com.rallerel.mpdt.statistics.cdn.QsEvent;
import com.cyvenor.database.bean.OfflineAd;
import com.cyvenor.database.bean.OfflineAdResource;
import com.cyvenor.database.dao.OfflineAdDao;
import com.cyvenor.database.dao.OfflineAdResourceDao;
import com.cyvenor.offline.connectivity.ConnectionListener;
import com.cyvenor.offline.connectivity.ConnectionManager;
import com.cyvenor.ui.ImgoApplication;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OfflineAdMananger implements ConnectionListener {
    public static final String TAG = OfflineAdMananger.class.getSimpleName();

    /**
     * The only message what-value the handler acts on; each such message runs one scan.
     */
    public static final int MSG_LOOP = 1;
    private static OfflineAdMananger instance;

    private Context mContext;
    private ConnectionManager mConnectionManager;
    /**
     * Holds the most recently started download thread; release asks it to stop and drops the
     * reference.
     */
    private OfflineAdThread mThread;
    private VAST mVast;
    private MonitorAdEvent mMonitorAdEvent;
    private QsEvent mQsEvent;
    /**
     * Request URL returned by the latest getOfflineAd call; it is the value sent in the monitor
     * events of the VAST callbacks.
     */
    private String mAdReqUrl;
    /**
     * Video id to cached ad; filled from the OfflineAd table in initialize and kept in step with
     * that table by queryOfflineAdVast and removeOfflineVast.
     */
    private HashMap<Integer, OfflineAd> mAdMap;
    /**
     * Media URL to resource record; the URL is the key, so one file is shared by every ad that
     * lists it, and the changes made in scan and queryOfflineAdVast are each paired with a
     * matching table insert, update or delete.
     */
    private HashMap<String, OfflineAdResource> mResourceMap;
    /**
     * Prevents a second download from starting; download sets it, and each of the three thread
     * callbacks clears it before scheduling the next scan.
     */
    private boolean isDownloading = false;

    /**
     * Creates the instance on first call; the constructor sets nothing, so initialize must run
     * before the maps, DAO-backed state and event helpers exist.
     */
    public static OfflineAdMananger getInstance() {
        if (instance == null) {
            instance = new OfflineAdMananger();
        }
        return instance;
    }

    private OfflineAdMananger() {
    }

    public void initialize() {
        mContext = ImgoApplication.getContext();
        mConnectionManager = ConnectionManager.getInstance(mContext);
        mConnectionManager.initialize();
        // Registers this object so that a Wi-Fi connect event schedules a scan through
        // onConnectivityChanged.
        mConnectionManager.setOnConnectivityChangeListener(this);
        mMonitorAdEvent = MonitorAdEvent.createEvent(mContext);
        mQsEvent = QsEvent.createEvent(mContext);

        mVast = VAST.getInstance(mContext);
        // Both maps are created before the table reads, so they exist, possibly empty, even when a
        // read below throws.
        mAdMap = new HashMap<>();
        mResourceMap = new HashMap<>();
        try {
            OfflineAdDao adDb = getAdDao();
            if (adDb != null) {
                // Rows come newest-Created first; if two rows share a video id, the later put
                // wins, which means the older row ends up in the map.
                List<OfflineAd> adList = adDb.queryBuilder().orderDesc(OfflineAdDao.Properties.Created).list();
                if (adList != null) {
                    for (int i = 0; i < adList.size(); i++) {
                        OfflineAd ad = adList.get(i);
                        if (ad != null) {
                            mAdMap.put(ad.getVideoId(), ad);
                        }
                    }
                }
            }

            OfflineAdResourceDao adResDb = getAdResDao();
            if (adResDb != null) {
                List<OfflineAdResource> resourceList = adResDb.loadAll();
                if (resourceList != null) {
                    for (int i = 0; i < resourceList.size(); i++) {
                        OfflineAdResource resource = resourceList.get(i);
                        if (resource != null) {
                            // Keyed by URL, so rows with the same URL collapse into the last one
                            // loaded.
                            mResourceMap.put(resource.getUrl(), resource);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure loading either table is only logged; the manager carries on with whatever
            // entries were put before the exception.
            LogUtil.d(TAG, "initialize exception:" + e.getMessage());
        }

        // The first scan runs one second after initialization.
        loop();
    }

    public void release() {
        if (mThread != null) {
            mThread.setStopped();
            mThread = null;
        }

        if (mHandler != null) {
            // Drops a pending scan so that no new download starts from the queue after release.
            mHandler.removeMessages(MSG_LOOP);
        }

        if (mConnectionManager != null) {
            mConnectionManager.unInitialize();
        }

        // Only the resource map is cleared; mAdMap and both tables keep their entries.
        if (mResourceMap != null) {
            mResourceMap.clear();
        }
    }

    private void loop() {
        if (mHandler != null) {
            // Queues a scan one second later; messages are not merged, so several calls queue
            // several scans, each of which runs.
            mHandler.sendEmptyMessageDelayed(MSG_LOOP, 1000);
        }
    }

    /**
     * Same as loop() with a caller-chosen delay; the failure callbacks pass 3000 ms to wait before
     * the next attempt.
     */
    private void loop(long delayMillis) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_LOOP, delayMillis);
        }
    }

    /**
     * Returns null instead of throwing when the DAO session cannot supply the DAO, which is why
     * every caller checks the result for null.
     */
    public OfflineAdDao getAdDao() {
        OfflineAdDao offlineAdDao = null;
        try {
            offlineAdDao = ImgoApplication.getDaoSession().getOfflineAdDao();
        } catch (Exception e) {
            LogUtil.d(TAG, "getAdDao exception: " + e.getMessage());
        }

        return offlineAdDao;
    }

    /**
     * Same null-on-failure contract as getAdDao, for the resource table.
     */
    public OfflineAdResourceDao getAdResDao() {
        OfflineAdResourceDao offlinAdResourceDao = null;
        try {
            offlinAdResourceDao = ImgoApplication.getDaoSession().getOfflinAdResourceDao();
        } catch (Exception e) {
            LogUtil.d(TAG, "getAdResDao exception: " + e.getMessage());
        }

        return offlinAdResourceDao;
    }

    /**
     * Writes the resource object's current fields to its existing row; the failure callbacks use
     * it to persist the state the thread left on the object.
     */
    private void flushToDB(OfflineAdResource resource) {
        OfflineAdResourceDao db = getAdResDao();
        if (db != null && resource != null) {
            db.update(resource);
        }
    }

    private void scan() {
        if (mResourceMap == null) {
            return;
        }

        LogUtil.d(TAG, "scan");
        // Expired entries are collected first and removed afterwards, so the map is never changed
        // while its iterator is live.
        List<OfflineAdResource> expiredList = new ArrayList<>();
        Iterator<Map.Entry<String, OfflineAdResource>> iter = mResourceMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, OfflineAdResource> entry = iter.next();
            OfflineAdResource resource = entry.getValue();
            if (resource != null && resource.isExpired()) {
                LogUtil.d(TAG, "resource expired : " + resource.getUrl());
                expiredList.add(resource);
            }
        }

        if (!expiredList.isEmpty()) {
            for (int i = 0; i < expiredList.size(); i++) {
                OfflineAdResource resource = expiredList.get(i);
                if (resource != null) {
                    OfflineAdResourceDao db = getAdResDao();
                    if (db != null) {
                        // The row, the map entry and the file on disk are removed together; a file
                        // that no longer exists is simply skipped.
                        db.delete(resource);
                    }
                    mResourceMap.remove(resource.getUrl());
                    LogUtil.d(TAG, "delete resource - " + resource.getUrl());

                    File file = new File(resource.getPath());
                    if (file.exists()) {
                        file.delete();
                        LogUtil.d(TAG, "delete file - " + resource.getPath());
                    }
                }
            }
        }

        // keep only the 15 newest resources
        OfflineAdResourceDao db = getAdResDao();
        if (db != null) {
            // Re-read from the table rather than the map, so the cap applies to stored rows even
            // if the map and the table differ.
            List<OfflineAdResource> resourceList = db.queryBuilder().orderAsc(OfflineAdResourceDao.Properties.Id).list();
            if (resourceList != null && resourceList.size() > 15) {
                LogUtil.d(TAG, "over 15 resource");
                // With 18 rows this runs for i = 0, 1 and 2, deleting the three lowest-Id rows
                // along with their map entries and files and leaving 15.
                for (int i = 0; i < resourceList.size() - 15; i++) {
                    OfflineAdResource resource = resourceList.get(i);
                    if (resource != null) {
                        db.delete(resource);
                        mResourceMap.remove(resource.getUrl());
                        LogUtil.d(TAG, "delete resource - " + resource.getUrl());

                        File file = new File(resource.getPath());
                        if (file.exists()) {
                            file.delete();
                            LogUtil.d(TAG, "delete resource - " + resource.getPath());
                        }
                    }
                }
            }
        }

        // Takes the first non-failed, unfinished resource in HashMap iteration order, which is
        // unspecified, so downloads do not follow the order in which URLs were registered.
        OfflineAdResource resToDownload = null;
        iter = mResourceMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, OfflineAdResource> entry = iter.next();
            OfflineAdResource resource = entry.getValue();
            if (resource != null && !resource.isFailed() && !resource.completed()) {
                resToDownload = resource;
                break;
            }
        }

        if (resToDownload != null) {
            // Only one resource per scan; the next one waits until this download's callback
            // schedules another scan.
            download(resToDownload);
        } else {
            LogUtil.d(TAG, "nothing to download");
        }
    }

    private void download(OfflineAdResource resource) {
        if (resource != null) {
            // A scan that finds work while a download is running stops here; the running thread's
            // callback schedules the next scan.
            if (isDownloading) {
                return;
            }
            isDownloading = true;

            LogUtil.d(TAG, "download - " + resource.getUrl());
            mThread = new OfflineAdThread(mContext, mConnectionManager, resource, new OfflineAdThread.OfflineAdThreadCallback() {
                @Override
                public void onSuccess(OfflineAdResource resource) {
                    if (resource != null) {
                        LogUtil.d(TAG, "download success - " + resource.getUrl());
                        LogUtil.d(TAG, "download success - " + resource.getPath());
                        // monitor cdn 3
                        sendOfflineAdCdn3(0, resource.getUrl(), "", "");
                    }

                    isDownloading = false;
                    // Success schedules the next scan one second later, so remaining resources
                    // download one after another.
                    loop();
                }

                @Override
                public void onFailed(OfflineAdResource resource, String errorMsg) {
                    if (resource != null) {
                        LogUtil.d(TAG, "download failed - " + errorMsg);
                        LogUtil.d(TAG, "download failed - " + resource.getUrl());
                        // Persists the resource's current state; a resource that reports isFailed
                        // is then skipped when scan picks work.
                        flushToDB(resource);
                    }

                    isDownloading = false;
                    // After a failure the next scan waits three seconds instead of one.
                    loop(3000);
                }

                @Override
                public void onHttpFailed(OfflineAdResource resource, int code, Exception e, String errorMsg) {
                    if (resource != null) {
                        LogUtil.d(TAG, "download http failed - " + errorMsg);
                        LogUtil.d(TAG, "download http failed - " + resource.getUrl());
                        flushToDB(resource);
                        // The error code is 301 followed by the HTTP code, so code 404 gives
                        // 301404; a timeout or unknown-host exception replaces it with one of the
                        // fixed codes below.
                        String error = String.format("301%s", String.valueOf(code));
                        if (e != null) {
                            if (e instanceof SocketTimeoutException) {
                                error = "303000";
                            } else if (e instanceof UnknownHostException) {
                                error = "303001";
                            }
                        }
                        // monitor cdn 3
                        sendOfflineAdCdn3(-1, resource.getUrl(), error, errorMsg);
                    }

                    isDownloading = false;
                    loop(3000);
                }
            });

            mThread.start();
        }
    }

    public void queryOfflineAdVast(int videoId) {
        if (mVast != null) {
            LogUtil.d(TAG, "queryOfflineVast");
            // Start time for the elapsed milliseconds reported by both callbacks.
            final long oldTime = System.currentTimeMillis();
            mAdReqUrl = mVast.getOfflineAd(videoId, new VASTOfflineAdListener() {
                @Override
                public void vastReady(VASTModel model, String xml) {
                    long during = System.currentTimeMillis() - oldTime;
                    // monitor ad 0
                    if (mMonitorAdEvent != null) {
                        // Reports the result with the sp= values gathered by getMonitorL and the
                        // elapsed time in milliseconds.
                        mMonitorAdEvent.postAdResultData(PreferencesUtil.getString("pref_monitor_root_ad_session_id"),
                                "", videoId + "", "", "4590",
                                "0", getMonitorL(model), Long.toString(during), mAdReqUrl, 0);
                    }
                    // monitor cdn 1
                    sendOfflineAdCdn1(0, "");

                    OfflineAdDao db = getAdDao();
                    if (db != null && mAdMap != null) {
                        // An empty XML leaves the stored ad unchanged, but the media files from
                        // the model are still registered below.
                        if (!TextUtils.isEmpty(xml)) {
                            try {
                                OfflineAd ad = null;
                                // A known video id gets the new XML and keeps its original Created
                                // time; an unknown one is inserted with the current time.
                                if (mAdMap.containsKey(videoId)) {
                                    ad = mAdMap.get(videoId);
                                    if (ad != null) {
                                        ad.setVast(xml);
                                        db.update(ad);
                                    }
                                } else {
                                    ad = new OfflineAd();
                                    ad.setVideoId(videoId);
                                    ad.setVast(xml);
                                    ad.setCreated(System.currentTimeMillis());
                                    db.insert(ad);
                                }
                                mAdMap.put(videoId, ad);
                                LogUtil.d(TAG, "new ad - " + videoId);
                            } catch (SQLiteFullException e) {
                                ToastUtil.showToastShort(R.string.database_or_disk_is_full);
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        OfflineAdResourceDao resDb = getAdResDao();
                        if (resDb != null && mResourceMap != null) {
                            if (model != null) {
                                List<VASTAd> preAds = model.getPreAds();
                                if (preAds == null || preAds.isEmpty()) {
                                    // Returns before the loop() call at the end of this block, so
                                    // no scan is scheduled from this callback when there are no
                                    // pre-ads.
                                    return;
                                }

                                for (int i = 0; i < preAds.size(); i++) {
                                    VASTAd ad = preAds.get(i);
                                    if (ad != null) {
                                        // Every media file of this ad receives the ad's expire
                                        // value.
                                        long expire = ad.getExpire();
                                        List<VASTMediaFile> mediaFiles = ad.getMediaFiles();
                                        if (mediaFiles == null || mediaFiles.isEmpty()) {
                                            continue;
                                        }
                                        for (int j = 0; j < mediaFiles.size(); j++) {
                                            VASTMediaFile mediaFile = mediaFiles.get(j);
                                            if (mediaFile != null) {
                                                String url = mediaFile.getValue();
                                                if (!TextUtils.isEmpty(url)) {
                                                    try {
                                                        OfflineAdResource resource = null;
                                                        // A URL that is already known only has its expire
                                                        // value refreshed; its path and download progress
                                                        // are kept.
                                                        if (mResourceMap.containsKey(url)) {
                                                            resource = mResourceMap.get(url);
                                                            if (resource != null) {
                                                                resource.setExpire(expire);
                                                                resDb.update(resource);
                                                                LogUtil.d(TAG, "update resource");
                                                            }
                                                        } else {
                                                            // New rows start with an empty path and zero
                                                            // received and total counts.
                                                            resource = new OfflineAdResource();
                                                            resource.setExpire(expire);
                                                            resource.setPath("");
                                                            resource.setUrl(url);
                                                            resource.setReceived(0L);
                                                            resource.setTotal(0L);
                                                            resDb.insert(resource);
                                                            LogUtil.d(TAG, "new resource");
                                                        }
                                                        mResourceMap.put(url, resource);
                                                    } catch (SQLiteFullException e) {
                                                        ToastUtil.showToastShort(R.string.database_or_disk_is_full);
                                                        e.printStackTrace();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Schedules a scan so newly registered files start downloading; it is
                            // reached only when both DAOs and both maps exist.
                            loop();
                        }
                    }
                }

                @Override
                public void vastError(int error, String errDesc, Throwable errMsg, String urlParams, String response) {
                    long during = System.currentTimeMillis() - oldTime;
                    // error 100005 is reported as a success
                    if (error != 100005) {
                        // monitor ad 1
                        if (mMonitorAdEvent != null) {
                            mMonitorAdEvent.postAdResultData(PreferencesUtil.getString("pref_monitor_root_ad_session_id"),
                                    "", videoId + "", "", "4590",
                                    "1", "", Long.toString(during), mAdReqUrl, error);
                        }
                        // monitor cdn 1
                        sendOfflineAdCdn1(-1, String.valueOf(error));
                    } else {
                        // monitor ad 0
                        if (mMonitorAdEvent != null) {
                            mMonitorAdEvent.postAdResultData(PreferencesUtil.getString("pref_monitor_root_ad_session_id"),
                                    "", videoId + "", "", "4590",
                                    "0", "", Long.toString(during), mAdReqUrl, 0);
                        }
                        // monitor cdn 1
                        sendOfflineAdCdn1(0, "");
                    }

                    // Every error path also schedules a scan, so resources already registered keep
                    // downloading.
                    loop();
                }
            });
        }
    }

    private void sendOfflineAdCdn1(int code, String error) {
        if (mQsEvent != null) {
            mQsEvent.sendData(error, code, "/off/player", 1, Constants.YF_OPEN, 1, 9);
        }
    }

    private void sendOfflineAdCdn3(int code, String adUrl, String error, String errMsg) {
        if (mQsEvent != null) {
            mQsEvent.sendData(error, code, adUrl, 3, Constants.YF_OPEN, 1, 9, errMsg);
        }
    }

    /**
     * For an impression ending in a=1&sp=ab&c=2 the text after sp= is ab&c=2, cut at & to ab;
     * values from all channel ads are joined with |, e.g. ab|cd, and a model with no sp= values
     * yields an empty string.
     */
    private String getMonitorL(VASTModel model) {
        if (model == null) {
            return "";
        }

        List<VASTChannelAd> preads = model.getChannelAds();
        List<String> stringL = new ArrayList<>();
        for (int i = 0; i < preads.size(); i++) {
            VASTChannelAd vastAd = preads.get(i);
            List<String> preImpression = vastAd.getImpressionAll();
            if (preImpression != null) {
                for (int j = 0; j < preImpression.size(); j++) {
                    String string = preImpression.get(j);
                    if (string.contains("sp=")) {
                        String[] stringA = string.split("sp=");
                        // Splitting drops trailing empty strings, so an impression that ends right
                        // after sp= gives one piece and is skipped.
                        if (stringA.length > 1) {
                            stringL.add(stringA[1].split("&")[0]);
                        }
                    }
                }
            }
        }

        // Puts | between items but not after the last one.
        StringBuilder L = new StringBuilder();
        for (int i = 0; i < stringL.size(); i++) {
            if (i == stringL.size() - 1) {
                L.append(stringL.get(i));
            } else {
                L.append(stringL.get(i)).append("|");
            }
        }

        return L.toString();
    }

    /**
     * Reads only the map; returns null for an unknown id or before initialize has created the map.
     */
    public OfflineAd getOfflineVast(int videoId) {
        if (mAdMap != null && mAdMap.containsKey(videoId)) {
            return mAdMap.get(videoId);
        }

        return null;
    }

    /**
     * Deletes the row and the map entry; the media resources the ad referenced stay cached until
     * they expire or fall outside the 15-row cap.
     */
    public void removeOfflineVast(int videoId) {
        if (mAdMap != null && mAdMap.containsKey(videoId)) {
            OfflineAd ad = mAdMap.get(videoId);
            if (ad != null) {
                OfflineAdDao db = getAdDao();
                if (db != null) {
                    db.delete(ad);
                }
                mAdMap.remove(videoId);
                LogUtil.d(TAG, "ad vast removed - " + videoId);
            }
        }
    }

    /**
     * Reads only the map; returns null for an unknown URL or before initialize.
     */
    public OfflineAdResource getOfflineAdResource(String url) {
        if (mResourceMap != null && mResourceMap.containsKey(url)) {
            return mResourceMap.get(url);
        }

        return null;
    }

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * constructs the singleton, so every scan, and every download it starts, is begun on that
     * thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOOP:
                    scan();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onConnectivityChanged(int networkType, int status) {
        // Only a Wi-Fi connect schedules a scan; other network types or a disconnect do nothing
        // here, and a running download is left alone.
        boolean isConnected = (status == NetworkUtil.STATUS_CONNECTED);
        if (networkType == NetworkUtil.TYPE_WIFI && isConnected) {
            LogUtil.d(TAG, "WIFI connected, trigger loop");
            loop();
        }
    }
}
