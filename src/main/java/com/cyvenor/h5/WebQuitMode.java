/*
 * Declares three quit modes for a web page: DEFAULT, ONCE and ALWAYS.
 */
package com.cyvenor.h5;

public enum WebQuitMode {
    DEFAULT,
    ONCE,
    ALWAYS
}
