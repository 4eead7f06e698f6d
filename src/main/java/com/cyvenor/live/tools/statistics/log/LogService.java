/*
 * Queues statistics reports in a local database and uploads them one at a time on a single
 * background thread. The static start methods pack an IParams and an action code into an Intent,
 * and onStartCommand forwards it to the shared handler. The handler stores the record, then
 * schedules a processing pass five seconds later. A pass loads the first stored record and sends
 * it through the Statistics method chosen by its action code. It deletes the record on a 2xx
 * response and schedules the next pass, so the queue drains at one record per pass and failed
 * records stay for a later try.
 */
package com.cyvenor.live.tools.statistics.log;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.cyvenor.live.tools.network.Response;
import com.cyvenor.live.tools.statistics.Statistics;
import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.statistics.log.dataBase.DataBaseUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * 统计日志上报至后台的Service
 */

public class LogService extends Service {

    /**
     * These are Intent extra keys. ACTION also equals the "action" key that
     * DataBaseUtil.loadStatisticsBase puts in its map, and processLog reads it back through that
     * key.
     */
    private static final String ACTION = "action";
    private static final String PARAMS = "params";

    /**
     * These action codes are stored with each record and later pick the upload method. Changing a
     * value would send records already queued under the old value down the wrong branch.
     */
    private static final int LOG_ACTION = 1;
    private static final int LOG_SCHEMA_ACTION = 3;
    private static final int LOG_ERROR_ACTION = 4;
    private static final int LOG_PAGEVIEW_ACTION = 5;
    private static final int LOG_FREE_STREAM_ACTION = 6;

    /**
     * This type is passed for page-view uploads and has the same value as
     * LogConstants.ACTION_PAGEVIEW.
     */
    private static final String REQUEST_PAGEVIEW = "pageview";
    public static final String LOG_THREAD = "mgtv_liveLog";

    /**
     * There is one handler on a dedicated thread, created when the class loads. All stores and
     * uploads therefore run in order, off the main thread, whichever service instance delivered
     * them.
     */
    private static final InnerHandler HANDLER;

    static {
        HandlerThread thread = new HandlerThread(LOG_THREAD);
        thread.start();
        HANDLER = new InnerHandler(thread.getLooper());
    }

    public LogService() {
    }
    /**
     * 开启Service
     *
     * @param context 启动Service的上下文环境
     */
    public static void startService(Context context) {
        if (context == null) {
            return;
        }
        try {
            // No extras are set, so onStartCommand sees action -1 and no param, and it only
            // schedules a processing pass.
            Intent intent = new Intent(context, LogService.class);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startService(Context context, IParams params, int action) {
        if (context == null) {
            return;
        }
        try {
            // The params travel as a Serializable extra, so everything they hold must serialize.
            // Any exception from starting the service is printed and dropped, and the report is
            // lost.
            Intent intent = new Intent(context, LogService.class);
            intent.putExtra(PARAMS, params);
            intent.putExtra(ACTION, action);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startLogActionService(Context context, IParams params) {
        startService(context, params, LOG_ACTION);
    }

    public static void startPageViewActionService(Context context, IParams params) {
        startService(context, params, LOG_PAGEVIEW_ACTION);
    }

    public static void startLogSchemaActionService(Context context, IParams params) {
        startService(context, params, LOG_SCHEMA_ACTION);
    }

    public static void startErrorActionService(Context context, IParams params) {
        startService(context, params, LOG_ERROR_ACTION);
    }

    public static void startFreeStreamService(Context context, IParams params) {
        startService(context, params, LOG_FREE_STREAM_ACTION);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!Statistics.checkInit()) {
            DataBaseUtil.init(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which Android delivers when it restarts a START_STICKY service, is
        // ignored.
        if (intent != null) {
            int action = intent.getIntExtra(ACTION, -1);
            Serializable param = intent.getSerializableExtra(PARAMS);
            // -1 is the default when no action extra exists. With no param either, this is the
            // plain start from startService(Context).
            if (action == -1 && param == null) {
                HANDLER.sendDeletMsg();
            } else {
                HANDLER.sendAddMsg(action, param);
            }

        }
        return START_STICKY;
    }

    /**
     * Runs on the log thread. WHAT_ADD messages carry the action code in arg1 and the params in
     * obj.
     */
    private static final class InnerHandler extends Handler {

        private static final int WHAT_ADD = 0b1;
        private static final int WHAT_PROCCESS = 0b10;


        InnerHandler(Looper looper) {
            super(looper);
        }

        private void sendAddMsg(int action, Object param) {
            sendMessage(Message.obtain(this, WHAT_ADD, action, 0, param));
        }

        private void sendDeletMsg() {
            // Any pending pass is dropped before a new one is posted 5000 ms later. A burst of
            // adds therefore yields one pass five seconds after the last add; for example, adds at
            // 0 s and 3 s give a single pass at 8 s.
            removeMessages(WHAT_PROCCESS);
            sendMessageDelayed(Message.obtain(this, WHAT_PROCCESS), 5000);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_ADD:
                    addLog(msg.arg1, (IParams) msg.obj);
                    break;
                case WHAT_PROCCESS:
                    processLog();
                    break;
                default:
                    break;
            }
        }

        private void addLog(int action, IParams param) {
            // The params' "time" map value becomes the record key, and the record is deleted by
            // that key later. It must be present, or toString throws, and it should differ between
            // reports.
            DataBaseUtil.putStatisticsAction(action, param,
                    param.makeParams().get("time").toString());
            sendDeletMsg();
        }

        private void processLog() {
            // If Statistics is not initialised, the pass ends without scheduling another. Only the
            // next intent starts a new one.
            if (Statistics.checkInit()) {
                Map<String, Object> map = DataBaseUtil.loadStatisticsBase();
                if (!map.isEmpty()) {
                    int action = (int) map.get(ACTION);
                    IParams params = (IParams) map.get("param");
                    String temp = (String) map.get("time");
                    // A record whose bytes no longer deserialize comes back with a null param. It
                    // is deleted so it cannot hold the head of the queue on every pass.
                    if (params == null) {
                        DataBaseUtil.deletStatisticsAction(temp);
                        sendDeletMsg();
                    } else {
                        Response response = null;
                        // An action code matching no branch leaves response null, so that record
                        // is kept.
                        if (action == LOG_ACTION) {
                            response = Statistics.syncReportPlayAction(params);
                        } else if (action == LOG_SCHEMA_ACTION) {
                            response = Statistics.syncSchemaReport(params);
                        } else if (action == LOG_ERROR_ACTION) {
                            response = Statistics.syncErrorReport(params);
                        } else if (action == LOG_PAGEVIEW_ACTION) {
                            response = Statistics.syncLogReport(params, REQUEST_PAGEVIEW);
                        } else if (action == LOG_FREE_STREAM_ACTION) {
                            response = Statistics.syncFreeStreamReport(params);
                        }
                        // Only a 2xx status deletes the record. For example, 204 deletes it, while
                        // 500, or a null response from a failed post, keeps it for the next pass.
                        if (response != null && (response.getCode() >= 200 && response.getCode() < 300)) {
                            DataBaseUtil.deletStatisticsAction(temp);
                        }
                        sendDeletMsg();
                    }
                }
            }
        }


    }
}
