/*
 * Renders a row of user cells from the base adapter's data, followed by one blank spacer cell at
 * the end. getItemCount reports one extra item, getItemViewType assigns the last position to the
 * spacer, and onBindViewHolder binds only the user cells. Each user cell is sized once, when
 * created, to a fifth of the screen width less a fixed padding. Tapping a cell's avatar or
 * nickname sets a report parameter and then opens that user's page through PlayListManager, using
 * the uuid of the bean bound to that cell.
 */
package com.cyvenor.noah.module_main.adapter.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.damang.ArtistInfoBean;
import com.cyvenor.noah.datalib.damang.NoahUgcUserBean;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.adapter.base.BaseNoahAdapter;

/**
 * 关注模块 - 头部用户列表
 */
public class FollowUserAdapter extends BaseNoahAdapter<NoahUgcUserBean> {
    /**
     * Divisor for the usable screen width, so five user cells fit across the screen.
     */
    private static final int COLUMN_COUNT = 5;
    private static int VIEW_TYPE_USER = 1;
    private static int VIEW_TYPE_SPACE = 2;

    @Override
    public int getItemViewType(int position) {
        // The spacer is always at the last position because getItemCount adds one. With 3 users
        // the count is 4, positions 0 to 2 are users and position 3 is the spacer.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_SPACE;
        }
        return VIEW_TYPE_USER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Context context = parent.getContext();
        if (viewType == VIEW_TYPE_SPACE) {
            Space space = new Space(context);
            // The spacer gets no data, only a minimum width of 55dp converted to pixels.
            space.setMinimumWidth(ScreenUtil.dip2px(context, 55f));
            viewHolder = new SpaceViewHolder(space);
        } else {
            View itemView = LayoutInflater.from(context).inflate(ResourceIds.layout.item_follow_header_user, parent, false);
            viewHolder = new UserViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spacer holders are skipped, so getItem is only reached for positions that map to a real
        // user.
        if (holder instanceof UserViewHolder) {
            NoahUgcUserBean bean = getItem(position);
            ((UserViewHolder) holder).bind(bean);
        }
    }

    /**
     * Returns one more than the base count, so even with no users the spacer is still laid out.
     */
    @Override
    public int getItemCount() {
        // 末尾追加一个占位项
        return super.getItemCount() + 1;
    }


    private class SpaceViewHolder extends RecyclerView.ViewHolder {

        SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the bound user so the click handlers can read its uuid when opening the page.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final LinearLayout container;
        private final NoahDrawView avatarView;
        private final NoahDrawView cornerView;
        private final TextView tvNickName;

        /**
         * Replaced on every bind because holders are recycled. It stays null until the first bind.
         */
        NoahUgcUserBean user;

        UserViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(ResourceIds.id.ll_follow_header_item);
            avatarView = itemView.findViewById(ResourceIds.id.iv_follow_header_avatar);
            cornerView = itemView.findViewById(ResourceIds.id.iv_follow_header_mango_upper);
            tvNickName = itemView.findViewById(ResourceIds.id.tv_follow_header_nickname);
            // Only the avatar and the nickname react to taps. The cell background and the corner
            // icon do not.
            avatarView.setOnClickListener(this);
            tvNickName.setOnClickListener(this);
            Context context = container.getContext();
            int screenWidth = ScreenUtil.getScreenWidth(context);
            int parentPaddingWidth = ScreenUtil.dip2px(context, 13f);
            // Integer division truncates. For example, a 1080px screen at density 3 gives a 13dp
            // padding of 39px, and (1080 - 39) / 5 = 208px per cell.
            int itemWidth = (screenWidth - parentPaddingWidth) / COLUMN_COUNT;
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // The width is written into the container's existing layout params at creation time,
            // so every later bind of a recycled holder keeps it.
            layoutParams.width = itemWidth;
        }

        void bind(NoahUgcUserBean user) {
            this.user = user;
            avatarView.setCircle(true).setNetImage(user.avatar);
            ArtistInfoBean artistInfo = user.artistInfo;
            // Visibility is set on every bind so that a recycled holder doesn't keep the previous
            // user's icon. INVISIBLE hides the icon but keeps its space in the layout.
            if (artistInfo == null || TextUtils.isEmpty(artistInfo.cornerIcon)) {
                cornerView.setVisibility(View.INVISIBLE);
            } else {
                cornerView.setVisibility(View.VISIBLE);
                cornerView.setNetImage(artistInfo.cornerIcon);
            }
            tvNickName.setText(user.nickname);
        }

        @Override
        public void onClick(View v) {
            if (v == avatarView || v == tvNickName) {
                openUserHome();
            }
        }

        private void openUserHome() {
            // Sets the report parameter before navigating, so it is already in place when
            // openUserPage runs.
            ReportParamsManager.getInstance().setPvFpa("noah_head");
            PlayListManager.getInstance().openUserPage(itemView.getContext(), user.uuid);
        }
    }

}
