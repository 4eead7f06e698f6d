// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): runs one
// SOAP action: POSTs the invocation to the service's control URL and reads the answer's output
// arguments (or its UPnP error) back into the invocation, then calls success or failure.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void run() {
        ActionInvocation inv = actionInvocation;
        if (inv.getService() == null || inv.getService().getControlURL() == null) {
            failure(inv, new UpnpResponse(0, "no service"), "Service is null");
            return;
        }
        String serviceType = inv.getService().getServiceType().toString();
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" ")
                .append("s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
                .append("<u:").append(inv.getActionName()).append(" xmlns:u=\"").append(serviceType).append("\">");
        for (Map.Entry<String, String> e : inv.getInput().entrySet()) {
            body.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
        }
        body.append("</u:").append(inv.getActionName()).append("></s:Body></s:Envelope>");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) inv.getService().getControlURL().openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            conn.setRequestProperty("SOAPACTION", "\"" + serviceType + "#" + inv.getActionName() + "\"");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            byte[] reply = read(in);
            if (code >= 300) {
                String detail = errorDescription(reply);
                failure(inv, new UpnpResponse(code, conn.getResponseMessage()),
                        "Error: " + (detail != null ? detail : code + " " + conn.getResponseMessage()));
                return;
            }
            readOutput(reply, inv);
            success(inv);
        } catch (Exception e) {
            failure(inv, new UpnpResponse(0, String.valueOf(e.getMessage())), "Connection error: " + e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream r = in) {
                byte[] buf = new byte[4096];
                for (int n; (n = r.read(buf)) != -1; ) out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    private static void readOutput(byte[] xml, ActionInvocation inv) throws Exception {
        NodeList responses = parse(xml).getElementsByTagNameNS("*", inv.getActionName() + "Response");
        if (responses.getLength() == 0) {
            return;
        }
        NodeList args = responses.item(0).getChildNodes();
        for (int i = 0; i < args.getLength(); i++) {
            Node n = args.item(i);
            if (n instanceof Element) {
                inv.getOutputMap().put(n.getLocalName() != null ? n.getLocalName() : n.getNodeName(), n.getTextContent());
            }
        }
    }

    private static String errorDescription(byte[] xml) {
        try {
            NodeList d = parse(xml).getElementsByTagNameNS("*", "errorDescription");
            return d.getLength() == 0 ? null : d.item(0).getTextContent();
        } catch (Exception e) {
            return null;
        }
    }
}
