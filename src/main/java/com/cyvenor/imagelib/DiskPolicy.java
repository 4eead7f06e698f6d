package com.cyvenor.imagelib;

/**
 * What of an image the disk cache keeps.
 */
public enum DiskPolicy {
    ALL, NONE, SOURCE, RESULT
}
