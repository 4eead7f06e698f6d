// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// one image of an ad's config, as the SDK's ConfigFile fills it.
package com.calmelia.mocast;

class Creative {
    String duration;
    String dldBase;
    String width;
    String height;
    String value;
    String url;
    double widthRatio;
    double heightRatio;
    double scale;
}
