/*
 * Shows videos and their owners, using BaseNoahAdapter's item list. Each row binds the owner's
 * avatar, name and follow state along with the video's cover and title. Tapping the owner area
 * opens the owner's page. Tapping the cover serializes every current item to JSON and opens it as
 * a play list at that row. Tapping follow flips the owner's followed flag and the button at once,
 * then sends a follow or unfollow request. That request reverts the flag on failure and posts an
 * EventBus message on success.
 */
package com.cyvenor.noah.module_main.adapter.discover;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.api.FollowApi;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.FollowResponse;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.adapter.base.BaseNoahAdapter;
import com.cyvenor.noah.module_main.commom.FollowCallback;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.event.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.noah.toolslib.CommonUtils;

import java.util.List;

public class DiscoverMeetAdapter extends BaseNoahAdapter<VideoInfo> {

    private MeetListener listener;

    public void setListener(MeetListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.item_noah_discover_meet, parent, false);
        return new MeetViewHolder(view);
    }

    /**
     * The position indexes straight into the base item list through getItem.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MeetViewHolder) holder).bind(getItem(position), position);
    }

    private class MeetViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout upperContainer;
        NoahDrawView avatarView;
        TextView tvNickName;
        NoahDrawView coverView;
        TextView titleView;
        TextView followButton;
        /**
         * Title of the video this holder last bound, used as the label when a cover click is
         * reported.
         */
        String title;

        MeetViewHolder(@NonNull View itemView) {
            super(itemView);
            upperContainer = itemView.findViewById(ResourceIds.id.ll_discover_meet_upper); //昵称布局
            avatarView = itemView.findViewById(ResourceIds.id.iv_discover_meet_avatar); //头像
            tvNickName = itemView.findViewById(ResourceIds.id.tv_discover_meet_nickname); //昵称
            coverView = itemView.findViewById(ResourceIds.id.iv_discover_meet_cover); //视频封面
            titleView = itemView.findViewById(ResourceIds.id.tv_discover_meet_video); //视频名称
            followButton = itemView.findViewById(ResourceIds.id.tv_discover_meet_follow);
        }

        void bind(VideoInfo info, int position) {
            // These views are shown again on every bind because holders are reused across rows.
            upperContainer.setVisibility(View.VISIBLE);
            followButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);

            // Without an owner, the avatar and name are cleared and the upper area and follow
            // button stop reacting to clicks.
            UpperInfo upperInfo = info.getOwner();
            if (upperInfo != null) {
                // The avatar is drawn as a circle from the owner's avatar address.
                avatarView.setCircle(true).setNetImage(upperInfo.getAvatarString());
                tvNickName.setText(upperInfo.getNickName());
                updateFollowButton(upperInfo.isFollowed());
                // The tag holds the owner object itself, so onClickUpper and onFollowClick read it
                // back, and setFollowed in onFollowClick changes that same object.
                upperContainer.setTag(upperInfo);
                upperContainer.setOnClickListener(this);
                followButton.setTag(upperInfo);
                followButton.setOnClickListener(this);
            } else {
                avatarView.setController(null);
                tvNickName.setText("");
                upperContainer.setOnClickListener(null);
                followButton.setOnClickListener(null);
            }

            coverView.setNetImage(info.getCover());
            Context context = coverView.getContext();
            coverView.setRoundCorners(ScreenUtil.dip2px(context, 3.0f));
            titleView.setText(info.getTitle());
            title = info.getTitle();
            // The cover's tag is the bind-time position, which onCoverClick unboxes to pick the
            // video and the play list start.
            coverView.setTag(position);
            coverView.setOnClickListener(this);
        }

        /**
         * 更新关注UI状态
         */
        private void updateFollowButton(boolean followed) {
            // Both states change text, colour and background together, so a recycled button never
            // mixes the two looks.
            if (followed) {
                followButton.setText(CommonUtils.getString(ResourceIds.string.noah_already_follow));
                followButton.setTextColor(CommonUtils.getColor(ResourceIds.color.noah_color_text_minor));
                followButton.setBackgroundResource(ResourceIds.drawable.shape_noah_meet_follow_bg);
            } else {
                followButton.setText(CommonUtils.getString(ResourceIds.string.noah_follow));
                followButton.setTextColor(CommonUtils.getColor(ResourceIds.color.noah_color_app_main));
                followButton.setBackgroundResource(ResourceIds.drawable.shape_noah_meet_unfollow_bg);
            }
        }

        @Override
        public void onClick(View v) {
            if (v == upperContainer) {
                onClickUpper(v);
            } else if (v == coverView) {
                onCoverClick(v);
            } else if (v == followButton) {
                onFollowClick(v);
            }
        }

        private void onClickUpper(View v) {
            UpperInfo upperInfo = (UpperInfo) v.getTag();
            if (upperInfo != null) {
                // The user page opens only when the owner has a uuid, but the tap is reported
                // either way, labelled with the nickname.
                if (!TextUtils.isEmpty(upperInfo.getUuid()))
                    PlayListManager.getInstance().openUserPage(v.getContext(), upperInfo.getUuid());

                String nickName = upperInfo.getNickName();
                BusinessReporter.report("2", new OpData("meet", "icon", nickName));
            }
        }

        private void onCoverClick(View v) {
            int position = (int) v.getTag();
            openVideo(position);
        }

        private void openVideo(int position) {
            VideoInfo videoInfo = getItem(position);
            // The report uses this holder's title field together with the tapped video's vid and
            // rdata.
            BusinessReporter.reportWithVideo("2", new OpData("meet", "pic", title), videoInfo.getVid(), videoInfo.getRdata());
            List<VideoInfo> videos = getItems();
            // The whole current list goes to the player as JSON, with position as the starting
            // item.
            String playList = new Gson().toJson(videos);
            MediumApi.openPlayList(playList, 19, 1, "", position, "1", "");
        }

        /**
         * 关注和取消关注
         */
        private void onFollowClick(View v) {
            UpperInfo upperInfo = (UpperInfo) v.getTag();
            if (upperInfo == null) return;
            String uuid = upperInfo.getUuid();
            if (TextUtils.isEmpty(uuid)) return;

            boolean followed = upperInfo.isFollowed();
            // Reports the label of the state shown before the tap, even if the login check below
            // stops the toggle.
            reportFollowState(followed);

            boolean requestFollow = !followed;

            // A user who is not logged in is sent to login, and the follow state is left
            // untouched.
            if (!PlayListManager.getInstance().isLogin()) {
                PlayListManager.getInstance().login();
                return;
            }

            // The flag and button change before the request finishes, so the UI responds at once.
            upperInfo.setFollowed(requestFollow);
            updateFollowButton(requestFollow);
            requestFollow(uuid, requestFollow, new FollowCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {
                    // On failure the current flag is flipped back. For example, false set to true
                    // by the tap becomes false again after a failed request.
                    boolean newFollowed = !upperInfo.isFollowed();
                    upperInfo.setFollowed(newFollowed);
                    updateFollowButton(newFollowed);
                }
            });
        }


    }

    /**
     * 请求关注或者取消关注操作
     *
     */
    private void requestFollow(String personUUid, boolean isAttention, final FollowCallback followCallback) {
        // Routes network results to followCallback. onError and onFailure both report failure, and
        // onError also toasts the server's message. The casts assume results arrive as
        // BaseNetWorkModule.
        NetworkCallback callback = new NetworkCallback() {

            @Override
            public void onError(Object result) {
                handleError((BaseNetWorkModule) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((BaseNetWorkModule) result);
            }

            public void handleSuccess(BaseNetWorkModule<FollowResponse> response) {
                if (followCallback != null) followCallback.onSuccess();


                // Posted only after a successful request, with no payload; errors and failures
                // post nothing.
                EventBus.getInstance().post(MessageBuilder.build(1035, null));
            }

            public void handleError(BaseNetWorkModule<FollowResponse> response) {
                if (followCallback != null) followCallback.onFailure();

                ToastUtil.showToastShort(response.getMsg());
            }

            @Override
            public void onFailure(Throwable error) {
                if (followCallback != null) followCallback.onFailure();
            }
        };

        // True sends a follow request and false an unfollow request, both for the same uuid and
        // with the first two arguments empty.
        if (isAttention) {
            FollowApi.follow("", "", personUUid, callback);
        } else {
            FollowApi.unfollow("", "", personUUid, callback);
        }
    }

    public interface MeetListener {
        void onMeetAction();
    }

    /**
     * Chooses the report label from the followed state, using the same strings the follow button
     * shows.
     */
    private void reportFollowState(boolean followed) {
        String opState;
        if (followed) {
            opState = CommonUtils.getString(ResourceIds.string.noah_already_follow);
        } else {
            opState = CommonUtils.getString(ResourceIds.string.noah_follow);
        }
        BusinessReporter.report("2", new OpData("meet", "btn", opState));
    }
}
