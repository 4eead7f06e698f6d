/*
 * Gathers network diagnostic facts from Android system services and the JVM: DNS servers via the
 * getprop shell command, connectivity and connection type, local IP, Wi-Fi gateway and signal
 * strength, and timed DNS resolution of a domain. Every method is static and stands alone;
 * getLocalIp and pingGateWayInWifi first call getNetWorkType and isNetworkConnected to pick a
 * branch. Failures are mostly swallowed: methods print the stack trace and return a placeholder
 * such as an empty string, a fixed message or null instead of throwing.
 */
package com.rallerel.imgo.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络诊断信息获取工具
 */

public class NetDiagnoUtil {

    /**
     * 网络类型定义
     */
    public static final String NETWORKTYPE_INVALID = "UNKNOWN";
    public static final String NETWORKTYPE_WAP = "WAP";
    public static final String NETWORKTYPE_WIFI = "WIFI";

    /**
     * Runs getprop for the net.<dns> property and concatenates every output line; for dns = "dns1"
     * the command is getprop net.dns1. Returns the trimmed text, or an empty string if the command
     * fails or prints nothing.
     */
    public static String getLocalDns(String dns){
        String line;
        String result = "";
        BufferedReader in = null;
        java.lang.Process pro = null;
        Runtime runtime = Runtime.getRuntime();
        try {
            String command = "getprop "+"net." + dns;
            pro = runtime.exec(command);
            in = new BufferedReader(new
                    InputStreamReader(pro.getInputStream()));
            while ( (line = in.readLine()) != null) {
                result += line;
            }
            // Reading to end of stream before waitFor drains the process output so the child
            // cannot stall on a full pipe; the finally block closes the reader again and destroys
            // the process.
            in.close();
            pro.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (pro != null) {
                    pro.destroy();
                }
            } catch (Exception e) {
            }
        }
        return result.trim();
    }

    /**
     * True when an active network exists and reports available; a null ConnectivityManager or no
     * active network gives false. The result is a boxed Boolean that is never null here.
     */
    public static Boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }else {
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Classifies by the active network's type name: WIFI, WAP when a mobile connection has a
     * default proxy host, otherwise the mobile generation from mobileNetworkType. Any other or
     * unconnected network gives UNKNOWN.
     */
    public static String getNetWorkType(Context context) {
        String ntype = NETWORKTYPE_INVALID;

        ConnectivityManager connectivityManager;
        NetworkInfo activeNetInfo;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                String type = activeNetInfo.getTypeName();
                if (type.equalsIgnoreCase("WIFI")) {
                    ntype = NETWORKTYPE_WIFI;
                } else if (type.equalsIgnoreCase("MOBILE")) {
                    final String proxyHost = Proxy.getDefaultHost();
                    // A non-empty system proxy host is taken as a WAP-style connection.
                    ntype = TextUtils.isEmpty(proxyHost) ? mobileNetworkType(context) : NETWORKTYPE_WAP;
                }
            }
        }

        return ntype;
    }

    /**
     * Maps the TelephonyManager network type constant to 2G, 3G or 4G, returning UNKNOWN for
     * NETWORK_TYPE_UNKNOWN and the marker string TM==null when the service is missing.
     */
    private static String mobileNetworkType(Context context) {
        String ntype = NETWORKTYPE_INVALID;

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == tm) {
            ntype = "TM==null";
        } else {
            int networkType = tm.getNetworkType();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                    ntype = "4G";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    ntype = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    ntype = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    ntype = NETWORKTYPE_INVALID;
                    break;
                default:
                    // 未列出的新类型按4G处理
                    ntype = "4G";
                    break;
            }
        }


        return ntype;
    }

    // 手机连接上局域网，即可获取到此IP
    public static String getLocalIp(Context context){

        String type = NetDiagnoUtil.getNetWorkType(context);
        String ip = "127.0.0.1";
        if(isNetworkConnected(context)){
            if("WIFI".equals(type)){
                ip = getLocalIpByWifi(context);
            }else{
                //3G下可能多网卡
                ip = getLocalIpBy3G();
            }
        }
        return ip;
    }
    /**
     * Returns the Wi-Fi IPv4 address, or the text wifiManager not found on a missing context,
     * service or connection info, or on any exception.
     */
    public static String getLocalIpByWifi(Context context){

        if(context == null){
            return "wifiManager not found";
        }
        Context appContext = context.getApplicationContext();
        if(appContext == null){
            return "wifiManager not found";
        }

        //获取wifi服务
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager == null){
            return "wifiManager not found";
        }
        String ipAddress = "";
        try {
            //获取wifi连接信息
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo != null){
                int ipAdress = wifiInfo.getIpAddress();
                ipAddress = String.format("%d.%d.%d.%d",
                        (ipAdress & 0xff), (ipAdress >> 8 & 0xff), (ipAdress >> 16 & 0xff), (ipAdress >> 24 & 0xff));
            }else{
                ipAddress = "wifiManager not found";
            }
        } catch (Exception e) {
            e.printStackTrace();
            ipAddress = "wifiManager not found";
        }
        return ipAddress;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, whichever
     * interface holds it, or null when none exists or the enumeration throws.
     */
    public static String getLocalIpBy3G(){
        String ipaddress = null;

        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return ipaddress;
    }


    /**
     * Returns the DHCP gateway as dotted IPv4 only when connected over Wi-Fi, and an empty string
     * in every other case; no packet is sent to the gateway.
     */
    public static String pingGateWayInWifi(Context context){

        String type = NetDiagnoUtil.getNetWorkType(context);
        String gateWay = "";
        if(isNetworkConnected(context) && "WIFI".equals(type)){
            Context appContext = context.getApplicationContext();
            if(appContext == null){
                return "";
            }
            WifiManager  wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

            if(wifiManager != null){
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                if(dhcpInfo != null){
                    // Same byte order as the Wi-Fi IP: the lowest byte becomes the first octet.
                    int ipAdress = dhcpInfo.gateway;
                    gateWay = String.format("%d.%d.%d.%d",
                            (ipAdress & 0xff), (ipAdress >> 8 & 0xff), (ipAdress >> 16 & 0xff), (ipAdress >> 24 & 0xff));
                }else{
                    gateWay = "";
                }
            }else{
                gateWay = "";
            }
        }else{
            gateWay = "";
        }

        return gateWay;
    }


    /**
     *  解析域名
     * */
    public static Map<String, Object> parseDomain(String domain){
        // Resolves the domain and returns a map with keys parseDomainOk (Boolean), domainIpList
        // (list of address strings), useTime (Long milliseconds from start to the last timestamp
        // taken) and inetAddressList (the raw array, possibly empty).
        boolean parseDomainOk = true;
        long release = 0;
        List<String> domainIpList = new ArrayList<String>();
        InetAddress[] inetAddressList = new InetAddress[]{};

        Map<String, Object> map = new HashMap<String, Object>();
        long before = System.currentTimeMillis();
        try {
            try {
                inetAddressList = InetAddress.getAllByName(domain);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                // An empty array here sends a first failure to the retry check instead of the
                // outer catch.
                inetAddressList = new InetAddress[]{};
            }
            release = System.currentTimeMillis();
            if(inetAddressList != null && inetAddressList.length > 0){
                int len = inetAddressList.length;
                for(int i=0; i<len; i++){
                    domainIpList.add(inetAddressList[i].getHostAddress());
                }
                release = System.currentTimeMillis();
            }else{
               /**
                 * 首次解析无结果且耗时超过10s时，再尝试解析一次
                 * */
                if(release - before > 10*1000){
                    // Example: a first lookup that fails after 12,000 ms is retried once, while
                    // one that fails after 3,000 ms is not and parseDomainOk becomes false. A
                    // failure of this retry throws to the outer catch.
                    inetAddressList = InetAddress.getAllByName(domain);
                    release = System.currentTimeMillis();
                    if(inetAddressList != null && inetAddressList.length > 0){
                        int len = inetAddressList.length;
                        for(int i=0; i<len; i++){
                            domainIpList.add(inetAddressList[i].getHostAddress());
                        }
                        release = System.currentTimeMillis();
                    }else{
                        parseDomainOk = false;
                    }
                }else{
                    parseDomainOk = false;
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // useTime then covers both attempts up to the failure.
            release = System.currentTimeMillis();
            parseDomainOk = false;
        }


        map.put("parseDomainOk", parseDomainOk);
        map.put("domainIpList", domainIpList);
        map.put("useTime", release - before);
        map.put("inetAddressList", inetAddressList);

        return map;
    }

    public static String formatDomainIpStr(List<String> domainIpList){

        String domainIpStr = "";
        if(domainIpList != null && domainIpList.size() > 0){
            String tem = "";
            for(String ip : domainIpList){
                tem += ip+",";
            }
            domainIpStr = tem.substring(0, tem.length()-1);
        }
        return domainIpStr;
    }

    /**
     * Returns the connected Wi-Fi signal strength as the decimal text of WifiInfo.getRssi, in dBm;
     * a null context, service or connection info, or any exception, gives an empty string.
     */
    public static String getWiFiRSSI(Context context){
        if(context == null){
            return "";
        }
        Context appContext = context.getApplicationContext();
        if(appContext == null){
            return "";
        }
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager == null){
            return "";
        }
        String rssi = "";
        try {
            //获取wifi连接信息
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo != null){
                rssi = String.valueOf(wifiInfo.getRssi());
            }else{
                rssi = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            rssi = "";
        }
        return rssi;
    }
}
