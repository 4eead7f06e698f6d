package com.peltario.epubreader.view;

/**
 * The pages of the open file (the text offset where each starts) and the one shown.
 */
public class ReadingPage {

    private final ReaderManager manager;
    private int[] offsets = {0};
    private int index;

    public ReadingPage(ReaderManager manager) {
        this.manager = manager;
    }

    /** True when the book's body brings its own background style. */
    public boolean isStyled() {
        return manager.getBodyStyle() != null;
    }

    public void refresh() {
        manager.refresh();
    }

    /** Back to the first page. */
    public void reset() {
        index = 0;
    }

    int getIndex() {
        return index;
    }

    void setIndex(int index) {
        this.index = Math.max(0, Math.min(index, offsets.length - 1));
    }

    int getPageCount() {
        return offsets.length;
    }

    int getStart() {
        return offsets[index];
    }

    int getEnd(int textLength) {
        return index + 1 < offsets.length ? offsets[index + 1] : textLength;
    }

    /** New page breaks, keeping the page that holds the given text offset. */
    void setOffsets(int[] offsets, int keepOffset) {
        this.offsets = offsets;
        int page = 0;
        while (page + 1 < offsets.length && offsets[page + 1] <= keepOffset) {
            page++;
        }
        index = page;
    }
}
