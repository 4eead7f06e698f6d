package com.cyvenor.noah.module_main.ui.ranking;

/**
 * What a ranking page shows in its header: the background, the titles, a countdown to the
 * ranking's end and an action button. The fragment hands these to its host activity.
 */
public interface RankingCallback {
    void setBackgroundRes(int resId);

    void setBackgroundUrl(String url);

    void setMainTitle(String title);

    void setSubTitle(String subTitle);

    void startCountDown(int second);

    void setActionVisibility(int visibility);

    void setActionText(int resId);
}
