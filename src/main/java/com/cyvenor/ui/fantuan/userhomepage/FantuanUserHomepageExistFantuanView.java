/*
 * Shows the accounts a profile owner follows as a horizontal list, with a total count, an arrow
 * and an empty-state tip. The host creates it, calls setCurrentUuid and setReportParams, then
 * initView, which binds the child views, works out whether the profile belongs to the signed-in
 * user, attaches the adapter over the fantuans list and requests page 1. Further pages are
 * requested when the list reaches its end while hasMore is set. On the user's own page it also
 * listens on the event bus, adding or removing entries as follows change, and release must be
 * called to stop listening.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.fantuan.userhomepage.adapter.FantuanUserHomePageHorizontalFollowListAdapter;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页 - 关注的饭团列表 view
 */
public class FantuanUserHomepageExistFantuanView extends FrameLayout implements MGEventObserver {
    /**
     * Child views, looked up in initView; they are null until then.
     */
    ImageView rightArrow;
    TextView existFantuanNum;
    RelativeLayout myFollowsFrame;
    MGRecyclerView fantuanListView;
    TextView noneFollowTips;

    /**
     * The list handed to the adapter; page results and event updates change it here before the
     * adapter is notified, and click positions index into it.
     */
    List<FantuanFollowEntity.DataBean.ListBean> fantuans = new ArrayList<>();
    /**
     * Uid of the profile owner; it must be set before initView, which compares it with the
     * signed-in uid.
     */
    String currentUuid;
    private boolean isSelf;
    RootActivity activity;
    String reportParams;
    private FantuanUserHomePageHorizontalFollowListAdapter adapter;

    /**
     * Set after any non-empty page and cleared as soon as a next-page request starts, so only one
     * load-more request runs at a time; an empty or failed page leaves it false, which stops
     * scroll loading.
     */
    boolean hasMore = false;
    /**
     * Page sent to the server; starts at 1 and is incremented before each load-more request.
     */
    private int pageNum = 1;
    /**
     * Total reported with the first page, then moved by one per follow event; the count label
     * shows this, not fantuans.size().
     */
    private int totalSize = 0;

    public FantuanUserHomepageExistFantuanView(@NonNull Context context) {
        super(context);
        // The context must be a RootActivity, or this cast throws ClassCastException.
        activity = (RootActivity) context;
        inflate(context, R.layout.layout_fantuan_homepage_exist_fantuan, this);

    }

