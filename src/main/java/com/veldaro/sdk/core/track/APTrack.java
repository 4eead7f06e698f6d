/*
 * Buffers tracking events in local storage and uploads them in periodic batches. track() starts an
 * AsyncTask that appends a TrackRecord to TrackDataStore after checking the stored count and the
 * configured code list, and init() replaces the module instance and records a start event. Once
 * config is fetched, a delayed MSG_REPORT on the static ReportHandler calls reportTrackData().
 * That method empties the store in the background, posts the batch, and writes the batch back if
 * the upload fails. Each cycle schedules the next MSG_REPORT, so the loop runs only after
 * stuffAfterConfigFetched has started it with the config enabled.
 */
package com.veldaro.sdk.core.track;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.veldaro.sdk.core.APCore;
import com.veldaro.sdk.core.APFuncModule;
import com.veldaro.sdk.core.track.b.TrackDataStore;
import com.veldaro.sdk.core.track.b.TrackPrefs;
import com.veldaro.sdk.core.track.b.TrackRecord;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.JsonUtils;
import com.veldaro.sdk.core.utils.KeyValueBuilder;
import com.veldaro.sdk.core.utils.LogUtils;
import com.veldaro.sdk.core.utils.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计模块：自定义事件数据（我们定义的各种状态，某行为的发生，业务情况等）的暂存与定时上行。
 */
public class APTrack extends APFuncModule {

    private static final String TAG = "APTrack";
    /**
     * Message code on the shared static handler; init removes pending messages with this code so a
     * replaced instance's cycle does not keep running next to the new one's.
     */
    private static final int MSG_REPORT = 101;
    private static final int MIN_INIT_INTERVAL_MS = 1000;

    private static APTrack instance = null;
    /**
     * Time of the last accepted init in ms since epoch, 0 until the first one; read and written
     * only by init.
     */
    private static long lastInitTime = 0L;

    /**
     * Static, so every instance shares it. It is built with the no-arg Handler constructor, which
     * binds it to the Looper of the thread that loads APTrack.
     */
    static ReportHandler handler = new ReportHandler();


    private APTrack(Context ctx, String appid, String token) {
        super(ctx, appid, token, false);
    }

    /**
     * module entrance
     */
    public static void init(final Context context, final String appId, final String token) {
        long currentTime = System.currentTimeMillis();
        // Drops a call that comes within 1000 ms of the last accepted one: last 5000 and now 5800
        // gives 800, so it returns; now 6200 gives 1200, so it proceeds. The first check lets init
        // through when the clock has moved backwards instead of blocking it.
        if (currentTime >= lastInitTime && currentTime - lastInitTime <= MIN_INIT_INTERVAL_MS) {
            LogUtils.v(TAG, "APTrack module init frequently in a very short period, ignore ...");
            return;
        }
        lastInitTime = currentTime;
        //销毁旧的实例对象
        if (instance != null) {
            // The old instance is destroyed and its pending MSG_REPORT is removed before the new
            // one is built, because both would use the same static handler and the same store.
            instance.destroy();
            handler.removeMessages(MSG_REPORT);
            instance = null;
        }
        instance = new APTrack(context, appId, token);

        // Records event code 56003 with the current appid, channel and token from APCore,
        // timestamped now. It passes through the same count and code filters as any other tracked
        // event.
        track(context, "KASDK_STATUS_DOMAIN_TRACKING",
                56003,
                CoreUtils.buildJson(
                        new String[]{
                                "appid",
                                "channel",
                                "token"},
                        new Object[]{
                                APCore.getAppId(),
                                APCore.getChannelId(),
                                APCore.getToken()}),
                System.currentTimeMillis());
    }

    @Override
    public void stuffInConstructor() {

    }

    /**
     * 触发上行
     */
    @Override
    public void stuffAfterConfigFetched() {
        TrackConfig config = TrackConfig.getInstance(APCore.getContext());
        boolean isConfigExist = config.isNotEmpty();
        if (isConfigExist) {
            // useTD only chooses which log line is written; nothing here starts another library.
            boolean useTD = JsonUtils.getInt(config.getConfigObject(), "tracking_td") == 1;
            String appId = JsonUtils.getString(config.getConfigObject(), "tracking_td_id");
            if (useTD) {
                LogUtils.i(TAG, "td id is:" + appId);
                LogUtils.i(TAG, "td config is open, init td.(td's init method should be placed in `application` class, so cp should integrate td by themselves)");
            } else {
                LogUtils.i(TAG, "td config is close, not init td.");
            }

            // Reporting starts only when the config is present and enabled. The first MSG_REPORT
            // fires after getReportInterval seconds (60 gives 60000 ms), and every later cycle
            // reschedules itself.
            if (config.isEnabled()) {
                //发起上行
                handler.sendEmptyMessageDelayed(MSG_REPORT, config.getReportInterval() * 1000);
            }
        }
    }


    @Override
    public void activityOnResume(Activity activity) {

    }

    @Override
    public void activityOnPause(Activity activity) {

    }


