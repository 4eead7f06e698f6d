/*
 * Shows the live hall list: a pull-to-refresh layout wraps a vertical recycler view, and the
 * view's LiveHallAdapter is filled by LiveHallPresenter through the HallView callbacks. Clicks
 * flow from the adapter's LiveHallFragment$2 listener through the static call* bridges into the
 * private click handlers. Each handler records a report parameter, then jumps to a module, opens
 * an artist page, or asks the presenter to follow or subscribe. scrollToTop in onInitializeData
 * starts the first load only if the views found in onInitializeUI already exist. onDestroyView
 * clears the views, adapter and presenter, after which the HallView callbacks find a null adapter
 * and do nothing.
 */
package com.cyvenor.ui.live.hall;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.mpdt.OldPvReportCompat;
import com.teltenix.platform.event.AdEventParams;
import com.teltenix.platform.event.AdEvent;
import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.SubscribeQueryEntity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.VodPvLob;
import com.cyvenor.ui.channel.selected.SelectedFragment;
import com.cyvenor.ui.live.LiveHallHelper;
import com.cyvenor.ui.live.follow.model.FollowUser;
import com.cyvenor.ui.live.hall.item.HotArtistMultipleItem;
import com.cyvenor.ui.live.hall.item.HotArtistSingleItem;
import com.cyvenor.ui.live.hall.item.HotSceneItem;
import com.cyvenor.ui.live.hall.item.ItemBannerSet;
import com.cyvenor.ui.live.hall.item.ItemBase;
import com.cyvenor.ui.live.hall.item.ItemHeader;
import com.cyvenor.ui.live.hall.item.ItemSubscribe;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityBase;
import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.MGRefreshLayout;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐主界面
 */
@FrameDetectAnnotation(reportId = "7100")
public final class LiveHallFragment extends RootFragment implements RefreshableTab, LiveHallContract.HallView {

    /**
     * The first onResume only clears this flag. Each later resume reports the page and refreshes
     * the subscription query.
     */
    @SaveState
    private boolean firstResume = true;

    @Nullable
    private MGRefreshLayout refreshLayout;  //刷新控件
    @Nullable
    private MGRecyclerView mRecyclerView;   //列表控件
    /**
     * This field is package-private so that LiveHallFragment$2 can read it. It is null before
     * onInitializeUI and after onDestroyView.
     */
    @Nullable
    LiveHallAdapter adapter;
    /**
     * The presenter is created in onInitializeData and released in onDestroyView. Click handlers
     * return early while it is null.
     */
    @Nullable
    LiveHallPresenter presenter;

    // Bridges for the click listener class, which cannot reach the private handlers
    static void callCardItemClick(LiveHallFragment fragment, HotArtistSingleItem item, int componentID) {
        fragment.onCardItemClick(item, componentID);
    }

    static void callFollowItemClick(LiveHallFragment fragment, HotSceneItem item, int componentID) {
        fragment.onFollowItemClick(item, componentID);
    }

    static void callCommonItemClick(LiveHallFragment fragment, ItemSubscribe item, int componentID) {
        fragment.onCommonItemClick(item, componentID);
    }

    static void callJumpToModule(LiveHallFragment fragment, String module, LiveHallEntityBase entity) {
        fragment.jumpToModule(module, entity);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_hall;
    }

