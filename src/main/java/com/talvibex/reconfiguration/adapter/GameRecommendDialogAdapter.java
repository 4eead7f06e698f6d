package com.talvibex.reconfiguration.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.RecommendGameEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;

import java.util.List;

/**
 * The games that the leave-the-details dialog recommends: icon and name in a cell; a tap tells the
 * listener which game.
 */
public class GameRecommendDialogAdapter extends RecyclerView.Adapter<HorizontalListSubVH> {

    private final LayoutInflater mInflater;
    private List<RecommendGameEntity> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public GameRecommendDialogAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setDatas(List<RecommendGameEntity> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public HorizontalListSubVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HorizontalListSubVH(mInflater.inflate(R.layout.gh_rf_subitem_horizontal_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalListSubVH holder, int position) {
        final RecommendGameEntity game = mDatas.get(position);
        holder.gameNameTv.setText(game.getName());
        holder.gameDescTv.setText(game.getIntro());
        GHImageLoader.getInstance().loadImageWithMango(holder.gameIconIv, game.getIcon(), R.drawable.gh_rf_placeholder_big_game_icon);
        holder.downloadBtn.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(game);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull RecommendGameEntity game);
    }
}
