// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): the states of a renderer's transport.
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT, CUSTOM;

    public static TransportState valueOrCustomOf(String s) {
        try {
            return valueOf(s);
        } catch (RuntimeException e) {
            return CUSTOM;
        }
    }
}
