package com.cyvenor.proxy;

/**
 * Holds the app's factory for the proxy that each RootActivity runs beside its steps; the app sets
 * it at start (ComponentInstaller), and it also answers whether the user is a VIP.
 */
public final class ActivityProxyRegistry {

    private static final ActivityProxyRegistry INSTANCE = new ActivityProxyRegistry();

    private static volatile ActivityProxyRegistry.ActivityProxyFactory sFactory;

    private ActivityProxyRegistry() {
    }

    public static ActivityProxyRegistry getInstance() {
        return INSTANCE;
    }

    public static void setFactory(ActivityProxyRegistry.ActivityProxyFactory factory) {
        sFactory = factory;
    }

    public static ActivityProxyRegistry.ActivityProxyFactory getFactory() {
        return sFactory;
    }

    /** False until the app has set its factory. */
    public boolean isVip() {
        ActivityProxyRegistry.ActivityProxyFactory factory = sFactory;
        return factory != null && factory.isUserVip();
    }

    public interface ActivityProxyFactory extends com.rallerel.imgo.base.ActivityProxyFactory {
        boolean isUserVip();
    }
}
