/*
 * HTTP callback bound to the layer whose success and previewCache handlers are empty, so it does
 * nothing with any result it receives.
 */
package com.rallerel.player.viprecommend;

import com.cyvenor.task.http.HttpCallBack;

class VipRecommendLayer$11 extends HttpCallBack<Object> {
    final VipRecommendLayer outer;

    VipRecommendLayer$11(VipRecommendLayer this$0) {
        this.outer = this$0;
    }

    @Override
    public void success(Object data) {
    }

    @Override
    public void previewCache(Object obj) {
    }
}
