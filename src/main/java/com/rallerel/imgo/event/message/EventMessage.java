package com.rallerel.imgo.event.message;

/**
 * An event of the app's event bus under its older names: what is the module
 * (MGBaseEvent.getModule()), arg and type are the module's event code (MGBaseEvent.getEvent()).
 */
public interface EventMessage {

    int getModule();

    int getEvent();

    default int getWhat() {
        return getModule();
    }

    default int getArg() {
        return getEvent();
    }

    default int getType() {
        return getEvent();
    }
}
