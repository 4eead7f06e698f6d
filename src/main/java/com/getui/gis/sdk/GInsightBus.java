/*
 * Holds one shared b, built with l.a, behind static methods; postEvent, register and unregister
 * each forward their argument to it and pass any Throwable to j.a instead of letting it escape.
 */
package com.getui.gis.sdk;

import com.getui.gis.sdk.d.j;
import com.getui.gis.sdk.otto.b;
import com.getui.gis.sdk.otto.l;

public class GInsightBus {
    private static final b bus = new b(l.a);

    public static void postEvent(Object event) {
        try {
            bus.c(event);
        } catch (Throwable e) {
            j.a(e);
        }
    }

    public static void register(Object event) {
        try {
            bus.a(event);
        } catch (Throwable e) {
            j.a(e);
        }
    }

    public static void unregister(Object event) {
        try {
            bus.b(event);
        } catch (Throwable e) {
            j.a(e);
        }
    }
}
