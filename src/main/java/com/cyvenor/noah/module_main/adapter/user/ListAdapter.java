/*
 * Shows a RecyclerView list of UpperInfo users, where each row has an avatar, a nickname, an
 * introduction and a follow toggle, and a tap on the row opens that user's page.
 * onCreateViewHolder and onBindViewHolder hand off to createUserViewHolder and bindViewHolder,
 * which fill a UserViewHolder from the list entry at that position. Tapping the toggle while
 * logged out only asks PlayListManager to log in. While logged in, a tap flips the item's followed
 * flag and the button look at once, then calls FollowApi and rolls both back on error or failure.
 * The optional OnFollowChangedListener hears only of requests that succeeded.
 */
package com.cyvenor.noah.module_main.adapter.user;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowResponse;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.toolslib.CommonUtils;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference. getItemCount treats null as an empty list, so no row is bound
     * in that case.
     */
    private List<UpperInfo> mDataList;
    private Context mContext;
    /**
     * This listener may be null and is checked before each call. It is called only after a follow
     * or unfollow request succeeds.
     */
    private OnFollowChangedListener listener;

    public OnFollowChangedListener getListener() {
        return listener;
    }

    public void setListener(OnFollowChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The callback carries no item and no new state, so the receiver has to reload or re-read
     * whatever it needs after a follow change.
     */
    public interface OnFollowChangedListener{
        void onFollowChanged();
    }

    public ListAdapter(List<UpperInfo> mDataList, Context mContext) {
        this.mDataList = mDataList;
        this.mContext = mContext;
    }

    /**
     * viewType is ignored and every row is a UserViewHolder, which is what lets onBindViewHolder
     * cast without a check.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((UserViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself. parent is
        // still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(ResourceIds.LayoutResources.item_noah_user_list, parent, false);
        return new UserViewHolder(view);
    }

    /**
     * position must lie inside mDataList. This holds only while getItemCount matches the list, so
     * changing the list without notifying the adapter can break it.
     */
    public void bindViewHolder(UserViewHolder holder, int position) {
        holder.bind(mDataList.get(position));
    }

    /**
     * The class is inner rather than static so the row can read the adapter's mContext and
     * listener. It is the click listener for both the whole row and the follow button, and onClick
     * tells the two apart.
     */
    class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * This is the item most recently passed to bind. Because rows are recycled, onClick and
         * the network callbacks read it to learn which item the row shows now.
         */
        private UpperInfo upperInfo;
        private NoahDrawView iconView;
        private TextView mName;
        private TextView introductionView;
        private TextView followButton;

        UserViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iconView = (NoahDrawView) itemView.findViewById(ResourceIds.IdResources.list_item_icon);
            mName = (TextView) itemView.findViewById(ResourceIds.IdResources.list_item_name);
            introductionView = (TextView) itemView.findViewById(ResourceIds.IdResources.list_item_introduction);
            followButton = (TextView) itemView.findViewById(ResourceIds.IdResources.list_item_follow);
        }

        void bind(UpperInfo info) {
            this.upperInfo = info;
            iconView.setNetImage(info.getAvatarString());

            mName.setText(info.getNickName());

            String introduction = info.getIntroduction();
            // A null or empty introduction falls back to the default string. For example, "" shows
            // noah_user_default_introduction instead of a blank line.
            introduction = TextUtils.isEmpty(introduction) ? mContext.getString(ResourceIds.StringResources.noah_user_default_introduction) : introduction;
            introductionView.setText(introduction);

            // The row of the logged-in user hides the follow button. TextUtils.equals also counts
            // two null ids as equal, so a missing uid together with a missing uuid hides the
            // button too.
            if (TextUtils.equals(UserSession.getInstance().getUid(), info.getUuid())) {
                followButton.setVisibility(View.GONE);
            } else {
                // Visibility and the click listener are set again on every bind, because the
                // previous item may have left the recycled row with its button hidden.
                followButton.setVisibility(View.VISIBLE);
                followButton.setOnClickListener(this);
                // Followed uses the primary text colour with the follow background, and not
                // followed uses pink with the unfollow background. onClick and every rollback
                // repaint with these same two styles, so a change here must be repeated there.
                if (info.isFollowed()) {
                    followButton.setTextColor(ContextCompat.getColor(mContext, ResourceIds.ColorResources.noah_color_text_primary));
                    followButton.setText(ResourceIds.StringResources.noah_already_follow);
                    followButton.setBackground(ContextCompat.getDrawable(mContext, ResourceIds.DrawableResources.shape_noah_follow_bg));
                } else {
                    followButton.setTextColor(ContextCompat.getColor(mContext, ResourceIds.ColorResources.commen_pink));
                    followButton.setText(ResourceIds.StringResources.noah_follow);
                    followButton.setBackground(ContextCompat.getDrawable(mContext, ResourceIds.DrawableResources.shape_noah_unfollow_bg));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The follow button gets this listener only while it is visible. Any other tap on the
            // row reaches the else branch and opens the user page.
            if (v == followButton) {
                if (!UserSession.getInstance().isLogin()) {
                    // When logged out, only the login flow starts, and the flag and the button
                    // stay as they were.
                    PlayListManager.getInstance().login();
                } else {
                    // This captures the item at tap time. Example: tap follow on A, scroll so the
                    // row is rebound to B, then the request fails. A is reset to unfollowed, and
                    // B's button is left alone because upperInfo no longer equals clicked.
                    final UpperInfo clicked = upperInfo;
                    // The button is switched at once and switched back if the request fails
                    if (!upperInfo.isFollowed()) {
                        upperInfo.setFollowed(true);
                        followButton.setTextColor(ContextCompat.getColor(mContext, ResourceIds.ColorResources.noah_color_text_primary));
                        followButton.setText(ResourceIds.StringResources.noah_already_follow);
                        followButton.setBackground(ContextCompat.getDrawable(mContext, ResourceIds.DrawableResources.shape_noah_follow_bg));

                        // The flag is marked before the request is sent, so it stays set even if
                        // the follow later fails.
                        PlaySessionFlags.markFollowChanged();
                        // The first two arguments are passed as empty strings, and only the user's
                        // uuid chooses whom to follow.
                        FollowApi.follow("", "", upperInfo.getUuid(), new NetworkCallback() {
                            // This is reached from onSuccess after an unchecked cast of the reply.
                            // The optimistic state is kept, and only the listener is told.
                            public void handleSuccess(BaseNetWorkModule<FollowResponse> baseNetWorkModule){
                                if(listener != null){
                                    listener.onFollowChanged();
                                }
                            }

                            // When the server rejects the follow, the clicked item's flag goes
                            // back to false, the row is repainted only if it still shows that
                            // item, and the server's message is shown as a toast.
                            public void handleError(BaseNetWorkModule<FollowResponse> baseNetWorkModule){
                                clicked.setFollowed(false);
                                if (upperInfo == clicked) {
                                    followButton.setTextColor(ContextCompat.getColor(mContext, ResourceIds.ColorResources.commen_pink));
                                    followButton.setText(ResourceIds.StringResources.noah_follow);
                                    followButton.setBackground(ContextCompat.getDrawable(mContext, ResourceIds.DrawableResources.shape_noah_unfollow_bg));
                                }
                                ToastUtil.showToastShort(baseNetWorkModule.getMsg());
                            }

                            @Override
                            public void onSuccess(Object object) {
                                handleSuccess((BaseNetWorkModule<FollowResponse>) object);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                // A transport failure gets the same rollback as handleError, but
                                // the toast uses the generic network error text because there is
                                // no server message.
                                clicked.setFollowed(false);
                                if (upperInfo == clicked) {
                                    followButton.setTextColor(ContextCompat.getColor(mContext, ResourceIds.ColorResources.commen_pink));
                                    followButton.setText(ResourceIds.StringResources.noah_follow);
                                    followButton.setBackground(ContextCompat.getDrawable(mContext, ResourceIds.DrawableResources.shape_noah_unfollow_bg));
                                }
                                ToastUtil.showToastShort(CommonUtils.getString(ResourceIds.StringResources.noah_network_error_tips));
                            }

                            @Override
                            public void onError(Object baseNetWorkModule) {
                                handleError((BaseNetWorkModule<FollowResponse>) baseNetWorkModule);
                            }
                        });
                    } else {
                        // Unfollow mirrors the follow path: the flag and the button switch to not
                        // followed first, and followed is restored on error or failure.
                        // PlaySessionFlags is not marked on this path.
                        upperInfo.setFollowed(false);
                        followButton.setTextColor(ContextCompat.getColor(mContext, ResourceIds.ColorResources.commen_pink));
                        followButton.setText(ResourceIds.StringResources.noah_follow);
                        followButton.setBackground(ContextCompat.getDrawable(mContext, ResourceIds.DrawableResources.shape_noah_unfollow_bg));

                        FollowApi.unfollow("", "", upperInfo.getUuid(), new NetworkCallback() {
                            public void handleSuccess(BaseNetWorkModule<FollowResponse> baseNetWorkModule){
                                if(listener != null){
                                    listener.onFollowChanged();
                                }
                            }

                            public void handleError(BaseNetWorkModule<FollowResponse> baseNetWorkModule){
                                // The rollback sets followed back to true on the clicked item and
                                // repaints only if this row still shows that item.
                                clicked.setFollowed(true);
                                if (upperInfo == clicked) {
                                    followButton.setTextColor(ContextCompat.getColor(mContext, ResourceIds.ColorResources.noah_color_text_primary));
                                    followButton.setText(ResourceIds.StringResources.noah_already_follow);
                                    followButton.setBackground(ContextCompat.getDrawable(mContext, ResourceIds.DrawableResources.shape_noah_follow_bg));
                                }
                                ToastUtil.showToastShort(baseNetWorkModule.getMsg());
                            }

                            @Override
                            public void onSuccess(Object object) {
                                handleSuccess((BaseNetWorkModule<FollowResponse>) object);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                clicked.setFollowed(true);
                                if (upperInfo == clicked) {
                                    followButton.setTextColor(ContextCompat.getColor(mContext, ResourceIds.ColorResources.noah_color_text_primary));
                                    followButton.setText(ResourceIds.StringResources.noah_already_follow);
                                    followButton.setBackground(ContextCompat.getDrawable(mContext, ResourceIds.DrawableResources.shape_noah_follow_bg));
                                }
                                ToastUtil.showToastShort(CommonUtils.getString(ResourceIds.StringResources.noah_network_error_tips));
                            }

                            @Override
                            public void onError(Object baseNetWorkModule) {
                                handleError((BaseNetWorkModule<FollowResponse>) baseNetWorkModule);
                            }
                        });
                    }
                }
            } else {
                // Opens the page of the item the row shows now, using the adapter's context.
                PlayListManager.getInstance().openUserPage(ListAdapter.this.mContext, upperInfo.getUuid());
            }

        }
    }
}
