/*
 * Shows a module's playbill items in a RecyclerView, each with a reservation button or a
 * watch-list button depending on the module type, and keeps each item's mIsSubscribe flag in step
 * with results from a PlaybillItemCallback. The constructor builds that callback object for the
 * module and installs listeners that rewrite the flags and refresh rows. The callback object is
 * registered while the adapter is attached to a RecyclerView and unregistered on detach, and the
 * owner releases it through releaseHelper. A button tap checks the network, hands the toggle to
 * the callback object (or asks for login), and then reports a click event.
 */
package com.cyvenor.ui.channel.playbill;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.PlaybillSubscribeResultEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

/**
 * 直播预约的Adapter
 */
public class PlaybillItemAdapter extends CommonRecyclerAdapter<ChannelIndexEntity.PbModuleDataBean.PdDataBean> {
    private Context mContext;
    /**
     * Talks to the subscribe state source for this module; within this adapter mIsSubscribe is
     * written only by the listeners installed in the constructor, so every button change goes
     * through it.
     */
    private PlaybillItemCallback subscribeHelper;
    /**
     * Stays null when the module type does not map, and the null checks below then give the error
     * layout and no button.
     */
    private ModuleType moduleType;
    private ClickEvent mClickEvent;

    public PlaybillItemAdapter(@NonNull Context context, @NonNull ChannelIndexEntity.DataBean dataBean, @NonNull List<ChannelIndexEntity.PbModuleDataBean.PdDataBean> datas) {
        super(datas);
        this.mContext = context;
        moduleType = ModuleType.getModuleType(dataBean.moduleType);
        subscribeHelper = new PlaybillItemCallback(dataBean);
        mClickEvent = ClickEvent.createEvent(ImgoApplication.getContext());
        //定义及预约状态监听
        subscribeHelper.setSubscribeCallback(new PlaybillItemCallback.SubscribeCallback() {
            @Override
            public void update(@Nullable List<PlaybillSubscribeResultEntity.DataBean> resultList) {
                // Flags are cleared before matching so that items missing from resultList lose a
                // stale true, and a null or empty resultList leaves every item unsubscribed;
                // nothing is refreshed when the adapter holds no items.
                if (getDatas() != null && getDatas().size() > 0) {
                    //先默认所有都没有预约
                    for (ChannelIndexEntity.PbModuleDataBean.PdDataBean data : getDatas()) {
                        data.mIsSubscribe = false;
                    }
                    //然后再和预约结果进行对比，重新设置预约状态
                    if (resultList != null && resultList.size() > 0) {
                        for (PlaybillSubscribeResultEntity.DataBean result : resultList) {
                            for (ChannelIndexEntity.PbModuleDataBean.PdDataBean data : getDatas()) {
                                // A match needs a non-empty aid, an equal aid and result.type
                                // equal to dataType: a result with aid "a1" and type 2 marks an
                                // item with aid "a1" and dataType 2 but not one with dataType 1,
                                // and every item that matches is marked.
                                if (!TextUtils.isEmpty(result.aid) && result.aid.equals(data.aid) && result.type == data.dataType) {
                                    data.mIsSubscribe = true;
                                }
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }

            @Override
            public void updateItem(int position, boolean isSubscribe) {
                if (getDatas() != null && getDatas().size() > 0) {
                    // Out-of-range positions are ignored, so a result for a row that is no longer
                    // in the list changes nothing.
                    if (position >= 0 && position < getDatas().size()) {
                        getDatas().get(position).mIsSubscribe = isSubscribe;
                        notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void logout() {
                // Logout clears every item's flag at once, and nothing is refreshed when the list
                // is empty.
                if (getDatas() != null && getDatas().size() > 0) {
                    for (ChannelIndexEntity.PbModuleDataBean.PdDataBean data : getDatas()) {
                        data.mIsSubscribe = false;
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Not called by attach or detach; the owner must call it when the adapter is finished with.
     */
    public void releaseHelper() {
        if (subscribeHelper != null) {
            subscribeHelper.release();
        }
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        // The error layout is the fallback when moduleType is null or is none of the four
        // subscribe or broadcast types.
        int layoutId = com.cyvenor.live.R.layout.item_template_err;
        if (moduleType != null) {
            if (Arrays.asList(ModuleType.tsubscribe, ModuleType.tbroadcast).contains(moduleType)) {
                layoutId = R.layout.item_template_channel_playbill_subscribe_t;
            } else if (Arrays.asList(ModuleType.vsubscribe, ModuleType.vbroadcast).contains(moduleType)) {
                layoutId = R.layout.item_template_channel_playbill_subscribe_v;
            }
        }
        return layoutId;
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean data, @NonNull List<Object> payloads) {
        bindItem(holder, position, data, payloads);
    }

    public void bindItem(CommonViewHolder holder, final int itemPosition, final ChannelIndexEntity.PbModuleDataBean.PdDataBean item, @NonNull List<Object> payloads) {
        MgFrescoImageView ivImage = (MgFrescoImageView) holder.getView(com.cyvenor.live.R.id.ivImage);
        // The tag holds the last image URL bound to this recycled view, so rebinding the same item
        // skips reloading; a null img leaves a null tag and reloads on each bind.
        if (ivImage.getTag() == null || !ivImage.getTag().equals(item.img)) {
            holder.setImageByUrl(mContext, com.cyvenor.live.R.id.ivImage, item.img, com.cyvenor.live.R.drawable.shape_placeholder);
            ivImage.setTag(item.img);
        }

        holder.setText(R.id.tvDate, item.beginTime);
        holder.setText(com.cyvenor.live.R.id.tvTitle, item.title);

        // The corner badge shows only when both color and text are non-empty, and color_FF4500 is
        // passed to parseColor as the default color.
        if (item.rightTop != null && !TextUtils.isEmpty(item.rightTop.color) && !TextUtils.isEmpty(item.rightTop.text)) {
            holder.setVisibility(R.id.llRightTopCorner, View.VISIBLE);
            holder.setVisibility(R.id.tvRightTopCorner, View.VISIBLE);
            holder.setText(R.id.tvRightTopCorner, item.rightTop.text);
            holder.getView(R.id.llRightTopCorner).
                    setBackgroundColor(MgtvColor.parseColor(item.rightTop.color, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500)));
        } else {
            holder.setVisibility(R.id.llRightTopCorner, View.GONE);
            holder.setVisibility(R.id.tvRightTopCorner, View.GONE);
        }

        if (!TextUtils.isEmpty(item.rightBottom)) {
            holder.setVisibility(R.id.llRightBottomCorner, View.VISIBLE);
            holder.setVisibility(R.id.tvRightBottomCorner, View.VISIBLE);
            holder.setText(R.id.tvRightBottomCorner, item.rightBottom);
        } else {
            holder.setVisibility(R.id.llRightBottomCorner, View.GONE);
            holder.setVisibility(R.id.tvRightBottomCorner, View.GONE);
        }

        // Hidden first so that a recycled view does not keep the button of an earlier item; it is
        // shown again only when buttonType is 1 for subscribe modules or 2 for broadcast modules.
        holder.setVisibility(R.id.llSubscribe, View.GONE);
        if (moduleType != null) {
            //v/t预约
            if (Arrays.asList(ModuleType.vsubscribe, ModuleType.tsubscribe).contains(moduleType)) {
                if (item.buttonType == 1) {
                    holder.setVisibility(R.id.llSubscribe, View.VISIBLE);
                    holder.getView(R.id.llSubscribe).setSelected(item.mIsSubscribe);
                    ((ImageView) holder.getView(R.id.ivSubscribe)).setImageResource(R.drawable.icon_channel_playbill_subscribe_appointment);
                    if (item.mIsSubscribe) {
                        holder.setVisibility(R.id.ivSubscribe, View.GONE);
                        holder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_timeline_ordered));
                        holder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(com.cyvenor.live.R.color.color_888888));
                    } else {
                        holder.setVisibility(R.id.ivSubscribe, View.VISIBLE);
                        holder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_timeline_order));
                        holder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
                    }
                }
            }
            //v/t看单
            else if (Arrays.asList(ModuleType.vbroadcast, ModuleType.tbroadcast).contains(moduleType)) {
                if (item.buttonType == 2) {
                    holder.setVisibility(R.id.llSubscribe, View.VISIBLE);
                    holder.getView(R.id.llSubscribe).setSelected(item.mIsSubscribe);
                    ((ImageView) holder.getView(R.id.ivSubscribe)).setImageResource(R.drawable.icon_channel_playbill_kandan);
                    if (item.mIsSubscribe) {
                        holder.setVisibility(R.id.ivSubscribe, View.GONE);
                        holder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_playbill_kandan_ordered));
                        holder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(com.cyvenor.live.R.color.color_888888));
                    } else {
                        holder.setVisibility(R.id.ivSubscribe, View.VISIBLE);
                        holder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_playbill_kandan));
                        holder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500));
                    }
                }
            }
        }

        // The listener is replaced on every bind and captures this item with its position as of
        // the bind.
        holder.setOnClickListener(R.id.llSubscribe, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubscribeClick(itemPosition, item);
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (subscribeHelper != null) {
            subscribeHelper.register();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (subscribeHelper != null) {
            subscribeHelper.unregister();
        }
    }

    /**
     * 点击预约
     */
    private void onSubscribeClick(int position, ChannelIndexEntity.PbModuleDataBean.PdDataBean item) {
        // With no network a toast is shown and the method returns before any toggle or event
        // report.
        if (item != null) {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
                return;
            }
            //当前状态
            boolean isSubscribe = item.mIsSubscribe;

            // The old state is read before the toggle, so the event below describes the state
            // before the tap.
            if (subscribeHelper != null) {
                //v/t预约
                if (Arrays.asList(ModuleType.tsubscribe, ModuleType.vsubscribe).contains(moduleType)) {
                    if (SessionManager.isUserLogined()) { //已登录
                        subscribeHelper.toggleSubscribe(position, item);
                    } else { //未登录
                        // In subscribe modules a logged-out tap only opens login and leaves the
                        // flag unchanged, but the click is still reported.
                        LoginEntry.showLogin();
                    }
                }
                //v/t看单
                else if (Arrays.asList(ModuleType.tbroadcast, ModuleType.vbroadcast).contains(moduleType)) {
                    if (SessionManager.isUserLogined()) { //已登录
                        subscribeHelper.toggleKandan(position, item);
                    } else { //未登录
                        // Broadcast modules can toggle the watch list without login, through a
                        // separate call.
                        subscribeHelper.toggleKandanWithoutLogin(position, item);
                    }
                }
            }

            EventClickData eventClickData = null;

            //v/t预约
            if (Arrays.asList(ModuleType.tsubscribe, ModuleType.vsubscribe).contains(moduleType)) {
                // Subscribe modules report "8" when the item was already reserved and "7" when it
                // was not.
                eventClickData = new EventClickData("btclick", isSubscribe ? "8" : "7", "");
            }//v/t看单
            else if (Arrays.asList(ModuleType.tbroadcast, ModuleType.vbroadcast).contains(moduleType)) {
                // Broadcast modules send "1" with URL-encoded params: an item not yet on the list
                // gives "status=1", encoded as "status%3D1".
                String params = URLEncoder.encode(String.format("status=%1$s", isSubscribe ? 2 : 1));
                eventClickData = new EventClickData("btclick", "1", params);
            }

            //发送大数据上报埋点
            if (mClickEvent != null && eventClickData != null) {
                mClickEvent.reportDataNormal(eventClickData);
            }
        }
    }
}
