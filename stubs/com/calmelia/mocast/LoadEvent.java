// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// what an image download tells its observers: the address and its state (2: finished).
package com.calmelia.mocast;

class LoadEvent {
    static final int LOADING = 1;
    static final int FINISHED = 2;

    final String url;
    final int status;

    LoadEvent(String url, int status) {
        this.url = url;
        this.status = status;
    }
}
