/*
 * Supplies OkHttp with hostname resolution through the Alibaba HttpDNS service, falling back to
 * the system resolver when that service returns no address. getInstance goes through Holder, which
 * builds a new OkHttpDns and asks for the service again on every call. Callers that want one
 * shared resolver must keep the returned object.
 */
package cn.com.norvarex.common.http;

import android.content.Context;

import cn.com.norvarex.common.utils.NorvarexLog;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {
    HttpDnsService httpdns;

    private OkHttpDns(Context context) {
        httpdns = HttpDns.getService(context.getApplicationContext(), "YOUR_HTTPDNS_ACCOUNT_ID");
    }

    public static OkHttpDns getInstance(Context context) {
        return Holder.getInstance(context);
    }

    private static class Holder {
        public static OkHttpDns getInstance(Context context) {
            return new OkHttpDns(context);
        }
    }

    /**
     * Maps a platform name to the hosts to resolve ahead of time; a name matching no case passes
     * an empty list, and a null name throws NullPointerException from the string switch.
     */
    public void setPreResolveHosts(String os) {
        ArrayList<String> hostList = new ArrayList<>();
        switch (os) {
            case "liveos":
                hostList.add("api-one.example");
                break;
            case "videoos":
            case "ott":
                hostList.add("api-two.example");
                hostList.add("api-three.example");
                break;
        }
        httpdns.setPreResolveHosts(hostList);
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String ip = httpdns.getIpByHostAsync(hostname);
        NorvarexLog.i("Httpdns Analysis hostname = " + hostname + "---ip = " + ip);
        if (ip != null) {
            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            return inetAddresses;
        } else {
            return SYSTEM.lookup(hostname);
        }
    }

}