    //初始化控件 和 事件
    @WithTryCatchRuntime
    public void initView() {
        rightArrow = (ImageView) findViewById(R.id.right_arrow);
        existFantuanNum = (TextView) findViewById(R.id.exist_fantuan_num);
        myFollowsFrame = (RelativeLayout) findViewById(R.id.myfollows_frame);
        fantuanListView = (MGRecyclerView) findViewById(R.id.fantuan_list);
        noneFollowTips = (TextView) findViewById(R.id.none_follow_tips);
        // isSelf is fixed here, which is why currentUuid must already be set; a null currentUuid
        // gives false and selects the other-user endpoint.
        isSelf = AppBaseInfoUtil.getUUId().equals(currentUuid);
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fantuanListView.setLayoutManager(manager);
        adapter = new FantuanUserHomePageHorizontalFollowListAdapter(activity, fantuans);
        fantuanListView.setAdapter(adapter);
        fantuanListView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                if (hasMore) getMoreFantuanList();
            }
        });
        // Only the own page subscribes; release unsubscribes under the same condition.
        if (isSelf) {
            EventBusManager.registerCommonObserver(this);
        }
        getFantuanList();
    }

    public void setReportParams(String reportParams) {
        this.reportParams = reportParams;
    }

    public void setCurrentUuid(String currentUuid) {
        this.currentUuid = currentUuid;
    }


    /**
     * Loads the first page; when nobody is signed in, no request is made and showExistFantuanList
     * is never called.
     */
    private void getFantuanList() {
        if (SessionManager.isUserLogined()) {
            ImgoHttpParams httpParams = new ImgoHttpParams();
            httpParams.put("uid", AppBaseInfoUtil.getUUId());
            httpParams.put("taUid", currentUuid);
            httpParams.put("page", pageNum);
            // The endpoint is chosen by isSelf; the params carry the viewer uid, the owner as
            // taUid, and the page number.
            activity.getTaskStarter().fr(true)
                    .startTask(isSelf ? "https://feed.api.example/fantuan/myFantuans" : "https://feed.api.example/fantuan/taFantuans", httpParams, new ImgoHttpCallBack<FantuanFollowEntity>() {
                        @Override
                        public void previewCache(FantuanFollowEntity o) {

                        }

                        @Override
                        public void success(FantuanFollowEntity entity) {
                            // totalSize and hasMore change only for a non-empty page; an empty
                            // page keeps totalSize at 0 and hasMore false.
                            if (entity.data != null && entity.data.list != null && entity.data.list.size() != 0) {
                                totalSize = entity.data.total;
                                fantuans.addAll(entity.data.list);
                                hasMore = true;
                            }
                            // Success and failure both end here, so either the list or the empty
                            // tip is shown after the first request.
                            showExistFantuanList();
                        }

                        @Override
                        public void failed(@Nullable FantuanFollowEntity o, int httpStatus, int errorCode, @Nullable String errMsg, @Nullable Throwable error) {
                            super.failed(o, httpStatus, errorCode, errMsg, error);
                            String url = null;
                            if (getTraceObject() != null)
                                url = getTraceObject().getUrl();
                            // Reports the failed request; the URL comes from the trace object when
                            // one exists and is otherwise null.
                            UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(errorCode), String.valueOf(httpStatus));
                            showExistFantuanList();
                        }
                    });
        }
    }

    /**
     * Called from the load-more listener only while hasMore is true; it appends the next page
     * without redrawing the header.
     */
    final void getMoreFantuanList() {
        if (SessionManager.isUserLogined()) {
            // A finishing activity gets no new request, and pageNum and hasMore stay unchanged.
            if (!activity.isFinishing()) {
                pageNum++;
                hasMore = false;
                ImgoHttpParams httpParams = new ImgoHttpParams();
                httpParams.put("uid", AppBaseInfoUtil.getUUId());
                httpParams.put("taUid", currentUuid);
                httpParams.put("page", pageNum);
                activity.getTaskStarter().fr(true)
                        .startTask(isSelf ? "https://feed.api.example/fantuan/myFantuans" : "https://feed.api.example/fantuan/taFantuans", httpParams, new ImgoHttpCallBack<FantuanFollowEntity>() {
                            @Override
                            public void previewCache(FantuanFollowEntity o) {

                            }

                            @Override
                            public void success(FantuanFollowEntity entity) {
                                if (entity.data != null && entity.data.list != null && entity.data.list.size() != 0) {
                                    int oldSize = fantuans.size();
                                    fantuans.addAll(entity.data.list);
                                    // Only the new rows are inserted; with 20 items held and 10
                                    // received, oldSize is 20 and rows 20 to 29 are inserted.
                                    adapter.notifyItemRangeInserted(oldSize, entity.data.list.size());
                                    hasMore = true;
                                }
                            }

                            @Override
                            public void failed(@Nullable FantuanFollowEntity o, int httpStatus, int errorCode, @Nullable String errMsg, @Nullable Throwable error) {
                                super.failed(o, httpStatus, errorCode, errMsg, error);
                                String url = null;
                                if (getTraceObject() != null)
                                    url = getTraceObject().getUrl();
                                // On failure hasMore stays false, so scrolling requests no more
                                // pages.
                                UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(errorCode), String.valueOf(httpStatus));
                            }
                        });
            }
        }
    }


    @WithTryCatchRuntime
    private void showExistFantuanList() {
        // With at least one entry it shows the list, count and arrow; otherwise it shows the tip.
        if (fantuans != null && fantuans.size() != 0) {
            adapter.notifyDataSetChanged();
            existFantuanNum.setVisibility(VISIBLE);
            existFantuanNum.setText(String.valueOf(totalSize));
            existFantuanNum.setVisibility(VISIBLE);
            rightArrow.setVisibility(VISIBLE);
            noneFollowTips.setVisibility(GONE);
            fantuanListView.setVisibility(VISIBLE);
            // The listener is set again on each call; it reads fantuans at click time, so later
            // inserts and removals are seen.
            adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ReportParamsManager.getInstance().setPvFpa("510");
                    FantuanUserHomepageActivity.startHomepageDefault(activity, fantuans.get(position).uid, fantuans.get(position).accountType, null);
                }
            });
            myFollowsFrame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FantuanUserFollowListActivity.launch(activity, currentUuid);
                    // Builds "fpn=<lastCpn>&fpid=<lastCpid>&" and appends reportParams to it for
                    // the click report.
                    String fpn = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&";
                    String params = fpn + reportParams;
                    EventClickData eventClickData = new EventClickData("fantuan", "26", params);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                }
            });
        } else {
            noneFollowTips.setVisibility(VISIBLE);
            if (isSelf) {
                noneFollowTips.setText(R.string.fantuan_me_none_follows);
            } else {
                noneFollowTips.setText(R.string.fantuan_none_follows);
            }
            fantuanListView.setVisibility(GONE);
            existFantuanNum.setVisibility(GONE);
            rightArrow.setVisibility(GONE);
            // With no follows, tapping the header does nothing.
            myFollowsFrame.setOnClickListener(null);
        }
    }

    /**
     * Handles only CommentEvent2 instances with module 1507328 and event 4; an unfollow removes
     * the matching uid, and a follow prepends a new entry.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull MGBaseEvent mgEvent) {
        int event = mgEvent.getEvent();
        if (mgEvent.getModule() == 1507328) {
            if (mgEvent instanceof CommentEvent2) {
                CommentEvent2 commentEventSuc = (CommentEvent2) mgEvent;
                if (event == 4) {
                    String fantuanId = commentEventSuc.fantuanId;
                    if (!commentEventSuc.followed) {
                        int index = -1;
                        // Linear search by uid; only the first match is taken.
                        for (int i = 0; i < fantuans.size(); i++) {
                            String uuid = fantuans.get(i).uid;
                            if (uuid.equals(fantuanId)) {
                                index = i;
                                break;
                            }
                        }
                        if (index != -1) {
                            totalSize--;
                            existFantuanNum.setText(String.valueOf(totalSize));
                            fantuans.remove(index);
                            // When the count falls to 0 the whole view switches to the empty tip
                            // instead of animating one removal; for example, a total of 1 followed
                            // by an unfollow gives 0.
                            if (totalSize == 0) {
                                showExistFantuanList();
                                return;
                            }
                            adapter.notifyItemRemoved(index);
                        }
                        // An unfollow for a uid not in the list changes nothing.
                        return;
                    }
                    // The entry is built from the event alone, holding only nickName, photo and
                    // uid.
                    FantuanFollowEntity.DataBean.ListBean bean = new FantuanFollowEntity.DataBean.ListBean();
                    bean.nickName = commentEventSuc.name;
                    bean.photo = commentEventSuc.photo;
                    bean.uid = commentEventSuc.fantuanId;
                    fantuans.add(0, bean);
                    totalSize++;
                    // A total of 1 means the list was empty and hidden, so the full show path is
                    // needed; otherwise one row is inserted at index 0.
                    if (totalSize == 1) {
                        showExistFantuanList();
                    } else {
                        existFantuanNum.setText(String.valueOf(totalSize));
                        adapter.notifyItemInserted(0);
                    }
                }
            }
        }
    }


    /**
     * The owner calls this when the view is discarded; only a view that subscribed in initView
     * unsubscribes.
     */
    public void release() {
        if (isSelf) {
            EventBusManager.unRegisterCommonObserver(this);
        }
    }
}
