package com.cyvenor.ui.player.detail.modules;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlayerAccountDataBean;
import com.rallerel.player.bean.PlayerInfoEntity;

import java.util.List;

/**
 * The video's stars: each account's photo and name, side by side (the portrait items that
 * ImgTxtMulRender draws).
 */
public class SubListModule extends BaseListModule {

    public SubListModule(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryListBean category, List list) {
        super(context, holder, videoInfo, category, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.player_imgtxt_port_item;
    }

    @Override
    public BaseListModule bindData() {
        holder.setVisibility(R.id.llArtist, View.GONE);
        return super.bindData();
    }

    @Override
    protected void bindItem(CommonViewHolder itemHolder, Object item) {
        if (item instanceof PlayerAccountDataBean) {
            PlayerAccountDataBean account = (PlayerAccountDataBean) item;
            itemHolder.setImageByUrl(context, R.id.ivImage, account.photo != null ? account.photo : account.icon);
            itemHolder.setText(R.id.tvName, account.nickName);
        }
    }
}
