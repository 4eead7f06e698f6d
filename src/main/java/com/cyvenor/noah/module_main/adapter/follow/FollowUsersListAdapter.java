/*
 * Lists users with an avatar, a nickname, an introduction (with a default text when empty), an
 * optional badge and a follow button. Tapping the row opens that user's page. Tapping the follow
 * button flips the state on the bean and redraws the button right away, then sends a follow or
 * unfollow request through FollowApi. The request callback reverts the bean on error or failure
 * and shows a toast, and only a success notifies the registered OnFollowListener.
 * onCreateViewHolder and onBindViewHolder forward to the public createItemHolder and bindItem, and
 * the adapter reads the same list object it was constructed with.
 */
package com.cyvenor.noah.module_main.adapter.follow;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.datalib.damang.ArtistInfoBean;
import com.cyvenor.noah.datalib.damang.NoahUgcUserBean;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowResponse;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.toolslib.CommonUtils;

import java.util.List;

public class FollowUsersListAdapter extends RecyclerView.Adapter {

    /**
     * Called only from the success path of a follow request, after the server has accepted the
     * change.
     */
    public interface OnFollowListener {
        void onFollowChanged();
    }

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to this list show up after the next notify.
     * getItemCount treats null as empty.
     */
    private List<NoahUgcUserBean> mDataList;
    private OnFollowListener followListener;

    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    public FollowUsersListAdapter(List<NoahUgcUserBean> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
       // There is a single view type, so every holder comes from createItemHolder and the cast
       // holds.
       UserViewHolder itemHolder=(UserViewHolder)viewHolder;
       bindItem(itemHolder,position);
    }

    @Override
    public int getItemCount() {
       if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }


