/*
 * When the animation ends, marks tags as loaded and stores the given list in infoData as the extra
 * list. extraRecyclerView is taken from moreView's rvList only when infoLayer and moreView exist;
 * otherwise it keeps its earlier value.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.util.AnimationUtil;

import java.util.List;

class PlayerInfoData$29 extends AnimationUtil.BaseAnimCallBack {
		  final PlayerInfoData infoData;
      final List list;
    @Override
    public void animationEnd() {
      super.animationEnd();
        infoData.isTagsLoaded = true;
        if (infoData.infoLayer != null && infoData.infoLayer.moreView != null) {
          infoData.extraRecyclerView = infoData.infoLayer.moreView.rvList;
        }
        infoData.hasExtraList = true;
        infoData.extraList = list;
    }
     PlayerInfoData$29(  PlayerInfoData infoData,   List list) {
      super();
      this.infoData = infoData;
      this.list = list;
    }
}
