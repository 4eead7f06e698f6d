package com.cyvenor.ui.browser.source;

import android.app.Activity;

import com.cyvenor.reporter.ReportManager;
import com.cyvenor.ui.browser.launcher.HwLauncherManager;
import com.cyvenor.ui.browser.manager.BrowserFlagManager;
import com.cyvenor.ui.download.DownloadActivity;
import com.cyvenor.ui.player.record.PlayRecordActivity;

/**
 * Jumps asked for by a launcher shortcut (the "from" codes g1001xx): opens the page, marks the
 * entry as coming from the launcher and sets the browser flag, so that leaving the page returns to
 * the launcher.
 */
public class SourceJumpManager {
    private static final SourceJumpManager INSTANCE = new SourceJumpManager();

    public static SourceJumpManager getInstance() {
        return INSTANCE;
    }

    public void jumpToPlayHistory(Activity activity, String from) {
        mark(from);
        PlayRecordActivity.launch(activity, false);
    }

    public void jumpToDownloads(Activity activity, String from) {
        mark(from);
        DownloadActivity.start(activity);
    }

    public void reportHomeJump(String from) {
        HwLauncherManager.getInstance().setFrom(from);
        ReportManager.getInstance().reportCv(from, "launcher", null);
    }

    private void mark(String from) {
        HwLauncherManager.getInstance().setFrom(from);
        BrowserFlagManager.getInstance().setFlag();
        ReportManager.getInstance().reportCv(from, "launcher", null);
    }
}
