/*
 * Handles the channel detail response by writing straight into ChannelDetailFragment's fields. A
 * non-null result is stored on the fragment and in the shared channelDetails map, then shown
 * through a new ChannelAdapter2 before the loader is hidden. A failure switches the loader to its
 * retry state. onFinish stops the refresh indicator if it is running.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.adapter.ChannelAdapter2;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.net.entity.JsonEntity;

class ChannelDetailCallback extends ResponseCallback {
   final ChannelDetailFragment fragment;

   ChannelDetailCallback(ChannelDetailFragment channelFragment) {
      this.fragment = channelFragment;
   }

   public void handleChannelDetail(ChannelDetailEntity entity) {
      // A null result changes nothing, so the loader stays in whatever state it was in.
      if(entity != null) {
         this.fragment.channelDetail = entity;
         // The map is static, so this entry outlives the fragment; a later failure clears
         // channelDetail but leaves the cached entry in place.
         ChannelDetailFragment.channelDetails.put(this.fragment.channelId, entity);
         ChannelAdapter2 channelAdapter = new ChannelAdapter2(this.fragment.mActivity, entity, this.fragment.channelId, this.fragment.libId, this.fragment.name);
         this.fragment.listView.setAdapter(channelAdapter);
         this.fragment.loader.hide();
      }
   }

   @Override
   public void onFailure(int code, String message, Throwable error) {
      this.fragment.loader.showRetry();
      this.fragment.channelDetail = null;
   }

   @Override
   public void onFinish() {
      if(this.fragment.refreshLayout != null && this.fragment.refreshLayout.isRefreshing()) {
         this.fragment.refreshLayout.refreshComplete();
      }

   }

   @Override
   public void onSuccess(JsonEntity entity) {
      this.handleChannelDetail((ChannelDetailEntity)entity);
   }
}
