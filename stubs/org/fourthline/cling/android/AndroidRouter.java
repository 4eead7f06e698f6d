// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the network
// of the control point. Enabled, it holds one UDP socket: what it sends (SSDP searches) goes out
// from it and what comes back is handed to the protocol factory. HTTP requests go out over
// HttpURLConnection. It serves nothing, so it has no stream servers. Network state comes from the
// connectivity service of the context.
package org.fourthline.cling.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.model.NetworkAddress;
import org.fourthline.cling.model.message.IncomingDatagramMessage;
import org.fourthline.cling.model.message.OutgoingDatagramMessage;
import org.fourthline.cling.model.message.StreamRequestMessage;
import org.fourthline.cling.model.message.StreamResponseMessage;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.protocol.ProtocolFactory;
import org.fourthline.cling.transport.DisableRouter;
import org.fourthline.cling.transport.EnableRouter;
import org.fourthline.cling.transport.spi.InitializationException;
import org.fourthline.cling.transport.spi.UpnpStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AndroidRouter {
    private final UpnpServiceConfiguration configuration;
    private final ProtocolFactory protocolFactory;
    private final Context context;
    private final Lock lock = new ReentrantLock();
    private DatagramSocket socket;
    private InitializationException startFailure;

    public AndroidRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, Context context)
            throws InitializationException {
        this.configuration = configuration;
        this.protocolFactory = protocolFactory;
        this.context = context;
    }

    public UpnpServiceConfiguration getConfiguration() {
        return configuration;
    }

    public ProtocolFactory getProtocolFactory() {
        return protocolFactory;
    }

    protected void lock(Lock l) {
        l.lock();
    }

    protected void lock(Lock l, int timeoutMillis) {
        try {
            if (!l.tryLock(timeoutMillis, TimeUnit.MILLISECONDS)) {
                throw new IllegalStateException("router lock not acquired in " + timeoutMillis + " ms");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    protected void unlock(Lock l) {
        l.unlock();
    }

    /** Opens the socket; false when it was already open. */
    public boolean enable() {
        lock(lock);
        try {
            if (socket != null) {
                return false;
            }
            try {
                socket = new DatagramSocket();
            } catch (IOException e) {
                handleStartFailure(new InitializationException("cannot open a UDP socket", e));
                return false;
            }
            final DatagramSocket s = socket;
            Thread receiver = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = new byte[2048];
                    while (!s.isClosed()) {
                        try {
                            DatagramPacket packet = new DatagramPacket(buf, buf.length);
                            s.receive(packet);
                            received(new IncomingDatagramMessage(packet.getAddress(), packet.getPort(),
                                    new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII)));
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "upnp-router");
            receiver.setDaemon(true);
            receiver.start();
            startAddressBasedTransports(Collections.<InetAddress>emptyIterator());
            return true;
        } finally {
            unlock(lock);
        }
    }

    public boolean enable(EnableRouter event) {
        return enable();
    }

    /** Closes the socket; false when it was not open. */
    public boolean disable() {
        lock(lock);
        try {
            if (socket == null) {
                return false;
            }
            socket.close();
            socket = null;
            return true;
        } finally {
            unlock(lock);
        }
    }

    public boolean disable(DisableRouter event) {
        return disable();
    }

    public boolean isEnabled() {
        return socket != null;
    }

    /** The control point serves nothing: no transport per address. */
    protected void startAddressBasedTransports(Iterator<InetAddress> addresses) {
    }

    public void shutdown() {
        disable();
        unregisterBroadcastReceiver();
    }

    public void handleStartFailure(InitializationException ex) {
        startFailure = ex;
    }

    public InitializationException getStartFailure() {
        return startFailure;
    }

    public NetworkInfo getNetworkInfo() {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private boolean isType(int type) {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.getType() == type;
    }

    public boolean isMobile() {
        return isType(ConnectivityManager.TYPE_MOBILE);
    }

    public boolean isWifi() {
        return isType(ConnectivityManager.TYPE_WIFI);
    }

    public boolean isEthernet() {
        return isType(ConnectivityManager.TYPE_ETHERNET);
    }

    /** Wi-Fi cannot be switched on from here; answers whether it is on. */
    public boolean enableWiFi() {
        return isWifi();
    }

    public void unregisterBroadcastReceiver() {
    }

    public List<NetworkAddress> getActiveStreamServers(InetAddress preferredAddress) {
        return Collections.emptyList();
    }

    /** Sends an HTTP request; null when there is no answer. */
    public StreamResponseMessage send(StreamRequestMessage request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) request.getUri().openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(request.getMethod());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (request.getBody() != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(request.getBody());
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream r = in) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = r.read(buf)) != -1; ) body.write(buf, 0, n);
                }
            }
            return new StreamResponseMessage(new UpnpResponse(code, conn.getResponseMessage()), body.toByteArray());
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    public void received(UpnpStream stream) {
        stream.run();
    }

    public void received(IncomingDatagramMessage msg) {
        if (protocolFactory != null) {
            protocolFactory.received(msg);
        }
    }

    public void send(OutgoingDatagramMessage msg) {
        DatagramSocket s = socket;
        if (s == null) {
            return;
        }
        byte[] data = msg.toBytes();
        try {
            s.send(new DatagramPacket(data, data.length, msg.getDestinationAddress(), msg.getDestinationPort()));
        } catch (IOException e) {
            // not sent
        }
    }

    /** Sends the bytes to the SSDP address. */
    public void broadcast(byte[] datagramBytes) {
        DatagramSocket s = socket;
        if (s == null) {
            return;
        }
        try {
            s.send(new DatagramPacket(datagramBytes, datagramBytes.length,
                    InetAddress.getByName(configuration.getSearchAddress()), configuration.getSearchPort()));
        } catch (IOException e) {
            // not sent
        }
    }
}
