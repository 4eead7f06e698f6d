// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): a service type, urn:<namespace>:service:<type>:<version>.
package org.fourthline.cling.model.types;

public class ServiceType {
    private final String namespace;
    private final String type;
    private final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /** A service of this type, or of a higher version of it, can stand in for it. */
    public boolean implementsVersion(ServiceType that) {
        return that != null && namespace.equals(that.namespace) && type.equals(that.type) && version >= that.version;
    }

    public static ServiceType valueOf(String s) {
        String[] p = s.split(":");
        if (p.length == 5 && "urn".equals(p[0]) && "service".equals(p[2])) {
            return new ServiceType(p[1], p[3], Integer.parseInt(p[4]));
        }
        throw new IllegalArgumentException("not a service type: " + s);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }
}
