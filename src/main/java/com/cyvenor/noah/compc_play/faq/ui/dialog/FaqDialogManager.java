package com.cyvenor.noah.compc_play.faq.ui.dialog;

/**
 * Keeps the FAQ card's course: the seconds of its question already played when it opens, whether
 * it may still open by itself, and whether its question was answered.
 */
public final class FaqDialogManager {

    private static final FaqDialogManager INSTANCE = new FaqDialogManager();

    /** The seconds of the question already played, that the card's countdown starts from. */
    public static int resultViewType;

    private boolean autoShow = true;
    private boolean answered;

    private FaqDialogManager() {
    }

    public static FaqDialogManager getInstance() {
        return INSTANCE;
    }

    public void cancelAutoShow() {
        autoShow = false;
    }

    public void onAnswered() {
        answered = true;
        autoShow = false;
    }

    public void onUnanswered() {
        answered = false;
    }
}
