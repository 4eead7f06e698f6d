// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the control
// point. A search sends an SSDP M-SEARCH for media renderers and reads the answers for mx
// seconds; each answer's LOCATION is fetched as a device description, and the device (type,
// details, services with their control URLs) goes into the registry. Actions run on a thread
// pool.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.registry.Registry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.parsers.DocumentBuilderFactory;

public class UpnpServiceImpl implements UpnpService {
    static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";

    private final UpnpServiceConfiguration configuration;
    private final Registry registry = new Registry();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile boolean shutdown;

    private final ControlPoint controlPoint = new ControlPoint() {
        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public void search() {
            search(configuration.getSearchMx());
        }

        @Override
        public void search(final int mxSeconds) {
            if (!shutdown) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        doSearch(mxSeconds);
                    }
                });
            }
        }

        @Override
        public Future<?> execute(ActionCallback callback) {
            return executor.submit(callback);
        }
    };

    public UpnpServiceImpl(UpnpServiceConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public UpnpServiceConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public void shutdown() {
        shutdown = true;
        executor.shutdownNow();
    }

    void doSearch(int mxSeconds) {
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: " + configuration.getSearchAddress() + ":" + configuration.getSearchPort()
                + "\r\nMAN: \"ssdp:discover\"\r\nMX: " + mxSeconds + "\r\nST: " + SEARCH_TARGET + "\r\n\r\n";
        Set<String> locations = new HashSet<>();
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] data = request.getBytes(StandardCharsets.US_ASCII);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(configuration.getSearchAddress()),
                    configuration.getSearchPort()));
            long end = System.currentTimeMillis() + mxSeconds * 1000L;
            byte[] buf = new byte[2048];
            while (!shutdown && System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String location = header(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII), "LOCATION");
                if (location != null && locations.add(location)) {
                    Device device = describe(location);
                    if (device != null) {
                        registry.addDevice(device);
                    }
                }
            }
        } catch (Exception e) {
            // no network: nothing found
        }
    }

    static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toUpperCase(Locale.ROOT).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagNameNS("*", tag);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }

    /** Reads a device description; null when it cannot be read. */
    static Device describe(String location) {
        try {
            URL base = new URL(location);
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(base.openStream());
            Element device = (Element) doc.getElementsByTagNameNS("*", "device").item(0);
            List<Service> services = new ArrayList<>();
            NodeList serviceNodes = device.getElementsByTagNameNS("*", "service");
            for (int i = 0; i < serviceNodes.getLength(); i++) {
                Node n = serviceNodes.item(i);
                if (n instanceof Element) {
                    Element s = (Element) n;
                    services.add(new Service(ServiceType.valueOf(text(s, "serviceType")), text(s, "serviceId"),
                            new URL(base, text(s, "controlURL"))));
                }
            }
            DeviceDetails details = new DeviceDetails(text(device, "friendlyName"), text(device, "manufacturer"),
                    new ModelDetails(text(device, "modelName"), text(device, "modelNumber")));
            return new Device(text(device, "UDN"), DeviceType.valueOf(text(device, "deviceType")), details, services);
        } catch (Exception e) {
            return null;
        }
    }
}
