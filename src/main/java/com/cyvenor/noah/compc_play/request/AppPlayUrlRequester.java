package com.cyvenor.noah.compc_play.request;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.datalib.media.PlayUrlInfo;
import com.cyvenor.noah.extend.mgtvplayer.api.PlayUrlRequester;
import com.cyvenor.noah.extend.mgtvplayer.model.PlayUrlRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * Fetches a short video's play URL from its dispatch URL (the answer is a PlayUrlInfo: status,
 * info = the URL to play), off the main thread; the listener hears the outcome on the main thread.
 * A new request or cancelRequest drops the answer of the one before.
 */
public class AppPlayUrlRequester implements PlayUrlRequester {

    private Future<?> mTask;
    private volatile int mGeneration;
    private volatile boolean mComplete = true;

    @Override
    public synchronized void request(final String vid, final String requestUrl, final PlayUrlListener listener) {
        cancelRequest();
        final int generation = ++mGeneration;
        mComplete = false;
        mTask = ThreadManager.getNetWorkExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                final PlayUrlRequest result = new PlayUrlRequest();
                result.setVid(vid);
                result.setRequestUrl(requestUrl);
                long start = SystemClock.elapsedRealtime();
                Throwable error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(DominUrl.toServer(requestUrl)).openConnection();
                    result.setHttpCode(connection.getResponseCode());
                    if (result.getHttpCode() == 200) {
                        result.setPlayUrlInfo(new Gson().fromJson(read(connection.getInputStream()), PlayUrlInfo.class));
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                result.setElapsedTime(SystemClock.elapsedRealtime() - start);
                final Throwable failure = error;
                ThreadManager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        mComplete = true;
                        if (failure == null && PlayUrlRequest.isSuccess(result)) {
                            listener.onPlayUrlSuccess(result);
                        } else {
                            listener.onPlayUrlFailure(result, failure != null ? failure
                                    : new Exception("play url request failed: HTTP " + result.getHttpCode()));
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @Override
    public boolean isComplete() {
        return mComplete;
    }

    @Override
    public synchronized void cancelRequest() {
        mGeneration++;
        mComplete = true;
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }
}
