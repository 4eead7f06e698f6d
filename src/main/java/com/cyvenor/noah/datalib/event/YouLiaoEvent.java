/*
 * Empty subclass of CommonEvent; only its type tells this event apart.
 */
package com.cyvenor.noah.datalib.event;

import com.rallerel.imgo.liveeventbus.core.CommonEvent;

public class YouLiaoEvent extends CommonEvent {
}