    @Override
    protected void onInitializeUI(View container, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(container, savedInstanceState);
        refreshLayout = container.findViewById(R.id.refreshLayout);
        mRecyclerView = container.findViewById(com.rallerel.player.R.id.recyclerView);
        if (refreshLayout != null) {
            // A pull reloads the hall data through the presenter and also sends an AdEvent with
            // empty parameters.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    refreshData();

                    AdEvent event = new AdEvent(3);
                    event.setParams(new AdEventParams("", ""));
                    sendEventMessage(event);
                }
            });
        }
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
        adapter = new LiveHallAdapter(getContext());
        // The listener keeps this fragment as its owner and dispatches back into it by row style.
        adapter.setOnItemComponentExtClickListener(new LiveHallFragment$2(this));
        mRecyclerView.setAdapter(adapter);

        // This runs after the refresh layout is found, because it changes that layout's params.
        updateTopMargin();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        presenter = new LiveHallPresenter(this);
        // scrollToTop posts autoRefresh on the refresh layout, which fires the onRefresh listener
        // registered in onInitializeUI and so makes the first data request.
        scrollToTop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            LiveHallHelper.reportPageResume(1);
            if (presenter != null) {
                presenter.refreshSubscribeQuery();
            }
        }

        // This runs on every resume, including the first.
        PushAlertHelper.notifyPushAlertChanged();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        FrameDetectReporter.getInstance().reportVisibility(this, visible);
    }

    /**
     * The adapter and presenter get their own destroy calls before the references are dropped, and
     * super.onDestroyView runs last.
     */
    @Override
    public void onDestroyView() {
        if (refreshLayout != null) {
            refreshLayout = null;
        }
        mRecyclerView = null;
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    //更新刷新控件的topMargin
    private void updateTopMargin() {
        // The margin is applied only when the parent is a SelectedFragment, and it is set to that
        // parent's header height. The params must be RelativeLayout.LayoutParams for the cast to
        // hold.
        if (getParentFragment() instanceof SelectedFragment && refreshLayout != null) {
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            if (mLayoutParams != null) {
                mLayoutParams.topMargin = ((SelectedFragment) getParentFragment()).getHeadHeight();
            }
            refreshLayout.setLayoutParams(mLayoutParams);
        }
    }

    @Override
    protected void onSelectChangeInParent(boolean selected) {
        // Page views are reported only when this tab becomes selected, once through the old
        // reporter and once as a "ch_channel" VodPvLob carrying the current cid.
        if (selected) {
            OldPvReportCompat.sendPVData("1", "");

            //new pv log
            VodPvLob vodPvLob = new VodPvLob();
            vodPvLob.cid = ReportParamsManager.getInstance().pvCid;
            ReportManager.getInstance().reportPv("ch_channel", vodPvLob);
        }
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            // Posting defers autoRefresh to a later turn of the view's message queue, after the
            // scroll request has been queued.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                }
            });
        }
    }

    /**
     * Component 1 jumps to the module with no extra stream data, and component 3 asks the
     * presenter to flip the subscription. Other components only set the report parameter.
     */
    private void onCommonItemClick(ItemSubscribe item, int componentID) {
        LiveHallEntityCommon entity = item == null ? null : item.getEntity();
        if (entity == null) {
            // 异常情况不处理
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        if (presenter == null || adapter == null) {
            // 异常情况不处理
            return;
        }

        ReportParamsManager.getInstance().setPvFpa(String.valueOf(item.getModuleId()));
        if (1 == componentID) {
            // 模块数据
            final ChannelIndexEntity.DataBean.ModuleDataBean moduleData = LiveHallHelper.toModuleData(entity);
            Jumper.getInstance().jumpFromChannel(ctx, moduleData, null);
        } else if (3 == componentID) {
            // 订阅提醒
            presenter.updateSubscribeState(!item.getSubscribeStatus(), item.getSubscribeId());
        }
    }

    /**
     * 关注item点击事件
     */
    private void onFollowItemClick(HotSceneItem item, int componentID) {
        LiveHallEntityCommon entity = item == null ? null : item.getEntity();
        if (entity == null) {
            // 异常情况不处理
            return;
        }

        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        if (presenter == null || adapter == null) {
            // 异常情况不处理
            return;
        }

        ReportParamsManager.getInstance().setPvFpa(String.valueOf(item.getModuleId()));
        if (1 == componentID) {
            jumpToModule(String.valueOf(item.getModuleId()), entity);
        } else if (2 == componentID) {
            presenter.openArtistPage(ctx, entity.accountType, entity.jumpId);
        } else if (3 == componentID) {
            // 进行关注处理
            if (checkFollowLogin(item.getArtistId(), item.getFollowStatus())) {
                // Status 0 makes checkFollowLogin refuse this item, so repeated taps send no new
                // request until the adapter receives a fresh status.
                item.setFollowStatus(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 卡片item点击事件
     */
    private void onCardItemClick(HotArtistSingleItem item, int componentID) {
        // Handles component clicks on a single artist card with the same component rules as
        // onFollowItemClick.
        LiveHallEntityCommon entity = item == null ? null : item.getEntity();
        if (entity == null) {
            // 异常情况不处理
            return;
        }

        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        if (presenter == null || adapter == null) {
            // 异常情况不处理
            return;
        }

        ReportParamsManager.getInstance().setPvFpa(String.valueOf(item.getModuleId()));
        if (1 == componentID) {
            jumpToModule(String.valueOf(item.getModuleId()), entity);
        } else if (2 == componentID) {
            presenter.openArtistPage(ctx, entity.accountType, entity.jumpId);
        } else if (3 == componentID) {
            // 进行关注处理
            if (checkFollowLogin(item.getArtistId(), item.getFollowStatus())) {
                item.setFollowStatus(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 卡片item点击事件
     */
    final void onGroupItemClick(HotArtistMultipleItem groupItem, int position, int componentID) {
        if (groupItem == null) {
            // 异常情况不处理
            return;
        }

        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        if (presenter == null || adapter == null) {
            // 异常情况不处理
            return;
        }

        HotArtistMultipleItem.HotArtistCell cell = groupItem.getCell(position);
        ReportParamsManager.getInstance().setPvFpa(String.valueOf(groupItem.getModuleId()));
        if (1 == componentID) {
            if (cell == null || cell.entity == null) {
                // 无有效数据或为“浏览更多”
                presenter.openFollowMore(ctx);
            } else {
                jumpToModule(String.valueOf(groupItem.getModuleId()), cell.entity);
            }
        } else if (3 == componentID) {
            if (cell != null && cell.entity != null
                    && checkFollowLogin(cell.entity.jumpId, cell.followStatus)) {
                cell.followStatus = 0;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 进行关注检测：login检测+是否有关注地址
     */
    private boolean checkFollowLogin(@Nullable String articleId, int state) {
        boolean ret = false;
        if (!SessionManager.isUserLogined()) {
            LoginEntry.showLogin(7100);
        } else {
            if (presenter != null && 0 != state
                    && !TextUtils.isEmpty(articleId)) {
                // 用户已登录，继续处理是否进行关注
                boolean toFollow;
                if (2 == state) {
                    toFollow = false;
                } else if (1 == state) {
                    toFollow = true;
                } else {
                    return ret;
                }
                ret = presenter.followArtist(articleId, toFollow); // 发起请求
            }
        }
        return ret;
    }

    private void refreshData() {
        if (presenter != null) {
            presenter.requestHallData();
        }
    }

    /**
     * Both indicators are stopped, because a finished load may have come from either a pull
     * refresh or a load-more.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFollowStatusChanged(@Nullable String artistId, int followStatus) {
        if (adapter != null) {
            // Only status 2 leads to the push-alert check, and only while the fragment has a
            // context. The adapter is updated for every status.
            if (2 == followStatus
                    && getContext() != null) {
                PushAlertHelper.getInstance().checkPushAlertDialogShow(mActivity,
                        1,
                        "1", "ch_channel");
            }
            adapter.updateFollowStatus(artistId, followStatus);
        }
    }

    @Override
    public void showFollowList(@Nullable List<FollowUser> list) {
        if (adapter != null) {
            adapter.updateFollowStatuses(list);
        }
    }

    @Override
    public void onRefreshFinished(boolean isSuc) {
        // Every finished load, successful or not, stops the refresh and load-more indicators.
        finishRefresh();
    }

    @Override
    public void clearList() {
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setBanners(@Nullable ItemBannerSet bannerSet) {
        if (adapter != null) {
            adapter.addTitleItem(bannerSet);
        }
    }

    @Override
    public void setModuleData(@Nullable ItemHeader header,
                              @Nullable List<ItemBase> list) {
        if (adapter != null) {
            adapter.addSection(header, list);
        }
    }

    @Override
    public void updateItemStatus(@Nullable String animId, int status) {
        if (adapter != null) {
            adapter.updateSceneFollowStatus(animId, status);
        }
    }

    @Override
    public void updateSubscribeState(String subscribeUuid, boolean status) {
        if (adapter != null) {
            adapter.updateSubscribeStatus(subscribeUuid, status);
        }
    }

    @Override
    public void onSubscribeQuery(SubscribeQueryEntity subscribeQueryResult) {
        if (adapter != null) {
            adapter.updateSubscribeEntities(subscribeQueryResult);
        }
    }

    /**
     * 通用模块跳转
     */
    private void jumpToModule(@Nullable String module, @Nullable LiveHallEntityBase entity) {
        // Nothing happens without a context or when the entity yields no module data. The sortNo
        // string is trimmed and parsed into a position; if it is empty or unparsable, the position
        // stays 0. For example, " 5 " gives position 5, which becomes the datano value.
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        ReportParamsManager.getInstance().setPvFpa(module);
        // 模块数据
        ChannelIndexEntity.DataBean.ModuleDataBean moduleData = LiveHallHelper.toModuleData(entity);
        if (moduleData != null) {
            int position = 0;
            try {
                String sortNo = moduleData.sortNo;
                if (!TextUtils.isEmpty(sortNo)) {
                    position = Integer.parseInt(sortNo.trim());
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            HashMap streamExtData = new HashMap<>();
            // The same module id is sent under both report_fpa and moduleid.
            streamExtData.put("report_fpa", module);
            streamExtData.put("moduleid", module);
            streamExtData.put("datano", NumericUtil.getDataNoByPageIndex(position));
            Jumper.getInstance().jumpFromChannel(ctx, moduleData, streamExtData);
        }
    }
}
