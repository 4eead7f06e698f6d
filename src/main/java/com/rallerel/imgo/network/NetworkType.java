package com.rallerel.imgo.network;

/**
 * The names of the network types of {@link NetworkManager}.
 */
public class NetworkType {

    public static String toString(int type) {
        switch (type) {
            case NetworkManager.TYPE_MOBILE:
                return "mobile";
            case NetworkManager.TYPE_WIFI:
                return "wifi";
            case NetworkManager.TYPE_NONE:
                return "none";
            default:
                return "unknown";
        }
    }
}
