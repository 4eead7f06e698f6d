package com.sollalix.zhuishushenqi.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.sollalix.zhuishushenqi.api.ApiClient;

/**
 * A request of the plug-in run off the main thread: start(params) runs doInBackground with them, and
 * onPostExecute gets its result on the main thread.
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {

    private Activity activity;

    public BaseAsyncTask() {
    }

    public BaseAsyncTask(Activity activity) {
        this.activity = activity;
    }

    /** A task started with a context; getActivity answers it when it is a screen. */
    public BaseAsyncTask(Context context) {
        this.activity = context instanceof Activity ? (Activity) context : null;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    protected abstract Object doInBackground(Object[] params);

    protected ApiClient getApi() {
        return ApiClient.getInstance();
    }

    protected ApiClient getApiService() {
        return ApiClient.getInstance();
    }

    public final void start(Object... params) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