    @Override
    public String getModuleConfigType() {
        return "TrackingConfig";
    }


    /**
     * 启动上行
     */
    private static void reportTrackData() {
        LogUtils.i(TAG, "reporting...");
        TrackConfig config = TrackConfig.getInstance(APCore.getContext());
        JSONObject configObject = config.getConfigObject();
        String apiInterface = JsonUtils.getString(configObject, "tracking_report_api");
        //如果apiInterface为null,取默认值。
        if (apiInterface == null) {
            apiInterface = "api_6001";
        }

        // Copied into a final local so the anonymous AsyncTask and its callback can capture it.
        final String finalApiInterface = apiInterface;

        // The background step reads and empties the store, and onPostExecute passes the records to
        // reportTrackBatch on the main thread, where the request and the rescheduling happen.
        new AsyncTask() {
            @Override
            protected List<TrackRecord> doInBackground(Object[] objects) {
                return loadAndClearTrackData((Void[]) objects);
            }

            @Override
            protected void onPostExecute(Object o) {
                reportTrackBatch((List<TrackRecord>) o);
            }

            protected List<TrackRecord> loadAndClearTrackData(Void... voids) {
                List<TrackRecord> data = TrackDataStore.load(APCore.getContext());
                //只要拿到待发送的暂存数据，就把目前暂存的所有数据清空。
                Context context = APCore.getContext();
                LogUtils.i("TrackSPManager", "clear all data...");
                if (context != null) {
                    // The store is reset to an empty JSON array right after loading. Events
                    // tracked during the upload collect for the next cycle, and a failed upload
                    // appends this batch to whatever is stored by then.
                    TrackPrefs.putString(context, "appic_track", "[]");
                }
                return data;
            }

            /**
             * 打包待发送数据。
             */
            protected void reportTrackBatch(List<TrackRecord> records) {
                super.onPostExecute(records);

                TrackConfig config = TrackConfig.getInstance(APCore.getContext());

                // A null or empty batch sends nothing and schedules the next cycle here, because
                // onCompleted, which reschedules a non-empty batch, belongs only to the request
                // callback below.
                if (records == null || records.size() == 0) {
                    LogUtils.i(TAG, "no data need to be reported,finish");
                    //完成了一个上传周期,下一个周期开始.
                    handler.sendEmptyMessageDelayed(MSG_REPORT, config.getReportInterval() * 1000);
                    LogUtils.i(TAG, "track interval：" + config.getReportInterval());
                    return;
                }

                LogUtils.i(TAG, "waiting to be reported data size: " + records.size());

                List<Map<String, Object>> dataList = new ArrayList<>();
                // Each record becomes a map of type, code and ts, all strings as stored. It also
                // gets a payload built from an empty tag, an empty msg and info, where info is the
                // record's payload parsed as a JSON object.
                for (TrackRecord record : records) {
                    Map<String, Object> dataItem = new HashMap<>();
                    dataItem.put("type", record.type);
                    dataItem.put("code", record.code);
                    dataItem.put("ts", record.timestamp);

                    // If the stored payload is not valid JSON, the exception is printed and the
                    // item is still sent without a payload key; a payload of "abc" yields only
                    // type, code and ts.
                    try {
                        dataItem.put("payload", KeyValueBuilder.build(
                                new String[]{"tag", "msg", "info"},
                                new Object[]{"", "", new JSONObject(record.payload)}
                        ));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    dataList.add(dataItem);
                }

                Map<String, Object> params = new HashMap<>();
                // The whole batch goes out in one request under the trackings key.
                params.put("trackings", dataList);

                CoreUtils.postRequest(APCore.getContext(), finalApiInterface,
                        true, params, new ResponseCallback() {
                            @Override
                            public void onSuccess(Object response) {
                                parseResponse((String) response);
                            }

                            @Override
                            public void onError() {

                            }

                            /**
                             * 解析上行结果.如果结果为失败,将会重新缓存数据(本次上行)
                             */
                            private void parseResponse(String response) {
                                try {
                                    JSONObject responseJson = new JSONObject(response);
                                    // Only a body whose code field is 200 counts as success. Any
                                    // other code, or a body that is not JSON, sends the batch back
                                    // to storage.
                                    int status = JsonUtils.getInt(responseJson, "code");
                                    if (status == 200) {
                                        LogUtils.i(TAG, "report success.");
                                    } else {
                                        onReportFailed("server response code not equal 200");
                                    }
                                } catch (JSONException e) {
                                    onReportFailed("server response msg not json format");
                                }
                            }

                            /**
                             * 缓存数据本次上行的数据
                             */
                            private void onReportFailed(String msg) {
                                LogUtils.i(TAG, "track report failed:" + msg);
                                // The re-save runs on its own AsyncTask because it loads and
                                // rewrites the whole store.
                                new AsyncTask() {
                                    @SuppressLint("WrongThread")
                                    @Override
                                    protected Object doInBackground(Object[] objects) {
                                        return resaveFailedRecords((Void[]) objects);
                                    }

                                    @Override
                                    protected void onPostExecute(Object o) {
                                        onResaveFinished((Integer) o);
                                    }

                                    @SuppressLint("WrongThread")
                                    protected Integer resaveFailedRecords(Void... voids) {
                                        LogUtils.i(TAG, "resave report failed track data: " + records.size());

                                        Context context = APCore.getContext();
                                        List<TrackRecord> failedRecords = records;
                                        // With a null context the batch is not written back.
                                        if (context != null) {
                                            List<TrackRecord> dataList = TrackDataStore.load(context);
                                            // The failed batch is appended after any records saved
                                            // since the store was emptied. This append skips the
                                            // count and code checks in track, which apply only to
                                            // newly tracked events.
                                            dataList.addAll(failedRecords);
                                            TrackDataStore.save(context, dataList);
                                        }

                                        LogUtils.i(TAG, "data need to be reported after resave: " + TrackDataStore.load(APCore.getContext()).size());

                                        // The value is only passed to onResaveFinished, which does
                                        // nothing beyond the base call.
                                        return 1;
                                    }

                                    protected void onResaveFinished(Integer result) {
                                        super.onPostExecute(result);
                                    }
                                }.execute(new Void[0]);
                            }

                            @Override
                            public void onFinish(String responseInString) {
                                // onFinish is also treated as a failure: the string it receives is
                                // logged as the reason and the batch is saved again.
                                onReportFailed(responseInString);
                            }

                            @Override
                            public void onStart() {

                            }

                            /**
                             * 完成了一个上传周期,下一个周期开始.
                             */
                            @Override
                            public void onCompleted() {
                                // Closes the cycle for a non-empty batch. The next MSG_REPORT
                                // fires after the interval from the config read when the batch was
                                // built.
                                handler.sendEmptyMessageDelayed(MSG_REPORT, config.getReportInterval() * 1000);
                            }
                        });
            }
        }.execute(new Void[0]);
    }

    /**
     * 上行Handler
     */
    static final class ReportHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only MSG_REPORT is handled; any other code does nothing.
            switch (msg.what) {
                case MSG_REPORT: {
                    LogUtils.v(TAG, "receive report msg, start report now.");
                    //真正的发送上行数据
                    reportTrackData();
                    break;
                }
            }
        }
    }


    /**
     * @param value JSON 格式的数据
     */
    public static void track(final Context context, String type, final int code, final String value, long txts) {
        // A null context drops the event before any logging or config lookup.
        if (context == null) {
            return;
        }

        LogUtils.i(TAG, "track data:" + type + "," + code + "," + value + "," + txts);

        //统计数据后写入到暂存队列
        final String tp = type;
        // The timestamp is kept as a decimal string of the given milliseconds, so 1234 becomes
        // "1234".
        final String ts = String.valueOf(txts);
        final TrackConfig config = TrackConfig.getInstance(context);
        // The config and the limit are read on the caller's thread when track is called, not when
        // the save runs.
        final int maxRecords = config.getMaxSavedCount();
        new AsyncTask() {
            @Override
            protected Void doInBackground(Object[] objects) {
                return saveTrackRecord((Void[]) objects);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            /**
             * 保存记录。
             * 超过最大暂存数则不暂存；上报码列表非空且不含该码则不暂存。
             */
            protected Void saveTrackRecord(Void... voids) {
                List<TrackRecord> savedRecords = null;
                try {
                    savedRecords = TrackDataStore.load(context);
                } catch (Exception e) {
                    // A load failure is printed and treated as zero saved records, so the count
                    // check does not drop the event.
                    e.printStackTrace();
                }

                //超过最大暂存数则忽略。
                int savedRecordSize = savedRecords != null ? savedRecords.size() : 0;
                // Uses >=, so the store never holds more than maxRecords entries. Once full, new
                // events are dropped, never older ones.
                if (savedRecordSize >= maxRecords) {
                    LogUtils.i(TAG, "saved track data size exceeds the limited size, ignore it.");
                    return null;
                }

                //在指示码内的数据暂存。其他忽略
                List<Integer> notReportCodes = config.getReportCodes();
                // The list acts as an allow list: when empty it accepts every code, otherwise only
                // listed codes are stored. With [56003, 56004], code 56005 is dropped.
                boolean isCodeInNoReportCodes = notReportCodes.size() == 0 || notReportCodes.contains(code);
                if (!isCodeInNoReportCodes) {
                    LogUtils.i(TAG, "this track data was rejected to be reported, ignore it.");
                    return null;
                }


                TrackRecord record = new TrackRecord();

                record.timestamp = ts;
                record.type = tp;
                record.code = String.valueOf(code);
                record.payload = value;

                if (context != null) {
                    // The store is loaded again rather than reusing savedRecords, then the new
                    // record is appended and the whole list is written back.
                    List<TrackRecord> dataList = TrackDataStore.load(context);
                    dataList.add(record);
                    TrackDataStore.save(context, dataList);
                }
                LogUtils.i(TAG, "track data save complete.");

                return null;
            }
        }.execute(new Void[0]);
    }
}
