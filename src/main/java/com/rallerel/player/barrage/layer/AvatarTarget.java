/*
 * Receives a Glide bitmap load for one barrage item's avatar, caches it in RoleManager under the
 * item's avatar value and attaches the cached bitmap to that item.
 */
package com.rallerel.player.barrage.layer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.manager.RoleManager;

/**
 * description ： Glide图片加载监听类
 */
class AvatarTarget extends SimpleTarget<Bitmap> {
    final BarrageLayer layer;
    final MgtvDanmakusEntity.ItemInfo itemInfo;

    AvatarTarget(BarrageLayer layer, MgtvDanmakusEntity.ItemInfo itemInfo) {
        super();
        this.layer = layer;
        this.itemInfo = itemInfo;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        RoleManager.getInstance().saveAvatarBitmap(itemInfo.avatar, resource);
        // The item takes the bitmap as read back from RoleManager, not the loaded resource
        // directly.
        itemInfo.avatarBitmap = RoleManager.getInstance().getAvatarBitmap(itemInfo.avatar);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // On failure the item's avatarBitmap stays as it was.
        super.onLoadFailed(e, errorDrawable);
    }
}
