package com.cyvenor.ui.player.detail.modules;

import android.content.Context;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlayerInfoEntity;

import java.util.List;

/**
 * Recommended videos as portrait pictures with their names, side by side (ImgTxtMulRender's items).
 */
public class RImgTxtPortModule extends BaseListModule {

    public RImgTxtPortModule(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryListBean category, List list) {
        super(context, holder, videoInfo, category, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.player_imgtxt_port_item;
    }
}
