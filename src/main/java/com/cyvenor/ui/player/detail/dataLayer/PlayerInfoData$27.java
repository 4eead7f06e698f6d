/*
 * Connects the more popup to PlayerInfoData. Hiding, loading more in either direction, item clicks
 * and preview clicks all forward to methods on infoData, using the category, dataList and itemList
 * given to the constructor. For loading, a category with dataType 1 goes to the filmFloat methods,
 * which get both lists and the RecyclerView. Any other category uses loadNext or loadPre with
 * itemList only.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.v7.widget.RecyclerView;

import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.info.pop.PlayerInfoMoreView;
import com.cyvenor.json.JsonInterface;

import java.util.List;

// 更多浮层的回调
class PlayerInfoData$27 implements PlayerInfoMoreView.CallBack {
   final PlayerInfoData infoData;
   final CategoryBean category;
   final List dataList;
   final List itemList;
   @Override
   public void hide() {
      infoData.hideMoreView();
   }
   @Override
   public void loadNextMore(RecyclerView recyclerView) {
      if (category.dataType == 1) {
         infoData.filmFloatLoadNext(dataList, itemList, category, recyclerView);
      } else {
         // loadNext receives the adapter rather than the view, while loadPre below still gets the
         // RecyclerView.
         infoData.loadNext(itemList, category, recyclerView.getAdapter());
      }
   }
   @Override
   public void loadPreMore(RecyclerView recyclerView) {
      if (category.dataType == 1) {
         infoData.filmFloatLoadPre(dataList, itemList, category, recyclerView);
      } else {
         infoData.loadPre(category.dataType, itemList, category, recyclerView);
      }
   }
   @Override
   public void onItemClick(List list, PlayerVideoBean playerVideoBean) {
      // The click is reported first, with the bean's index in the clicked list, before either jump
      // can end the handler.
      infoData.reportClick(playerVideoBean, category.dataType, list.indexOf(playerVideoBean));
      // If the immersive or VIP interaction jump handles the click, returning early skips the
      // normal play path and the skip-ad callback.
      if (infoData.jumpToImmersivePlay(playerVideoBean, category)) {
         return;
      }
      if (infoData.jumpToVipInteract(playerVideoBean, category)) {
         return;
      }
      // With immersive mode on, isRecommendShown is forced to true before doPlayNext reads it;
      // otherwise its current value passes through.
      if (infoData.immersiveEnabled) {
         infoData.isRecommendShown = true;
      }
      // The host gets the clicked list before doPlayNext runs.
      infoData.detailCallback.currentList(category, list);
      infoData.detailCallback.doPlayNext(category, playerVideoBean, infoData.isRecommendShown);
      if (infoData.skipAdCallback != null) {
         infoData.skipAdCallback.onClickItemSkipAd(Integer.toString(category.dataType));
      }
   }
   @Override
   public void previewClick(JsonInterface jsonInterface, List list, CategoryBean categoryBean) {
      // The constructor's dataList is passed, not the list argument.
      infoData.showPreviewList(jsonInterface, dataList, categoryBean);
   }
   PlayerInfoData$27(PlayerInfoData infoData, CategoryBean category, List dataList, List itemList) {
      this.infoData = infoData;
      this.category = category;
      this.dataList = dataList;
      this.itemList = itemList;
   }
}
