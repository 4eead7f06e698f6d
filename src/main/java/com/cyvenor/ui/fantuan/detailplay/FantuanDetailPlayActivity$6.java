/*
 * Turns player events into updates of the current list item's view holder and the activity's
 * shared playback state. The current item is always found through mCurrentPosition, and a null
 * holder (item not laid out) just skips the view update. onCompletion decides what follows a
 * finished video. On Wi-Fi it scrolls to the next item or replays the last one from cache. On
 * other networks it replays from cache. Without a network it locks gestures and shows a toast.
 * hasPendingPlay and replyCount are reset and counted there and read by onProcessChange.
 */
package com.cyvenor.ui.fantuan.detailplay;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;
import com.cyvenor.ui.fantuan.detailplay.util.FantuanVideoCacheManager;
import com.cyvenor.ui.fantuan.detailplay.viewholder.FantuanDetailViewHolder;
import com.cyvenor.ui.fantuan.player.FantuanPlayerManager;

class FantuanDetailPlayActivity$6
  implements FantuanPlayerManager.PlayerCallback
{
  final FantuanDetailPlayActivity this$0;

  FantuanDetailPlayActivity$6(FantuanDetailPlayActivity activity)
  {
    this.this$0 = activity;
  }
  
  @Override
  @WithTryCatchRuntime
  public void onCompletion()
  {
    FantuanVideoCacheManager.CacheEntry cacheEntry = null;
    FantuanDetailViewHolder holder = (FantuanDetailViewHolder)this.this$0.recyclerView.findViewHolderForAdapterPosition(this.this$0.mCurrentPosition);
    if (holder != null) {
      // fill the progress bar completely
      holder.playProgress.setProgress(10000);
    }
    String videoId;
    // videoId stays null without a current feed or video, which skips the play report and both
    // cache lookups below.
    if ((this.this$0.currentFeed != null) && (this.this$0.currentFeed.video != null))
    {
      videoId = this.this$0.currentFeed.video.videoId;
      StayTimeReporter.getReporter().setPageParam(this.this$0.pageId, this.this$0.currentFeed.params);
    }
    else
    {
      videoId = null;
    }
    if ((this.this$0.presenter != null) && (!TextUtils.isEmpty(videoId))) {
      this.this$0.presenter.reportPlayVideo(videoId);
    }
    if (NetworkUtil.isNetworkAvailable())
    {
      if (NetworkUtil.isWifiActive())
      {
        String reportParams = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        EventClickData data = new EventClickData("fantuan", "101", reportParams);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
        // Advances only when a next item exists. For example, position 3 in a 5-item list scrolls
        // to 4, while position 4 replays. An open comment panel is closed before scrolling.
        if (this.this$0.mCurrentPosition + 1 < this.this$0.feedList.size())
        {
          LogUtil.i(FantuanDetailPlayActivity.TAG, "onCompletion -->  wifi or mobile data play complete go play next.");
          if (this.this$0.isCommentShowing) {
            this.this$0.closeCommentPanel();
          }
          // Only scrolls the list; nothing here starts playback of the next item.
          this.this$0.recyclerView.smoothScrollToPosition(this.this$0.mCurrentPosition + 1);
        }
        else
        {
          LogUtil.i(FantuanDetailPlayActivity.TAG, "onCompletion call but last one video ,repeat play. mCurrentPos:" + this.this$0.mCurrentPosition + " ;mDetailPlayEntityList.size() : " + this.this$0.feedList.size());
          if (!TextUtils.isEmpty(videoId)) {
            cacheEntry = FantuanVideoCacheManager.getInstance().getCacheEntry(videoId);
          }
          // Replays only when the cache holds an entry for this video; otherwise playback stays
          // stopped.
          if (cacheEntry != null)
          {
            // Clearing hasPendingPlay lets onProcessChange run its halfway step again during the
            // replay. replyCount counts replays.
            this.this$0.hasPendingPlay = false;
            this.this$0.replyCount++;
            ImgoPlayer videoPlayer = this.this$0.playerManager.getVideoPlayer();
            if (videoPlayer != null)
            {
              if ((this.this$0.playerManager != null) && (!TextUtils.isEmpty(cacheEntry.videoId))) {
                this.this$0.playerManager.markVideoStart(cacheEntry.videoId);
              }
              videoPlayer.play();
            }
          }
        }
      }
      else
      {
        // Off Wi-Fi there is no advance to the next item, and a cached replay does not call
        // markVideoStart.
        if (!TextUtils.isEmpty(videoId)) {
          cacheEntry = FantuanVideoCacheManager.getInstance().getCacheEntry(videoId);
        }
        if (cacheEntry != null)
        {
          this.this$0.hasPendingPlay = false;
          this.this$0.replyCount++;
          ImgoPlayer videoPlayer = this.this$0.playerManager.getVideoPlayer();
          if (videoPlayer != null)
          {
            LogUtil.d(FantuanDetailPlayActivity.TAG, "replay cache path: " + cacheEntry.videoInfo);
            videoPlayer.play();
          }
        }
      }
      // Reports a completion event with 2 whenever a network is available, whether the video
      // advanced, replayed or stopped.
      if ((this.this$0.currentFeed != null) && (this.this$0.currentFeed.video != null)) {
        FantuanReportHelper.getInstance().reportVideoEvent(this.this$0.currentFeed.video.videoId, this.this$0.mCurrentPosition, this.this$0.currentFeed.params, 2);
      }
    }
    else
    {
      if (this.this$0.playerManager != null) {
        this.this$0.playerManager.lockGestures();
      }
      FantuanToast.showToastShort(this.this$0.getString(R.string.network_unavailable));
    }
  }
  
  @Override
  public void onBufferEnd()
  {
    // Buffer changes go to the adapter as notifyItemChanged payloads, so it can update part of the
    // item. Nothing is sent while the player controller is showing.
    if ((this.this$0.adapter != null) && (!this.this$0.playerManager.isControllerShowing()))
    {
      this.this$0.adapter.notifyItemChanged(this.this$0.mCurrentPosition, "bufferEnd");
      FantuanDetailViewHolder holder = (FantuanDetailViewHolder)this.this$0.recyclerView.findViewHolderForAdapterPosition(this.this$0.mCurrentPosition);
      if (holder != null) {
        holder.loadingView.stopLoading();
      }
    }
  }
  
  @Override
  public void onBufferStart()
  {
    if ((this.this$0.adapter != null) && (!this.this$0.playerManager.isControllerShowing())) {
      this.this$0.adapter.notifyItemChanged(this.this$0.mCurrentPosition, "bufferStart");
    }
  }
  
  @Override
  public void onPlayError() {}
  
  @Override
  @WithTryCatchRuntime
  public void onProcessChange(int process)
  {
    if (this.this$0.adapter != null)
    {
      // On 10000 as full progress, 5000 is the halfway mark. The first tick past it after a reset
      // sets hasPendingPlay, sends "wechat_huxi" when replyCount is exactly 2, and stores the
      // preference flag. That tick does not move the progress bar; later ticks do.
      if ((!this.this$0.hasPendingPlay) && (process > 5000))
      {
        this.this$0.hasPendingPlay = true;
        if (this.this$0.replyCount == 2) {
          this.this$0.adapter.notifyItemChanged(this.this$0.mCurrentPosition, "wechat_huxi");
        }
        if (!PreferencesUtil.getBoolean("notice_fantuan_praise", false)) {
          PreferencesUtil.putBoolean("notice_fantuan_praise", true);
        }
      }
      else
      {
        FantuanDetailViewHolder holder = (FantuanDetailViewHolder)this.this$0.recyclerView.findViewHolderForAdapterPosition(this.this$0.mCurrentPosition);
        if (holder != null) {
          holder.playProgress.setProgress(process);
        }
      }
    }
  }
  
  @Override
  public void onPrepared()
  {
    // Playback starts only while the app is in the foreground; otherwise the prepared player is
    // left waiting.
    if ((this.this$0.isAppOnForeground()) && (this.this$0.playerManager != null))
    {
      this.this$0.playerManager.unlockControls();
      this.this$0.playerManager.play();
    }
  }
  
  @Override
  public void onRenderStart()
  {
    // Runs when the first frame renders, fading out the preview image.
    this.this$0.getFantuanTaskToast();
    this.this$0.fadeOutPreview();
  }
  
  @Override
  public void onStart()
  {
    // Runs once per transition because isTransitionPlay is cleared at the end. If the holder is
    // missing, the flag stays set and a later onStart tries again.
    if ((this.this$0.adapter != null) && (this.this$0.isTransitionPlay))
    {
      FantuanDetailViewHolder holder = (FantuanDetailViewHolder)this.this$0.recyclerView.findViewHolderForAdapterPosition(this.this$0.mCurrentPosition);
      if (holder == null) {
        return;
      }
      holder.playerView.hideAllCovers();
      // The preview is hidden and tagged true, and the progress bar is shown.
      holder.videoPreview.setVisibility(View.GONE);
      holder.videoPreview.setTag(Boolean.valueOf(true));
      holder.loadingView.stopLoading();
      holder.playProgress.setVisibility(View.VISIBLE);
      holder.playerView.setClickable(true);
      this.this$0.isTransitionPlay = false;
    }
  }
}
