/*
 * Supplies the view for advertising danmaku by reading the item info in the danmaku's tag and, for
 * ad items only, returning the view built by that item's adView. The base container handles
 * placement, clicks and animation, and drops the danmaku when this returns null.
 */
package com.rallerel.player.barrage.ui.special;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.rallerel.player.barrage.entity.mgenum.TypeValue;
import com.rallerel.player.barrage.manager.BarrageHelper;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class AdDanmakuView extends BaseSpecialDanmakuView {

    public AdDanmakuView(@NonNull Context context) {
        super(context);
    }

    public AdDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdDanmakuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected View getTargetView(@NonNull BaseDanmaku danmaku) {

        // If the tag is not an ItemInfo, info becomes null and the else branch runs, so the result
        // is null.
        MgtvDanmakusEntity.ItemInfo info = danmaku.tag instanceof MgtvDanmakusEntity.ItemInfo ? (MgtvDanmakusEntity.ItemInfo) danmaku.tag : null;

        View view = null;
        // 广告弹幕（type 为 4）的视图由 adView 提供
        if (info != null && info.type == TypeValue.AD) {
            // Any exception from getView, including one from a null adView, is logged and turns
            // into a null view.
            try {
                view = info.adView.getView();
            } catch (Exception e) {
                BarrageHelper.saveLog(e.getMessage());
                view = null;
            }
        } else {
            BarrageHelper.saveLog("AdDanmakuView.addDanmaku: 广告弹幕数据错误，不应塞入容器");
        }

        return view;
    }
}
