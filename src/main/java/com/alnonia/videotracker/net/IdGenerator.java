package com.alnonia.videotracker.net;

import java.util.UUID;

/**
 * Makes the random ids of sessions and cookies.
 */
public class IdGenerator {

    /**
     * Returns 32 hex digits, a random UUID without its dashes.
     */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
