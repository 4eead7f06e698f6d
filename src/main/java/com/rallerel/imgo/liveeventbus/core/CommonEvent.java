package com.rallerel.imgo.liveeventbus.core;

/**
 * An event on the {@link LiveEventBus}: the module that sends it, what happened (action) and the
 * values that come with it.
 */
public class CommonEvent {
    public String module;
    public String action;
    public int intValue;
    public boolean booValue;
}
