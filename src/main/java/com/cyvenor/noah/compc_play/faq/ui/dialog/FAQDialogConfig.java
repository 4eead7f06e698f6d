package com.cyvenor.noah.compc_play.faq.ui.dialog;

/**
 * The FAQ card's timing.
 */
public final class FAQDialogConfig {

    /** The seconds the card counts down once it hides. */
    public static final int COUNTDOWN_SECONDS = 5;

    private FAQDialogConfig() {
    }
}
