/*
 * Handles the response of the VIP channel list request: each callback casts the payload to
 * VipChannelListEntity and passes it to a typed handler. The handler swaps an empty list for the
 * fragment's default data, stores the result in the fragment's channelList, and calls
 * setChannelList to rebuild the pages or show the empty view. Cached and successful results
 * replace the list only when isRefreshTab finds that it changed. A failure always applies whatever
 * checkEmptyData returns, with the real code, status and message. Failure and success also report
 * each recorded retry, and success reports one more event for the final request.
 */
package com.cyvenor.ui.channel.vip;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.mpdt.data.ChannelData;
import com.rallerel.mpdt.statistics.channel.ChannelEvent;
import com.cyvenor.net.entity.VipChannelListEntity;
import com.cyvenor.task.http.retry.RetryLog;

import java.util.ArrayList;

class VipFragment$2 extends ImgoHttpCallBack {
   final VipFragment fragment;

   VipFragment$2(VipFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void failed(@Nullable Object entity, int code, int status, @Nullable String msg, @Nullable Throwable details) {
      this.onFailedEntity((VipChannelListEntity)entity, code, status, msg, details);
   }

   @Override
   public void previewCache(Object cacheEntity) {
      this.onCacheEntity((VipChannelListEntity)cacheEntity);
   }

   @Override
   public void success(Object entity) {
      this.onSuccessEntity((VipChannelListEntity)entity);
   }

   @Override
   public java.lang.reflect.Type getResultType() {
      // Names the class the response body is parsed into, matching the casts in failed,
      // previewCache and success.
      return VipChannelListEntity.class;
   }

   public void onCacheEntity(VipChannelListEntity entity) {
      VipChannelListEntity checked = this.fragment.checkEmptyData(entity);
      // Skips the rebuild when the cached list equals the one already shown, compared entry by
      // entry.
      if(checked != null && this.fragment.isRefreshTab(checked)) {
         this.fragment.channelList = checked;
         String finalUrl;
         if(this.getTraceObject() == null) {
            finalUrl = "";
         } else {
            finalUrl = this.getTraceObject().getFinalUrl();
         }

         this.fragment.setChannelList(200, 200, "VIP数据为空", finalUrl);
      }

   }

   public void onFailedEntity(@Nullable VipChannelListEntity entity, int code, int status, @Nullable String errorMsg, @Nullable Throwable ex) {
      // Runs the base failure handling first, then the retry reports and the list update.
      super.failed(entity, code, status, errorMsg, ex);
      ArrayList<RetryLog> retryLogs = this.getTraceObject().mRetryLogs;
      if(retryLogs != null) {
         for(int index = 0; index < retryLogs.size(); ++index) {
            RetryLog log = retryLogs.get(index);
            ChannelData exData = new ChannelData(log.code, "", 0, "数据解析失败", 0, log.url, "68", 0);
            exData.setMsg("数据解析失败");
            // Only the first recorded retry carries the try flag; later retries are reported
            // without it.
            if(index == 0) {
               exData.setIsTry(1);
            }

            ChannelEvent.creatEvent(BaseApplication.getContext()).reportPmmData(exData);
         }
      }

      VipChannelListEntity checked = this.fragment.checkEmptyData(entity);
      if(checked != null) {
         this.fragment.channelList = checked;
         String finalUrl;
         if(this.getTraceObject() == null) {
            finalUrl = "";
         } else {
            finalUrl = this.getTraceObject().getFinalUrl();
         }

         // There is no isRefreshTab check here, so the default data, if loaded, is applied even
         // when the same list is shown. The failure code reaches setChannelList, which reports it
         // only if the list still has no data.
         this.fragment.setChannelList(code, status, errorMsg, finalUrl);
      }

   }

   public void onSuccessEntity(VipChannelListEntity entity) {
      ArrayList<RetryLog> retryLogs = this.getTraceObject().mRetryLogs;
      if(retryLogs != null) {
         for(int index = 0; index < retryLogs.size(); ++index) {
            RetryLog log = retryLogs.get(index);
            ChannelData retryData = new ChannelData(log.code, "", 0, "数据解析失败", 0, log.url, "68", 0);
            if(index == 0) {
               retryData.setIsTry(1);
            }

            ChannelEvent.creatEvent(BaseApplication.getContext()).reportPmmData(retryData);
         }
      }

      ChannelData channelData = new ChannelData(this.getTraceObject().getHttpStatus(), "", 1, "打开成功", 1, this.getTraceObject().getFinalUrl(), "68", 0);
      // The final request is flagged only when no retries came before it, so each request sequence
      // reports exactly one flagged event.
      if(retryLogs == null || retryLogs.size() == 0) {
         channelData.setIsTry(1);
      }

      // A null body is reported with result code 0. It is marked as backup when a list from an
      // earlier load is still held.
      if(entity == null) {
         channelData.setMsg("");
         if(this.fragment.channelList != null && this.fragment.channelList.data != null) {
            channelData.setIsBackup(1);
         }

         channelData.setResultcode(0);
      } else {
         channelData.setServicecode(String.valueOf(entity.code));
      }

      ChannelEvent.creatEvent(BaseApplication.getContext()).reportPmmData(channelData);
      VipChannelListEntity checked = this.fragment.checkEmptyData(entity);
      if(checked != null && this.fragment.isRefreshTab(checked)) {
         this.fragment.channelList = checked;
         String finalUrl;
         if(this.getTraceObject() == null) {
            finalUrl = "";
         } else {
            finalUrl = this.getTraceObject().getFinalUrl();
         }

         this.fragment.setChannelList(200, 200, "vip数据为空", finalUrl);
      }

   }
}
