package com.sollalix.zhuishushenqi.reader;

/**
 * The reader of the text book that is open: where the reader stands (its chapter). The plug-in
 * keeps the open one (ZSPlugin.getReader) for the screens that buy chapters from inside the reader.
 */
public class Reader {
    private int currentChapter;

    public int getCurrentChapter() {
        return currentChapter;
    }
}
