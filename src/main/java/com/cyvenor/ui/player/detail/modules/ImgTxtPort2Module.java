package com.cyvenor.ui.player.detail.modules;

import android.content.Context;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlayerInfoEntity;

import java.util.List;

/**
 * The episodes as portrait pictures with their names, side by side (ImgTxtMulRender's items).
 */
public class ImgTxtPort2Module extends BaseListModule {

    public ImgTxtPort2Module(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryListBean category, List list) {
        super(context, holder, videoInfo, category, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.player_imgtxt_port_item;
    }
}
