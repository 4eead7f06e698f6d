package com.cyvenor.noah.compc_play.player;

import android.app.Activity;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.faq.manager.FaqManager;
import com.cyvenor.noah.compc_play.player.state.PlayStateHelper;
import com.cyvenor.noah.datalib.ShareInfo;

/**
 * The audition player's side of the host: the home page's play mode (the page number that
 * {@link PlayListManager#setCurrentPage(int)} keeps: 1 recommend, 2 audition, 5 film) and the host's
 * sign-in, links and share that the FAQ card opens, all through {@link PlayListManager}.
 */
public final class AuditionPlayerManager {

    private static final AuditionPlayerManager INSTANCE = new AuditionPlayerManager();

    private AuditionPlayerManager() {
    }

    public static AuditionPlayerManager getInstance() {
        return INSTANCE;
    }

    public static void switchMode(int mode) {
        PlayListManager.setCurrentPage(mode);
    }

    /** Whether the home page is in the audition mode. */
    public static boolean isActive() {
        return PlayStateHelper.isFromAudition();
    }

    public boolean isEnabled() {
        return PlayListManager.isPlayEnabled();
    }

    public void open(Activity activity, String url) {
        PlayListManager.getInstance().openUrl(activity, url);
    }

    public void login() {
        PlayListManager.getInstance().login();
    }

    /** Shares the quiz with the FAQ activity's share texts. */
    public void showShare(Activity activity) {
        FaqManager faq = FaqManager.getInstance();
        PlayListManager.getInstance().share(activity, new ShareInfo(faq.getShareTitle(), faq.getTopicName(activity),
                faq.getShareUrl(), faq.getShareImageUrl()));
    }
}
