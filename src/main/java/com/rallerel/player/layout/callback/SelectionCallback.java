package com.rallerel.player.layout.callback;

import com.rallerel.player.bean.VodVideoRecommendDataBean;

/**
 * loadMoreSelections(true) restarts paging from page one; false appends the next page.
 */
public interface SelectionCallback {

    /**
     * 点击选片列表项
     * @param bean 当前点击项
     */
    void doCurrentListItemClick(VodVideoRecommendDataBean bean);

    /**
     * 选片加载更多（获取选片列表数据）
     * @param isReset 是否重置pageNo为1，即为重新获取数据
     */
    void loadMoreSelections(boolean isReset);

    /**
     * 选片特有：选片界面出现，需要保持控制条展现
     *
     * @param showTime 控制条显示时间
     */
    void showController(int showTime);

}
