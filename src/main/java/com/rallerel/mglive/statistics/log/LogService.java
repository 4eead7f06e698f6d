/*
 * Records statistics events off the main thread and sends them later. The static log helpers start
 * the service with an action code and parameters, and onStartCommand passes them to one handler
 * thread shared by the process. That thread stores each event in LogDatabase keyed by its time and
 * schedules a flush. In realtime mode a flush sends one stored row through the StatisticsSender
 * method for its action and deletes it after a 2xx reply. It then schedules the next flush, so
 * rows drain one every five seconds.
 */
package com.rallerel.mglive.statistics.log;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.rallerel.mglive.basic.service.network.HttpResponse;
import com.rallerel.mglive.statistics.StatisticsSender;
import com.cyvenor.live.tools.statistics.core.IParams;
import com.rallerel.mglive.statistics.log.dataBase.LogDatabase;

import java.io.Serializable;
import java.util.Map;

public class LogService extends Service {

    private static final String KEY_ACTION = "action";
    private static final String KEY_PARAMS = "params";

    private static final int ACTION_DEFAULT = 1;
    private static final int ACTION_API_ERR = 3;
    private static final int ACTION_PLAY = 4;
    private static final int ACTION_PAGE_VIEW = 5;
    private static final int ACTION_CLIENT_ERR = 6;

    private static final String EVENT_PAGE_VIEW = "pageview";

    /**
     * Created once per process in the static block; all messages run in order on its single
     * thread, so database writes and flushes never overlap.
     */
    private static final LogHandler logHandler;

    static {
        HandlerThread thread = new HandlerThread("log service");
        thread.start();
        logHandler = new LogHandler(thread.getLooper());
    }

    /**
     * Starts the service with no extras, which onStartCommand treats as a request to flush; a null
     * context is ignored.
     */
    public static void ensureRunning(Context context) {
        if (null != context) {
            try {
                context.startService(new Intent(context, LogService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The action code travels as an int extra and the params as an extra read back as a
     * Serializable; failures to start the service are printed and dropped.
     */
    public static void sendLog(Context context, IParams params, int action) {
        if (null != context) {
            try {
                Intent intent = new Intent(context, LogService.class);
                intent.putExtra(KEY_PARAMS, params);
                intent.putExtra(KEY_ACTION, action);
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void logDefault(Context context, IParams params) {
        sendLog(context, params, ACTION_DEFAULT);
    }

    public static void logPageView(Context context, IParams params) {
        sendLog(context, params, ACTION_PAGE_VIEW);
    }

    public static void logApiError(Context context, IParams params) {
        sendLog(context, params, ACTION_API_ERR);
    }

    public static void logPlayAction(Context context, IParams params) {
        sendLog(context, params, ACTION_PLAY);
    }

    public static void logClientError(Context context, IParams params) {
        sendLog(context, params, ACTION_CLIENT_ERR);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!StatisticsSender.isRealtime()) {
            LogDatabase.init(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // -1 marks a missing action; only an intent missing both action and params, as
            // ensureRunning sends, means flush.
            int action = intent.getIntExtra(KEY_ACTION, -1);
            Serializable params = intent.getSerializableExtra(KEY_PARAMS);
            if (action == -1 && params == null) {
                logHandler.scheduleFlush();
            } else {
                logHandler.enqueue(action, params);
            }
        }
        // Sticky restarts deliver a null intent, which the check above skips.
        return START_STICKY;
    }

    private static final class LogHandler extends Handler {

        private static final int MSG_WRITE_LOG = 1;
        private static final int MSG_FLUSH = 2;

        LogHandler(Looper looper) {
            super(looper);
        }

        private void enqueue(int action, Object object) {
            Message message = Message.obtain(this, MSG_WRITE_LOG, action, 0, object);
            sendMessage(message);
        }

        private void scheduleFlush() {
            // Cancelling the pending flush before posting a new one debounces bursts: ten writes
            // within one second yield a single flush five seconds after the last of them.
            removeMessages(MSG_FLUSH);
            sendMessageDelayed(Message.obtain(this, MSG_FLUSH), 5000l);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WRITE_LOG:
                    // arg1 carries the action code and obj the params set in enqueue.
                    writeLog(msg.arg1, (IParams) msg.obj);
                    break;
                case MSG_FLUSH:
                    flushPending();
                    break;
            }
        }

        private void writeLog(int action, IParams params) {
            // The params must yield a time entry; its string becomes the row key, and the flush
            // scheduled next will send the row.
            LogDatabase.insert(action, params, params.makeParams().get("time").toString());
            scheduleFlush();
        }

        private void flushPending() {
            if (StatisticsSender.isRealtime()) {
                Map<String, Object> map = LogDatabase.query();
                // With no stored row no further flush is scheduled; the next write or
                // ensureRunning starts the cycle again.
                if (!map.isEmpty()) {
                    int action = (int) map.get("action");
                    IParams param = (IParams) (map.get("param"));
                    String time = (String) map.get("time");
                    if (null == param) {
                        // A row whose params come back null cannot be sent, so it is dropped by
                        // its time key.
                        LogDatabase.delete(time);
                        scheduleFlush();
                    } else {
                        HttpResponse response = null;
                        if (action == ACTION_DEFAULT) {
                            response = StatisticsSender.sendDefault(param);
                        } else if (action == ACTION_API_ERR) {
                            response = StatisticsSender.sendApiError(param);
                        } else if (action == ACTION_PLAY) {
                            response = StatisticsSender.sendPlay(param);
                        } else if (action == ACTION_PAGE_VIEW) {
                            response = StatisticsSender.sendPageView(param, EVENT_PAGE_VIEW);
                        } else if (action == ACTION_CLIENT_ERR) {
                            response = StatisticsSender.sendClientError(param);
                        }
                        // A null response or a status outside 200 to 299 keeps the row, so it can
                        // be sent again on a later flush.
                        if (null != response) {
                            if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
                                LogDatabase.delete(time);
                            }
                        }
                        // Each send schedules another flush, so remaining rows go out one per five
                        // seconds.
                        scheduleFlush();
                    }
                }
            }
        }
    }

}
