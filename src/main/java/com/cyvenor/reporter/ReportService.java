/*
 * Queues report requests as Bundles onto a background HandlerThread and, on that thread, fills the
 * matching collector and asks its reporter to send. The report methods pack an action string plus
 * arguments into a Bundle; sendReportMessage wraps it in a Message; ReportHandler unpacks it, and
 * onHandleIntent dispatches on the action. The PV collector keeps state across calls, so PV order
 * matters.
 */
package com.cyvenor.reporter;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.global.AgeDataModel;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.data.cv.CvCollector;
import com.cyvenor.reporter.data.cv.CvReporter;
import com.cyvenor.reporter.data.cv.lob.BaseCvLob;
import com.cyvenor.reporter.data.pv.PvCollector;
import com.cyvenor.reporter.data.pv.PvReporter;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;

@SuppressWarnings("FieldCanBeLocal")
public class ReportService {

    /**
     * ACTION is the Bundle key for the action string, whose value is one of the next three
     * constants; onHandleIntent compares against these same values.
     */
    private static final String ACTION = "report.action";
    private static final String ACTION_PV = "report.action.PV";
    private static final String ACTION_CV = "report.action.CV";
    private static final String ACTION_PV_FROM_BACK = "report.action.PV_FROM_BACK";
    private static final String EXTRA_MOD = "report.extra.MOD";
    private static final String EXTRA_CNTP = "report.extra.CNTP";
    private static final String EXTRA_LOB = "report.extra.LOB";

    /**
     * Created in the constructor, and it stays null if creating the thread throws.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private ReportHandler mReportHandler;

    /**
     * Each collector is handed to its reporter, so setting fields on the collector changes what
     * the next report() call sends.
     */
    private PvCollector pvCollector;

    private PvReporter pvReporter;
    private CvCollector cvCollector;

    private CvReporter cvReporter;

    ReportService() {
        super();
        // The collectors exist before the handler does, so any message the handler gets finds them
        // set up.
        initReporter();
        initHandlerThread();
    }

    @WithTryCatchRuntime
    private void initReporter() {
        pvCollector = new PvCollector();
        pvReporter = new PvReporter(pvCollector);
        cvCollector = new CvCollector();
        cvReporter = new CvReporter(cvCollector);
    }

    @WithTryCatchRuntime
    private void initHandlerThread() {
        // The thread is started before its looper is read, because getLooper() needs a running
        // thread.
        HandlerThread handlerThread = new HandlerThread("mgtv_reportSvc");
        handlerThread.start();
        mReportHandler = new ReportHandler(handlerThread.getLooper());
    }

    @WithTryCatchRuntime
    void reportPv(String cntp, BasePvLob lob) throws Throwable {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_PV);
        bundle.putString(EXTRA_CNTP, cntp);
        bundle.putParcelable(EXTRA_LOB, lob);
        sendReportMessage(bundle);
    }

    /**
     * Same as reportPv except that the handler clears lastp instead of carrying over the previous
     * cntp.
     */
    @WithTryCatchRuntime
    void reportPvFromBack(String cntp, BasePvLob lob) throws Throwable {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION, ACTION_PV_FROM_BACK);
        bundle.putString(EXTRA_CNTP, cntp);
        bundle.putParcelable(EXTRA_LOB, lob);
        sendReportMessage(bundle);
    }

    @WithTryCatchRuntime
    void reportCv(String mod, String cntp, BaseCvLob lob) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(ACTION, ACTION_CV);
            bundle.putString(EXTRA_MOD, mod);
            bundle.putString(EXTRA_CNTP, cntp);
            bundle.putParcelable(EXTRA_LOB, lob);
            sendReportMessage(bundle);
        } catch (Throwable thrown) {
            // sendReportMessage declares Throwable, but this method does not, so rethrow passes
            // the original throwable on without wrapping it.
            throw rethrow(thrown);
        }
    }

    @WithTryCatchRuntime
    private void sendReportMessage(Bundle bundle) throws Throwable {
        Message msg = Message.obtain();
        msg.what = MSG_REPORT;
        msg.obj = bundle;
        // If thread setup failed, the request is dropped silently.
        if (mReportHandler != null) {
            mReportHandler.sendMessage(msg);
        }
    }

    @WithTryCatchRuntime
    private void onHandleIntent(Bundle bundle) throws Throwable {
        if (bundle != null) {
            String action = bundle.getString(ACTION);
            // An unknown or missing action is ignored.
            if (ACTION_PV.equals(action)) {
                handleActionPv(bundle.getString(EXTRA_CNTP), (BasePvLob) bundle.getParcelable(EXTRA_LOB));
            } else if (ACTION_PV_FROM_BACK.equals(action)) {
                handleActionPvFromBack(bundle.getString(EXTRA_CNTP), (BasePvLob) bundle.getParcelable(EXTRA_LOB));
            } else if (ACTION_CV.equals(action)) {
                handleActionCv(bundle.getString(EXTRA_MOD), bundle.getString(EXTRA_CNTP), (BaseCvLob) bundle.getParcelable(EXTRA_LOB));
            }
        }
    }

    @WithTryCatchRuntime
    private void handleActionPv(String cntp, BasePvLob lob) throws Throwable {
        // Runs on the handler thread and locks this instance while the shared collector fields are
        // changed and reported.
        synchronized (ReportService.this) {
            if (pvCollector != null && pvReporter != null) {
                // The old cntp becomes lastp before cntp is replaced. For example, PV calls with
                // "A" and then "B" report lastp "A", cntp "B" on the second call.
                pvCollector.setLastp(pvCollector.getCntp());
                pvCollector.setCntp(cntp);
                pvCollector.setLob(lob);
                // The age mode is sent as its enum ordinal in string form, read fresh for each
                // report.
                pvCollector.setAgemod(String.valueOf(AgeDataModel.getInstance().getAgeMode().ordinal()));
                pvReporter.report();
            }
        }
    }

    @WithTryCatchRuntime
    private void handleActionPvFromBack(String cntp, BasePvLob lob) throws Throwable {
        synchronized (ReportService.this) {
            if (pvCollector != null && pvReporter != null) {
                // Clearing lastp means the report has no previous page, but this cntp still
                // becomes the lastp of the next ordinary PV report.
                pvCollector.setLastp(null);
                pvCollector.setCntp(cntp);
                pvCollector.setLob(lob);
                pvCollector.setAgemod(String.valueOf(AgeDataModel.getInstance().getAgeMode().ordinal()));
                pvReporter.report();
            }
        }
    }

    @WithTryCatchRuntime
    private void handleActionCv(String mod, String cntp, BaseCvLob lob) throws Throwable {
        synchronized (ReportService.this) {
            if (cvCollector != null && cvReporter != null) {

                cvCollector.setMod(mod);
                cvCollector.setCntp(cntp);
                cvCollector.setLob(lob);
                cvCollector.setAgemod(String.valueOf(AgeDataModel.getInstance().getAgeMode().ordinal()));
                cvReporter.report();
            }
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Every queued message uses this code, but handleMessage does not check it.
     */
    private static final int MSG_REPORT = 1;

    class ReportHandler extends Handler {

        ReportHandler(Looper looper) {
            super(looper);
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(@NonNull Message msg) {
            try {
                // The base Handler implementation does nothing, so the real work is in the Bundle
                // check below.
                super.handleMessage(msg);
                Object o = msg.obj;
                if (o instanceof Bundle) {
                    onHandleIntent((Bundle) o);
                }
            } catch (Throwable thrown) {
                // Any failure from dispatch is rethrown unchanged on the handler thread.
                throw rethrow(thrown);
            }
        }
    }

}
