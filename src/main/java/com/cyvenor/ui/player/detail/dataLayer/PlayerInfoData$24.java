/*
 * Prepends the previous page of recommended videos to a category list after a successful request.
 * The constructor supplies the page bean, the type key under which it is stored in
 * infoData.pageBeans, the backing list, and the RecyclerView showing it. After the insert, the
 * list is also published through detailCallback when its category is the one currently selected.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.bean.PlayerVideoEntity;

import java.util.List;

// 在列表头部插入上一页的数据
class PlayerInfoData$24 extends ImgoHttpCallBack {
	     final PlayerInfoData infoData;
     final com.rallerel.player.bean.PlayerPageBean pageBean;
     final int type;
     final List list;
     final RecyclerView recyclerView;
     final com.rallerel.player.bean.CategoryBean category;
     @Override
     public void previewCache(  Object result) {
      handlePreviewRecommend(((com.rallerel.player.bean.PlayerVideoEntity.VideoRecommendInfo) (result)));
    }
     @Override
     public void success(  Object result) {
      prependRecommendList(((com.rallerel.player.bean.PlayerVideoEntity.VideoRecommendInfo) (result)));;
    }
     @Override
     public java.lang.reflect.Type getResultType() {
      return PlayerVideoEntity.VideoRecommendInfo.class;
    }
     public void handlePreviewRecommend(  PlayerVideoEntity.VideoRecommendInfo response) {
    }
     public void prependRecommendList(  PlayerVideoEntity.VideoRecommendInfo response) {
      // A null or empty response changes nothing, so lastRequestedPage and pageMinCount move only
      // when rows actually arrive.
      if (response != null && !CollectionUtil.isEmpty(response.list)) {
        infoData.lastRequestedPage = -1;
        // pageMinCount drops by one per successful prepend, for example 3 becomes 2, and the bean
        // is stored back under type.
        pageBean.pageMinCount--;
        infoData.pageBeans.put(type, pageBean);
        // New rows go to index 0, so every existing row shifts down. With 10 new rows, the item
        // that was at position 0 moves to position 10, and the insertion is reported as the range
        // 0 to 9.
        list.addAll(0, response.list);
        recyclerView.getAdapter().notifyItemRangeInserted(0, response.list.size());
        if (category.equals(infoData.currentCategory2)) {
          infoData.currentVideoList = list;
          infoData.detailCallback.currentList(infoData.currentCategory2, list);
        }
      }
    }
     PlayerInfoData$24(  PlayerInfoData infoData,   com.rallerel.player.bean.PlayerPageBean pageBean,   int type,   List list,   RecyclerView recyclerView,   com.rallerel.player.bean.CategoryBean category) {
      super();
      this.infoData = infoData;
      this.pageBean = pageBean;
      this.type = type;
      this.list = list;
      this.recyclerView = recyclerView;
      this.category = category;
    }
}
