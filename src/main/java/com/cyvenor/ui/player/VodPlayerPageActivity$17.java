/*
 * HTTP callback for a PayConfigEntity result. A cached preview is ignored, while a successful
 * response stores the redirect URL on the activity and saves both the picture URL and the redirect
 * URL to preferences asynchronously.
 */
package com.cyvenor.ui.player;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.net.entity.PayConfigEntity;

class VodPlayerPageActivity$17 extends ImgoHttpCallBack {
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$17(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void previewCache(Object obj) {
        onPreviewCacheEntity((PayConfigEntity) obj);
    }

    @Override
    public void success(Object obj) {
        saveRedirectConfig((PayConfigEntity) obj);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        // Names the result type; the casts in previewCache and success assume they receive objects
        // of this type.
        return PayConfigEntity.class;
    }

    public void onPreviewCacheEntity(PayConfigEntity payConfigEntity) {
    }

    public void saveRedirectConfig(PayConfigEntity payConfigEntity) {
        // Requires a non-null data field; the activity's redirectUrl is set before either
        // preference write is started.
        this.activity.redirectUrl = payConfigEntity.data.redirectUrl;
        PreferencesUtil.putStringAsync("picUrl", payConfigEntity.data.picUrl);
        PreferencesUtil.putStringAsync("redirectUrl", payConfigEntity.data.redirectUrl);
    }
}
