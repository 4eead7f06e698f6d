/*
 * Shows a user's column articles in a paged, pull-to-refresh list on the personal homepage. It
 * loads pages by the uuid passed in its arguments, and handles praise toggling and exposure
 * reporting. The numbered listener classes write page, hasMore and showSourceType directly and
 * call back into requestColumnList, sendShowEvent and handlePraiseClick. Paging relies on the
 * order: set page first, then request.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.personalhomepage.ZlPraiseManager;
import com.cyvenor.ui.personalhomepage.adapter.UserhomepageListAdapter;
import com.cyvenor.ui.personalhomepage.entity.SpecialColumnListEntity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SpecialColumnFragment extends RootFragment {


    @BindView(R.id.rvIndex)
    MGRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    UserhomepageListAdapter adapter;
    /**
     * The same list instance is given to the adapter. The response callback clears and appends to
     * it and then notifies the adapter, and sendShowEvent indexes into it by adapter position.
     */
    List<SpecialColumnListEntity.DataBean.ListBean> columnList = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.llEmpty)
    RelativeLayout llEmpty;
    @BindView(com.cyvenor.live.R.id.empty_txt)
    TextView mEmptyTxt;

    /**
     * Also the full-page threshold: a response of exactly this many items sets hasMore to true.
     */
    int PAGE_SIZE = 15;
    /**
     * One-based page number, sent with each request. Refresh resets it to 1, load-more increments
     * it, and a failed later page decrements it.
     */
    int page = 1;
    boolean hasMore = true;
    /**
     * Set only from the "bundle_uuid" argument. It is sent as artistId and compared with the
     * current user's id to tell one's own page from someone else's.
     */
    private String uuid = null;
    private ZlPraiseManager praiseManager;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_personal_center_homepage;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
    }

    @Override
    @WithTryCatchRuntime
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            uuid = args.getString("bundle_uuid");
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        page = 1;
        // The request starts before the adapter and praise manager are created. Its callbacks use
        // both, so they must not run before this method has returned.
        requestColumnList();
        mLayoutManager = new LinearLayoutManager(getActivity());
        try {
            praiseManager = new ZlPraiseManager(getTaskStarter());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        adapter = new UserhomepageListAdapter(mContext);
        adapter.setSpecialColumnList(columnList);
        adapter.setFirstItemTopMargin(false); // 去除第1个item 的间距
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The current user's own empty page shows a "not published" message; another user's page
        // shows the generic empty text.
        if (AppBaseInfoUtil.getUUId() != null && AppBaseInfoUtil.getUUId().equals(uuid)) {
            mEmptyTxt.setText(getString(R.string.fantuan_not_publish_zhuanlan));
        } else {
            mEmptyTxt.setText(getString(R.string.fantuan_empty));
        }
        mSwipeRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        mSwipeRefreshLayout.setOnRefreshListener(new SpecialColumnFragment$1(this));
        mRecyclerView.setLoadingData(new SpecialColumnFragment$2(this));

        mRecyclerView.addOnScrollListener(new SpecialColumnFragment$3(this));
        adapter.setSpecialColumnListener(new SpecialColumnFragment$4(this));

    }

    /**
     * Exposure source tag read by sendShowEvent: "1" after becoming visible, "2" after scrolling
     * stops, "3" after data loads.
     */
    String showSourceType;

    @Override
    public void onVisibleChanged(boolean isVisible) {
        if (isVisible && mRecyclerView != null) {
            // The delay gives the list time to lay out before visible positions are read. A null
            // RecyclerView means the view is not bound, and nothing is reported.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSourceType = "1";
                    sendShowEvent();
                }
            }, 1000);
        }
    }


    final void sendShowEvent() {
        if (mLayoutManager != null && mRecyclerView != null) {
            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

            // findFirst/LastVisibleItemPosition return -1 when nothing is visible. Example:
            // visible 0..3 with 4 items is reported; after a refresh clears the list, 3 is not
            // below 0, so the loop is skipped instead of throwing.
            if (firstVisibleItem >= 0 && lastVisibleItem >= 0 && firstVisibleItem <= lastVisibleItem && lastVisibleItem < columnList.size()) {
                String sUrl = "";
                if (TextUtils.equals(uuid, AppBaseInfoUtil.getUUId())) {
                    sUrl = "7252";// 个人中心-自己-安卓 埋点id
                } else {
                    sUrl = "7253";//个人中心-他人-安卓 埋点id
                }
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    SpecialColumnListEntity.DataBean.ListBean itemInfo = columnList.get(i);
                    // Values are concatenated without URL encoding, so an articleUrl containing
                    // "&" or "=" changes how the string splits.
                    String date = "smod=26&stype=" + showSourceType + "&sids=" + itemInfo.articleId + "&url=" + itemInfo.articleUrl;
                    if (!TextUtils.isEmpty(itemInfo.params)) {
                        date = date + "&params=" + itemInfo.params;
                    }
                    // hasShow is set but not checked, so the same row is reported again on every
                    // later trigger.
                    itemInfo.hasShow = true;
                    ExposureEvent.createEvent(mActivity).reportData(sUrl, "", "", "105", date);
                }
            }
        }
    }


    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
    }


    /**
     * 点赞事件处理
     *
     * @param bean     ：List<SpecialColumnListEntity.DataBean.ListBean> 的item bean
     * @param position ：item position
     */
    @WithTryCatchRuntime
    final void handlePraiseClick(SpecialColumnListEntity.DataBean.ListBean bean, int position) {
        // A logged-out user gets the login screen; nothing is toggled, although the click is still
        // reported by the caller.
        if (!SessionManager.isUserLogined()) {
            LoginEntry.showLogin();
        } else {
            boolean requested;
            try {
                // The request asks for the opposite of the current state. The local state and
                // count change only when the manager accepts it.
                requested = praiseManager.requestCommonPraise(!bean.isPraise, String.valueOf(bean.articleId), "zl");
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
            if (requested) {
                bean.isPraise = !bean.isPraise;
                // 改变点赞数量
                if (!TextUtils.isEmpty(bean.praiseNum)) {
                    // Example: "5" becomes 6 when praising. Unpraising "1" gives 0, which is
                    // stored as "" so no count is shown. An unparseable value leaves praiseCount
                    // at 0, so it also becomes "".
                    int praiseCount = 0;
                    try {
                        praiseCount = Integer.parseInt(bean.praiseNum);
                        praiseCount = bean.isPraise ? (praiseCount + 1) : (praiseCount - 1);
                    } catch (NumberFormatException e) {
                    }
                    bean.praiseNum = praiseCount <= 0 ? "" : String.valueOf(praiseCount);
                } else {
                    bean.praiseNum = bean.isPraise ? "1" : "";
                }
                // The "payload_digg" payload lets the adapter rebind only the praise part of the
                // row instead of the whole item.
                adapter.notifyItemChanged(position, "payload_digg"); // 使用局部刷新
            }
        }
    }

    /**
     * 判断是否已点赞
     */
    @WithTryCatchRuntime
    final void handleListPraise(List<SpecialColumnListEntity.DataBean.ListBean> list) {
        // When logged out, each bean keeps the isPraise value delivered in the response.
        if (SessionManager.isUserLogined()) {
            for (SpecialColumnListEntity.DataBean.ListBean bean : list) {
                try {
                    bean.isPraise = praiseManager.isPraised(String.valueOf(bean.articleId));
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }
        }
    }

    @WithTryCatchRuntime
    final void requestColumnList() {
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("artistId", uuid);
            params.put("page", page);
            params.put("pageSize", PAGE_SIZE);
            // Caching is enabled, so the callback may receive a cached preview through
            // previewCache before the network result.
            taskStarter.setCacheEnabled(true).startTask("http://zl.columns.example/article/list", params, new SpecialColumnFragment$6(this));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
