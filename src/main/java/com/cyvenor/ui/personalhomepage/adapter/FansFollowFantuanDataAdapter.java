/*
 * Shows a list of users, each row with an avatar, a nickname and an action button, and can add a
 * footer row at the end. Rows come from mDataList, and each bean's viewType selects either the
 * normal row layout or the footer layout in onCreateViewHolder. onBindViewHolder fills in the
 * avatar and name, then bindTag sets the button's look and click action from the list type and the
 * row's isFollowed flag. Each click first reports a click event and then passes the request to the
 * callback through openUserProfile, addOrRemoveFollow or joinOrQuitFantuan. The adapter itself
 * never changes a row's follow state.
 */
package com.cyvenor.ui.personalhomepage.adapter;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.personalhomepage.entity.FansFollowFantuanBaseBean;
import com.cyvenor.ui.personalhomepage.fragment.FansFollowFantuanFragment;

import java.util.ArrayList;
import java.util.List;

public class FansFollowFantuanDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The footer is stored in this same list as an ordinary entry, so getItemCount and positions
     * include it.
     */
    List<FansFollowFantuanBaseBean> mDataList;
    /**
     * These values are compared with each bean's viewType field, so a bean with viewType 0 is
     * drawn as a normal row and one with 1 as the footer.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_FOOT = 1;

    //列表类型，决定按钮的样式与行为
    private int type;
    //列表所属用户的uuid
    private String mUuid;
    //当前登录用户是否是该列表所属用户
    private boolean isOwnPage = false;
    /**
     * May be null; each forwarding helper below checks it, so clicks are dropped when no callback
     * is set.
     */
    private FansFollowFantuanFragment.FantuanActionCallback listener;

    public FansFollowFantuanDataAdapter(Context context, int type, String mUuid, FansFollowFantuanFragment.FantuanActionCallback listener) {
        mContext = context;
        this.type = type;
        this.mUuid = mUuid;
        this.listener = listener;
        //当前登录用户是否是该列表所属用户
        this.isOwnPage = AppBaseInfoUtil.getUUId() == null ? false : AppBaseInfoUtil.getUUId().equals(this.mUuid);
        // Starting with an empty list lets getItemCount and showFootView work before setDataList
        // is called.
        mDataList = new ArrayList<>();
    }

    public void setDataList(List<FansFollowFantuanBaseBean> dataList) {
        // Keeps the caller's list by reference and does not notify the view, so the caller must
        // call a notify method after this. getItemCount returns 0 for a null list, but the other
        // methods read the list without checking for null.
        mDataList = dataList;
    }

    public List<FansFollowFantuanBaseBean> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end of the list fall back to the normal row type instead of
        // indexing out of range.
        return position >= mDataList.size() ? VIEW_TYPE_NORMAL : mDataList.get(position).viewType;
    }

    /**
     * 在列表末尾添加FootView，已存在则不重复添加
     */
    @WithTryCatchRuntime
    public void showFootView() {
        // Only the last entry is checked. For [a, b, foot] the method returns without adding
        // anything. For [a, b] it appends a footer at index 2. For an empty list the footer goes
        // in at index 0.
        if (mDataList.size() > 0) {
            FansFollowFantuanBaseBean baseBean = mDataList.get(mDataList.size() - 1);
            if (baseBean != null && baseBean.viewType == VIEW_TYPE_FOOT) {
                return;
            }
        }
        FansFollowFantuanBaseBean footBean = new FansFollowFantuanBaseBean();
        footBean.viewType = VIEW_TYPE_FOOT;
        mDataList.add(footBean);
        // The index is size - 1 read after the add, which is the slot the footer was just put in.
        notifyItemInserted(mDataList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @NonNull
    @Override
    @WithTryCatchRuntime
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                // The layout is inflated without a parent, so the root's XML layout params are not
                // applied. The footer gets explicit params in onBindViewHolder for this reason.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_personal_center_f3, null, false);
                ItemViewHolder vh = new ItemViewHolder(layout);
                // Views are looked up once here and kept in the holder, so binding does not search
                // the view tree again.
                vh.avatar = layout.findViewById(R.id.ivAvatar);
                vh.ivName = layout.findViewById(R.id.ivName);
                vh.tagView = layout.findViewById(R.id.ivTag);
                viewHolder = vh;
                break;
            case VIEW_TYPE_FOOT:
                LinearLayout layout_foot = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_fantuan_bottom_text, null, false);
                FootViewHolder vh_foot = new FootViewHolder(layout_foot);
                // footView is the inflated root itself, the same view as itemView.
                vh_foot.footView = layout_foot;
                viewHolder = vh_foot;
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The avatar click listener captures this bean, so it opens the uid held when the row
            // was bound. The button listeners in bindTag instead read the list again by position
            // when clicked.
            FansFollowFantuanBaseBean bean = mDataList.get(position);
            // A new request is built on every bind. The image is cropped to a circle, shows the
            // default avatar until it loads, and fades in.
            ImageRequest2 request2 = ImageRequest2.from(ImageLoader.defaultConfig)
                    .setCircle(true)
                    .setPlaceholder(com.rallerel.player.R.drawable.icon_default_avatar_90)
                    .setFadeIn(true)
                    .build();
            ImageLoader.loadStringRes(itemViewHolder.avatar, bean.photo, request2, null);

            //跳转个人主页
            itemViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads lastCpn and lastCpid when the click happens, not when the row is
                    // bound, so the report reflects the values current at click time.
                    String stm = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                    EventClickData data = new EventClickData("fantuan", "8", stm);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                    openUserProfile(bean.uid, bean.accountType);
                }
            });
            itemViewHolder.ivName.setText(bean.nickName);
            // Only isFollowed == 1 counts as followed; 0 or any other value gives the not-followed
            // button.
            bindTag(itemViewHolder, bean.isFollowed == 1, position);
        } else if (holder instanceof FootViewHolder) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // These two lines set the same MATCH_PARENT width and WRAP_CONTENT height that were
            // already passed to the constructor.
            layoutParams.height = layoutParams.WRAP_CONTENT;
            layoutParams.width = layoutParams.MATCH_PARENT;
            ((FootViewHolder) holder).itemView.setLayoutParams(layoutParams);
            ((FootViewHolder) holder).footView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据关注状态设置按钮文字
     */
    @WithTryCatchRuntime
    private void bindTag(ItemViewHolder vh, boolean isFollowed, int position) {
        // Only types 4099, 4097 and 4098 set the button. For any other type the text, background
        // and listener stay as the recycled view last had them, while visibility is still updated
        // below.
        switch (type) {
            case 4099:
                //未加入显示加入，否则显示进入
                if (!isFollowed) {
                    // The pill background has a 15dp corner radius, converted to pixels for the
                    // current screen density.
                    vh.tagView.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                            .setColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                            .setRoundSize(ScreenUtil.dip2px(mContext, 15f))));
                    vh.tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
                    vh.tagView.setText(mContext.getResources().getString(R.string.fantuan_join));
                    // On the owner's own page the button still reads as join but does nothing.
                    // Setting the listener to null removes any listener left from an earlier
                    // binding of this recycled view.
                    if (!isOwnPage) {
                        vh.tagView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String stm = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                                EventClickData data = new EventClickData("fantuan", "25", stm);
                                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                                // position was captured at bind time. The size check stops an
                                // index error if the list has shrunk since then.
                                if (mDataList.size() > position && mDataList.get(position) != null) {
                                    joinOrQuitFantuan(mDataList.get(position).uid, position, true);
                                }
                            }
                        });
                    } else {
                        vh.tagView.setOnClickListener(null);
                    }
                } else {
                    // In the joined state the button reads enter and opens the row user's profile,
                    // the same action the avatar click takes.
                    vh.tagView.setText(mContext.getResources().getString(R.string.enter));
                    vh.tagView.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                            .setColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_D7D7D7))
                            .setRoundSize(ScreenUtil.dip2px(mContext, 15f))));
                    // Clears the add icon that a recycled view may still show from the not-joined
                    // state.
                    vh.tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    vh.tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String stm = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                            EventClickData data = new EventClickData("fantuan", "57", stm);
                            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                            if (mDataList.size() > position && mDataList.get(position) != null) {
                                openUserProfile(mDataList.get(position).uid, mDataList.get(position).accountType);
                            }
                        }
                    });
                }
                break;
            // Types 4097 and 4098 share the same follow and unfollow button. Unlike 4099, this
            // branch sets a listener even on the owner's own page.
            case 4097:
            case 4098:
                //根据关注状态设置关注按钮
                if (!isFollowed) {
                    String text = mContext.getResources().getString(com.rallerel.player.R.string.follow_btn_uncheck);
                    vh.tagView.setText(text);
                    vh.tagView.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                            .setColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                            .setRoundSize(ScreenUtil.dip2px(mContext, 15f))));
                    vh.tagView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
                    vh.tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String stm = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                            EventClickData data = new EventClickData("fantuan", "47", stm);
                            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                            if (mDataList.size() > position && mDataList.get(position) != null) {
                                //关注操作
                                addOrRemoveFollow(mDataList.get(position).uid, position, true);
                            }
                        }
                    });
                } else {
                    String text = mContext.getResources().getString(com.rallerel.player.R.string.follow_btn_check);
                    vh.tagView.setText(text);
                    vh.tagView.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                            .setColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_D7D7D7))
                            .setRoundSize(ScreenUtil.dip2px(mContext, 15f))));
                    vh.tagView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    vh.tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String stm = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                            EventClickData data = new EventClickData("fantuan", "48", stm);
                            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                            if (mDataList.size() > position && mDataList.get(position) != null) {
                                //取消关注操作
                                addOrRemoveFollow(mDataList.get(position).uid, position, false);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
        //登录账号与该项用户相等且不是自己的列表时不显示按钮
        if (!isOwnPage && mDataList.size() > position && mDataList.get(position) != null && mDataList.get(position).uid != null && mDataList.get(position).uid.equals(AppBaseInfoUtil.getUUId())) {
            vh.tagView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both cases so that a recycled view that was hidden earlier
            // becomes visible again.
            vh.tagView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Holds only the footer root; onBindViewHolder sets its layout params and makes it visible.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        public View footView;

        public FootViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 打开用户主页
     */
    final void openUserProfile(String uid, int utype) {
        // With no callback set, the tap is ignored without any feedback.
        if (null != listener) {
            listener.openHomepage(uid, utype);
        }
    }

    /**
     * 关注、取消关注
     */
    final void addOrRemoveFollow(String uid, int position, boolean add) {
        if (null != listener) {
            // position is passed so that the callback can find and update the row that was tapped.
            listener.addOrRemoveFollow(uid, position, add);
        }
    }

    /**
     * 加入、退出粉团
     */
    final void joinOrQuitFantuan(String uid, int position, boolean isJoin) {
        if (null != listener) {
            listener.joinOrQuitFantuan(uid, position, isJoin);
        }
    }

    /**
     * The view fields are filled in by onCreateViewHolder after construction, not by this
     * constructor.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        MgFrescoImageView avatar;
        TextView ivName;
        TextView tagView;

        public ItemViewHolder(View view) {
            super(view);
        }
    }
}
