package com.alnonia.videotracker.net;

import android.content.Context;

import com.alnonia.videotracker.log.TextTracer;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * Sends the reports to the collectors. The collector addresses and the sample rate come from the
 * config server's answer, "sr=RATE&addr=\"URL\",\"URL\"", asked for before the first send.
 */
public class HttpSender {
    private static String configUrl = "http://conf.vd-tracker.example/config";

    private static HttpSender instance = null;

    private String accountId = null;
    private String contentId = null;
    private Context context = null;
    private float sampleRate = 0.0f;
    private List<String> addresses = null;

    private HttpSender() {
    }

    public synchronized static HttpSender getInstance() {
        if (instance == null)
            instance = new HttpSender();
        return instance;
    }

    /**
     * Keeps the ids that the config request names; the config is asked for again on the next send.
     */
    public synchronized void init(String accountId, String contentId, Context context) {
        this.accountId = accountId;
        this.contentId = contentId;
        this.context = context;
        this.addresses = null;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    /**
     * Only http and https URLs with a host are collector addresses.
     */
    public static boolean isValidAddress(String address) {
        try {
            URL url = new URL(address);
            return ("http".equals(url.getProtocol()) || "https".equals(url.getProtocol()))
                    && url.getHost().length() > 0;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Sends the report to every collector, each on its own thread. Without a config nothing is
     * sent, and the next send asks again.
     */
    public synchronized void send(String postData) {
        if (addresses == null && !loadConfig()) {
            TextTracer.error("[HttpSender.send]", "No collector address, report dropped.");
            return;
        }
        for (String address : addresses) {
            new ReportThread(this, address, postData).start();
        }
    }

    private boolean loadConfig() {
        String response = HttpHelper.httpGet(configUrl, "vp=" + encode(accountId) + "&sp=" + encode(contentId));
        if (response == null) {
            return false;
        }
        ResponseParser parser = new ResponseParser(this, Arrays.asList(response.trim().split("&")));
        if (!parser.parse()) {
            return false;
        }
        sampleRate = parser.getSampleRate();
        addresses = parser.getAddresses();
        return true;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "-";
        }
    }
}
