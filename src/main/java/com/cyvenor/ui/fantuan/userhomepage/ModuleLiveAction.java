package com.cyvenor.ui.fantuan.userhomepage;

import android.app.Activity;

import com.rallerel.router.MGRouter;
import com.cyvenor.ui.browser.WebActivity;

/**
 * The star home page's way into the live module's pages: a page action goes to the app's router
 * (MGRouter) under the action's route with the argument as "param" (a route this app does not map
 * opens nothing), a web action opens the app's web page.
 */
final class ModuleLiveAction {

    /** The fans area's upgrade share page, for a fan group (its id is the argument). */
    static final String ACTION_FANS_FANTUAN_AREA_UPGRADE_SHARE_ACTIVITY = "/live/FansFantuanAreaUpgradeShareActivity";

    private static final ModuleLiveAction INSTANCE = new ModuleLiveAction();

    static ModuleLiveAction getInstance() {
        return INSTANCE;
    }

    void startAction(Activity activity, String action, String param) {
        if (activity == null) {
            return;
        }
        new MGRouter.Builder().create(action).withString("param", param).build().open(activity);
    }

    void startWebAction(Activity activity, String url) {
        if (activity != null) {
            WebActivity.startWebActivity(activity, url);
        }
    }
}
