package com.rallerel.imgo.sensor;

/**
 * No-op implementations of all four callbacks, so subclasses override only what they need.
 */
public class ActionListenerAdapter extends com.b.a.c {
    @Override
    public void a(com.b.a.a animation) {
    }

    @Override
    public void b(com.b.a.a animation) {
    }

    @Override
    public void c(com.b.a.a animation) {
    }

    @Override
    public void d(com.b.a.a animation) {
    }
}
