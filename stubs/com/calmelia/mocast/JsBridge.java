// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the object the ad browser gives its pages as "jsinterface"; its methods' names are not known, so it has none.
package com.calmelia.mocast;

class JsBridge {
}
