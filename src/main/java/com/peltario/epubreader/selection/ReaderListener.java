package com.peltario.epubreader.selection;

/**
 * Told when the reader's text selection starts and ends.
 */
public interface ReaderListener {

    void onTextSelectionStart();

    void onTextSelectionEnd();
}
