// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// sends one tracking address. There is no ad server: it sends nothing.
package com.calmelia.mocast;

class LogTask implements Runnable {
    LogTask(String url) {
    }

    @Override
    public void run() {
    }
}
