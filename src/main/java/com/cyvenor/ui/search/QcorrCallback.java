package com.cyvenor.ui.search;

/**
 * Told when the user taps the quick-correction row: search the word again as typed, uncorrected.
 */
public interface QcorrCallback {
    void refreshSearch();
}
