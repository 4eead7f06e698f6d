// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// the ad cache on the device. There is no ad server: nothing is stored, so nothing loads.
package com.calmelia.mocast;

class ResourceStore {
    boolean load(String name, ConfigFile config) {
        return false;
    }

    boolean save(String name, ConfigFile config) {
        return false;
    }

    boolean hasEnoughSpace(long size) {
        return false;
    }
}
