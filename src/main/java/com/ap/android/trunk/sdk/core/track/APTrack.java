/*
 * Buffers tracking events in persistent storage and uploads them in batches to a report API named
 * in AppConfig. track() checks each event against a stored-size cap and an allowed-code list,
 * wraps its payload with app id, channel and token, and appends it on a pool thread. Once config
 * is fetched with tracking enabled, stuffAfterConfigFetched registers lifecycle callbacks, can
 * start crash reporting, and posts the first MSG_REPORT to the main-looper handler. Each report
 * takes everything out of storage, posts it, and on failure appends the batch back. Every storage
 * update is done under the APTrack class lock.
 */
package com.ap.android.trunk.sdk.core.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.APFuncModule;
import com.ap.android.trunk.sdk.core.track.crash.ly.count.android.sdk.Countly;
import com.ap.android.trunk.sdk.core.track.crash.ly.count.android.sdk.DeviceId;
import com.ap.android.trunk.sdk.core.track.storage.TrackRecord;
import com.ap.android.trunk.sdk.core.track.storage.TrackStorage;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.JsonHelper;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.ParamUtils;
import com.ap.android.trunk.sdk.core.utils.http.HttpCallback;
import com.ap.android.trunk.sdk.core.utils.pool.APThreadPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APTrack extends APFuncModule {
    /**
     * The only message code ReportHandler acts on; every scheduled report is posted under it, so
     * removeMessages(MSG_REPORT) cancels any pending report.
     */
    private static final int MSG_REPORT = 101;

    /**
     * Window in milliseconds within which a repeated registerActivityCallbacks call is ignored.
     */
    private static final int INIT_INTERVAL_MS = 1000;
    private static final String TAG = "APTrack";
    private static APTrack instance = null;
    /**
     * Built in the static initializer from APCore.getContext().getMainLooper(), so the APCore
     * context must already be set when this class is first loaded.
     */
    static ReportHandler handler = new ReportHandler();
    /**
     * Time of the last registerActivityCallbacks call that was accepted, used for the debounce
     * check.
     */
    private static long lastInitTime = 0;

    /**
     * Runs on the main looper from ReportHandler; storage is drained on a pool thread, and the
     * request is built in onPostExecute on the main thread.
     */
    private static void startReport() {
        LogUtils.i(TAG, "reporting...");
        AppConfig mConfig = AppConfig.getInstance(APCore.getContext());
        JSONObject jo = mConfig.getConfigObject();

        String report_api = JsonHelper.getString(jo, "tracking_report_api");
        // Fallback API name, used when the config has no tracking_report_api entry.
        if (report_api == null) {
            report_api = "api_6001";
        }
        final String reportApi = report_api;

        // Runs on the SDK thread pool instead of the default AsyncTask executor.
        new AsyncTask<Void, Void, List<TrackRecord>>() {
            @Override
            protected List<TrackRecord> doInBackground(Void... params) {
                return loadSavedTracks(params);
            }

            @Override
            protected void onPostExecute(List<TrackRecord> records) {
                super.onPostExecute(records);
                final AppConfig appConfig = AppConfig.getInstance(APCore.getContext());
                // With nothing stored, the next report is scheduled after getReportInterval
                // seconds (an interval of 60 gives a 60000 ms delay). In the non-empty branch the
                // only rescheduling is the callback's scheduleNextReport.
                if (records == null || records.size() == 0) {
                    LogUtils.i(TAG, "no data need to be reported,finish");
                    handler.sendEmptyMessageDelayed(MSG_REPORT, appConfig.getReportInterval() * 1000);
                    LogUtils.i(TAG, "track interval：" + appConfig.getReportInterval());
                } else {
                    LogUtils.i(TAG, "waiting to be reported data size: " + records.size());
                    List<Map<String, Object>> data = new ArrayList<>();
                    for (TrackRecord r : records) {
                        // Each record becomes one map with type, code, ts and payload; code and ts
                        // stay the strings that track() stored.
                        Map<String, Object> temp = new HashMap<>();
                        temp.put("type", r.type);
                        temp.put("code", r.code);
                        temp.put("ts", r.timestamp);
                        // The stored payload string is parsed back into a JSONObject and placed
                        // under info with empty tag and msg. If parsing fails, the entry is still
                        // sent, just without a payload key.
                        try {
                            temp.put("payload", ParamUtils.buildParams(new String[]{
                                    "tag", "msg", "info"
                            }, new Object[]{
                                    "", "", new JSONObject(r.payload)
                            }));
                        } catch (JSONException e) {
                           LogUtils.w(TAG, "", e);
                        }
                        data.add(temp);
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("trackings", data);

                    CoreUtils.sendRequestWithParams(APCore.getContext(), reportApi, true, params, new HttpCallback() {
                        @Override
                        public final void success(Object response) {
                            // The response is cast to String, so the request layer must deliver
                            // the body as a String.
                            parseResponse((String) response);
                        }

                        @Override
                        public final void error(String msg) {
                            onFailure(msg);
                        }

                        @Override
                        public final void cancel() {

                        }

                        // Only a JSON body whose code field is 200 counts as success. The records
                        // were already removed from storage when loaded, so on success they are
                        // simply gone.
                        private void parseResponse(String response) {
                            try {
                                JSONObject resJo = new JSONObject(response);
                                int code = JsonHelper.getInt(resJo, "code");
                                if (code == 200) {
                                    LogUtils.i(TAG, "report success.");
                                } else {
                                    onFailure("server response code not equal 200");
                                }
                            } catch (JSONException e) {
                                onFailure("server response msg not json format");
                            }
                        }

                        // Puts the failed batch back so it is retried on a later report.
                        private void onFailure(String reason) {
                            LogUtils.i(TAG, "track report failed:" + reason);
                            // resave failed track record
                            new AsyncTask<Void, Void, Integer>() {
                                @Override
                                protected Integer doInBackground(Void... params) {
                                    return resaveFailedTracks(params);
                                }

                                @Override
                                protected void onPostExecute(Integer integer) {
                                    onResaved(integer);
                                }

                                protected Integer resaveFailedTracks(Void... params) {
                                    LogUtils.i(TAG, "resave report failed track data: " + records.size());
                                    Context context = APCore.getContext();
                                    if (context != null) {
                                        synchronized (APTrack.class) {
                                            // Reloads under the lock and appends the failed batch
                                            // after whatever track() saved during the upload, so
                                            // those newer events are kept.
                                            List<TrackRecord> existRecords = TrackStorage.load(context);
                                            existRecords.addAll(records);
                                            TrackStorage.save(context, existRecords);
                                        }
                                    }
                                    // This reload happens outside the lock and is used only for
                                    // the log line; the method always returns 1.
                                    List<TrackRecord> allRecords = TrackStorage.load(APCore.getContext());
                                    int size = allRecords.size();
                                    LogUtils.i(TAG, "data need to be reported after resave: " + size);
                                    return 1;
                                }

                                // Only forwards to the base onPostExecute; nothing is done with
                                // the returned value.
                                protected void onResaved(Integer size) {
                                    super.onPostExecute(size);
                                }
                            }.executeOnExecutor(APThreadPool.getInstance().getExecutorService());
                        }

                        @Override
                        public final void start() {

                        }

                        @Override
                        public final void scheduleNextReport() {
                            // Posts the next report after the configured interval in seconds.
                            handler.sendEmptyMessageDelayed(MSG_REPORT, appConfig.getReportInterval() * 1000);
                        }
                    });
                }
            }

            // Load and clear happen in one locked block, so a concurrent track() append cannot
            // land between them and be wiped.
            protected final List<TrackRecord> loadSavedTracks(Void... params) {
                List<TrackRecord> records;
                synchronized (APTrack.class) {
                    records = TrackStorage.load(APCore.getContext());
                    TrackStorage.clear(APCore.getContext());
                }
                return records;
            }
        }.executeOnExecutor(APThreadPool.getInstance().getExecutorService());
    }

    /**
     * Returns at once for a null context or the type "try/catch". Everything else, including the
     * filtering, happens later on a pool thread, so the caller never learns whether the event was
     * kept.
     */
    public static void track(Context context, String type, int code, Map<String, Object> payload, long ts) {
        if (context == null || type.equals("try/catch")) {
            return;
        }

        LogUtils.i(TAG, "track data:" + type + "," + code + "," + ts);
        final Context c = context;
        final AppConfig appConfig = AppConfig.getInstance(context);
        int tmp2;
        // The cap comes from tracking_report_status_size. It defaults to 50 when the config is
        // empty or the value is zero or negative.
        if (appConfig.isNotEmpty()) {
            tmp2 = JsonHelper.getInt(appConfig.getConfigObject(), "tracking_report_status_size");
            if (tmp2 <= 0) {
                tmp2 = 50; // default value
            }
        } else {
            tmp2 = 50;
        }
        final int maxSavedSize = tmp2;
        final String tmp = type;
        final int tmp1 = code;
        final long tmp3 = ts;
        final Map<String, Object> tmp4 = payload;
        APThreadPool.getInstance().exec(new Runnable() {
            @Override
            public final void run() {
                // limit max saved items
                List<TrackRecord> existingRecords;
                // This size check reads storage outside the lock. A load that throws is treated as
                // zero stored records.
                try {
                    existingRecords = TrackStorage.load(c);
                } catch (Exception e) {
                    LogUtils.w(TAG, "", e);
                    existingRecords = null;
                }
                int size = existingRecords != null ? existingRecords.size() : 0;
                // Once the cap is reached, new events are dropped rather than replacing older
                // ones. With a cap of 50 and 50 records stored, the event is discarded.
                if (size >= maxSavedSize) {
                    LogUtils.i(TAG, "saved track data size exceeds the limited size, ignore it.");
                    return; // reach max saved item count, do not save anymore
                }

                boolean inRange;
                // An empty allowed list accepts every code. Otherwise the code must be listed, so
                // with a list of [1001], code 2002 is rejected.
                List<Integer> range = appConfig.getAllowedTypes();
                if (range.size() != 0 && !range.contains(tmp1)) {
                    inRange = false;
                } else {
                    inRange = true;
                }
                if (inRange) {
                    TrackRecord record = new TrackRecord();
                    record.timestamp = String.valueOf(tmp3);
                    record.type = tmp;
                    record.code = String.valueOf(tmp1);
                    Map<String, Object> wrapParams = CoreUtils.buildParams(new String[] {
                            "appid", "channel", "token"
                    }, new Object[]{
                            APCore.getAppID(), APCore.getChannelId(), APCore.getToken()
                    });
                    // Caller entries are merged after appid, channel and token, so a caller key
                    // with one of those names overwrites the SDK value.
                    if (tmp4 != null && !tmp4.isEmpty()) {
                        wrapParams.putAll(tmp4);
                    }
                    // The payload is stored as a JSON string, and startReport parses it back when
                    // building the request.
                    record.payload = new JSONObject(wrapParams).toString();
                    // add to track storage
                    Context context = c;
                    if (context != null) {
                        // Reloads inside the lock instead of reusing the list read above, so
                        // appends from other threads are not overwritten.
                        synchronized (APTrack.class) {
                            List<TrackRecord> existRecords = TrackStorage.load(context);
                            existRecords.add(record);
                            TrackStorage.save(context, existRecords);
                        }
                    }
                    LogUtils.i(TAG, "track data save complete.");
                } else {
                    LogUtils.i(TAG, "this track data was rejected to be reported, ignore it.");
                }
            }
        });
    }

    private APTrack(Context context) {
        super(context, "", "", false);
    }

    /**
     * Debounces repeat calls. With lastInitTime at 10000, a call at 10800 is ignored and one at
     * 11500 is accepted. If the clock moved backwards (curr < lastInitTime), the call is accepted.
     */
    public static void registerActivityCallbacks(Context context) {
        long curr = System.currentTimeMillis();
        // ignore repeated init within a short period
        if (curr >= lastInitTime && (curr - lastInitTime) <= INIT_INTERVAL_MS) {
            LogUtils.v(TAG, "APTrack module init frequently in a very short period, ignore ...");
            return;
        }
        lastInitTime = curr;

        // Removes pending report messages before the old instance is replaced, so the old schedule
        // does not run next to the new one.
        if (instance != null) {
            handler.removeMessages(MSG_REPORT);
            instance = null;
        }
        instance = new APTrack(context);
    }

    @Override
    public void stuffInConstructor() {

    }

    /**
     * Does anything only when the config's tracking value is 1. APCore's context is cast to
     * Application, so it must be the application context.
     */
    @Override
    public void stuffAfterConfigFetched() {
        LogUtils.v(TAG, "stuffAfterConfigFetched() : " + APCore.getContext());
        AppConfig mConfig = AppConfig.getInstance(APCore.getContext());
        if (mConfig.isNotEmpty()) {
            if (JsonHelper.getInt(mConfig.getConfigObject(), "tracking") == 1) {
                Application application = (Application) APCore.getContext();
                LogUtils.i("TrackInvoker", "TrackInvoker -> initTrack()");
                application.registerActivityLifecycleCallbacks(new TrackActivityLifecycleCallbacks());

                // A tracking_bug value of 1 turns on crash reporting through Countly, set up with
                // the configured server and app key and the OPEN_UDID device id type, followed by
                // the calls below in this order.
                int tmp = JsonHelper.getInt(mConfig.getConfigObject(), "tracking_bug");
                boolean enableBug = tmp == 1;
                if (enableBug) {
                    LogUtils.i("TrackInvoker", "TrackInvoker -> initCrashIfEnabled()");
                    String bugServer = mConfig.getBugServer();
                    String bugAppKey = mConfig.getBugAppKey();
                    LogUtils.i("TrackInvoker", "enable crash report with params: bugServer: " +
                            bugServer + ", bugAppKey: " + bugAppKey);
                    Countly.fR().a(application, bugServer, bugAppKey, null, DeviceId.Type.OPEN_UDID);
                    Countly.fR().fU();
                    Countly.fR().fS();
                    Countly.fR().fX();
                    Countly.fR().fV();
                }

                // Posts the first report; later reports are posted by startReport itself.
                handler.sendEmptyMessageDelayed(MSG_REPORT, mConfig.getReportInterval() * 1000);
            }
        }
    }

    @Override
    public String getModuleConfigType() {
        // Module config type name that this module reports through getModuleConfigType.
        return "TrackingConfig";
    }

    @Override
    public void activityOnResume(Activity activity) {

    }

    @Override
    public void activityOnPause(Activity activity) {

    }

    /**
     * Runs reports on the main looper. Exceptions thrown by startReport while setting up the
     * report are caught and logged, so they do not reach the looper.
     */
    static final class ReportHandler extends Handler {
        public ReportHandler() {
            super(APCore.getContext().getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case APTrack.MSG_REPORT:
                    LogUtils.v(TAG, "receive report msg, start report now.");
                    try {
                        startReport();
                    } catch (Exception e) {
                        LogUtils.w(TAG, "", e);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
