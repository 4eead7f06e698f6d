/*
 * Renders a single playbill card: the first item of the page's first playbill module, with its
 * title, its begin time and, when its buttonType is 1, a subscribe button. initializeUI wraps
 * bindSsPlaybill with the same build-dependent error handling as the multi-item playbill render.
 * Subscribe state lives in the item's mIsSubscribe flag. A PlaybillItemCallback is created on the
 * first bind that finds an item: a button tap asks it to switch the subscription, and its
 * SubscribeCallback methods write the new state back into the item and redraw the button.
 * loadSubscribeStatus is called on every bind that finds an item.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.PlaybillSubscribeResultEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.playbill.PlaybillItemCallback;
import com.cyvenor.ui.login.compat.LoginEntry;

import java.util.List;

// 展点里面单个播单模块
public class PlaybillSsRender extends BaseRender {
    /**
     * Null until the first bind that finds an item; the subscribe click handler reads it at tap
     * time, so it checks for null before use.
     */
    PlaybillItemCallback subscribeManager;

    public PlaybillSsRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        if (AppBaseInfoUtil.isOverSea()){
            return bindSsPlaybill();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return bindSsPlaybill();
        } else {
            try {
                return bindSsPlaybill();
            }catch (Throwable e){
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Reached only when bindSsPlaybill threw in the reporting branch, so a failed bind reads
        // the same as a module with no content.
        return false;
    }

    /**
     * Returns true only when the first module has at least one item; otherwise nothing is bound
     * and false is returned.
     */
    private boolean bindSsPlaybill(){
        boolean hasResult = false;
        if (pageData == null || pageData.pbModuleData == null || pageData.pbModuleData.isEmpty()){
            return false;
        }
        ChannelIndexEntity.PbModuleDataBean moduleData = pageData.pbModuleData.get(0);
        if (moduleData.pdData != null && !moduleData.pdData.isEmpty()){
            hasResult=true;
            // Final, so the click listener below reads this same object and sees any mIsSubscribe
            // change made by the callbacks after binding.
            final ChannelIndexEntity.PbModuleDataBean.PdDataBean itemData = moduleData.pdData.get(0);
            viewHolder.setText(R.id.tvTitle,itemData.title);
            viewHolder.setText(R.id.tvDesc, itemData.beginTime);
            // Hidden first so a recycled holder whose item has a buttonType other than 1 does not
            // keep a subscribe button from an earlier bind.
            viewHolder.setVisibility(R.id.llSubscribe, View.GONE);
            if (itemData.buttonType==1){
                viewHolder.setVisibility(R.id.llSubscribe, View.VISIBLE);
                // The selected state mirrors the flag: subscribed hides the icon and shows the
                // "ordered" text in color_888888, while not subscribed shows the icon and the
                // "order" text in color_FF4500.
                viewHolder.getView(R.id.llSubscribe).setSelected(itemData.mIsSubscribe);
                if (itemData.mIsSubscribe) {
                    viewHolder.setVisibility(R.id.ivSubscribe, View.GONE);
                    viewHolder.setText(R.id.tvSubscribe,mContext.getString(R.string.channel_item_timeline_ordered));
                    viewHolder.setTextColor(R.id.tvSubscribe,mContext.getResources().getColor(R.color.color_888888));
                } else {
                    viewHolder.setVisibility(R.id.ivSubscribe, View.VISIBLE);
                    viewHolder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_timeline_order));
                    viewHolder.setTextColor(R.id.tvSubscribe,mContext.getResources().getColor(R.color.color_FF4500));
                }
                viewHolder.setOnClickListener(R.id.llSubscribe, new View.OnClickListener() {
                    public void onClick(View v) {
                        // When offline, only a toast is shown; no switch is requested and no click
                        // event is reported.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            ToastUtil.showToastShort(R.string.network_unavailable);
                            return;
                        }
                        // Read before switchSubscribe, so the event reports the state at tap time:
                        // "8" when already subscribed, "7" when not.
                        boolean isClickOrder = itemData.mIsSubscribe;
                        if (SessionManager.isUserLogined()) {
                            if (subscribeManager != null) {
                                subscribeManager.switchSubscribe(0, itemData);
                            }
                        } else {
                            // A logged-out tap only opens login; no switch is requested, but the
                            // click event below is still reported.
                            LoginEntry.showLogin();
                        }
                        //直播订阅
                        EventClickData clickData = new EventClickData("btclick", isClickOrder ? "8"
                                : "7", "");

                        ClickEvent.createEvent(ImgoApplication.getContext()).reportDataNormal(clickData);
                    }
                });
            }

            // Tapping anywhere on the card reports position 0 with a last argument of 0.
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (renderCallback!=null){
                        renderCallback.onItemClick(0,renderData,0);
                    }
                }
            });

            if (subscribeManager == null) {
                // The manager is given the pageData of this first bind, while the callbacks below
                // read the render's pageData field when they run.
                subscribeManager = new PlaybillItemCallback(pageData);
                subscribeManager.setSubscribeCallback(new PlaybillItemCallback.SubscribeCallback() {
                    @Override
                    public void update(@Nullable List<PlaybillSubscribeResultEntity.DataBean> subscribeDataList) {
                        if (pageData == null || pageData.pbModuleData.size() <= 0) {
                            return;
                        }
                        ChannelIndexEntity.PbModuleDataBean moduleData = pageData.pbModuleData.get(0);
                        if (moduleData == null || moduleData.pdData == null || moduleData.pdData.size() <= 0) {
                            return;
                        }
                        ChannelIndexEntity.PbModuleDataBean.PdDataBean itemData = moduleData.pdData.get(0);
                        // Recomputed from scratch, so a null or empty list clears the
                        // subscription. For example, with item aid "a1" and dataType 2, an entry
                        // {aid "a1", type 3} leaves it false, but {aid "a1", type 2} sets it true.
                        itemData.mIsSubscribe = false;
                        if (subscribeDataList != null && subscribeDataList.size() > 0) {
                            for (PlaybillSubscribeResultEntity.DataBean subscribeData : subscribeDataList) {
                                if (!TextUtils.isEmpty(subscribeData.aid) && subscribeData.aid.equals(itemData.aid) && subscribeData.type == itemData.dataType) {
                                    itemData.mIsSubscribe = true;
                                }
                            }
                        }

                        // Redraws the button exactly as the bind does, so the shown state follows
                        // the recomputed flag.
                        viewHolder.getView(R.id.llSubscribe).setSelected(itemData.mIsSubscribe);
                        if (itemData.mIsSubscribe) {
                            viewHolder.setVisibility(R.id.ivSubscribe, View.GONE);
                            viewHolder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_timeline_ordered));
                            viewHolder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(R.color.color_888888));
                        } else {
                            viewHolder.setVisibility(R.id.ivSubscribe, View.VISIBLE);
                            viewHolder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_timeline_order));
                            viewHolder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(R.color.color_FF4500));
                        }
                    }

                    @Override
                    public void onSubscribeChanged(int position, boolean boolValue) {
                        // Negative positions are ignored; the position indexes the module's item
                        // list.
                        if (position < 0) {
                            return;
                        }
                        if (pageData == null || pageData.pbModuleData == null || pageData.pbModuleData.size() <= 0) {
                            return;
                        }

                        ChannelIndexEntity.PbModuleDataBean moduleData = pageData.pbModuleData.get(0);
                        if (moduleData == null || moduleData.pdData == null || moduleData.pdData.size() <= 0) {
                            return;
                        }

                        // The index chooses whose flag is set, but the button drawn below belongs
                        // to this card's single item.
                        ChannelIndexEntity.PbModuleDataBean.PdDataBean itemData = moduleData.pdData.get(position);
                        itemData.mIsSubscribe = boolValue;

                        viewHolder.getView(R.id.llSubscribe).setSelected(itemData.mIsSubscribe);
                        if (itemData.mIsSubscribe) {
                            viewHolder.setVisibility(R.id.ivSubscribe, View.GONE);
                            viewHolder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_timeline_ordered));
                            viewHolder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(R.color.color_888888));
                        } else {
                            viewHolder.setVisibility(R.id.ivSubscribe, View.VISIBLE);
                            viewHolder.setText(R.id.tvSubscribe, mContext.getString(R.string.channel_item_timeline_order));
                            viewHolder.setTextColor(R.id.tvSubscribe, mContext.getResources().getColor(R.color.color_FF4500));
                        }
                    }

                    @Override
                    public void logout() {
                        // Logging out clears the shown item's subscription by passing position 0
                        // and false through onSubscribeChanged.
                        onSubscribeChanged(0, false);
                    }
                });
            }
            // Called on every bind that finds an item, not only when the manager is first created,
            // so the subscription status is requested again each time the card is bound.
            subscribeManager.loadSubscribeStatus();
        }
        return hasResult;
    }

}
