package com.cyvenor.ui.fantuan.detailplay.presenter.model;

/**
 * Posted as MSG_PENDING_DONE when a pending action has ended, so the next one may start.
 */
public class PendingDoneEvent {
}
