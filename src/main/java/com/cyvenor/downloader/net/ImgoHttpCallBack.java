/*
 * Extends the task library's HttpCallBack so each finished request is checked against its
 * HttpTraceObject: a recorded exception or any status other than 200 sends the trace to
 * handleError, both after execution and in postProcessing. Subclasses call getErrorType to sort a
 * failure into an HTTP, parse or business error. A single named background thread, and a
 * TaskManager over it, are shared by all instances.
 */
package com.cyvenor.downloader.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.irouting.okhttp.HttpDnsException;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.http.HttpTraceObject;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class ImgoHttpCallBack<T> extends HttpCallBack<T> {

    public enum ErrorType {

        /**
         * HTTP status was not 200
         */
        HTTP_ERROR,

        /**
         * the response could not be parsed
         */
        PARSE_ERROR,

        /**
         * any other failure
         */
        BUSINESS_ERROR
    }

    /**
     * One thread, so work submitted here runs one task at a time in submission order; the name
     * ImgoHttpCallBack_report identifies it in thread dumps.
     */
    private final static Executor REPORT_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "ImgoHttpCallBack_report");
        }
    });

    private final static TaskManager REPORT_TASK_MANAGER = new TaskManager(REPORT_EXECUTOR, false);

    @Override
    public void onPostExecute(HttpResponseObject httpResponse, Object obj,
                              Throwable tr) {
        super.onPostExecute(httpResponse, obj, tr);
        // obj must be the HttpTraceObject the base class passes; any other type throws
        // ClassCastException here, after super has already run.
        HttpTraceObject traceObject = (HttpTraceObject) obj;
        if (traceObject.getException() != null || traceObject.getHttpStatus() != HttpURLConnection.HTTP_OK) {
            this.handleError(traceObject);
        }

    }

    public void postProcessing(Object traceObj, Throwable error) {

        HttpTraceObject traceObject = (HttpTraceObject) traceObj;
        // The whole trace is logged before the check, so successful requests are logged too.
        LogUtil.i("DownloadSDK_1.0.93_2", "traceObject : "+ traceObject.toString());

        if (traceObject.getException() != null || traceObject.getHttpStatus() != HttpURLConnection.HTTP_OK) {
            this.handleError(traceObject);
        }
    }

    // Inspects the failure; no error is reported from here.
    private void handleError(HttpTraceObject traceObject) {
        Exception error = traceObject.getException();
        int status = traceObject.getHttpStatus();
        String response = traceObject.getResponse();

        if (error instanceof SocketTimeoutException) {
        } else if (error instanceof HttpDnsException.HttpFormatException) {
            if (TextUtils.isEmpty(response)) {
            } else {
            }
        } else {
        }
    }

    /**
     * HTTP status is checked first: a 500 carrying a parse exception is HTTP_ERROR, a 200 with
     * HttpFormatException (the imported com.cyvenor.task.http type, not the nested one tested in
     * handleError) is PARSE_ERROR, and a 200 with no such exception falls to BUSINESS_ERROR.
     */
    protected ErrorType getErrorType () {
        if (this.getTraceObject().getHttpStatus() != HttpURLConnection.HTTP_OK) {
            return ErrorType.HTTP_ERROR;
        } else if (this.getTraceObject().getException() instanceof HttpFormatException) {
            return ErrorType.PARSE_ERROR;
        }
        return ErrorType.BUSINESS_ERROR;
    }
}
