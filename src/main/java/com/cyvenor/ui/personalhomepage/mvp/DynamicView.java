package com.cyvenor.ui.personalhomepage.mvp;

import com.cyvenor.ui.fantuan.entity.FeedListBean;

import java.util.List;

/**
 * The dynamic (feed) tab of a personal home page, as DynamicPresenter drives it.
 */
public interface DynamicView {

    void onFeedList(List<FeedListBean> listBeans, boolean hasMore, boolean refresh);

    void onFeedListError(String msg, boolean refresh);
}
