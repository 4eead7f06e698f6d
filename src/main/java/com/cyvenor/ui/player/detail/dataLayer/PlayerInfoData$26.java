/*
 * Fills a recommend list from a response, marks the video that is playing, and on completion
 * switches between the list and the empty layout. applyRecommendInfo runs from success. It copies
 * page fields into infoData, appends every bean to data, and records selectedIndex for the bean
 * matching mVideoId. The typed onPostExecute calls super first, then sets visibility from data's
 * size, refreshes the adapter, and scrolls to selectedIndex.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.cyvenor.task.http.HttpResponseObject;

import java.util.List;

// 加载列表数据，标记当前播放的视频并滚动到该位置
class PlayerInfoData$26 extends ImgoHttpCallBack {
		     final PlayerInfoData infoData;
     final List data;
     final RecyclerView recyclerView;
     final RelativeLayout emptyLayout;
     /**
      * Bridges the Object signature to the typed overload below by casting response to
      * HttpResponseObject.
      */
     public void onPostExecute(  Object response,   Object result,   Throwable error) {
      onPostExecute((HttpResponseObject) response, result, error);
    }
     @Override
     public void previewCache(  Object result) {
      handlePreviewRecommend(((com.rallerel.player.bean.PlayerVideoEntity.VideoRecommendInfo) (result)));
    }
     @Override
     public void success(  Object result) {
      applyRecommendInfo(((com.rallerel.player.bean.PlayerVideoEntity.VideoRecommendInfo) (result)));
    }
     @Override
     public java.lang.reflect.Type getResultType() {
      return PlayerVideoEntity.VideoRecommendInfo.class;
    }
     public void handlePreviewRecommend(  PlayerVideoEntity.VideoRecommendInfo response) {

    }
     public void applyRecommendInfo(  PlayerVideoEntity.VideoRecommendInfo response) {
      // A null response, null list or empty list adds nothing, and the page fields and
      // selectedIndex keep their previous values.
      if (response != null && response.list != null && response.list.size() > 0) {
        // lastPosition and maxPage both take pageCount, while startIndex takes pageTotal.
        infoData.lastPosition = response.pageCount;
        infoData.maxPage = response.pageCount;
        infoData.startIndex = response.pageTotal;
        for (com.rallerel.player.bean.PlayerVideoBean bean : response.list) {
          // A bean is marked only when mVideoId is non-empty, is not "0", and equals the bean's
          // videoId. A null bean is still added to data.
          if (bean != null && !TextUtils.isEmpty(infoData.mVideoId) && !"0".equals(infoData.mVideoId) && infoData.mVideoId.equals(bean.videoId)) {
            bean.selected = true;
            // selectedIndex is the position within this response's list as found by indexOf; for
            // example, a match on the third bean gives 2.
            infoData.selectedIndex = response.list.indexOf(bean);
          }
          data.add(bean);
        }
      }
    }
     @Override
     public void onPostExecute(  com.cyvenor.task.http.HttpResponseObject response,   Object result,   Throwable error) {
      super.onPostExecute(response, result, error);
      // Any rows show the list and hide emptyLayout; none does the reverse.
      if (data.size() > 0) {
        if (recyclerView != null) {
	        recyclerView.setVisibility(View.VISIBLE);
        }
        emptyLayout.setVisibility(View.GONE);
      } else {
        if (recyclerView != null) {
	        recyclerView.setVisibility(View.GONE);
        }
        emptyLayout.setVisibility(View.VISIBLE);
      }
      if (recyclerView != null && recyclerView.getAdapter() != null) {
	      recyclerView.getAdapter().notifyDataSetChanged();
      }
      // A selectedIndex of -1 or an empty data skips the scroll.
      if (data.size() > 0 && infoData.selectedIndex != -1 && recyclerView != null) {
	      recyclerView.scrollToPosition(infoData.selectedIndex);
      }
    }
     PlayerInfoData$26(  PlayerInfoData infoData,   List data,   RecyclerView recyclerView,   RelativeLayout emptyLayout) {
      super();
      this.infoData = infoData;
      this.data = data;
      this.recyclerView = recyclerView;
      this.emptyLayout = emptyLayout;
    }
}
