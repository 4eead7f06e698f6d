package com.cyvenor.ui.player.detail.modules;

import android.content.Context;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlayerInfoEntity;

import java.util.List;

/**
 * The episodes as text cards, side by side (the text card render's name cards).
 */
public class TxtCardModule extends BaseListModule {

    public TxtCardModule(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryListBean category, List list) {
        super(context, holder, videoInfo, category, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.player_numcard_item;
    }
}
