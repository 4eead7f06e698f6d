// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the tracking element of an ad's config. There is no ad server: it holds no tracking addresses.
package com.calmelia.mocast;

import org.xml.sax.Attributes;

import java.util.ArrayList;

class TracksHandler {
    ArrayList<String> impressionUrls = new ArrayList<String>();
    ArrayList<String> clickUrls = new ArrayList<String>();

    void parse(String uri, String name, Attributes attributes) {
    }

    void report(String uri, String name, String value) {
    }
}
