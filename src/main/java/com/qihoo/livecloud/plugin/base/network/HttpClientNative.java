/*
 * Builds one shared OkHttp client and turns the plugin's HttpRequest objects into OkHttp requests,
 * sent either asynchronously through an HttpTask or synchronously as an HttpResponse. Both entry
 * points go through the lazily created singleton. Its client is built once with 15-second
 * timeouts, no automatic retry on connection failure, and a socket factory from a
 * default-initialized SSLContext. A nested hostname verifier checks a peer certificate's DNS
 * subject alternative names against the requested host.
 */
package com.qihoo.livecloud.plugin.base.network;

import android.text.TextUtils;

import com.qihoo.livecloud.plugin.core.PluginConfig;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class HttpClientNative {
    /**
     * In milliseconds: 15 * 1000 gives 15 seconds, applied alike to connect, read and write.
     */
    public static final int TIME_OUT = 15 * 1000;

    /**
     * Double-checked locking; the field is volatile, so a thread never observes a partly
     * built instance.
     */
    private static volatile HttpClientNative sInstance;
    private static String sUserAgent;
    /**
     * Built once per instance, so the singleton holds one client, and its connection pool, for
     * every request.
     */
    private OkHttpClient mClient = newClient();

    public static HttpClientNative getInstance() {
        if (sInstance == null) {
            synchronized (HttpClientNative.class) {
                if (sInstance == null) {
                    sInstance = new HttpClientNative();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null request returns null without creating the singleton; otherwise the call starts at
     * once, and results reach the request's own onResponse or onFailure through the returned task,
     * which can also cancel it.
     */
    public static HttpTask addRequest(HttpRequest request) {
        HttpTask task = null;
        if (request != null) {
            Call call = getInstance().getClient().newCall(getRequest(request));
            task = new HttpTask();
            task.setRequest(request);
            task.enqueue(call);
        }
        return task;
    }

    /**
     * Blocks the calling thread until the call finishes or times out, and returns null both for a
     * null request and when execute throws IOException.
     */
    public static HttpResponse addRequestSync(HttpRequest request) {
        HttpResponse response = null;
        if (request != null) {
            Call call = getInstance().getClient().newCall(getRequest(request));
            try {
                Response res = call.execute();
                response = new HttpResponse(res);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    private static OkHttpClient newClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
        // 修改默认重连属性
        builder.retryOnConnectionFailure(false);
        //修改默认 ssl
        SSLSocketFactory sslSocketFactory = getSSLSocketFactory();
        builder.sslSocketFactory(sslSocketFactory);
        // Host names are checked by the platform's default verifier.
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        OkHttpClient client = builder.build();
        return client;
    }

    /**
     * Maps mMethod 0 to GET and 1 to POST; any other value throws a RuntimeException that
     * addRequest and addRequestSync do not catch. Null input gives null.
     */
    private static Request getRequest(HttpRequest request) {
        Request requestHelper = null;
        if (request != null) {
            Request.Builder builder = new Request.Builder();
            builder.url(request.getUrl());
            builder.tag(request.getTag());
            builder.headers(request.getRequestHeaders());
            switch (request.mMethod) {
                case 0: {
                    builder.get();
                }
                break;
                case 1: {
                    // Plain POSTs send the in-memory body; file and stream posts take theirs from
                    // getRequestBodyFile.
                    if (!request.isFilePost() && !request.isStreamPost()) {
                        builder.post(request.getRequestBody());
                    } else {
                        builder.post(request.getRequestBodyFile());
                    }
                }
                break;
                default:
                    throw new RuntimeException("Unsupported http method.");
            }
            requestHelper = builder.build();
        }
        return requestHelper;
    }

    private static SSLSocketFactory getSSLSocketFactory() {
        SSLSocketFactory sslFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // null trust managers: use the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
            sslFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sslFactory;
    }

    /**
     * 加载证书/资源文件
     */
    private static X509Certificate loadCertificate(int resourceId) {
        InputStream inputStream = null;
        X509Certificate cert = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Needs PluginConfig's application context; any failure here or in parsing, such as a
            // bad resource id, is caught and yields null.
            inputStream = PluginConfig.getAppContext().getResources().openRawResource(resourceId);
            cert = (X509Certificate) cf.generateCertificate(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the stream is released even when parsing fails; a close error
            // is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return cert;
    }

    /**
     * Accepts a TLS peer only when the host ends with HOST_NAME and its first certificate has a
     * matching DNS subject alternative name; an SSLException while reading the peer chain means
     * rejection.
     */
    public static class HuajiaoHostVerifier implements HostnameVerifier {
        /**
         * Type tags of the GeneralName entries returned by getSubjectAlternativeNames: 2 for
         * dNSName, 7 for iPAddress.
         */
        private static final int ALT_DNS_NAME = 2;
        private static final int ALT_IPA_NAME = 7;
        private static final String HOST_NAME = "livestream.example";

        @Override
        public boolean verify(String hostname, SSLSession session) {
            boolean result = false;
            try {
                // Index 0 is the peer's own certificate; the rest of the chain is not examined.
                X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
                result = verifyHostname(hostname, cert);
            } catch (SSLException e) {
                // ignore
            }
            return result;
        }

        private boolean verifyHostname(String hostname, X509Certificate certificate) {
            // Lowercased with Locale.US so matching ignores case and does not depend on the device
            // locale.
            String host = hostname.toLowerCase(Locale.US);
            List<String> altNames = getSubjectAltNames(certificate, ALT_DNS_NAME);
            for (String altName : altNames) {
                // Accepts the certificate when the host ends with HOST_NAME and a DNS alt name
                // matches the host itself (exactly or by a single-label wildcard).
                if (!TextUtils.isEmpty(altName) && host.endsWith(HOST_NAME) && matchesName(host, altName)) {
                    return true;
                }
            }
            return false;
        }

        private static boolean matchesName(String host, String pattern) {
            pattern = pattern.toLowerCase(Locale.US);
            // A wildcard covers exactly one leading label: for *.a.example the suffix is
            // .a.example, so x.a.example matches (first dot at index 1 = 11 - 10), while
            // y.x.a.example (dot at 1, not 3) and a.example (too short) do not.
            if (pattern.startsWith("*.")) {
                String suffix = pattern.substring(1);
                return host.length() > suffix.length() && host.endsWith(suffix)
                        && host.indexOf('.') == host.length() - suffix.length();
            }
            return host.equals(pattern);
        }

        /**
         * Collects string values of the given type; a null collection or a parsing error gives an
         * empty list, and entries that are short, untyped or have a null value are skipped, so the
         * caller can loop without null checks.
         */
        private List<String> getSubjectAltNames(X509Certificate cert, int type) {
            List<String> result = new ArrayList<String>();
            try {
                Collection<List<?>> subjectAltNames = cert.getSubjectAlternativeNames();
                if (subjectAltNames == null) {
                    return Collections.emptyList();
                }
                for (List<?> entry : subjectAltNames) {
                    if (entry == null || entry.size() < 2) {
                        continue;
                    }
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType == null) {
                        continue;
                    }
                    if (altNameType == type) {
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            } catch (CertificateParsingException e) {
                result = Collections.emptyList();
            }
            return result;
        }
    }
}