    @NonNull
    public FollowUsersListAdapter.UserViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, which is also used for strings and
        // page opening.
        View itemView = LayoutInflater.from(mContext).inflate(ResourceIds.layout.item_noah_ugc_user_list, parent, false);
        return new UserViewHolder(itemView);
    }

    public void bindItem(FollowUsersListAdapter.UserViewHolder itemHolder, int position) {
        NoahUgcUserBean user = mDataList.get(position);
        itemHolder.bind(user);
    }

    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private NoahDrawView avatarView;
        private NoahDrawView badgeView;
        private TextView mName;
        private TextView descView;
        private FrameLayout followButton;
        private ImageView followIcon;
        private TextView followText;

        /**
         * Replaced on each bind. onClick and restoreFollowState compare against it to know which
         * bean the holder currently shows.
         */
        private NoahUgcUserBean user;

        UserViewHolder(View itemView) {
            super(itemView);
            // A tap anywhere on the row goes to onClick's else branch. The follow button gets its
            // own listener in bind.
            itemView.setOnClickListener(this);
            avatarView = itemView.findViewById(ResourceIds.id.iv_ugc_upper_header);
            badgeView = itemView.findViewById(ResourceIds.id.iv_ugc_upper_icon);
            mName = itemView.findViewById(ResourceIds.id.tv_ugc_upper_nickname);
            descView = itemView.findViewById(ResourceIds.id.tv_ugc_upper_desc);
            followButton = itemView.findViewById(ResourceIds.id.fl_ugc_upper_follow);
            followIcon = itemView.findViewById(ResourceIds.id.iv_ugc_upper_follow_icon);
            followText = itemView.findViewById(ResourceIds.id.tv_ugc_upper_follow);

        }

        private void bind(NoahUgcUserBean user) {
            this.user = user;
            avatarView.setNetImage(user.avatar);
            mName.setText(user.nickname);
            String introduction = user.introduction;
            // A null or empty introduction is replaced by a default string, so the description
            // line is never blank.
            if (TextUtils.isEmpty(introduction)) {
                introduction = mContext.getString(ResourceIds.string.noah_user_default_introduction);
            }
            descView.setText(introduction);
            ArtistInfoBean artistInfo = user.artistInfo;
            if (artistInfo != null && !TextUtils.isEmpty(artistInfo.cornerIcon)) {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setNetImage(artistInfo.cornerIcon);
            } else {
                // GONE collapses the badge's space when there is no artist info or no icon URL.
                badgeView.setVisibility(View.GONE);
            }

            // Redrawn on every bind because a recycled holder may still show the previous user's
            // button state.
            updateFollowView(user.isFollowed());
            followButton.setOnClickListener(this);
        }

        /**
         * b true means followed: followed background, no icon, followed text in gray. b false
         * shows the follow icon, the follow text and the accent color.
         */
        private void updateFollowView(boolean b) {
            int resFollowBg, resFollowIconVisibility, resFollowText, followTextColor;
            if (b) {
                resFollowBg = ResourceIds.drawable.shape_noah_mango_followed_bg_rect;
                resFollowIconVisibility = View.GONE;
                resFollowText = ResourceIds.string.noah_already_follow;
                followTextColor = Color.GRAY;
            } else {
                resFollowBg = ResourceIds.drawable.shape_noah_mango_follow_bg_rect;
                resFollowIconVisibility = View.VISIBLE;
                resFollowText = ResourceIds.string.noah_follow;
                followTextColor = 0xFFFF4500;
            }
            followButton.setBackgroundResource(resFollowBg);
            followIcon.setVisibility(resFollowIconVisibility);
            followText.setText(resFollowText);
            followText.setTextColor(followTextColor);
        }


        /**
         * Sends a follow or unfollow request for this user. On error or failure it restores the
         * previous follow state and shows a toast. Only success notifies the
         * listener.
         */
        private void toggleFollow(final boolean follow) {
            // Captures the bean at request time, because the holder may be rebound to another user
            // before the response arrives.
            final NoahUgcUserBean target = user;
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onError(Object resp) {
                    // Casts the raw response to the follow response wrapper so the toast can use
                    // its message.
                    handleError((BaseNetWorkModule<FollowResponse>) resp);
                }

                @Override
                public void onSuccess(Object resp) {
                    handleSuccess((BaseNetWorkModule<FollowResponse>) resp);
                }

                void handleSuccess(BaseNetWorkModule<FollowResponse> resp) {
                    // Leaves the view alone, since onClick already redrew it before the request
                    // was sent.
                    if (followListener != null) {
                        followListener.onFollowChanged();
                    }
                }

                void handleError(BaseNetWorkModule<FollowResponse> resp) {
                    restoreFollowState();
                    // Shows the message carried by the response.
                    ToastUtil.showToastShort(resp.getMsg());
                }

                @Override
                public void onFailure(Throwable t) {
                    restoreFollowState();
                    ToastUtil.showToastShort(CommonUtils.getString(ResourceIds.string.noah_network_error_tips));
                }

                void restoreFollowState() {
                    // The request asked for follow, so the prior state was !follow. For example,
                    // an unfollowed user is tapped, follow=true is sent, and a failure sets the
                    // bean back to not followed.
                    target.setFollowed(!follow);
                    // Redraws only if this holder still shows the same bean. Otherwise the
                    // corrected bean is drawn the next time it is bound.
                    if (target == user) {
                        updateFollowView(!follow);
                    }
                }
            };
            // The new state decides which endpoint is called: true follows, false unfollows.
            if (follow) {
                FollowApi.follow("", "", user.uuid, networkCallback);
            } else {
                FollowApi.unfollow("", "", user.uuid, networkCallback);
            }
        }

        @Override
        public void onClick(View view) {
            if (view == followButton) {
                // The bean is flipped and the button redrawn before the request, so the UI changes
                // before the reply arrives. The request then carries the new state.
                user.setFollowed(!user.isFollowed());
                updateFollowView(user.isFollowed());
                toggleFollow(user.isFollowed());
            } else {
                // Any other click, which here is the row itself.
                PlayListManager.getInstance().openUserPage(mContext, user.uuid);
            }
        }
    }

}
