/*
 * Shows an UpperInfo item as a user row with an avatar, a nickname, an introduction and a follow
 * button, and lets the person follow or unfollow from the row. A tap on the row reports the click
 * and opens the user's page. A tap on the button either asks for a login or flips the follow state
 * at once, restyles the button to match and sends the follow or unfollow request. If the request
 * reports an error or fails, its callback puts the flag and the button style back. On success the
 * callback posts four messages on the event bus.
 */
package com.cyvenor.noah.module_main.adapter.viewHolder;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowResponse;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.event.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.CommonUtils;

public class SearchUserHolder extends AbstractViewHolder implements View.OnClickListener {
    private UpperInfo user;

    private NoahDrawView avatarView;
    private TextView                 followButton;
    private TextView                 introTv;
    private TextView                 nameTv;

    @Override
    public void update(Object o) {
        // The cast has no type check, so a non-UpperInfo item throws ClassCastException; bindUser
        // ignores null.
        UpperInfo root = (UpperInfo) o;
        bindUser(root);
    }

    public SearchUserHolder(View root) {
        super(root);

        avatarView = (NoahDrawView) root.findViewById(ResourceIds.id.avatarIm);
        followButton = (TextView) root.findViewById(ResourceIds.id.list_item_follow);
        introTv = (TextView) root.findViewById(ResourceIds.id.desTv);
        nameTv = (TextView) root.findViewById(ResourceIds.id.nameTv);
    }


