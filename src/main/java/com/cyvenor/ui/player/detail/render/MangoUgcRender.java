/*
 * Fills one player-detail row with user-created-content authors from mData, where each element is
 * cast to UgcBean. An empty list hides the row. One author gets the single layout with avatar,
 * corner icon, name, level, medals, auth title and follow button. Several authors get an inner
 * list that shows only avatar, corner, name and character name. Tapping an avatar, name or corner
 * icon goes through one shared listener, which reads the UgcBean stored in the view's tag, reports
 * event 88 and opens that user's home page. The follow button goes from onClickFollow to
 * reportFollowClick, then optionally the confirm popup, then doFollow, and on success back to
 * updateFollow.
 */
package com.cyvenor.ui.player.detail.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.UgcBean;
import com.rallerel.player.info.render.PlayerRender;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.player.widget.UgcAuthTitleLayout;
import com.rallerel.player.widget.UgcMedalLayout;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;
import com.cyvenor.ui.personalhomepage.Request;
import com.cyvenor.ui.personalhomepage.entity.FansFollowFantuanAddOrRemoveEntity;
import com.cyvenor.ui.personalhomepage.widget.FollowPopup;

import java.util.List;

public class MangoUgcRender extends PlayerRender {
    /**
     * One listener instance shared by every avatar, name and corner view. It is created in init
     * before any binding, because setOnUserClickListener attaches whatever this field holds at
     * that moment.
     */
    private View.OnClickListener userClickListener;
    /**
     * Created only on the first unfollow attempt and reused after that.
     */
    private FollowPopup followDialog;

