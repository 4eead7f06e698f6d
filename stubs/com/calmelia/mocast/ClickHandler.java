// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the click element of an ad's config. There is no ad server: a click reports nowhere.
package com.calmelia.mocast;

import org.xml.sax.Attributes;

import java.lang.ref.WeakReference;

class ClickHandler {
    static ClickHandler create(String uri, String name, Attributes attributes, WeakReference adView) {
        return new ClickHandler();
    }

    void parse(String uri, String name, Attributes attributes) {
    }

    void report(String uri, String name, String value) {
    }
}