    /**
     * Fills the four views from the item and wires both click listeners; a null item changes
     * nothing.
     */
    public void bindUser(UpperInfo root) {
        if (root != null) {
            user = root;
            // The button has two looks that follow isFollowed. Followed uses the primary text
            // color, the already-follow label and the follow background. Not followed uses the
            // pink color, the follow label and the unfollow background. onClick and its callbacks
            // repeat these same three calls, so a change to either look must be copied to each
            // place.
            if (user.isFollowed()) {
                followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.noah_color_text_primary));
                followButton.setText(ResourceIds.string.noah_already_follow);
                followButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), ResourceIds.drawable.shape_noah_follow_bg));
            } else {
                followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.commen_pink));
                followButton.setText(ResourceIds.string.noah_follow);
                followButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), ResourceIds.drawable.shape_noah_unfollow_bg));
            }
            // The button's listener is set only here, after user is assigned, so a button tap in
            // onClick always has a user to work on.
            followButton.setOnClickListener(this);

            String introduction = user.getIntroduction();
            // An empty or null introduction falls back to the default introduction string.
            if (TextUtils.isEmpty(introduction)) {
                introTv.setText(ResourceIds.string.noah_user_default_introduction);
            } else {
                introTv.setText(introduction);
            }

            avatarView.setNetImage(user.getAvatarString());

            nameTv.setText(CommonUtils.safeText(user.getNickName()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row tap needs no login, only a non-empty uuid, and it reads the user
                    // field at the moment of the tap.
                    if (user != null && !TextUtils.isEmpty(user.getUuid())) {
                        BusinessReporter.reportClick(user.getRdata());

                        PlayListManager.getInstance().openUserPage(view.getContext(), user.getUuid());
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The holder is registered as a listener only on the follow button, so this id check is
        // the only path that does any work.
        if (view.getId() == ResourceIds.id.list_item_follow) {
            // A logged-out person only triggers PlayListManager's login, and the follow state and
            // button stay as they were.
            if (!UserSession.getInstance().isLogin()) {
                PlayListManager.getInstance().login();
            } else {
                // The flag and the button switch to the followed look before the request is sent,
                // so the tap shows at once; the network callbacks then keep the change or undo it.
                if (!user.isFollowed()) {
                    user.setFollowed(true);
                    followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.noah_color_text_primary));
                    followButton.setText(ResourceIds.string.noah_already_follow);
                    followButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), ResourceIds.drawable.shape_noah_follow_bg));

                    // The session flag is marked only on this follow path and before the request
                    // answers; the unfollow branch does not call it.
                    PlaySessionFlags.markFollowChanged();
                    FollowApi.follow("", "", user.getUuid(), new NetworkCallback<BaseNetWorkModule<FollowResponse>>() {
                        @Override
                        public void onSuccess(BaseNetWorkModule<FollowResponse> root) {
                            onFollowSuccess(root);
                        }

                        // A server error and a transport failure both undo the change: onError
                        // does it through revertToUnfollowed, and onFailure repeats the same steps
                        // inline.
                        @Override
                        public void onError(BaseNetWorkModule<FollowResponse> root) {
                            revertToUnfollowed(root);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            user.setFollowed(false);
                            followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.commen_pink));
                            followButton.setText(ResourceIds.string.noah_follow);
                            followButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), ResourceIds.drawable.shape_noah_unfollow_bg));
                        }

                        // Posts four messages in a fixed order: 1070 and 3054 carry the user
                        // object, 1040 carries its uuid and 1035 carries no payload. The unfollow
                        // success path posts the same sequence, so the messages do not say which
                        // way the state changed; only the user object's isFollowed value tells
                        // that.
                        public void onFollowSuccess(BaseNetWorkModule<FollowResponse> root) {
                            EventBus.getInstance().post(MessageBuilder.build(1070, user));

                            EventBus.getInstance().post(MessageBuilder.build(1040, user.getUuid()));
                            EventBus.getInstance().post(MessageBuilder.build(1035, null));
                            EventBus.getInstance().post(MessageBuilder.build(3054, user));

                        }

                        public void revertToUnfollowed(BaseNetWorkModule<FollowResponse> root) {
                            user.setFollowed(false);
                            followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.commen_pink));
                            followButton.setText(ResourceIds.string.noah_follow);
                            followButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), ResourceIds.drawable.shape_noah_unfollow_bg));

                        }
                    });


                } else {
                    // Unfollow mirrors follow: the flag and the button switch to the not-followed
                    // look first, and the request is sent after that.
                    user.setFollowed(false);
                    followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.commen_pink));
                    followButton.setText(ResourceIds.string.noah_follow);
                    followButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), ResourceIds.drawable.shape_noah_unfollow_bg));

                    FollowApi.unfollow("", "", user.getUuid(), new NetworkCallback<BaseNetWorkModule<FollowResponse>>() {
                        @Override
                        public void onSuccess(BaseNetWorkModule<FollowResponse> root) {
                            onUnfollowSuccess(root);
                        }

                        // Errors and failures restore the followed look: onError does it through
                        // revertToFollowed, and onFailure does it inline.
                        @Override
                        public void onError(BaseNetWorkModule<FollowResponse> root) {
                            revertToFollowed(root);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            user.setFollowed(true);
                            followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.noah_color_text_primary));
                            followButton.setText(ResourceIds.string.noah_already_follow);
                            followButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), ResourceIds.drawable.shape_noah_follow_bg));

                        }

                        // Posts the same four messages, in the same order, as the follow success
                        // path.
                        public void onUnfollowSuccess(BaseNetWorkModule<FollowResponse> root) {
                            EventBus.getInstance().post(MessageBuilder.build(1070, user));

                            EventBus.getInstance().post(MessageBuilder.build(1040, user.getUuid()));
                            EventBus.getInstance().post(MessageBuilder.build(1035, null));
                            EventBus.getInstance().post(MessageBuilder.build(3054, user));

                        }

                        public void revertToFollowed(BaseNetWorkModule<FollowResponse> root) {
                            user.setFollowed(true);
                            followButton.setTextColor(ContextCompat.getColor(itemView.getContext(), ResourceIds.color.noah_color_text_primary));
                            followButton.setText(ResourceIds.string.noah_already_follow);
                            followButton.setBackground(ContextCompat.getDrawable(itemView.getContext(), ResourceIds.drawable.shape_noah_follow_bg));
                        }
                    });
                }
            }
        }
    }
}
