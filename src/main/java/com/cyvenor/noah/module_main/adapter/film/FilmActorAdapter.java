/*
 * Shows a list of UpperInfo people, each row with a circular avatar, a name and a follow toggle.
 * Tapping the avatar opens that person's page through PlayListManager. Tapping follow asks for
 * login when signed out. Otherwise it flips the followed flag at once, restyles the button, shows
 * a toast and passes the change to the FollowListener, whose failure callback flips it back. Both
 * click listeners are single instances shared by every row, and each finds its item from the
 * adapter position stored as the view's tag during binding.
 */
package com.cyvenor.noah.module_main.adapter.film;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.adapter.base.BaseNoahAdapter;
import com.cyvenor.noah.module_main.commom.FollowCallback;

/**
 * 影人列表
 */
public class FilmActorAdapter extends BaseNoahAdapter<UpperInfo> {

    /**
     * Set from outside through setFollowListener; while it is null, follow taps change only the
     * local flag and button and send nothing.
     */
    private FollowListener followListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_noah_film_actor,
                parent, false);
        return new ActorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ActorViewHolder actorViewHolder = (ActorViewHolder) viewHolder;
        final UpperInfo info = getItem(i);
        actorViewHolder.avatarView.setCircle(true).setNetImage(info.getAvatarString());
        actorViewHolder.avatarView.setOnClickListener(actorClickListener);
        // The position tag lets the shared actorClickListener look up this row's item, and it is
        // rewritten on every bind because holders are recycled.
        actorViewHolder.avatarView.setTag(i);
        actorViewHolder.tvName.setText(info.getNickName());

        // The button style comes from the model's current flag, so a toggle made earlier survives
        // recycling of the row.
        updateFollowButton(actorViewHolder.followButton, info.isFollowed());
        actorViewHolder.followButton.setOnClickListener(followClickListener);
        actorViewHolder.followButton.setTag(i);
    }

    private View.OnClickListener actorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            UpperInfo info = getItem(position);
            PlayListManager.getInstance().openUserPage(v.getContext(), info.getUuid());
        }
    };

    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Signed-out users only get the login prompt; the flag, button and listener are left
            // untouched.
            if (!PlayListManager.getInstance().isLogin()) {
                PlayListManager.getInstance().login();
                return;
            }
            final int position = (int) v.getTag();
            final UpperInfo info = getItem(position);
            // Optimistic update: the model and button change before the request, e.g. an
            // unfollowed person turns followed and the toast shows the already-follow text.
            boolean follow = !info.isFollowed();
            info.setFollowed(follow);
            updateFollowButton((TextView) v, follow);
            String toast = follow ? v.getContext().getString(ResourceIds.string.noah_already_follow)
                    : v.getContext().getString(ResourceIds.string.noah_unfollow);
            ToastUtil.showToastShort(toast);

            if (followListener != null) {
                followListener.updateFollow(info.getUuid(), follow, new FollowCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {
                        // 请求失败，恢复关注状态
                        boolean follow = !info.isFollowed();
                        // Inverting the current value again undoes the optimistic flip, returning
                        // the model and the same button view to their state before the tap.
                        info.setFollowed(follow);
                        updateFollowButton((TextView) v, follow);
                    }
                });
            }
        }
    };

    /**
     * Followed shows the minor text color, the already-follow text and the follow background; not
     * followed shows pink, the follow text and the unfollow background. Binding and both click
     * paths call this, so all three render a state the same way.
     */
    public void updateFollowButton(TextView followButton, boolean isFollowed) {
        final Context context = followButton.getContext();
        if (isFollowed) {
            followButton.setTextColor(ContextCompat.getColor(context, ResourceIds.color.noah_color_text_minor));
            followButton.setText(ResourceIds.string.noah_already_follow);
            followButton.setBackground(ContextCompat.getDrawable(context, ResourceIds.drawable.shape_noah_film_follow_bg));
        } else {
            followButton.setTextColor(ContextCompat.getColor(context, ResourceIds.color.commen_pink));
            followButton.setText(ResourceIds.string.noah_follow);
            followButton.setBackground(ContextCompat.getDrawable(context, ResourceIds.drawable.shape_noah_film_unfollow_bg));
        }
    }

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * Implementations carry out the follow change for uuid and report back through the callback;
     * only onFailure has an effect here.
     */
    public interface FollowListener {
        void updateFollow(String uuid, boolean isFollowed, FollowCallback followCallback);
    }

    /**
     * Holds the avatar, name and follow views, looked up once per inflated row.
     */
    private static class ActorViewHolder extends RecyclerView.ViewHolder {
        private NoahDrawView avatarView;
        private TextView tvName;
        private TextView followButton;

        ActorViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(ResourceIds.id.iv_film_actor);
            tvName = itemView.findViewById(ResourceIds.id.tv_film_actor);
            followButton = itemView.findViewById(ResourceIds.id.tv_film_actor_follow);
        }
    }

}
