package com.elbera.support.log.net;

import android.content.Context;
import android.os.AsyncTask;

import com.elbera.support.log.statistics.ADLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a prebuilt JSON body to a fixed play stats URL and reports the outcome as a returned
 * Exception, with null meaning success. The work can run on the AsyncTask thread pool through
 * start or on the calling thread through startSync; both go through doInBackground. doInBackground
 * sends the body and parses the reply as JSON. A "status" other than 200 goes to parseError and
 * becomes an IOException, otherwise parseResponse is called. Subclasses can override parseError
 * and parseResponse, which here only write debug logs.
 */
public class ADPlayUploadTask extends AsyncTask<Context, Void, Exception> {

    private static final int TIME_OUT = 30000;
    private static final String BASE_URL = "http://play-stats.example/v1/com.android.isw.playsdk?encrypt=0";

    /**
     * Stays -1 until a reply has been parsed; it then holds the JSON "status" value.
     */
    private int responseStatus = -1;
    private boolean isHistoryLog;
    private String bodyJson;

    public ADPlayUploadTask(String bodyJson, boolean isHistoryLog) {
        this.bodyJson = bodyJson;
        this.isHistoryLog = isHistoryLog;
    }

    @Override
    protected Exception doInBackground(Context... contexts) {
        // Returned rather than thrown, so callers of start and startSync see it in the same way as
        // network failures.
        if(contexts == null || contexts.length == 0 || contexts[0] == null) {
            return new IllegalArgumentException("invalid context");
        }
        Context context = contexts[0];
        try {
            String httpContent = doHttpInternal(context);
            ADLog.debug(ADPlayUploadTask.class, "httpContent:---- " + httpContent);
            JSONObject httpJsonObject = new JSONObject(httpContent);
            // getInt throws if "status" is missing or not a number; the catch below returns that
            // exception.
            responseStatus = httpJsonObject.getInt("status");

            if (responseStatus != 200) {
                // 失败数据处理
                parseError(httpJsonObject);
                return new IOException(" network error " + httpContent);
            }
            // 正常返回数据
            parseResponse(httpJsonObject);
            return null;
        } catch (Exception e) {
            return e;
        }
    }

    protected void parseError(JSONObject errorJson) {
        ADLog.debug(ADPlayUploadTask.class, "upload_fail----" + errorJson.toString());
    }

    protected void parseResponse(JSONObject resultJson) {
        ADLog.debug(ADPlayUploadTask.class, "upload_success----" + resultJson.toString());
    }

    public void start(Context context) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }

    public Exception startSync(Context context) {
        // Runs the request on the caller's thread, so it must not be called from the main thread.
        return this.doInBackground(context);
    }

    private String doHttpInternal(Context context) throws IOException {
        HttpURLConnection httpConnection = null;
        OutputStream dop = null;
        InputStream dip = null;
        ADLog.debug(ADPlayUploadTask.class, "body----" + bodyJson);
        try {
            URL url = new URL(BASE_URL);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            httpConnection.setRequestMethod("POST");
            httpConnection.setConnectTimeout(TIME_OUT);
            httpConnection.setReadTimeout(TIME_OUT);
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            dop = httpConnection.getOutputStream();
            dop.write(bodyJson.getBytes("UTF-8"));
            dop.flush();
            dop.close();
            int status = httpConnection.getResponseCode();
            // Any HTTP code other than 200 fails before the body is read; the catch below logs the
            // request body and rethrows.
            if (status != 200) {
                throw new IOException("http status error:" + status);
            }
            dip = httpConnection.getInputStream();
            return streamToString(dip);
        } catch (IOException ex) {
            ADLog.debug(ADPlayUploadTask.class, "historyLog---" + bodyJson);
            throw ex;
        } finally {
            if (dip != null) {
                try {
                    dip.close();
                } catch (IOException e) {
                }
            }
            if (dop != null) {
                try {
                    dop.close();
                } catch (IOException e) {
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
    }

    /**
     * Joins the lines with no separators between them and returns null for a null stream. A read
     * error is printed and whatever was read up to that point is returned.
     */
    private static String streamToString(InputStream input) {
        if (input == null) {
            return null;
        } else {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input));
            StringBuilder builder = new StringBuilder();
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
            return builder.toString();
        }
    }

}
