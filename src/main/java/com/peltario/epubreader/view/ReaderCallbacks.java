package com.peltario.epubreader.view;

/**
 * Refreshes a book view when the reader's settings change.
 */
public class ReaderCallbacks implements AppSettings.Listener {

    private final BookView bookView;

    private ReaderCallbacks(BookView bookView) {
        this.bookView = bookView;
    }

    public static ReaderCallbacks create(BookView bookView) {
        return new ReaderCallbacks(bookView);
    }

    @Override
    public void onSettingsChanged() {
        bookView.refresh();
    }
}
