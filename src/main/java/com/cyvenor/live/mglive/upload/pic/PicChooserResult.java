package com.cyvenor.live.mglive.upload.pic;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures last chosen in the picture screens, kept for the web page that asked for them
 * (WebViewActivity hands them to its chooseImage callback as local ids, then clears them).
 */
public final class PicChooserResult {
    private static final PicChooserResult INSTANCE = new PicChooserResult();

    private final List<String> result = new ArrayList<>();
    private boolean resultSet;

    private PicChooserResult() {
    }

    public static PicChooserResult getInstance() {
        return INSTANCE;
    }

    /** The chosen pictures become pictures (null: none). */
    public synchronized void resetResult(List<String> pictures) {
        result.clear();
        if (pictures != null) {
            result.addAll(pictures);
        }
        resultSet = true;
    }

    public synchronized boolean hasBeenSetResult() {
        return resultSet;
    }

    /** A copy of the chosen pictures' paths. */
    public synchronized List<String> getResult() {
        return new ArrayList<>(result);
    }

    public synchronized void clear() {
        result.clear();
        resultSet = false;
    }
}
