package com.cyvenor.noah.comp_play_list.dialog;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.cyvenor.noah.comp_play_list.recommend.RecommendFollowDialog;

/**
 * Opens the play list's popup 3, the recommended-follow dialog.
 */
public final class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();
    private static final String TAG = "recommend_follow";

    private DialogHelper() {
    }

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public void show(FragmentActivity activity, FragmentManager fragmentManager) {
        new RecommendFollowDialog().show(fragmentManager, TAG);
    }
}
