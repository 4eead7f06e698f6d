/*
 * Sends HTTP GET or POST requests with two identity headers, retries up to three times, and hands
 * the body text to a callback. It can also stream a URL into a file. The constructor builds both
 * headers once, from the installed package's version and from the "USERDATA" preferences, so a new
 * instance is needed to pick up changed stored values. asyncConnect runs the callback form of
 * syncConnect on a new thread and posts the result back through a Handler. getRequest builds each
 * request and passes its URL through DominUrl.toServer. The syncConnect form without a callback
 * sends neither identity header and discards the body.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.rallerel.imgo.sys.CommonConst;
import com.rallerel.imgo.sys.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpConnectionUtil implements CommonConst {

    /**
     * Chooses in getRequest between a form-encoded POST body and parameters appended to the query
     * string.
     */
    public static enum HttpMethod {
        GET, POST
    }

    /**
     * Value of the UserCenter_UserTicket header. It stays empty unless a non-empty "RSAPBK" key
     * and a non-empty "EXTRAUSERNAME" value are both stored; the header is still set, with an
     * empty value.
     */
    private String headStrUser="";

    /**
     * Value of the ClientAndVerison header, "Android|" plus the version name, e.g. "Android|3.3"
     * when the package lookup fails.
     */
    private String headStrClient="";

    public HttpConnectionUtil(Context context) {

        // Used when getPackageInfo throws NameNotFoundException, which the empty catch swallows,
        // so versionName keeps "3.3".
        String pName = "com.rallerel.imgo.activity";
        String versionName = "3.3";
        PackageInfo pinfo;
        try {
            pinfo = context.getPackageManager().getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
        }

        headStrClient = "Android|" + versionName;
        SharedPreferences settings = context.getSharedPreferences("USERDATA", Context.MODE_PRIVATE);
        String key = settings.getString("RSAPBK", "");
        if (key == null || "".equalsIgnoreCase(key)) {
            headStrUser = "";
        } else {
            String rallerelTicketStr = settings.getString("EXTRATICKET", "");
            String sessionId = settings.getString("EXTRAUSERNAME", "");
            String userEnc = sessionId;

            if (sessionId == null || "".equalsIgnoreCase(sessionId)) {
                headStrUser = "";
            } else {
                // The value from EXTRAUSERNAME is encrypted with the stored "RSAPBK" value as key.
                // If that throws, the stack trace is printed and userEnc keeps the value read from
                // EXTRAUSERNAME.
                try {
                    // 先byte[],后转64位编码
                    userEnc = Base64.encodeBytes(Utils.encryptByPublicKey(sessionId.getBytes(), key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Builds the JSON text by hand; userEnc "abc=" and ticket "t1" give {"username":
                // "abc=", "ticket": "t1"}.
                StringBuffer buf = new StringBuffer();
                buf.append("{\"username\": \"");
                buf.append(userEnc);
                buf.append("\", \"ticket\": \"");
                buf.append(rallerelTicketStr);
                buf.append("\"}");
                headStrUser = buf.toString();
                TLog.d("CommonConst", "----------------------------" + headStrUser);
            }
        }
    }

    /**
     * Without parameters, a GET URL that has no "?" only gains a trailing "?".
     */
    public void asyncConnect(final String url, final HttpMethod method,
            final HttpConnectionCallback callback) {
        asyncConnect(url, null, method, callback);
    }

    public void syncConnect(final String url, final HttpMethod method,
            final HttpConnectionCallback callback) {
        syncConnect(url, null, method, callback);
    }

    public void asyncConnect(final String url, final Map<String, String> params,
            final HttpMethod method, final HttpConnectionCallback callback) {
        // The request runs on a background thread; the Handler binds to the calling thread's
        // Looper, so the callback runs back on that thread. A caller without a Looper throws.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                // syncConnect calls back after its retry loop even when every attempt failed with
                // an IOException, so this callback can receive null.
                syncConnect(url, params, method, new HttpConnectionCallback() {
                    public void execute(final String response) {
                        handler.post(new Runnable() {
                            public void run() {
                                callback.execute(response);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Blocks until the whole body is written. Any IOException goes to the caller after the streams
     * are closed, and the callback is then not called. An existing file is overwritten from the
     * start.
     */
    public void downloadFile(final String url, String filePath, final HttpConnectionCallback callback)
            throws IOException {

        URL myURL = new URL(url);
        URLConnection conn = myURL.openConnection();
        // connect and getInputStream run before the try, so if either fails no file is created or
        // opened.
        conn.connect();

        InputStream in = conn.getInputStream();
        FileOutputStream fos = null;
        try {

        File file = new File(filePath);
        if (!file.exists()) {
            file.createNewFile();
        }

        fos = new FileOutputStream(file);

        // Copies in 4096-byte chunks until read returns -1 at end of stream.
        byte[] buf = new byte[4096];
        int bytesRead;
        while ( (bytesRead = in.read(buf)) != -1) {
            fos.write(buf, 0, bytesRead);
        }
        fos.flush();
        } finally {
            // The nested finally closes the input stream even if closing the file throws.
            try {
                if (fos != null) {
                    fos.close();
                }
            } finally {
                in.close();
            }
        }

        // "OK" is sent only after the body is written and both streams closed without an
        // exception.
        callback.execute("OK");
    }

    /**
     * Any exchange that completes ends the loop, whatever its status. A status other than 200
     * leaves response null, so the callback gets null both for an error status and for three
     * failed attempts. Lines are joined without separators, so "a\nb" arrives as "ab".
     */
    public void syncConnect(String url, Map<String, String> params, HttpMethod method, HttpConnectionCallback callback) {
        int attempts = 0;
        HttpClient client = null;
        BufferedReader reader = null;
        String response = null;
        final int ATTEMPT_MAX = 3;

        // attempts++ sits in the test, so attempts 0, 1 and 2 pass and there are at most three
        // tries.
        while (attempts++ < ATTEMPT_MAX)
        {
            try {
                // Each attempt makes a fresh client, which the finally block shuts down, so no
                // connection is reused between retries.
                HttpParams httpparams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpparams, Constants.HTTP_CONNECTION_TIMEOUT); // 连接超时
                HttpConnectionParams.setSoTimeout(httpparams, Constants.HTTP_SO_TIMEOUT); // 请求超时
                client = new DefaultHttpClient(httpparams);
                HttpUriRequest req = getRequest(url, params, method);
                req.setHeader("UserCenter_UserTicket", headStrUser);
                req.setHeader("ClientAndVerison", headStrClient);
                HttpResponse httprsp = client.execute(req);
                int statusCode = httprsp.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    // InputStreamReader without a charset decodes with the platform default.
                    reader = new BufferedReader(new InputStreamReader(httprsp.getEntity().getContent()));
                    StringBuilder builder = new StringBuilder();
                    for (String s = reader.readLine(); s != null; s = reader.readLine()) {
                        builder.append(s);
                    }
                    response = builder.toString();
                }
                // Reached only when execute and the read did not throw; ATTEMPT_MAX + 1 makes the
                // next loop test fail.
                attempts = ATTEMPT_MAX + 1;
            } catch (ClientProtocolException e) {
                TLog.e("HttpConnectionUtil", e.getMessage(), e);
            } catch (ConnectTimeoutException e) {
                TLog.e("HttpConnectionUtil", e.getMessage(), e);
            } catch (IOException e) {
                e.printStackTrace();
                TLog.e("HttpConnectionUtil", e.getMessage(), e);
            } finally {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        callback.execute(response);
    }

    /**
     * Uses the same three-try loop as the callback form but sets no identity headers. The body
     * read into response is never returned or passed on.
     */
    public void syncConnect(String url, Map<String, String> params, HttpMethod method) {
        int attempts = 0;
        HttpClient client = null;
        BufferedReader reader = null;
        String response = null;
        final int ATTEMPT_MAX = 3;

        while (attempts++ < ATTEMPT_MAX)
        {
            try {
                HttpParams httpparams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpparams, Constants.HTTP_CONNECTION_TIMEOUT); // 连接超时
                HttpConnectionParams.setSoTimeout(httpparams, Constants.HTTP_SO_TIMEOUT); // 请求超时
                client = new DefaultHttpClient(httpparams);
                HttpUriRequest req = getRequest(url, params, method);
                HttpResponse httprsp = client.execute(req);
                int statusCode = httprsp.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    reader = new BufferedReader(new InputStreamReader(httprsp.getEntity().getContent()));
                    StringBuilder builder = new StringBuilder();
                    for (String s = reader.readLine(); s != null; s = reader.readLine()) {
                        builder.append(s);
                    }
                    response = builder.toString();
                }
                attempts = ATTEMPT_MAX + 1;
            } catch (ClientProtocolException e) {
                TLog.e("HttpConnectionUtil", e.getMessage(), e);
            } catch (ConnectTimeoutException e) {
                TLog.e("HttpConnectionUtil", e.getMessage(), e);
            } catch (IOException e) {
                e.printStackTrace();
                TLog.e("HttpConnectionUtil", e.getMessage(), e);
            } finally {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Example GET: url "a/list" with {id: "7"} becomes "a/list?&id=7", and "a?x=1" becomes
     * "a?x=1&id=7". Parameter order follows the map's iteration order.
     */
    private HttpUriRequest getRequest(final String url,
            final Map<String, String> params,
            final HttpMethod method) {

        if (method.equals(HttpMethod.POST)) {
            List<NameValuePair> listParams = new ArrayList<NameValuePair>();
            if (params != null) {
                for (String name : params.keySet()) {
                    listParams.add(new BasicNameValuePair(name, params.get(name)));
                }
            }

            try {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(listParams, "UTF-8");
                HttpPost req = new HttpPost(DominUrl.toServer(url));
                req.setEntity(entity);
                return req;
            } catch (UnsupportedEncodingException e) {
                // UTF-8 support is required on every Java platform, so this is rethrown unchecked
                // instead of being declared.
                throw new RuntimeException(e.getMessage(), e);
            }
        } else {
            String addUrl = url;
            if (url.indexOf("?") < 0) {
                addUrl += "?";
            }
            if (params != null) {
                for (String name : params.keySet()) {
                    // URLEncoder.encode without a charset encodes each value with the platform
                    // default encoding; names are appended as given.
                    addUrl += "&" + name + "=" + URLEncoder.encode(params.get(name));
                }
            }
            return new HttpGet(DominUrl.toServer(addUrl));
        }
    }

}
