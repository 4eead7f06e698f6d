package com.talvibex.reconfiguration.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;

/**
 * Opens what a clicked game, banner or entry of the game hall points at: its game's detail page.
 */
public class GHRouter {

    private static final GHRouter INSTANCE = new GHRouter();

    public static GHRouter getInstance() {
        return INSTANCE;
    }

    /**
     * An item without a game id, or with no context, opens nothing.
     */
    public void route(Context context, ChoicenessEntity.ListBean bean) {
        if (context == null || bean == null || TextUtils.isEmpty(bean.getGameId())) {
            return;
        }
        Intent intent = new Intent(context, GHGameDetailsActivity.class);
        intent.putExtra("appId", bean.getGameId());
        context.startActivity(intent);
    }

    /**
     * The feedback page, the same as the other game centre's.
     */
    public void openFeedback(Context context) {
        MangoGamesActivityManager.openFeedback(context);
    }
}
