// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// how the ad's browser page looks: its background colour (hex, null for none) and whether its pages may be opened
// in the phone's browser (1).
package com.calmelia.mocast;

class BrowserConfig {
    String backgroundColor;
    int openInBrowser;
}
