package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the reader closes.
 */
public class ReaderClosedEvent {
}
