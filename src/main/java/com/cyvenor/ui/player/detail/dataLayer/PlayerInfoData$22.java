/*
 * Decides whether the current video is shown as collected, using the server flag when a success
 * carries data and the local collect records in CacheManager otherwise. The request layer calls
 * failed, previewCache or success. Each one casts the raw result to CollectSearchEntity, the type
 * getResultType reports, and forwards it to a typed handler. Both paths end the same way: the flag
 * goes into infoData.infoLayer.isCollected and, when infoData.infoRender exists, to
 * refreshCollectStatus with false as the second argument.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.VideoCollect;
import com.rallerel.imgo.entity.CollectSearchEntity;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.CacheManager;

  class PlayerInfoData$22 extends ImgoHttpCallBack {
     /**
      * Receives the computed flag; category and video, set with it in the constructor, choose
      * which local record is looked up.
      */
     final PlayerInfoData infoData;
     final com.rallerel.player.bean.CategoryBean category;
     final com.rallerel.player.bean.PlayerVideoBean video;
     @Override
     public void failed(  @Nullable  Object result,   int what,   int arg1,   @Nullable  String message,   @Nullable  Throwable e) {
      handleFailedCollectState(((CollectSearchEntity) (result)), what, arg1, message, e);
    }
     @Override
     public void previewCache(  @Nullable  Object result) {
      handlePreviewCache(((CollectSearchEntity) (result)));
    }
     @Override
     public void success(  Object result) {
      refreshCollectState(((CollectSearchEntity) (result)));
    }
     @Override
     public java.lang.reflect.Type getResultType() {
      return CollectSearchEntity.class;
    }
     // 请求失败时，按本地收藏记录判断收藏状态
     public void handleFailedCollectState(  @Nullable  CollectSearchEntity data,   int what,   int arg1,   @Nullable  String message,   @Nullable  Throwable e) {
      // The base failure handling runs first; the local lookup below then decides the shown state.
      super.failed(data, what, arg1, message, e);
      // Only the fields set in the chosen branch identify the record. A category with dataType 3
      // is tested before video.type, so it wins even when the type would also match a later
      // branch.
      VideoCollect videoCollect = new VideoCollect();
      boolean isCollected = false;
      if (category.dataType == 3) {
        videoCollect.vType = 2;
        videoCollect.vid = video.videoId;
        isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
        // The same vid is retried with vType 3, so a record stored under either vType counts as
        // collected.
        if (!isCollected) {
          videoCollect.vType = 3;
          isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
        }
      } else if (video.type == 4 || video.type == 6 || video.type == 9 || video.type == 10 || video.type == 11) {
        // For types 4, 6, 9, 10 and 11 the record is keyed by pid instead of vid: clipId when it
        // is non-empty, plId otherwise.
        videoCollect.vType = 1;
        if (!TextUtils.isEmpty(video.clipId)) {
          videoCollect.pid = video.clipId;
        } else {
          videoCollect.pid = video.plId;
        }
        isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
      } else if (video.type == 5 || video.type == 7) {
        // Types 5 and 7 try the same two vTypes as the dataType 3 branch, but in reverse order, 3
        // then 2.
        videoCollect.vType = 3;
        videoCollect.vid = video.videoId;
        isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
        if (!isCollected) {
          videoCollect.vType = 2;
          isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
        }
      }
      // Any other type skips every lookup and leaves isCollected false.
      infoData.infoLayer.isCollected = isCollected;
      if (infoData.infoRender != null) {
        infoData.infoRender.refreshCollectStatus(isCollected, false);
      }
    }
     /**
      * Cached previews are ignored; the state changes only on success or failed.
      */
     public void handlePreviewCache(  @Nullable  CollectSearchEntity data) {
    }
     public void refreshCollectState(  CollectSearchEntity data) {
      // A null entity or null data is resolved from local records with the same branch order as
      // the failure path, but without calling super.failed.
      if (data == null || data.data == null) {
        // 接口没有返回结果时，按本地收藏记录判断
        VideoCollect videoCollect = new VideoCollect();
        boolean isCollected = false;
        if (category.dataType == 3) {
          videoCollect.vType = 2;
          videoCollect.vid = video.videoId;
          isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
          if (!isCollected) {
            videoCollect.vType = 3;
            isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
          }
        } else if (video.type == 4 || video.type == 6 || video.type == 9 || video.type == 10 || video.type == 11) {
          videoCollect.vType = 1;
          if (!TextUtils.isEmpty(video.clipId)) {
            videoCollect.pid = video.clipId;
          } else {
            videoCollect.pid = video.plId;
          }
          isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
        } else if (video.type == 5 || video.type == 7) {
          videoCollect.vType = 3;
          videoCollect.vid = video.videoId;
          isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
          if (!isCollected) {
            videoCollect.vType = 2;
            isCollected = CacheManager.getManager(BaseApplication.getContext()).isVideoCollectExist(videoCollect);
          }
        }
        infoData.infoLayer.isCollected = isCollected;
        if (infoData.infoRender != null) {
          infoData.infoRender.refreshCollectStatus(isCollected, false);
        }
      } else {
        // Only isCollect equal to 1 counts as collected; 0 or any other value gives false.
        infoData.infoLayer.isCollected = data.data.isCollect == 1;
        if (infoData.infoRender != null) {
          infoData.infoRender.refreshCollectStatus(data.data.isCollect == 1, false);
        }
      }
    }
     PlayerInfoData$22(  PlayerInfoData infoData,   com.rallerel.player.bean.CategoryBean category,   com.rallerel.player.bean.PlayerVideoBean video) {
      super();
      this.infoData = infoData;
      this.category = category;
      this.video = video;
    }
}
