package com.rallerel.imgo.log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The ping step of the network diagnosis: runs the system's ping against the domain and hands
 * its output to the listener.
 */
public class NetPing {

    private final NetPingListener mListener;
    private final int mCount;

    public interface NetPingListener {
        void OnNetPingFinished(String result);
    }

    public NetPing(NetPingListener listener, int count) {
        mListener = listener;
        mCount = count;
    }

    /** Pings the host (the given count of times) and reports what ping printed. */
    public void exec(String host, boolean large) {
        StringBuilder out = new StringBuilder();
        try {
            String cmd = "ping -c " + mCount + (large ? " -s 1024 " : " ") + host;
            Process process = Runtime.getRuntime().exec(cmd);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    out.append(line).append("\r\n");
                }
            }
            process.waitFor();
        } catch (Exception e) {
            out.append("ping failed: ").append(e.getClass().getSimpleName());
        }
        if (mListener != null) {
            mListener.OnNetPingFinished(out.toString());
        }
    }
}
