/*
 * Appends the next page of recommended videos to the end of a category list when scroll loading
 * succeeds. pageMaxCount goes up by one and the bean is stored under category.dataType. The
 * adapter is told only about the new range. The list is republished through detailCallback when
 * its category is currently selected.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.PlayerVideoEntity;

import java.util.List;

// 在列表尾部滚动加载下一页
class PlayerInfoData$25 extends ImgoHttpCallBack {
		     final PlayerInfoData infoData;
     final com.rallerel.player.bean.PlayerPageBean pageBean;
     final com.rallerel.player.bean.CategoryBean category;
     final List list;
     final RecyclerView.Adapter adapter;
     @Override
     public void previewCache(  Object result) {
      handlePreviewRecommend(((com.rallerel.player.bean.PlayerVideoEntity.VideoRecommendInfo) (result)));
    }
     @Override
     public void success(  Object result) {
      appendRecommendList(((com.rallerel.player.bean.PlayerVideoEntity.VideoRecommendInfo) (result)));
    }
     @Override
     public java.lang.reflect.Type getResultType() {
      return PlayerVideoEntity.VideoRecommendInfo.class;
    }
     public void handlePreviewRecommend(  PlayerVideoEntity.VideoRecommendInfo response) {
    }
     public void appendRecommendList(  PlayerVideoEntity.VideoRecommendInfo response) {
      // A null or empty response changes nothing, so the page counters move only when rows
      // actually arrive.
      if (response != null && !CollectionUtil.isEmpty(response.list)) {
        infoData.lastRequestedPage = -1;
        pageBean.pageMaxCount++;
        infoData.pageBeans.put(category.dataType, pageBean);
        // The size before the add is the position of the first new item, e.g. 20 existing items →
        // 20. notifyItemRangeInserted reports every new row from that position.
        int last = list.size();
        list.addAll(response.list);
        // With a null adapter, the list and page state still update; only the row notification is
        // skipped.
        if (adapter != null) {
          adapter.notifyItemRangeInserted(last, response.list.size());
        }
        // Only the selected category updates currentVideoList, so a list loaded for another
        // category stays out of it.
        if (category.equals(infoData.currentCategory2)) {
          infoData.currentVideoList = list;
          infoData.detailCallback.currentList(infoData.currentCategory2, list);
        }
      }
    }
     PlayerInfoData$25(  PlayerInfoData infoData,   com.rallerel.player.bean.PlayerPageBean pageBean,   com.rallerel.player.bean.CategoryBean category,   List list,   RecyclerView.Adapter adapter) {
      super();
      this.infoData = infoData;
      this.pageBean = pageBean;
      this.category = category;
      this.list = list;
      this.adapter = adapter;
    }
}
