// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the control
// point. A search sends an SSDP M-SEARCH for media renderers through the router; for each answer
// that comes back (within mx seconds of a search) the LOCATION is fetched as a device
// description, and the device (type, details, services with their control URLs) goes into the
// registry. Actions run on a thread pool.
package org.fourthline.cling;

import org.fourthline.cling.android.AndroidRouter;
import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.ModelDetails;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.message.IncomingDatagramMessage;
import org.fourthline.cling.model.message.OutgoingDatagramMessage;
import org.fourthline.cling.model.message.StreamRequestMessage;
import org.fourthline.cling.model.message.StreamResponseMessage;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.protocol.ProtocolFactory;
import org.fourthline.cling.registry.Registry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.parsers.DocumentBuilderFactory;

public class UpnpServiceImpl implements UpnpService {
    static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";

    private final UpnpServiceConfiguration configuration;
    private final Registry registry = new Registry();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> locations = ConcurrentHashMap.newKeySet();
    private final AndroidRouter router;
    private volatile long searchUntil;
    private volatile boolean shutdown;

    private final ProtocolFactory protocolFactory = new ProtocolFactory() {
        @Override
        public void received(IncomingDatagramMessage message) {
            final String location = message.getHeader("LOCATION");
            if (shutdown || location == null || System.currentTimeMillis() > searchUntil || !locations.add(location)) {
                return;
            }
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Device device = describe(location);
                    if (device != null) {
                        registry.addDevice(device);
                    } else {
                        locations.remove(location);
                    }
                }
            });
        }
    };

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

        @Override
        public void execute(SubscriptionCallback callback) {
            executor.execute(callback);
        }
    };

    public UpnpServiceImpl(UpnpServiceConfiguration configuration) {
        this.configuration = configuration;
        this.router = createRouter(configuration, protocolFactory);
        router.enable();
    }

    protected AndroidRouter createRouter(UpnpServiceConfiguration config, ProtocolFactory factory) {
        return new AndroidRouter(config, factory, null);
    }

    public AndroidRouter getRouter() {
        return router;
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
        router.shutdown();
        executor.shutdownNow();
    }

    void doSearch(int mxSeconds) {
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: " + configuration.getSearchAddress() + ":" + configuration.getSearchPort()
                + "\r\nMAN: \"ssdp:discover\"\r\nMX: " + mxSeconds + "\r\nST: " + SEARCH_TARGET + "\r\n\r\n";
        try {
            router.enable();
            locations.clear();
            searchUntil = System.currentTimeMillis() + mxSeconds * 1000L + 1000L;
            router.send(new OutgoingDatagramMessage(InetAddress.getByName(configuration.getSearchAddress()),
                    configuration.getSearchPort(), request));
        } catch (Exception e) {
            // no network: nothing found
        }
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagNameNS("*", tag);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }

    /** Reads a device description; null when it cannot be read. */
    Device describe(String location) {
        try {
            URL base = new URL(location);
            StreamResponseMessage response = router.send(new StreamRequestMessage("GET", base, null));
            if (response == null || response.getOperation().getStatusCode() != 200) {
                return null;
            }
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(response.getBody()));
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
