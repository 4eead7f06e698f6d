package com.cyvenor.noah.pro_framework.service.registry;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The short-video pages that are alive: each registers when it is created and unregisters when it
 * is destroyed. Held weakly, so a page that misses its unregister does not leak.
 */
public final class ServiceRegistry {
    private static final Set<Object> REGISTERED = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    private ServiceRegistry() {
    }

    public static synchronized void register(Object page) {
        if (page != null) {
            REGISTERED.add(page);
        }
    }

    public static synchronized void unregister(Object page) {
        REGISTERED.remove(page);
    }
}
