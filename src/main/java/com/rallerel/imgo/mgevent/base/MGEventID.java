package com.rallerel.imgo.mgevent.base;

/**
 * Base of the classes that hold event codes (the low 16 bits of an event spec); they only hold
 * constants and are not made.
 */
public abstract class MGEventID {

    protected MGEventID() {
    }
}
