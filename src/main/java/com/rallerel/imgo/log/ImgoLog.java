package com.rallerel.imgo.log;

import android.content.Context;
import android.util.Log;

import com.rallerel.imgo.log.entity.LogData;
import com.rallerel.imgo.log.entity.PlayHistoryManager;
import com.rallerel.imgo.log.entity.ProtocolStruct;
import com.rallerel.imgo.log.entity.ReportParamsData;
import com.rallerel.imgo.log.entity.RequestEntity;
import com.rallerel.imgo.log.server.ConfigRequestHandler;
import com.rallerel.imgo.log.server.LogRequestHandler;
import com.rallerel.imgo.log.server.ReportRequestHandler;
import com.rallerel.imgo.log.workflow.WorkFlowLog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The front of the log center: each work-flow line goes to Logcat and, while the log center is
 * open, to the log files (by the center's handlers, one line at a time on a writer thread). The
 * files sit in the app's files folder, under "imgolog".
 */
public class ImgoLog {

    /** The command bytes of the center's requests: a log line, a config, a report. */
    private static final byte CMD_LOG = 11;
    private static final byte CMD_CONFIG = 12;
    private static final byte CMD_REPORT = 10;
    private static final String LOG_DIR = "imgolog";
    private static final byte LEVEL_D = 3;
    private static final byte LEVEL_I = 4;
    private static final byte LEVEL_E = 6;

    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();
    private static volatile boolean sOpen;
    private static volatile boolean sInited;
    private static boolean sDebug;

    /** Sets where the log files go and reads the kept config; debug also prints every line. */
    public static synchronized void init(Context context, boolean debug) {
        sDebug = debug;
        File dir = new File(context.getFilesDir(), LOG_DIR);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        LogConsts.LOG_ROOT_DIR = dir.getAbsolutePath();
        ConfigRequestHandler.getInstance().initConfig();
        sInited = true;
    }

    public static void openImgoLog() {
        sOpen = true;
    }

    public static void closeImgoLog() {
        sOpen = false;
    }

    public static boolean isOpen() {
        return sOpen && sInited;
    }

    /** Uses the config from now on and keeps it for the next start. */
    public static void setConfig(final LogConfig config) {
        if (config == null || !config.isValid()) {
            return;
        }
        LogConsts.logConfig = config;
        if (!sInited) {
            return;
        }
        final byte[] data = config.toByteArray();
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                ConfigRequestHandler.getInstance().handleRequest(
                        new RequestEntity(new ProtocolStruct(CMD_CONFIG, data.length), data));
            }
        });
    }

    public static void d(String moduleId, String tag, String content) {
        write(LEVEL_D, moduleId, tag, content);
    }

    public static void i(String moduleId, String tag, String content) {
        write(LEVEL_I, moduleId, tag, content);
    }

    public static void e(String moduleId, String tag, String content) {
        write(LEVEL_E, moduleId, tag, content);
    }

    /** A whole work-flow line (its head already holds the step). */
    public static void log(WorkFlowLog workFlowLog) {
        if (workFlowLog != null) {
            write(workFlowLog.level, workFlowLog.tag, workFlowLog.getHead(), workFlowLog.getContent());
        }
    }

    /** Sends a feedback report with the zipped log files (by the center's report handler). */
    public static void report(Context context, final ReportParamsData data) {
        if (data == null || !sInited) {
            return;
        }
        final byte[] bytes = data.toByteArray();
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                ReportRequestHandler.getInstance().handleRequest(
                        new RequestEntity(new ProtocolStruct(CMD_REPORT, bytes.length), bytes));
            }
        });
    }

    /** Notes that a video was played, for the play history that a feedback report carries. */
    public static void addPlayHistory(Context context, long time, String vid) {
        PlayHistoryManager.addPlayHistory(context, time, vid);
    }

    public static void a(Context context, long time, String vid) {
        addPlayHistory(context, time, vid);
    }

    private static void write(byte level, String moduleId, String tag, String content) {
        if (sDebug || Log.isLoggable("ImgoLog", Log.DEBUG)) {
            Log.println(level >= LEVEL_E ? Log.ERROR : level == LEVEL_I ? Log.INFO : Log.DEBUG,
                    String.valueOf(tag), "[" + moduleId + "] " + content);
        }
        if (!isOpen()) {
            return;
        }
        final byte[] data = new LogData(moduleId, level, tag, content).marshall();
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                LogRequestHandler.getInstance().handleRequest(new RequestEntity(new ProtocolStruct(CMD_LOG, data.length), data));
            }
        });
    }
}
