// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// reads an ad's config. There is no ad server: it makes no config.
package com.calmelia.mocast;

import org.xml.sax.helpers.DefaultHandler;

class ConfigParser extends DefaultHandler {
    ConfigFile configFile;

    ConfigParser(NorviViaAdView adView) {
    }
}
