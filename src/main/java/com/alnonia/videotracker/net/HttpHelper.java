/*
 * Sends one blocking HTTP request through the Apache HttpClient and returns the response body as a
 * string, or null. Both methods pass the url through DominUrl.toServer, build a new client with
 * 5-second connect and read timeouts, and shut its connection manager down in a finally block once
 * the exchange ends. A status of 400 or above, or any exception, gives null. Exceptions are logged
 * through TextTracer rather than rethrown, so callers must handle a null result.
 */
package com.alnonia.videotracker.net;

import com.alnonia.videotracker.log.TextTracer;
import com.rallerel.imgo.util.DominUrl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {

    /**
     * param is appended after "?" as is, with no encoding; an empty param still leaves a trailing
     * "?".
     */
    public static String httpGet(String url, String param) {
        try {
            HttpGet httpGet = new HttpGet(DominUrl.toServer(url) + "?" + param);
            HttpParams httpParameters = new BasicHttpParams();
            // Both timeouts are in milliseconds and reach the client through the params object
            // passed to its constructor.
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            // A new client for each call means no connection is reused between requests.
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            try {
            HttpResponse httpResponse = httpClient.execute(httpGet);

            // Statuses below 400 count as success; 4xx and 5xx skip the body and fall through to
            // return null.
            if (httpResponse.getStatusLine().getStatusCode() < 400) {
                // A streaming body is read line by line. readLine drops line terminators, so a
                // multi-line body comes back joined with no newlines. The reader decodes with the
                // platform default charset.
                if (httpResponse.getEntity().isStreaming()) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity()
                            .getContent()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }

                    return builder.toString();

                }

                // Returns the whole body as text.
                return EntityUtils.toString(httpResponse.getEntity());
            }
            } finally {
                // Runs on every exit from the inner try, including the returns above, so the
                // connection manager is shut down before the method leaves.
                httpClient.getConnectionManager().shutdown();
            }

        } catch (UnknownHostException ex) {
            // UnknownHostException and ClientProtocolException are subtypes of IOException, so
            // their clauses must come before the IOException one or the code would not compile.
            TextTracer.error("[HttpHelper.httpGet]",
                    "UnknownHostException occurred while sending: " + ex.getMessage(), ex);

        } catch (ClientProtocolException ex) {
            TextTracer.error("[HttpHelper.httpGet]",
                    "ClientProtocolException occurred while sending: " + ex.getMessage(), ex);

        } catch (IOException ex) {
            TextTracer.error("[HttpHelper.httpGet]", "IOException occurred while sending: " + ex.getMessage(), ex);

        } catch (Exception ex) {
            TextTracer.error("[HttpHelper.httpGet]", "Exception occurred while sending: " + ex.getMessage(), ex);

        }

        // Reached when the status was 400 or above or an exception was caught.
        return null;
    }


    /**
     * Sends param as the request body to the converted url; timeouts, status check, body reading
     * and error handling follow httpGet.
     */
    public static String httpPost(String url, String param) {
        try {
            HttpPost httpPost = new HttpPost(DominUrl.toServer(url));
            // The body is encoded as UTF-8.
            httpPost.setEntity(new StringEntity(param, HTTP.UTF_8));

            HttpParams httpParameters = new BasicHttpParams();

            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
            try {
            HttpResponse response = httpClient.execute(httpPost);

            if (response.getStatusLine().getStatusCode() < 400) {
                if (response.getEntity().isStreaming()) {

                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    return builder.toString();
                }
                // Returns the whole body as text.
                return EntityUtils.toString(response.getEntity());
            }
            } finally {
                httpClient.getConnectionManager().shutdown();
            }

        } catch (UnknownHostException ex) {
            TextTracer.error("[HttpHelper.httpGet]",
                    "UnknownHostException occurred while sending: " + ex.getMessage(), ex);

        } catch (ClientProtocolException ex) {
            TextTracer.error("[HttpHelper.httpGet]",
                    "ClientProtocolException occurred while sending: " + ex.getMessage(), ex);

        } catch (IOException ex) {
            TextTracer.error("[HttpHelper.httpGet]", "IOException occurred while sending: " + ex.getMessage(), ex);

        } catch (Exception ex) {
            TextTracer.error("[HttpHelper.httpGet]", "Exception occurred while sending: " + ex.getMessage(), ex);

        }

        // Null here means either a status of 400 or above or a logged exception; the caller cannot
        // tell which.
        return null;

    }
}
