package com.cyvenor.data.aphone.core.event;

/**
 * The big-data exposure ("event_show") event. ExposureEvent holds one; the events themselves go
 * through BigDataAgent.
 */
public class BigDataShowEvent {
}
