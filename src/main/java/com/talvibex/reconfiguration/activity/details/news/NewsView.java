/*
 * Receives news lists from NewsPresenter: a live list on success, a cached list for preview, or a
 * failure code and message.
 */
package com.talvibex.reconfiguration.activity.details.news;

import com.talvibex.reconfiguration.activity.details.bean.NewsBean;
import com.talvibex.reconfiguration.base.IBaseView;

import java.util.List;

/**
 * 资讯
 */
public interface NewsView extends IBaseView {

    void onListSuccess(List<NewsBean> list);

    void onListFailure(int code, String failure);

    void onListPreviewCache(List<NewsBean> list);
}
