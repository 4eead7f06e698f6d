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
 * The program's account (the first item of the row): its photo, name and followers, and the
 * follow button (btnFollow, selected while followed). Binding asks whether the user follows it;
 * a tap follows or unfollows.
 */
public class ArtistModule extends BaseListModule {
    private OnAttentionListener attentionListener;
    private OnCollectListener collectListener;

    public ArtistModule(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryListBean category, List list) {
        super(context, holder, videoInfo, category, list);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.player_imgtxt_port_item;
    }

    @Override
    public BaseListModule bindData() {
        final PlayerAccountDataBean account = (PlayerAccountDataBean) list.get(0);
        holder.setText(R.id.tvTitle, category.ltitle != null ? category.ltitle : category.mtitle);
        holder.setVisibility(R.id.llArtist, View.VISIBLE);
        holder.setVisibility(R.id.rvList, View.GONE);
        holder.setImageByUrl(context, R.id.ivAvatar, account.photo != null ? account.photo : account.icon);
        holder.setText(R.id.tvName, account.nickName);
        holder.setText(R.id.tvInfo, context.getString(R.string.vod_detail_followers, account.collectionCounts));
        holder.setOnClickListener(R.id.btnFollow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener == null) {
                    return;
                }
                if (v.isSelected()) {
                    collectListener.onCancelCollect();
                } else {
                    collectListener.onCollect();
                }
            }
        });
        holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moduleListener != null) {
                    moduleListener.onItemClick(category, account, 0);
                }
            }
        });
        if (attentionListener != null) {
            attentionListener.onAttention(account.uid);
        }
        return this;
    }

    public void setOnAttentionListener(OnAttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public void setOnCollectListener(OnCollectListener collectListener) {
        this.collectListener = collectListener;
    }

    /** Asks whether the user follows the account artistId. */
    public interface OnAttentionListener {
        void onAttention(String artistId);
    }

    public interface OnCollectListener {
        void onCollect();

        void onCancelCollect();
    }
}
