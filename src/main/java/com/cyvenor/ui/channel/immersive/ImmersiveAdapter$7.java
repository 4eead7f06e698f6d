package com.cyvenor.ui.channel.immersive;

import com.cyvenor.ui.channel.immersive.entity.FeedListEntity;
import com.cyvenor.ui.channel.immersive.view.ExpandableTextView;

/**
 * Keeps a row's description state on the row, so a recycled holder shows it as the user left it.
 */
class ImmersiveAdapter$7 implements ExpandableTextView.StateChangeListener {
    final ImmersiveAdapter this$0;
    final FeedListEntity.DataBean.RowBean bean;

    ImmersiveAdapter$7(ImmersiveAdapter this$0, FeedListEntity.DataBean.RowBean bean) {
        this.this$0 = this$0;
        this.bean = bean;
    }

    @Override
    public void onExpandStateChanged(boolean isExpand) {
        this.bean.isCollapsed = !isExpand;
    }
}
