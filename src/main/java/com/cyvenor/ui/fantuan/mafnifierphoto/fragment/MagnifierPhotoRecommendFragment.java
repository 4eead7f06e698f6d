/*
 * Shows a vertical list of recommended photo feeds related to a source feed passed in the
 * arguments. onInitializeData reads that feed and loadFeedList requests the related list, keeping
 * only type 1 or 4 feeds with images and then refreshing the adapter. Exposure reports come from
 * sendShowEvent, which is triggered by scroll idle, by becoming visible and by its own delayed
 * retries through the message handler. Each feed bean carries a hasReportShow flag, so every feed
 * is reported at most once.
 */
package com.cyvenor.ui.fantuan.mafnifierphoto.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MagnifierPhotoRecommendFragment extends RootFragment {

    /**
     * Argument key for the source FeedListBean, stored as a Serializable and read in
     * onInitializeData.
     */
    public static final String DATA_KEY = "data";
    @BindView(com.rallerel.imgo.activity.R.id.status_bar_placeholder)
    View mStatusBarPlaceholder;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(com.rallerel.player.R.id.recyclerView)
    MGRecyclerView mRecyclerView;
    private FantuanRecommendAdapter adapter;
    /**
     * msg.obj carries the exposure type passed on to sendShowEvent.
     */
    private static final int MSG_SHOW_EVENT = 0x12;//上报事件
    /**
     * Reset to 0 on each visible change, and it counts only the delayed retries of type 1.
     */
    public int showEventCount = 0;//上报次数
    public int maxShowEventCount = 10;//最大上报次数
    /**
     * The same list object is handed to the adapter and is cleared and refilled in place rather
     * than replaced.
     */
    private List<FantuanRecommendItem> mDataList = new ArrayList<>();
    /**
     * Source feed from the arguments; when it is null, loadFeedList does nothing.
     */
    FeedListBean feedData;

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_magnifierphoto_recommend;
    }

    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_EVENT:
                // The cast needs msg.obj to be an Integer, as both senders here pass an int type.
                sendShowEvent((int) msg.obj);
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Sizes the placeholder to the status bar height so the content starts below it.
        mStatusBarPlaceholder.getLayoutParams().height = ScreenUtil.getStatusBarHeight(getContext());

        iv_close.setOnClickListener(new MagnifierPhotoRecommendFragment$1(this));

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FantuanRecommendAdapter(getActivity(), mDataList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new MagnifierPhotoRecommendFragment$2(this));

        adapter.setOnItemClickListener(new MagnifierPhotoRecommendFragment$3(this));
    }

    /**
     * Builds one exposure event from all visible feeds not yet reported, with entries joined by
     * commas; type is sent as stype.
     */
    public void sendShowEvent(int type) {
        if (null == mRecyclerView) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (null == layoutManager) return;
        // startPosition is the index of the first item that has a feed, and reported positions are
        // relative to it; it stays 0 if no item has one.
        int startPosition = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            if (null != mDataList.get(i).feed) {
                startPosition = i;
                break;
            }
        }

        StringBuilder mdtStrBuilder = new StringBuilder();
        //计算显示Item的起始条目
        int currentIndex = layoutManager.findFirstVisibleItemPosition();
        //计算显示Item的结束条目
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        // Both indexes are -1 when nothing is laid out yet; for type 1 the call retries after 1000
        // ms, at most maxShowEventCount times.
        if (lastIndex == currentIndex && currentIndex == -1 && type == 1 && showEventCount < maxShowEventCount) {
            showEventCount++;
            sendMessageDelayed(MSG_SHOW_EVENT, type, 1000);
            return;
        }
        currentIndex = currentIndex < startPosition ? startPosition : currentIndex;
        // Nothing is reported unless lastIndex is inside the list, so get(index) stays in range;
        // for a non-retried -1 the loop body never runs.
        if (lastIndex < mDataList.size()) {
            String mdtType;
            for (int index = currentIndex; index <= lastIndex; index++) {
                FantuanRecommendItem data = mDataList.get(index);

                if (null != data && null != data.feed) {
                    FeedListBean feedBean = data.feed;
                    // The flag lives on the bean, so a feed reported once stays skipped across
                    // later scrolls and visibility changes.
                    if (feedBean.hasReportShow) continue;
                    CommonViewHolder holder = (CommonViewHolder) mRecyclerView.findViewHolderForAdapterPosition(index);
                    if (null != holder) {
                        View item = holder.getItemView();
                        Rect visibility = new Rect();
                        item.getLocalVisibleRect(visibility);
                        // Items less than 50 px tall on screen are skipped without being marked,
                        // so a later pass can still report them; with no holder the check is not
                        // applied.
                        if ((visibility.bottom - visibility.top) < 50) continue;
                    }
                    feedBean.hasReportShow = true;
                    if (mdtStrBuilder.length() != 0) mdtStrBuilder.append(",");
                    // Example: startPosition 1, index 3, type 2 and feed params "feedId=9" give
                    // "pos=2&stype=2&smod=15&feedId=9&mtype=7".
                    int index2 = index - startPosition;
                    mdtType = "pos=" + index2 + "&stype=" + type + "&smod=15" + "&"  + feedBean.params + "&mtype=7";
                    mdtStrBuilder.append(mdtType);
                }
            }
            if (mdtStrBuilder.length() != 0) {
                ExposureEvent.createEvent(mActivity).reportData(ReportParamsManager.getInstance().pvFpn, "", "", "105", mdtStrBuilder.toString());
            }
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            feedData = (FeedListBean) bundle.getSerializable(DATA_KEY);
        }
        loadFeedList();
    }


    public void loadFeedList() {
        // Without a source feed, no request is made and the list is left unchanged.
        if(feedData==null)return;
        // The list is cleared before the request, but the adapter is not notified until success.
        mDataList.clear();
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("feedId", feedData.feedId);
            if(feedData.fantuan!=null){
                params.put("fantuanId", feedData.fantuan.fantuanId);
            }
            String cpn = ReportParamsManager.getInstance().pvFpn;
            params.put("cntp", cpn);

            taskStarter.setCacheEnabled(true)
                    .startRequest("https://fantuan.example/feed/imageList", params, new ImgoHttpCallBack<FantuanFeedEntity>() {
                        @Override
                        public void success(FantuanFeedEntity result) {
                            if (null != result && null != result.data && !ListUtils.isEmpty(result.data.list)) {
                                for (int i = 0; i < result.data.list.size(); i++) {
                                    FeedListBean feedList = result.data.list.get(i);
                                    // Only feeds of type 1 or 4 with at least one image become
                                    // list items.
                                    if (feedList != null && (feedList.type == 1 || feedList.type == 4)) {
                                        if (!ListUtils.isEmpty(feedList.images)) {
                                            FantuanRecommendItem item = new FantuanRecommendItem(feedList, -18);
                                            mDataList.add(item);
                                        }
                                    }
                                }

                                if (adapter != null) adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void previewCache(FantuanFeedEntity result) {

                        }

                        @Override
                        public void failed(@Nullable FantuanFeedEntity result, int errorType, int code, @Nullable String msg, @Nullable Throwable throwable) {
                            super.failed(result, errorType, code, msg, throwable);
                        }
                    });

        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // On becoming truly visible, the retry count resets and a type 2 report runs after 1000
        // ms.
        if (isVisible && getRealVisible()) {
            showEventCount = 0;
            sendMessageDelayed(MSG_SHOW_EVENT, 2, 1000);
        }
    }
}
