// Stand-in for the TV that the app casts to: a UPnP media renderer on this machine, for tests and
// the README (java standin.upnp.MediaRendererStandIn). It answers SSDP searches for media
// renderers (on the SSDP address and port, or those in upnp.ssdp.address / upnp.ssdp.port),
// serves its device description over HTTP, and takes the AVTransport actions (SetAVTransportURI,
// Play, Pause, Stop, Seek, GetPositionInfo, GetTransportInfo) and RenderingControl actions
// (SetVolume, GetVolume, SetMute, GetMute), keeping what it is told: the URL, the transport
// state, the position (which runs while playing), the volume and the mute switch.
package standin.upnp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaRendererStandIn {
    static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    static final String RC = "urn:schemas-upnp-org:service:RenderingControl:1";

    private final String ssdpAddress;
    private final int ssdpPort;
    private final String udn = "uuid:" + UUID.randomUUID();
    private final String friendlyName;
    private MulticastSocket ssdp;
    private ServerSocket http;
    private volatile boolean running;

    // what the renderer was told
    private String uri;
    private String metadata;
    private String transportState = "NO_MEDIA_PRESENT";
    private long positionMillis;
    private long playingSince;
    private long durationSeconds;
    private int volume = 50;
    private boolean mute;

    public MediaRendererStandIn(String ssdpAddress, int ssdpPort, String friendlyName) {
        this.ssdpAddress = ssdpAddress;
        this.ssdpPort = ssdpPort;
        this.friendlyName = friendlyName;
    }

    public static void main(String[] args) throws Exception {
        MediaRendererStandIn renderer = new MediaRendererStandIn(System.getProperty("upnp.ssdp.address", "239.255.255.250"),
                Integer.getInteger("upnp.ssdp.port", 1900), args.length > 0 ? args[0] : "Stand-in TV");
        renderer.start();
        System.out.println("media renderer " + renderer.udn + " at http://localhost:" + renderer.getHttpPort() + "/description.xml");
        Thread.currentThread().join();
    }

    public synchronized void start() throws IOException {
        http = new ServerSocket(0);
        ssdp = new MulticastSocket(null);
        ssdp.setReuseAddress(true);
        ssdp.bind(new InetSocketAddress(ssdpPort));
        InetAddress group = InetAddress.getByName(ssdpAddress);
        if (group.isMulticastAddress()) {
            try {
                ssdp.joinGroup(group);
            } catch (IOException e) {
                // no multicast here: unicast searches still reach the port
            }
        }
        running = true;
        thread("ssdp", this::ssdpLoop);
        thread("http", this::httpLoop);
    }

    public synchronized void stop() {
        running = false;
        if (ssdp != null) ssdp.close();
        try {
            if (http != null) http.close();
        } catch (IOException ignored) {
            // closing
        }
    }

    public int getHttpPort() {
        return http.getLocalPort();
    }

    public String getUdn() {
        return udn;
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized String getTransportState() {
        return transportState;
    }

    public synchronized long getPositionMillis() {
        return "PLAYING".equals(transportState) ? positionMillis + System.currentTimeMillis() - playingSince : positionMillis;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized boolean isMute() {
        return mute;
    }

    /** The length that GetPositionInfo reports for the current track. */
    public synchronized void setTrackDurationSeconds(long seconds) {
        durationSeconds = seconds;
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, "renderer-" + name);
        t.setDaemon(true);
        t.start();
    }

    // ---- SSDP

    private void ssdpLoop() {
        byte[] buf = new byte[2048];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                ssdp.receive(packet);
                String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (!msg.startsWith("M-SEARCH")) continue;
                String st = header(msg, "ST");
                if (st == null || !(st.equals("ssdp:all") || st.equals("upnp:rootdevice") || st.equals(DEVICE_TYPE) || st.equals(udn))) {
                    continue;
                }
                InetAddress host = packet.getAddress().isLoopbackAddress() ? InetAddress.getLoopbackAddress() : InetAddress.getLocalHost();
                String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nST: " + st + "\r\nUSN: " + udn
                        + "::" + DEVICE_TYPE + "\r\nLOCATION: http://" + host.getHostAddress() + ":" + getHttpPort()
                        + "/description.xml\r\nSERVER: StandIn/1.0 UPnP/1.0\r\n\r\n";
                byte[] data = reply.getBytes(StandardCharsets.US_ASCII);
                ssdp.send(new DatagramPacket(data, data.length, packet.getAddress(), packet.getPort()));
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                // one bad packet: go on
            }
        }
    }

    static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    // ---- HTTP

    private void httpLoop() {
        while (running) {
            try {
                final Socket socket = http.accept();
                thread("conn", () -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int prev3 = 0;
            for (int b; (b = in.read()) != -1; ) {
                head.write(b);
                prev3 = (prev3 << 8 | b) & 0xFFFFFFFF;
                if (prev3 == 0x0D0A0D0A) break;
            }
            String headers = head.toString("ISO-8859-1");
            String requestLine = headers.split("\r\n", 2)[0];
            String lengthHeader = header(headers, "Content-Length");
            int length = lengthHeader == null ? 0 : Integer.parseInt(lengthHeader);
            byte[] body = new byte[length];
            for (int off = 0; off < length; ) {
                int n = in.read(body, off, length - off);
                if (n < 0) break;
                off += n;
            }
            String[] parts = requestLine.split(" ");
            String response;
            int status = 200;
            if (parts.length > 1 && parts[0].equals("GET") && parts[1].equals("/description.xml")) {
                response = description();
            } else if (parts.length > 1 && parts[0].equals("POST") && (parts[1].equals("/AVTransport/control") || parts[1].equals("/RenderingControl/control"))) {
                String[] result = soap(parts[1].startsWith("/AVT") ? AVT : RC, new String(body, StandardCharsets.UTF_8));
                status = Integer.parseInt(result[0]);
                response = result[1];
            } else {
                status = 404;
                response = "";
            }
            byte[] out = response.getBytes(StandardCharsets.UTF_8);
            OutputStream os = s.getOutputStream();
            os.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Internal Server Error")
                    + "\r\nContent-Type: text/xml; charset=\"utf-8\"\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            os.write(out);
            os.flush();
        } catch (IOException | RuntimeException e) {
            // connection dropped
        }
    }

    private String description() {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                + "<device><deviceType>" + DEVICE_TYPE + "</deviceType><friendlyName>" + friendlyName + "</friendlyName>"
                + "<manufacturer>StandIn</manufacturer><modelName>StandIn Renderer</modelName><modelNumber>1</modelNumber>"
                + "<UDN>" + udn + "</UDN><serviceList>"
                + service(AVT, "urn:upnp-org:serviceId:AVTransport", "/AVTransport/control")
                + service(RC, "urn:upnp-org:serviceId:RenderingControl", "/RenderingControl/control")
                + "</serviceList></device></root>";
    }

    private static String service(String type, String id, String control) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>" + id + "</serviceId><controlURL>" + control
                + "</controlURL><eventSubURL>" + control + "/event</eventSubURL><SCPDURL>" + control + "/scpd.xml</SCPDURL></service>";
    }

    private static String arg(String body, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(body);
        return m.find() ? unescape(m.group(1)) : null;
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Runs one action; returns the HTTP status and the SOAP answer. */
    synchronized String[] soap(String serviceType, String body) {
        Matcher m = Pattern.compile("<u:(\\w+)[\\s>]").matcher(body);
        String action = m.find() ? m.group(1) : "";
        Map<String, String> out = new HashMap<>();
        long now = System.currentTimeMillis();
        switch (action) {
            case "SetAVTransportURI":
                uri = arg(body, "CurrentURI");
                metadata = arg(body, "CurrentURIMetaData");
                positionMillis = 0;
                transportState = "STOPPED";
                break;
            case "Play":
                if (uri == null) return fault(701, "Transition not available");
                if (!"PLAYING".equals(transportState)) {
                    playingSince = now;
                    transportState = "PLAYING";
                }
                break;
            case "Pause":
                if (!"PLAYING".equals(transportState)) return fault(701, "Transition not available");
                positionMillis += now - playingSince;
                transportState = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                positionMillis = 0;
                transportState = uri == null ? "NO_MEDIA_PRESENT" : "STOPPED";
                break;
            case "Seek": {
                String target = arg(body, "Target");
                long seconds = seconds(target);
                if (uri == null || seconds < 0) return fault(711, "Illegal seek target");
                positionMillis = seconds * 1000;
                playingSince = now;
                break;
            }
            case "GetPositionInfo": {
                long pos = "PLAYING".equals(transportState) ? positionMillis + now - playingSince : positionMillis;
                out.put("Track", uri == null ? "0" : "1");
                out.put("TrackDuration", time(durationSeconds));
                out.put("TrackMetaData", escape(metadata));
                out.put("TrackURI", escape(uri));
                out.put("RelTime", time(pos / 1000));
                out.put("AbsTime", time(pos / 1000));
                out.put("RelCount", "2147483647");
                out.put("AbsCount", "2147483647");
                break;
            }
            case "GetTransportInfo":
                out.put("CurrentTransportState", transportState);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
                break;
            case "SetVolume": {
                String v = arg(body, "DesiredVolume");
                try {
                    volume = Math.max(0, Math.min(100, Integer.parseInt(v.trim())));
                } catch (RuntimeException e) {
                    return fault(402, "Invalid Args");
                }
                break;
            }
            case "GetVolume":
                out.put("CurrentVolume", String.valueOf(volume));
                break;
            case "SetMute": {
                String v = String.valueOf(arg(body, "DesiredMute")).trim();
                mute = v.equals("1") || v.equalsIgnoreCase("true");
                break;
            }
            case "GetMute":
                out.put("CurrentMute", mute ? "1" : "0");
                break;
            default:
                return fault(401, "Invalid Action");
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:")
                .append(action).append("Response xmlns:u=\"").append(serviceType).append("\">");
        for (Map.Entry<String, String> e : out.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
        }
        sb.append("</u:").append(action).append("Response></s:Body></s:Envelope>");
        return new String[]{"200", sb.toString()};
    }

    private static String[] fault(int code, String description) {
        return new String[]{"500", "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                + "<faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\">"
                + "<errorCode>" + code + "</errorCode><errorDescription>" + description + "</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>"};
    }

    static long seconds(String time) {
        if (time == null) return -1;
        String[] p = time.trim().split(":");
        try {
            if (p.length == 3) {
                return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + (long) Double.parseDouble(p[2]);
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return -1;
    }

    static String time(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
