// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the gateway address an ad's config names.
package com.calmelia.mocast;

class Gateway {
    String url;
}
