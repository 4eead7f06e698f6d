/*
 * Load-more callback for the nested list that does nothing while the layer has no render. In feed
 * mode it increments the render's feed page and requests feeds, passing the list's last item.
 * Otherwise it asks the comment loader, if present, for new comments with argument 2.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.player.widget.PlayerNestRecyclerView;

class PlayerInfoLayer$23 extends PlayerNestRecyclerView.LoadingData {
    private final PlayerInfoLayer layer;

    PlayerInfoLayer$23(PlayerInfoLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onLoadMore() {
        if (layer.render != null) {
            if (layer.render.isFeedMode) {
                layer.render.feedPage++;
                layer.render.feedRequest(layer.render.mList.get(layer.render.mList.size() - 1));
            } else {
                if (layer.render.commentLoader != null)
                    layer.render.commentLoader.getNewComments(2);
            }
        }
    }
}
