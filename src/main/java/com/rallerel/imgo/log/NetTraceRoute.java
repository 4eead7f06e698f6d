package com.rallerel.imgo.log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The route step of the network diagnosis: pings the domain with a growing TTL, so that each hop
 * on the way answers in turn, and reports each hop until the domain itself answers.
 */
public class NetTraceRoute {

    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([^ :]+)");
    private static final NetTraceRoute INSTANCE = new NetTraceRoute();

    private NetTraceRouteListener mListener;

    public interface NetTraceRouteListener {
        void OnNetTraceUpdated(String tracedRouteInfo);

        void OnNetTraceFinished();
    }

    public static NetTraceRoute getInstance() {
        return INSTANCE;
    }

    public void initListenter(NetTraceRouteListener listener) {
        mListener = listener;
    }

    public void startTraceRoute(String host) {
        for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
            String output = ping(host, ttl);
            Matcher m = FROM.matcher(output);
            String hop = m.find() ? m.group(1) : "*";
            if (mListener != null) {
                mListener.OnNetTraceUpdated(ttl + "\t" + hop + "\r\n");
            }
            boolean reached = output.contains("bytes from") || output.contains(" 0% packet loss");
            if (reached || output.isEmpty()) {
                break;
            }
        }
        if (mListener != null) {
            mListener.OnNetTraceFinished();
        }
    }

    private static String ping(String host, int ttl) {
        StringBuilder out = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec("ping -c 1 -W 1 -t " + ttl + " " + host);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line).append('\n');
                }
            }
            process.waitFor();
        } catch (Exception e) {
            return "";
        }
        return out.toString();
    }
}
