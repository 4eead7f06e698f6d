package com.rallerel.imgo.log;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP step of the network diagnosis: connects to port 80 of each address of the domain and
 * reports the time each connection took.
 */
public class NetSocket {

    private static final int PORT = 80;
    private static final int TIMEOUT_MS = 6000;
    private static final NetSocket INSTANCE = new NetSocket();

    public InetAddress[] _remoteInet;
    public java.util.List<String> _remoteIpList;
    private NetSocketListener mListener;

    public interface NetSocketListener {
        void OnNetSocketFinished(String ip);

        void OnNetSocketUpdated(String content);
    }

    public static NetSocket getInstance() {
        return INSTANCE;
    }

    public void initListener(NetSocketListener listener) {
        mListener = listener;
    }

    /** True when at least one address accepted a connection. */
    public boolean exec() {
        boolean any = false;
        if (_remoteInet == null) {
            return false;
        }
        for (InetAddress address : _remoteInet) {
            long start = System.currentTimeMillis();
            String line;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MS);
                any = true;
                line = "connect to host " + address.getHostAddress() + "..." + (System.currentTimeMillis() - start) + "ms\r\n";
            } catch (Exception e) {
                line = "connect to host " + address.getHostAddress() + "... failed: " + e.getClass().getSimpleName() + "\r\n";
            }
            if (mListener != null) {
                mListener.OnNetSocketUpdated(line);
            }
        }
        if (mListener != null) {
            mListener.OnNetSocketFinished(any ? "ok" : "failed");
        }
        return any;
    }
}
