/*
 * A single callback passing the ChoicenessEntity.ListBean items for the discover view's looping
 * banner, with no failure path.
 */
package com.talvibex.reconfiguration.mvpview.discover;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;

import java.util.List;

public interface DiscoverView extends IBaseView {
    void onLoopBannerData(List<ChoicenessEntity.ListBean> data);
}
