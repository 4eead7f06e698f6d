package com.cyvenor.ui.fantuan.share;

import android.support.annotation.Nullable;

import com.cyvenor.ui.fantuan.entity.FantuanShareEntity;

/**
 * Hands the post made by FantuanSharePublishDialog (a share into a fan group) to the page that
 * opened the dialog.
 */
public final class FantuanShareManager {

    /** Told when a share has been posted into the group. */
    public interface ShareResultListener {
        void onShareResult(FantuanShareEntity entity);
    }

    private static final FantuanShareManager INSTANCE = new FantuanShareManager();

    @Nullable
    private ShareResultListener shareResultListener;

    private FantuanShareManager() {
    }

    public static FantuanShareManager getInstance() {
        return INSTANCE;
    }

    public void setShareResultListener(@Nullable ShareResultListener listener) {
        shareResultListener = listener;
    }

    void notifyShareResult(FantuanShareEntity entity) {
        if (shareResultListener != null) {
            shareResultListener.onShareResult(entity);
        }
    }
}
