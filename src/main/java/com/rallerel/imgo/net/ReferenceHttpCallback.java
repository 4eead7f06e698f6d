/*
 * Adapts HttpCallBack so that success and failure both end in one abstract finish(Result), after
 * which the callback destroys itself and drops its weakly held owner. Separately, onPostExecute
 * inspects the request trace, and on an exception or a status other than 200 it builds an error
 * record. It then posts that record to a fixed statistics endpoint on a shared single background
 * thread, with no retries. Result and FailureResult carry the outcome to finish, and ResultWrapper
 * holds a Result so it can be released later. Calling destroy on any of them releases what they
 * hold and makes a repeat call a no-op.
 */
package com.rallerel.imgo.net;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.bean.DestroyableObject;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkStateManager;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpFormatException;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.task.http.retry.RetryPolicy;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 带有弱引用的{@link HttpCallBack}
 */
public abstract class ReferenceHttpCallback<Entity, ReferenceObj> extends HttpCallBack<Entity> implements DestroyableObject {

    /**
     * Endpoint that receives every error report built by handleError.
     */
    public static final String STATISTICS_URL = "http://apperr.log.example/info";
    /**
     * Static and shared by all instances: reports run one at a time on a single named thread,
     * apart from the request threads.
     */
    private static final Executor REPORT_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable target) {
            return new Thread(target, "ImgoHttpCallBack_report");
        }
    });
    private static final TaskManager REPORT_TASK_MANAGER = new TaskManager(REPORT_EXECUTOR, false);
    @Nullable
    private Reference<ReferenceObj> mReference;
    private String mRequestUrl;

    /**
     * obj may be null; getReferenceObj then simply returns null.
     */
    public ReferenceHttpCallback(@Nullable ReferenceObj obj) {
        mReference = new WeakReference<ReferenceObj>(obj);
    }

    @Override
    public void destroy() {
        // After this, getReferenceObj returns null; nulling the field makes a second destroy a
        // no-op.
        if (mReference != null) {
            mReference.clear();
            mReference = null;
        }
    }

    @Override
    public void previewCache(Entity json) {
    }

    @Override
    public final void success(Entity json) {
        // Final so subclasses react only in finish; the callback is destroyed right after.
        this._finish(new Result<Entity>(json, true));
    }

    @Override
    public void failed(@Nullable Entity json, int httpStatus, int errorData, @Nullable String message, @Nullable Throwable excep) {
        // errorData becomes the FailureResult code; the throwable is not carried into the result.
        this._finish(new FailureResult<Entity>(json, httpStatus, errorData, message));
    }

    @Nullable
    protected final ReferenceObj getReferenceObj() {
        // Null once destroyed or once the owner has been garbage-collected, so subclasses must
        // check before use.
        return null == this.mReference ? null : this.mReference.get();
    }

    private void _finish(@NonNull Result<Entity> result) {
        try {
            // The finally block releases the reference even if finish throws, and the exception
            // still propagates.
            this.finish(result);
        } finally {
            this.destroy();
        }
    }

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object o, Throwable throwable) {
        super.onPostExecute(httpResponseObject, o, throwable);
        // The trace object o must be an HttpTraceObject, otherwise this cast throws.
        HttpTraceObject httpTraceObject = (HttpTraceObject) o;
        if (throwable instanceof Exception) {
            httpTraceObject.setException((Exception) throwable);
        }
        // Any non-200 status is reported, including redirects or 304, even without an exception.
        if (httpTraceObject.getException() != null || httpTraceObject.getHttpStatus() != 200) {
            handleError(httpTraceObject);
        }
    }

    private void handleError(HttpTraceObject o) {
        Exception exception = o.getException();
        int httpStatus = o.getHttpStatus();
        String response = o.getResponse();
        String code;
        String desc;
        if (exception != null) {
            // The code is chosen by exception type; with no exception, status 404 gives "01.100" +
            // 404 = "01.100404".
            if (exception instanceof SocketTimeoutException) {
                //请求超时
                code = "01.100-2";
                desc = "http request timeout";
            } else if (exception instanceof HttpFormatException) {
                //请求数据格式化错误
                code = TextUtils.isEmpty(response) ? "01.100002" : "01.100001";
                desc = "http request success but parse json failured";
            } else {//其他错误
                code = "01.100" + httpStatus;
                desc = "http request failured";
            }
        } else {
            code = "01.100" + httpStatus;
            desc = "http request failured";
        }
        // Must be set before reportErrorData, which reads it to decide the version override.
        this.mRequestUrl = o.getFinalUrl();
        ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder().addErrorCode(code).addErrorDesc(desc);
        builder.addErrorDetail("url", o.getFinalUrl())
                .addErrorDetail("statusCode", httpStatus)
                .addErrorDetail("response", response)
                .addErrorMessage(exception);
        // The DNS detail is added only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.addErrorDetail("dns", NetworkStateManager.getsInstance().getDnsServer());
        }
        reportErrorData(builder.build());
    }

    /**
     * 上报错误信息
     */
    private void reportErrorData(ImgoErrorStatisticsData data) {
        HttpParams params = new HttpParams();
        if (this.mRequestUrl != null) {
            // A URL containing both substrings makes the version field a fixed prefix plus the app
            // version name.
            if (this.mRequestUrl.contains("mtiny") && this.mRequestUrl.contains(".api.example")) {
                data.setApk_version("imgoTV_aPhone_" + AppBaseInfoUtil.getVersionName());
            }
        }


        String pvFpn = ReportParamsManager.getInstance().pvFpn;
        // The same override applies when pvFpn equals one of four listed values; TextUtils.equals
        // tolerates a null pvFpn.
        boolean flag = TextUtils.equals(pvFpn, "100001") || TextUtils.equals(pvFpn, "100002") || TextUtils.equals(pvFpn, "100003") || TextUtils.equals(pvFpn, "100004");
        if (flag) {
            data.setApk_version("imgoTV_aPhone_" + AppBaseInfoUtil.getVersionName());
        }

        // The record is serialized to JSON and sent in the request body under "data".
        params.put("data", JsonUtil.toJson(data, ImgoErrorStatisticsData.class), HttpParams.Type.BODY);
        // Fire-and-forget: no retry policy, zero retries, and an inner callback that ignores the
        // reply. Since that callback is a plain HttpCallBack, a failed report never triggers
        // another report.
        new TaskStarter(null, REPORT_TASK_MANAGER, null)
                .setHttpRetryPolicy((RetryPolicy) null)
                .setHttpRetryCount(0)
                .startRequest(STATISTICS_URL, params, new HttpCallBack<String>() {
                    @Override
                    public void previewCache(String o) {
                    }

                    @Override
                    public void success(String o) {
                    }
                });
    }


    /**
     * 处理结果
     */
    public abstract void finish(@NonNull Result<Entity> result);

    /**
     * 响应结果
     */
    public static class Result<Entity> {
        @Nullable
        private Entity mEntity;
        private boolean mSuccess;

        public Result(@Nullable Entity entity, boolean success) {
            this.mEntity = entity;
            this.mSuccess = success;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Example output: "[Success] <<<=>>> Entity(x)".
            sb.append(this.mSuccess ? "[Success]" : "[Failure]").append(" <<<=>>> ");
            sb.append("Entity(").append(this.mEntity).append(')');
            return sb.toString();
        }

        public void destroy() {
            // Cascades destroy to an entity that is a DestroyableObject; getEntity returns null
            // afterwards.
            if (null != this.mEntity) {
                if (this.mEntity instanceof DestroyableObject) {
                    ((DestroyableObject) this.mEntity).destroy();
                }
                this.mEntity = null;
            }
        }

        @Nullable
        public final Entity getEntity() {
            return this.mEntity;
        }

        public final boolean isSuccess() {
            return this.mSuccess;
        }
    }

    /**
     * 出错时的结果
     */
    public static final class FailureResult<Entity> extends Result<Entity> {

        private int mHttpStatus;
        private int mCode;
        @Nullable
        private String mMessage;

        public FailureResult(int httpStatus, int code, String message) {
            // For failures with no parsed body.
            this(null, httpStatus, code, message);
        }

        public FailureResult(@Nullable Entity entity, int httpStatus, int code, String message) {
            super(entity, false);
            this.mHttpStatus = httpStatus;
            this.mCode = code;
            this.mMessage = message;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("HttpStatus(").append(this.mHttpStatus).append(")").append("   ");
            sb.append("Code(").append(this.mCode).append(")").append("   ");
            sb.append("Message(").append(this.mMessage).append(")").append("   ");
            sb.append(super.toString());
            return sb.toString();
        }

        @Override
        public void destroy() {
            // Clears the message before the base class releases the entity.
            this.mMessage = null;
            super.destroy();
        }

        public final int getHttpStatus() {
            return this.mHttpStatus;
        }

        public final int getCode() {
            return this.mCode;
        }

        @Nullable
        public final String getMessage() {
            return this.mMessage;
        }

    }

    /**
     * 用于参数包装
     */
    public static class ResultWrapper<Entity> {

        @Nullable
        private Result<Entity> mResult;

        public ResultWrapper(@Nullable Result<Entity> result) {
            this.mResult = result;
        }

        @Nullable
        public final Result<Entity> getResult() {
            return this.mResult;
        }

        public void destroy() {
            // Destroys the wrapped Result once and forgets it, so getResult then returns null.
            if (null != this.mResult) {
                this.mResult.destroy();
                this.mResult = null;
            }
        }

    }

}
