package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.CategoryMappedBean;
import com.cyvenor.ui.channel.common.dialog.ChannelReportOptionDialog;

class PlayerInfoLayer$32 implements ChannelReportOptionDialog.FeedbackListener {
    private final PlayerInfoLayer layer;
    private final ChannelReportOptionDialog dialog;
    private final CategoryMappedBean item;

    PlayerInfoLayer$32(PlayerInfoLayer layer, ChannelReportOptionDialog dialog, CategoryMappedBean item) {
        this.layer = layer;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onFeedbackSubmitted() {
        ToastUtil.showToastShort(layer.getContext().getString(R.string.reduce_recommend_svideo));
        dialog.dismiss();
        // The item may already be gone (-1); then only the toast and the dismiss happen.
        final int position = layer.render.mList.indexOf(item);
        if (position != -1) {
            layer.render.mList.remove(position);
            if (layer.mRecyclerView.getAdapter() != null) {
                layer.mRecyclerView.getAdapter().notifyItemRemoved(position);
            }
            // Search for the next feed only if an item now occupies the removed slot. Example: 5
            // items, remove index 2, size becomes 4, 2 < 4, so the search starts at 2. Posted so
            // it runs after the removal is handled.
            if (position < layer.render.mList.size()) {
                layer.mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        layer.findFeedToPlay(position, false, false);
                    }
                });
            }
        }
    }
}
