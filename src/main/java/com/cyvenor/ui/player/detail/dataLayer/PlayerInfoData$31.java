/*
 * Appends the next page for the category stored under key 1 to two lists at once. One is list,
 * drawn by the renderer registered under key 1; the other is adapterList, shown by the given
 * RecyclerView. Page bookkeeping follows the other append callback but always uses key 1. Each
 * adapter is told about the range at the end of its own list, and list is republished when the
 * category is selected.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.info.render.PlayerRender;

import java.util.List;

// 追加下一页的数据，同时刷新页面列表和浮层列表
class PlayerInfoData$31 extends ImgoHttpCallBack {
		     final PlayerInfoData infoData;
     final com.rallerel.player.bean.PlayerPageBean pageBean;
     final List list;
     final List adapterList;
     final RecyclerView recyclerView;
     final com.rallerel.player.bean.CategoryBean category;
     @Override
     public void previewCache(  Object result) {
      handlePreviewRecommend(((com.rallerel.player.bean.PlayerVideoEntity.VideoRecommendInfo) (result)));;
    }
     @Override
     public void success(  Object result) {
      appendFilmRecommendList(((com.rallerel.player.bean.PlayerVideoEntity.VideoRecommendInfo) (result)));;
    }
     @Override
     public java.lang.reflect.Type getResultType() {
      return PlayerVideoEntity.VideoRecommendInfo.class;
    }
     public void handlePreviewRecommend(  PlayerVideoEntity.VideoRecommendInfo response) {
    }
     public void appendFilmRecommendList(  com.rallerel.player.bean.PlayerVideoEntity.VideoRecommendInfo response) {
      // A null or empty response leaves both lists and the page counters unchanged.
      if (response != null && !CollectionUtil.isEmpty(response.list)) {
        infoData.lastRequestedPage = -1;
        pageBean.pageMaxCount++;
        infoData.pageBeans.put(1, pageBean);
        list.addAll(response.list);
        // If no renderer is registered under key 1, or it has no adapter, only that notification
        // is skipped.
        PlayerRender albumRenderer = infoData.renderers.get(1);
        if (albumRenderer != null) {
          com.rallerel.player.widget.PlayerRecyclerAdapter adapter = albumRenderer.getAdapter();
          if (adapter != null && list.size() > 0) {
            // The start is the size after the add minus the added count; for example, 30 rows
            // after adding 10 gives positions 20 to 29.
            adapter.notifyItemRangeInserted(list.size() - response.list.size(), response.list.size());
          }
        }
        adapterList.addAll(response.list);
        // adapterList has its own size, so its start is computed separately; the same 10 rows
        // appended to 15 existing rows start at 15.
        recyclerView.getAdapter().notifyItemRangeInserted(adapterList.size() - response.list.size(), response.list.size());
        if (category.equals(infoData.currentCategory2)) {
          infoData.currentVideoList = list;
	        infoData.detailCallback.currentList(infoData.currentCategory2, list);
        }
      }
    }
     PlayerInfoData$31(  PlayerInfoData infoData,   com.rallerel.player.bean.PlayerPageBean pageBean,   List list,   List adapterList,   RecyclerView recyclerView,   com.rallerel.player.bean.CategoryBean category) {
      super();
      this.infoData = infoData;
      this.pageBean = pageBean;
      this.list = list;
      this.adapterList = adapterList;
      this.recyclerView = recyclerView;
      this.category = category;
    }
}
