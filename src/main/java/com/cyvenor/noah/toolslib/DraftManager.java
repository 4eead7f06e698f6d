package com.cyvenor.noah.toolslib;

import android.content.Context;
import android.util.Pair;

import com.rallerel.imgo.BaseApplication;

import java.io.File;

/**
 * The short videos the user saved as drafts on this device: one folder each under the app's
 * files, with the draft's cover image in it.
 */
public final class DraftManager {
    private static final String DRAFT_DIR = "noah_drafts";
    private static final String COVER_NAME = "cover.jpg";

    private static final DraftManager INSTANCE = new DraftManager();

    private DraftManager() {
    }

    public static DraftManager getInstance() {
        return INSTANCE;
    }

    /**
     * The most recently changed draft: (true, its folder), or (false, null) when there is none.
     */
    public Pair<Boolean, File> getLatestDraft() {
        Context context = BaseApplication.getContext();
        File[] drafts = context == null ? null : new File(context.getFilesDir(), DRAFT_DIR).listFiles();
        File latest = null;
        if (drafts != null) {
            for (File draft : drafts) {
                if (draft.isDirectory() && (latest == null || draft.lastModified() > latest.lastModified())) {
                    latest = draft;
                }
            }
        }
        return new Pair<>(latest != null, latest);
    }

    /** The path of the draft's cover image, "" when the draft has none. */
    public static String getDraftCover(File draft) {
        File cover = draft == null ? null : new File(draft, COVER_NAME);
        return cover != null && cover.exists() ? cover.getAbsolutePath() : "";
    }
}
