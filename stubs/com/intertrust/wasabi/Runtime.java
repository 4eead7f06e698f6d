// Stand-in for the Intertrust Wasabi (Marlin) DRM SDK, a closed native engine that no registry serves.
// There is no DRM engine or licence service here: the runtime can be initialised and shut down,
// but personalisation, service tokens and licence checks all fail, so protected content never
// gets a licence.
package com.intertrust.wasabi;

import java.util.EnumMap;
import java.util.Map;

public final class Runtime {
    public static final int ERROR_NOT_INITIALIZED = -50001;
    public static final int ERROR_NO_SERVICE = -50002;

    public enum Property {
        ROOTED_OK, STORAGE_DIRECTORY
    }

    private static final Map<Property, Object> PROPERTIES = new EnumMap<>(Property.class);
    private static String storagePath;

    private Runtime() {
    }

    public static synchronized void setProperty(Property property, Object value) {
        PROPERTIES.put(property, value);
    }

    public static synchronized void initialize(String path) throws ErrorCodeException {
        storagePath = path;
    }

    public static synchronized void shutdown() throws ErrorCodeException {
        storagePath = null;
    }

    private static void requireInitialized() throws ErrorCodeException {
        if (storagePath == null) {
            throw new ErrorCodeException(ERROR_NOT_INITIALIZED, "runtime not initialized");
        }
    }

    public static synchronized boolean isPersonalized() throws ErrorCodeException {
        requireInitialized();
        return false;
    }

    public static synchronized void personalize() throws ErrorCodeException {
        requireInitialized();
        throw new ErrorCodeException(ERROR_NO_SERVICE, "no personalization service");
    }

    public static synchronized void processServiceToken(String token) throws ErrorCodeException {
        requireInitialized();
        throw new ErrorCodeException(ERROR_NO_SERVICE, "no licence service");
    }

    public static synchronized void checkLicense(String contentId) throws ErrorCodeException {
        requireInitialized();
        throw new ErrorCodeException(ERROR_NO_SERVICE, "no licence for " + contentId);
    }
}
