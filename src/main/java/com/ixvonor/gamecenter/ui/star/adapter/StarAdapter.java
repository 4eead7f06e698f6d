package com.ixvonor.gamecenter.ui.star.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.components.viewholder.MangoGamesBaseViewHolder;
import com.ixvonor.gamecenter.upload.IPage;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;

/**
 * All stars of a type (StarSpreadFragment): avatar, name, introduction and influence in a row;
 * a tap opens the star's page. The divider under the last row shows only after
 * showLastItemDivider().
 */
public class StarAdapter extends MangoGamesBaseAdapter<ImgoStarEntity> implements IPage {

    private boolean mShowLastItemDivider;
    @Deprecated
    private String mPageCode;
    private String mCpid;
    private String mCpn;

    public StarAdapter(Context context) {
        super(context);
    }

    @Deprecated
    public void setPageCode(String pageCode) {
        mPageCode = pageCode;
    }

    @Override
    public void setCpid(String cpid) {
        mCpid = cpid;
    }

    @Override
    public void setCpn(String cpn) {
        mCpn = cpn;
    }

    public void showLastItemDivider() {
        mShowLastItemDivider = true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflate(R.layout.game_center_item_star, parent, false);
        if (hasPadding()) {
            int[] padding = getPaddings();
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        return new StarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ImgoStarEntity star = getItemData(position);
        if (star == null || !(holder instanceof StarViewHolder)) {
            return;
        }
        StarViewHolder viewHolder = (StarViewHolder) holder;
        ImageLoaderCompat.loadAvatar(viewHolder.avatar, star.getAvatar(), R.drawable.game_center_logout_avatar);
        viewHolder.name.setText(star.getName());
        viewHolder.intro.setText(star.getIntro());
        viewHolder.influence.setText(star.getPower() + getString(R.string.game_center_star_influence_suffix));
        boolean last = position == getItemCount() - 1;
        viewHolder.divider.setVisibility(last && !mShowLastItemDivider ? View.INVISIBLE : View.VISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesActivityManager.openStarIntroActivity(getContext(), star.getId());
            }
        });
    }

    static class StarViewHolder extends MangoGamesBaseViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView intro;
        final TextView influence;
        final View divider;

        StarViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_star_layout_item_avatar);
            name = itemView.findViewById(R.id.tv_star_layout_item_name);
            intro = itemView.findViewById(R.id.tv_star_layout_item_intro);
            influence = itemView.findViewById(R.id.tv_star_layout_item_influence);
            divider = itemView.findViewById(R.id.v_star_layout_item_divider);
        }
    }
}
