package com.peltario.epubreader.callback;

import android.graphics.Canvas;

import reader.book.data.model.LoadedBook;

/**
 * What the reader engine (ReaderManager) tells its screen, and the page turns the screen does.
 */
public interface ReaderListener {

    void showOpeningMessage();

    void showLoading(int percent);

    void showLoadingText();

    void onFileOpened(String uniqueId);

    void onBookLoaded(LoadedBook loadedBook);

    void onFileLoaded(String uniqueId);

    /** curPageIndex counts from 1; -1 while pages are still being laid out. */
    void updateProgress(int progressPercentage, int curPageIndex, int totalPageCnt);

    void onStatusChanged(int percent, int pagePostion, String pageStyle);

    void drawInfoArea(Canvas canvas);

    boolean onNextPage();

    boolean onPrevPage();

    boolean onPrevKey();

    boolean onNextKey();

    boolean canSwipe();

    boolean canZoom();

    void showSettings();
}
