package com.cyvenor.irouting.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

/**
 * An HTTP connection that resolves its host first, so callers can report the addresses (the CDN
 * node) that served them. The request itself goes through the platform's HttpURLConnection.
 */
public class HttpConnection extends HttpURLConnection {

    /** The addresses that the host resolved to, comma-separated. */
    public static class DnsResult {
        public String host;
        public String ips = "";
    }

    private final HttpURLConnection mConnection;
    private final DnsResult mDnsResult = new DnsResult();
    private long mResponseTime;

    public HttpConnection(URL url) throws HttpDnsException {
        super(url);
        mDnsResult.host = url.getHost();
        try {
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : InetAddress.getAllByName(url.getHost())) {
                if (ips.length() > 0) {
                    ips.append(',');
                }
                ips.append(address.getHostAddress());
            }
            mDnsResult.ips = ips.toString();
            mConnection = (HttpURLConnection) url.openConnection();
        } catch (UnknownHostException e) {
            throw new HttpDnsException("can't resolve " + url.getHost(), e);
        } catch (IOException e) {
            throw new HttpDnsException("can't open " + url, e);
        }
    }

    public DnsResult getDnsResult() {
        return mDnsResult;
    }

    /** Marks the moment the response arrived. */
    public void onResponseReceived() {
        mResponseTime = System.currentTimeMillis();
    }

    public long getResponseTime() {
        return mResponseTime;
    }

    @Override
    public void connect() throws IOException {
        mConnection.connect();
        connected = true;
    }

    @Override
    public void disconnect() {
        mConnection.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return mConnection.usingProxy();
    }

    @Override
    public void setConnectTimeout(int timeout) {
        mConnection.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return mConnection.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        mConnection.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return mConnection.getReadTimeout();
    }

    @Override
    public void setRequestMethod(String method) throws java.net.ProtocolException {
        mConnection.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return mConnection.getRequestMethod();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        mConnection.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        mConnection.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return mConnection.getRequestProperty(key);
    }

    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        mConnection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void setDoInput(boolean doInput) {
        mConnection.setDoInput(doInput);
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        mConnection.setDoOutput(doOutput);
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        mConnection.setUseCaches(useCaches);
    }

    @Override
    public int getResponseCode() throws IOException {
        return mConnection.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return mConnection.getResponseMessage();
    }

    @Override
    public String getHeaderField(String name) {
        return mConnection.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return mConnection.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return mConnection.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return mConnection.getHeaderFields();
    }

    @Override
    public int getContentLength() {
        return mConnection.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return mConnection.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return mConnection.getContentType();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return mConnection.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return mConnection.getErrorStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return mConnection.getOutputStream();
    }
}
