/*
 * Bottom-anchored dialog that lists UGC users, each row showing an avatar, nickname, optional
 * character name, auth titles and a follow button. The constructor builds the views and an empty
 * adapter once. showUgcList then sets the window layout, title and data and shows the dialog, so
 * one instance can be reused for new lists. Tapping a user opens their home page. Tapping follow
 * either sends a follow request straight away or, for an unfollow, first asks for confirmation
 * through a FollowPopup. The request's callback then flips the bean's followed flag and redraws
 * the button.
 */
package com.cyvenor.ui.player.detail.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.UgcBean;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.player.widget.UgcAuthTitleLayout;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.personalhomepage.Request;
import com.cyvenor.ui.personalhomepage.widget.FollowPopup;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description ugc列表弹窗
 */
public class VideoUgcListDialog extends Dialog {
    private TextView mTvTitle;// 弹窗标题
    private UgcAdapter ugcAdapter;

    public VideoUgcListDialog(@NonNull Context context) {
        super(context, R.style.vodShowMoreSeriesDialog);
        // Window features can only be requested before content is added, so this call must come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ugc_list);
        // initView looks up views from the layout, so it has to run after setContentView.
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_ugc_list_title);

        MGRecyclerView recyclerView = findViewById(R.id.rv_ugc_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts with an empty list; real rows arrive through showUgcList.
        List<UgcBean> ugcList = new ArrayList<>();
        ugcAdapter = new UgcAdapter(getContext(), ugcList);
        recyclerView.setAdapter(ugcAdapter);

        findViewById(R.id.iv_ugc_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 展示ugc列表
     */
    public void showUgcList(String title, List<UgcBean> ugcList) {
        // The layout params are rebuilt on every show to stretch the dialog to full width and pin
        // it to the bottom of the screen; when getWindow returns null this step is skipped and
        // only the content is updated.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        mTvTitle.setText(title);
        // The new list is handed to the adapter before the dialog becomes visible, so the first
        // frame already shows this list.
        ugcAdapter.notifyDataSetChanged(ugcList);
        super.show();
    }

    /**
     * Binds each UgcBean to one row. The FollowPopup and TaskStarter are created on first need and
     * then reused for every row.
     */
    static class UgcAdapter extends PlayerRecyclerAdapter<UgcBean> {
        Context mContext;
        private FollowPopup followDialog;
        private TaskStarter mTaskStarter;

        UgcAdapter(Context context, List list) {
            super(list);
            mContext = context;
        }

        @Override
        public int obtainLayoutResourceID(int type) {
            // Every view type uses the same row layout.
            return R.layout.item_ugc_dialog;
        }

        @Override
        public void setUI(PlayerRecyclerViewHolder holder, int position, UgcBean item, @NonNull List<Object> payloads) {
            bindItem(holder, position, item, payloads);
        }

        public void bindItem(PlayerRecyclerViewHolder holder, int position, UgcBean ugcBean, @NonNull List<Object> payloads) {
            // 用户头像
            MgFrescoImageView ivAvatar = holder.getView(R.id.iv_ugc_single_avatar);
            ImageLoader.loadAvatar(ivAvatar, ugcBean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
            holder.setImageByUrl(mContext, R.id.iv_ugc_single_corner, ugcBean.cornerIcon);

            // 用户昵称
            TextView tvNickName = holder.getView(R.id.tv_ugc_single_name);
            tvNickName.setText(ugcBean.nickName);

            if (!TextUtils.isEmpty(ugcBean.characterName)) {
                holder.setVisibility(R.id.tv_mango_ugc_character, View.VISIBLE);
                holder.setText(R.id.tv_mango_ugc_character, ugcBean.characterName);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or
                // not a character name exists.
                holder.setVisibility(R.id.tv_mango_ugc_character, View.INVISIBLE);
            }

            // 用户标签
            UgcAuthTitleLayout tvAuthTitle = holder.getView(R.id.ll_ugc_auth_title);
            tvAuthTitle.updateAuthTitle(ugcBean);

            // 用户关注
            TextView tvFollow = holder.getView(R.id.tv_ugc_single_follow);
            // Besides drawing the button, this re-attaches the follow listener with this row's
            // bean, so a recycled holder does not act on the bean it showed before.
            updateFollow(tvFollow, ugcBean);
            setOnUserClickListener(ivAvatar, ugcBean);
            setOnUserClickListener(tvNickName, ugcBean);
            setOnUserClickListener(holder.getView(R.id.iv_ugc_single_corner), ugcBean);
            // The whole row view also opens the user's page, not only the avatar, name and corner
            // icon.
            setOnUserClickListener(holder.getItemView(), ugcBean);
        }

        @WithTryCatchRuntime
        final void updateFollow(TextView tvFollow, UgcBean bean) {
            applyFollowState(tvFollow, bean);
        }

        private void applyFollowState(TextView tvFollow, UgcBean ugcBean) {
            // Followed users get the grey follow_yes text and followed background; others get "+ "
            // before follow_no, in orange, with the unfollowed background.
            if (ugcBean.isFollowed()) {
                tvFollow.setText(R.string.follow_yes);
                tvFollow.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_888888));
                tvFollow.setBackgroundResource(R.drawable.bg_ugc_followed);
            } else {
                tvFollow.setText("+ " + mContext.getString(R.string.follow_no));
                tvFollow.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
                tvFollow.setBackgroundResource(R.drawable.bg_ugc_unfollow);
            }

            // A new listener is created on each bind so it captures the current view and bean.
            tvFollow.setOnClickListener(new VideoUgcListDialog$UgcAdapter$1(this, tvFollow, ugcBean));
        }

        @WithTryCatchRuntime
        final void onClickFollow(TextView tvFollow, UgcBean bean) {
            toggleFollow(tvFollow, bean);
        }

        @WithTryCatchRuntime
        final void doFollow(TextView tvFollow, UgcBean bean) {
            requestFollow(tvFollow, bean);
        }

        private void toggleFollow(final TextView tvFollow, final UgcBean bean) {
            // The click is reported before any request or confirmation, so an unfollow that is
            // later cancelled in the popup is still reported.
            boolean isFollowOp = !bean.isFollowed();
            reportFollowClick(isFollowOp, bean.uid);
            // Following needs no confirmation; only unfollowing goes through the popup.
            if (isFollowOp) {
                doFollow(tvFollow, bean);
            } else {
                if (followDialog == null) {
                    followDialog = new FollowPopup(mContext);
                }
                followDialog.show(new VideoUgcListDialog$UgcAdapter$2(this, tvFollow, bean));
            }
        }

        private void requestFollow(final TextView followView, final UgcBean bean) {
            // A user who is not logged in gets the login prompt; no request is sent and the bean
            // stays unchanged.
            if (SessionManager.isUserLogined()) {
                if (mTaskStarter == null) {
                    mTaskStarter = new TaskStarter(mContext);
                }
                // This uses the same negation as the success callback, which relies on the flag
                // not being changed before the response arrives.
                boolean followOp = !bean.isFollowed();
                Request.requestAddOrRemoveFantuan(mTaskStarter, bean.uid, followOp,
                        new VideoUgcListDialog$UgcAdapter$3(this, bean, followView));
            } else {
                LoginEntry.showLogin();
            }
        }

        private void reportFollowEvent(boolean followOp, String ownerId) {
            String event;
            if (followOp) {
                event = String.valueOf(89); // 关注
            } else {
                event = String.valueOf(90); // 取消关注
            }
            // The extra field carries the owner's uid; for example, an ownerId of abc gives
            // "uid=abc".
            EventClickData clickData = new EventClickData("pfc", event, "uid=" + ownerId);
            ClickEvent.createEvent(mContext).reportData(clickData);
        }


        @WithTryCatchRuntime
        private void reportFollowClick(boolean isFollowOp, String ownerId) {
            reportFollowEvent(isFollowOp, ownerId);
        }

        /**
         * One listener instance serves every row; it tells rows apart only by the UgcBean stored
         * in each view's tag.
         */
        private View.OnClickListener userClickListener = new VideoUgcListDialog$UgcAdapter$4(this);

        @WithTryCatchRuntime
        private void setOnUserClickListener(View v, UgcBean ownerBean) {
            bindUserClick(v, ownerBean);
        }

        protected final void bindUserClick(View v, UgcBean ownerBean) {
            // A row view that is missing from the layout is simply skipped.
            if (v == null) {
                return;
            }
            // The tag must be set before the listener is attached, because the listener reads the
            // bean from the tag when clicked.
            v.setTag(ownerBean);
            v.setOnClickListener(userClickListener);
        }
    }
}
