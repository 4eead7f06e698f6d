/*
 * Reports failed HTTP requests. After the base callback finishes, onPostExecute checks the
 * request's trace record. When the record holds an exception or a status other than 200,
 * handleError turns it into an error code, a description and details, and reportErrorData sends
 * that record as JSON through a task manager shared by all instances. getErrorType lets subclasses
 * classify the same trace record as a network, parse or business error.
 */
package com.cyvenor.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpCallBackNoResult;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.http.HttpTraceObject;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 对应用的HttpCallBack做个定制控制
 * 1. 接口异常之后对异常进行统计上报
 * 2. 提供异常类型获取方法
 */
public abstract class ImgoHttpCallBack<T> extends HttpCallBack<T> {

    /**
     * Static and single-threaded, so reports from every instance run one after another in
     * submission order on a thread named ImgoHttpCallBack_report.
     */
    private static final Executor REPORT_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "ImgoHttpCallBack_report");
        }
    });
    private static final TaskManager REPORT_TASK_MANAGER = new TaskManager(REPORT_EXECUTOR, false);

    @Override
    public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {
        super.onPostExecute(result, extra, throwable);
        final HttpTraceObject traceObject = (HttpTraceObject) extra;
        // extra must be this request's HttpTraceObject. Only a status of exactly 200 with no
        // exception counts as success, so a 204 is also reported.
        if (traceObject.getException() != null || traceObject.getHttpStatus() != HttpURLConnection.HTTP_OK) {
            handleError(traceObject);
        }
    }

    /**
     * Picks the code by exception type. A timeout and a format error get fixed codes, and the
     * format error is split by whether the response was empty. Any other exception, or none, gets
     * "01.100" plus the status, so status 404 gives "01.100404".
     */
    private void handleError(HttpTraceObject traceObject) {
        String errCode = "";
        String errDesc = "";

        Exception exception = traceObject.getException();
        int status = traceObject.getHttpStatus();
        String response = traceObject.getResponse();
        if (exception != null) {
            if (exception instanceof SocketTimeoutException) {
                errCode = "01.100002";
                errDesc = "http request timeout";
            } else if (exception instanceof HttpFormatException) {
                if (TextUtils.isEmpty(response)) {
                    errCode = "01.100003";
                } else {
                    errCode = "01.100001";
                }
                errDesc = "http request success but parse json failured";
            } else {
                errCode = "01.100" + status;
                errDesc = "http request failured";
            }
        } else {
            errCode = "01.100" + status;
            errDesc = "http request failured";
        }

        ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder().addErrorCode(errCode).addErrorDesc(errDesc);
        // 完善错误详情
        builder.addErrorDetail("url", traceObject.getFinalUrl()).addErrorDetail("statusCode", status).addErrorDetail("response", response).addErrorMessage(exception);
        reportErrorData(builder.build());
    }

    /**
     * Posts the JSON in a body parameter named data with no retry policy and zero retries, and the
     * empty callback ignores the outcome.
     */
    private void reportErrorData(ImgoErrorStatisticsData errorData) {
        String url = "http://apperr.report.example/info";
        HttpParams params = new HttpParams();
        params.put("data", JsonUtil.objectToJsonString(errorData, ImgoErrorStatisticsData.class), HttpParams.Type.BODY);
        TaskStarter starter = new TaskStarter(null, REPORT_TASK_MANAGER, null);
        starter.setHttpRetryPolicy(null).setHttpRetryCount(0).startTask(url, params, new HttpCallBackNoResult() {
            @Override
            public void onPostExecute(HttpResponseObject result, Object extra, Throwable throwable) {

            }
        });
    }

    /**
     * Checks status before the exception: any status other than 200 gives HTTP_ERROR even if a
     * format exception was recorded. At 200, HttpFormatException gives PARSE_ERROR and anything
     * else, including no exception, gives BUSINESS_ERROR, so the result is never null.
     */
    protected ErrorType getErrorType() {
        ErrorType errorType = null;
        HttpTraceObject traceObject = getTraceObject();
        if (traceObject.getHttpStatus() != HttpURLConnection.HTTP_OK) {
            errorType = ErrorType.HTTP_ERROR;
        } else {
            Exception exception = traceObject.getException();
            String response = traceObject.getResponse();
            if (exception instanceof HttpFormatException) {
                errorType = ErrorType.PARSE_ERROR;
            } else {
                errorType = ErrorType.BUSINESS_ERROR;
            }
        }
        return errorType;
    }

    public enum ErrorType {
        HTTP_ERROR, // 网络请求出错
        PARSE_ERROR, // json解析出错
        BUSINESS_ERROR // 网络请求和json解析没有问题，但是业务码不对等错误
    }
}
