package com.cyvenor.ui.player.detail.modules;

import android.content.Context;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlayerInfoEntity;

import java.util.List;

/**
 * The episodes as portrait covers with name and title, side by side (PortPicCardRender's items).
 */
public class ImgTxtPort1Module extends BaseListModule {

    public ImgTxtPort1Module(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryListBean category, List list) {
        super(context, holder, videoInfo, category, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.player_portpic_card_item;
    }
}
