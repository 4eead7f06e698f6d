package com.cyvenor.ui.liveroom.main.mvp.scene;

/**
 * Module names of the live room's reports.
 */
final class LiveReporter {

    private LiveReporter() {
    }

    /** The page module and the player module a report comes from, as "page.player". */
    static String getModuleInfo(String pageModule, String playerModule) {
        return pageModule + "." + playerModule;
    }
}