    public MangoUgcRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo playerInfoEntity,
                          CategoryBean categoryBean, List data, RenderCallback callback) throws Throwable {
        super(context, holder, playerInfoEntity, categoryBean, data, callback);
    }

    @Override
    protected void init() {
        // Null and empty lists are treated alike, and the whole item view is removed from layout.
        // No child views are bound in that case, so userClickListener can stay null.
        if (mData == null || mData.isEmpty()) {
            hideItemView();
        } else {
            userClickListener = new OnUserClickListener();
            // Exactly one element picks the single layout. For example, two or three elements go
            // to the inner list instead.
            if (mData.size() == 1) {
                initSingleUgc();
            } else {
                initMultiUgc();
            }
        }
    }

    private void hideItemView() {
        mHolder.itemView.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    private void initSingleUgc() {
        //单个UGC
        mHolder.setVisibility(R.id.ll_mango_ugc_single, View.VISIBLE);
        mHolder.setVisibility(R.id.ll_mango_ugc_multi, View.GONE);
        // Only the first element is read; the single layout never looks at later ones.
        UgcBean ugcBean = (UgcBean) mData.get(0);
        //头像
        MgFrescoImageView imageView = (MgFrescoImageView) mHolder.getView(R.id.iv_ugc_single_avatar);
        ImageLoader.loadAvatar(imageView, ugcBean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
        //皇冠
        mHolder.setImageByUrl(mContext, R.id.iv_ugc_single_corner, ugcBean.cornerIcon);
        //用户名
        TextView serviceNickName = (TextView) mHolder.getView(R.id.tv_ugc_single_name);
        serviceNickName.setText(ugcBean.nickName);
        //等级
        if (TextUtils.isEmpty(ugcBean.levelName)) {
            mHolder.setVisibility(R.id.iv_ugc_single_level, View.GONE);
        } else {
            mHolder.setVisibility(R.id.iv_ugc_single_level, View.VISIBLE);
            mHolder.setImageByUrl(mContext, R.id.iv_ugc_single_level, ugcBean.levelName);
        }
        //勋章
        UgcMedalLayout ugcMedalLayout = (UgcMedalLayout) mHolder.getView(R.id.ll_ugc_single_medal);
        ugcMedalLayout.updateMedals(ugcBean.medals, ugcBean.uid, mModule.dataType);
        //用户认证
        UgcAuthTitleLayout ugcAuthLayout = (UgcAuthTitleLayout) mHolder.getView(R.id.ll_ugc_auth_title);
        ugcAuthLayout.updateAuthTitle(ugcBean);
        //关注按钮
        updateFollow(ugcBean);

        //点击事件
        setOnUserClickListener(imageView, ugcBean);
        // Avatar, name and corner icon all open the same user page, so each carries the same bean
        // in its tag.
        setOnUserClickListener(serviceNickName, ugcBean);
        setOnUserClickListener(mHolder.getView(R.id.iv_ugc_single_corner), ugcBean);
    }


    @WithTryCatchRuntime
    private void initMultiUgc() {
        //多个UGC
        mHolder.setVisibility(R.id.ll_mango_ugc_single, View.GONE);
        mHolder.setVisibility(R.id.ll_mango_ugc_multi, View.VISIBLE);
        // The adapter is built on the same mData list. Multi mode has no follow button, only
        // click-through to each user's page.
        inner(0, new PlayerRecyclerAdapter(mData) {
            @Override
            public void setUI(PlayerRecyclerViewHolder holder, int position, Object obj, @NonNull List payloads) {
                bindUserItem(holder, position, (UgcBean) obj, payloads);
            }

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.item_player_mango_ugc_user;
            }

            public void bindUserItem(PlayerRecyclerViewHolder holder, int position, UgcBean ugcBean, @NonNull List<Object> payloads) {
                //头像
                MgFrescoImageView imageView = (MgFrescoImageView) holder.getView(R.id.iv_mango_ugc_avatar);
                ImageLoader.loadAvatar(imageView, ugcBean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                //皇冠
                holder.setImageByUrl(MangoUgcRender.this.mContext, R.id.iv_mango_ugc_corner, ugcBean.cornerIcon);
                //用户名
                TextView tvName = (TextView) holder.getView(R.id.tv_mango_ugc_name);
                tvName.setText(ugcBean.nickName);
                // INVISIBLE rather than GONE keeps the character line's space, so rows with and
                // without a character name keep the same height.
                if (!TextUtils.isEmpty(ugcBean.characterName)) {
                    holder.setVisibility(R.id.tv_mango_ugc_character, View.VISIBLE);
                    holder.setText(R.id.tv_mango_ugc_character, ugcBean.characterName);
                } else {
                    holder.setVisibility(R.id.tv_mango_ugc_character, View.INVISIBLE);
                }
                //点击事件
                setOnUserClickListener(imageView, ugcBean);
                setOnUserClickListener(tvName, ugcBean);
                setOnUserClickListener(holder.getView(R.id.iv_mango_ugc_corner), ugcBean);
            }
        });
    }

    @WithTryCatchRuntime
    final void setOnUserClickListener(View view, UgcBean ugcBean) {
        // Null views are skipped. The tag is what lets the single shared listener know which user
        // was tapped.
        if (view != null) {
            view.setTag(ugcBean);
            view.setOnClickListener(userClickListener);
        }
    }

    @WithTryCatchRuntime
    final void updateFollow(final UgcBean ugcBean) {
        // The button always reflects the bean's current followed flag. Calling this again after a
        // successful request refreshes both the text and the colours. The click listener is
        // replaced on each call, capturing the same bean.
        TextView btnFollow = (TextView) mHolder.getView(R.id.tv_ugc_single_follow);
        if (ugcBean.isFollowed()) {
            btnFollow.setText(R.string.follow_yes);
            btnFollow.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_888888));
            btnFollow.setBackgroundResource(R.drawable.bg_ugc_followed);
        } else {
            btnFollow.setText("+ " + mContext.getString(R.string.follow_no));
            btnFollow.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
            btnFollow.setBackgroundResource(R.drawable.bg_ugc_unfollow);
        }
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFollow(ugcBean);
            }
        });
    }

    @WithTryCatchRuntime
    final void onClickFollow(final UgcBean ugcBean) {
        // isFollow is the state being asked for. A bean that is not followed gives true, so event
        // 89 is reported and doFollow runs at once. A followed bean gives false, so event 90 is
        // reported and the popup must be confirmed before doFollow runs.
        boolean isFollow = !ugcBean.isFollowed();
        reportFollowClick(isFollow, ugcBean.uid);
        if (isFollow) {
            //未关注
            doFollow(ugcBean);
        } else {
            //已关注
            if (followDialog == null) {
                followDialog = new FollowPopup(mContext);
            }
            // Cancelling the popup sends no request, but the unfollow click has already been
            // reported above.
            followDialog.show(new FollowPopup.FollowPopupListener() {
                @Override
                public void onConfirm() {
                    doFollow(ugcBean);
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void doFollow(final UgcBean ugcBean) {
        // The login check comes after the click report. A user who is not logged in sees the login
        // entry, and no request is made.
        if (SessionManager.isUserLogined()) {
            // The target state is derived again from the bean when the request is sent. It is
            // captured in a final local so the callback uses the value that was actually sent,
            // even if the bean changes first.
            final boolean isFollowed = !ugcBean.isFollowed();//true-添加关注; false-取消关注
            // The request needs the activity's task starter. With any other kind of context,
            // nothing is sent and nothing is shown.
            if (mContext instanceof RootActivity) {
                Request.requestAddOrRemoveFantuan(((RootActivity) mContext).getTaskStarter(), ugcBean.uid,
                        isFollowed, new ImgoHttpCallBack() {
                            @Override
                            public java.lang.reflect.Type getResultType() {
                                return FansFollowFantuanAddOrRemoveEntity.class;
                            }

                            @Override
                            public void success(Object o) {
                                handleFollowSuccess((FansFollowFantuanAddOrRemoveEntity) o);
                            }

                            @Override
                            public void failed(Object o, int i, int i1, String s, Throwable throwable) {
                                handleFollowFailure((FansFollowFantuanAddOrRemoveEntity) o, i, i1, s, throwable);
                            }

                            public void handleFollowSuccess(FansFollowFantuanAddOrRemoveEntity ugcBeanFollow) {
                                // The new state comes from isFollowed captured at request time,
                                // so the toast and button show what this request asked the
                                // server for.
                                final boolean follow = isFollowed;
                                //toast提示
                                if (follow) {
                                    ToastUtil.showToastShort(R.string.toast_follow_success);
                                } else {
                                    ToastUtil.showToastShort(R.string.toast_success_removefollow);
                                }
                                // The bean is changed only on success, so a failed request leaves
                                // both the flag and the button as they were.
                                ugcBean.setFollowed(follow);
                                updateFollow(ugcBean);
                            }

                            public void handleFollowFailure(FansFollowFantuanAddOrRemoveEntity ugcBeanFollow, int i, int i1, String s, Throwable throwable) {
                                // The default failure handling of ImgoHttpCallBack runs first,
                                // then the message string s from the failure is shown as a toast.
                                super.failed(ugcBeanFollow, i, i1, s, throwable);
                                ToastUtil.showToastShort(s);
                            }
                        });
            }
        } else {
            LoginEntry.showLogin();
        }
    }

    @WithTryCatchRuntime
    private void reportFollowClick(boolean isFollow, String uid) {
        // 89 is reported for a follow and 90 for an unfollow, both under "pfc" with the uid as the
        // parameter. The tap listener below uses 88 in the same format.
        int eventId = isFollow ? 89 : 90;
        EventClickData mEventClickData = new EventClickData(
                "pfc",
                String.valueOf(eventId),
                "uid=" + uid
        );
        ClickEvent.createEvent(mContext).reportData(mEventClickData);
    }

    class OnUserClickListener implements View.OnClickListener {
        private OnUserClickListener() {
        }

        @WithTryCatchRuntime
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            // Views whose tag is not a UgcBean are ignored.
            if (obj instanceof UgcBean) {
                UgcBean ugcBean = (UgcBean) obj;
                String uid = ugcBean.uid;
                // An empty or null uid skips both the report and the page launch, so no home page
                // opens without a user id.
                if (!TextUtils.isEmpty(uid)) {
                    //统计
                    EventClickData mEventClickData = new EventClickData(
                            "pfc",
                            String.valueOf(88),
                            "uid=" + uid
                    );
                    // The event is reported before the home page starts, using the bean's uid and
                    // account type.
                    ClickEvent.createEvent(mContext).reportData(mEventClickData);
                    //打开UGC主页
                    PersonalHomePageActivity.start(mContext, uid, ugcBean.accountType, 0, null);
                }
            }
        }
    }

    @Override
    public List getList() {
        // Returns mData itself, the list that both layouts were built from.
        return mData;
    }

}
