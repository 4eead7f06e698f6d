/*
 * Favorite-status callback for one view holder. It builds request parameters from the cached user
 * UUID, the login ticket and the given artist id. It then lets the layer's render request the
 * status, passing along the holder captured at construction.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.login.MeLoginCache;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.player.info.render.CardHeadRender;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.task.http.HttpParams;

class PlayerInfoLayer$33 implements CardHeadRender.FavoriteStatus {
    private final PlayerInfoLayer layer;
    private final PlayerRecyclerViewHolder holder;

    PlayerInfoLayer$33(PlayerInfoLayer layer, PlayerRecyclerViewHolder holder) {
        this.layer = layer;
        this.holder = holder;
    }

    @Override
    public void getFavoriteStatus(String aritstId) {
        HttpParams httpParams = new ImgoHttpParams();
        httpParams.put("uid", MeLoginCache.getUserUUID());
        httpParams.put("token", MeLoginCache.getUserLoginTicket());
        httpParams.put("artistId", aritstId);
        layer.render.getFavoriteStatus(httpParams, holder);
    }
}
