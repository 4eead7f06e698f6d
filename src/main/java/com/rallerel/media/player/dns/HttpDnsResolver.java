package com.rallerel.media.player.dns;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks an HTTP DNS service for the domain: GET <service>?dn=<domain>, answered with the
 * addresses separated by ';'. The service address is the setting "mgtv.httpdns.url"; without
 * it the lookup fails.
 */
public class HttpDnsResolver extends DnsResolver {

    public static final String SETTING_URL = "mgtv.httpdns.url";
    public static final int CODE_NO_SERVICE = 1;
    public static final int CODE_HTTP = 2;
    public static final int CODE_EMPTY = 3;

    @Override
    public int getErrorBase() {
        return 202000;
    }

    @Override
    protected String[] lookup(String domain) {
        String service = System.getProperty(SETTING_URL);
        if (service == null || service.length() == 0) {
            code = CODE_NO_SERVICE;
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(service + "?dn=" + URLEncoder.encode(domain, "UTF-8")).openConnection();
            int timeout = timeoutMs > 0 ? timeoutMs : 5000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                code = CODE_HTTP;
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line = reader.readLine();
            reader.close();
            List<String> ips = new ArrayList<>();
            if (line != null) {
                for (String ip : line.split(";")) {
                    if (DnsUtil.isIpAddress(ip.trim())) {
                        ips.add(ip.trim());
                    }
                }
            }
            code = ips.isEmpty() ? CODE_EMPTY : 0;
            return ips.toArray(new String[0]);
        } catch (Exception e) {
            code = CODE_HTTP;
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
