/*
 * Tears down the more popup when its animation ends. The host hides moreView, the extra-list state
 * recorded when the popup opened is cleared, the detail-float flag in ReportParamsManager is
 * reset, and a page view is sent for the current video and clip.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.ui.player.PlayerDetailHost;

class PlayerInfoData$30 extends AnimationUtil.BaseAnimCallBack {
     final PlayerInfoData infoData;
    @Override
    public void animationEnd() {
      super.animationEnd();
      // The host call and the clearing of moreView happen only while moreView exists; the flags
      // below are reset either way.
      if (infoData.infoLayer != null && infoData.infoLayer.moreView != null) {
         ((PlayerDetailHost) infoData.mActivity.get()).hideMoreView(infoData.infoLayer.moreView);
         infoData.infoLayer.moreView = null;
      }
      infoData.isTagsLoaded = false;
      infoData.hasExtraList = false;
      infoData.extraRecyclerView = null;
      infoData.extraList = null;
	    ReportParamsManager.getInstance().isPlayerDetailFloat = false;
      PVSourceEvent.createEvent(infoData.mActivity.get()).sendPVData("40", infoData.mVideoId, infoData.mClipId);
      if (infoData.mVodReportProxy != null) {
	      infoData.mVodReportProxy.resetPVReportParams();
      }
    }
     PlayerInfoData$30(  PlayerInfoData infoData) {
      super();
      this.infoData = infoData;
    }
}
