/*
 * Fragment showing search results for a keyword in one of two modes. In select mode it searches
 * groups, and a tap returns a joined group to the calling activity. Otherwise it runs a feed
 * search whose results mix group rows and posts, and a tap opens the group's homepage. search and
 * loadMore pick the endpoint and one of four HTTP callbacks, which rebuild or extend the items
 * list shared with the adapter and set hasMore. Feed videos auto-play from message 256, on
 * scroll-idle and by chaining on completion, and bus events keep join and praise state in sync.
 */
package com.cyvenor.ui.fantuan.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.network.OnNetworkChangedListener;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.apm.FrameDetectReporter;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.recommend.FeedHelper;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import com.cyvenor.ui.fantuan.search.adapter.FantuanSearchItem;
import com.cyvenor.ui.fantuan.search.adapter.FantuanSearchResultAdapter;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchReponse;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.NoScrollGridView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 搜索结果列表
 */
@FrameDetectAnnotation(reportId = "7204")
public class FantuanSearchResultFragment extends RootFragment implements FantuanSearchResultAdapter.OnItemActionListener {

    @BindView(R.id.tvSearchResultName)
    TextView tvSearchResultName;

    @BindView(R.id.lvSearchResults)
    MGRecyclerView lvSearchResults;

    @BindView(R.id.gvGuessYouLike)
    NoScrollGridView gvGuessYouLike;

    @BindView(R.id.tvGuessYouLike)
    TextView tvGuessYouLike;

    @BindView(R.id.empty_view)
    View emptyView;

    private static final String QUERY_KEY = "q";
    /**
     * Selects the group endpoint and callbacks, hides the follow button in the adapter, and makes
     * taps return a result instead of opening a homepage.
     */
    private boolean selectMode;
    /**
     * Only echoed back in the result intent under share_2_fantuan.
     */
    private boolean shareToFantuan;

    // 页面列表加载管理
    FantuanDynamicPresenter presenter;
    int loadedItemCount; // 标记已经获取到的列表项目数量
    // 点赞工具类
    CommentCacheUtil praiseManager;
    /**
     * The first-page callbacks report the elapsed load time from this stamp and then reset it to
     * 0.
     */
    public long sCreateTime;
    String keyword;
    FantuanSearchResultAdapter adapter;
    /**
     * Set by the feed first-page callback so presenter.sendShowEvent runs only once.
     */
    boolean hasReportShow = false;
    /**
     * app内部网络监听
     */
    private OnNetworkChangedListener networkListener;

    /**
     * Call this before the views are initialized, since initViews reads selectMode once to
     * configure the adapter; the endpoint choice reads it on each request.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setShareToFantuan(boolean shareToFantuan) {
        this.shareToFantuan = shareToFantuan;
    }

    /**
     * Backing list passed to the adapter. The callbacks mutate it in place and follow each change
     * with the matching notify call.
     */
    ArrayList<FantuanRecommendItem> items = new ArrayList<>();

    /**
     * Load-more gate: loadMore clears it before each request and the successful callbacks set it
     * again, so scrolling issues one page request at a time.
     */
    @SaveState
    boolean hasMore = false;

    /**
     * Page number sent as the page parameter. search resets it to 1, and loadMore increments it
     * before building its request.
     */
    @SaveState
    private int pageCount = 1;
    private static String pageParamKey = "page";

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_search_result;
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        initViews();
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        sCreateTime = System.currentTimeMillis();
        Bundle args = getArguments();
        praiseManager = new CommentCacheUtil(getTaskStarter());
        // Uses the adapter and list view built in initViews, so the UI must be initialized before
        // this runs.
        presenter = new FantuanDynamicPresenter((RootActivity) getActivity(), adapter, lvSearchResults,
                praiseManager, 8194);// 点赞工具类，feed流来源
        presenter.setCpnCpid("7204", "");
        loadedItemCount = 0;
        searchFromArguments(args);
    }

    /**
     * Reads the keyword from jump_search_keyword, scrolls back to the top and searches, so it can
     * be called again for a new keyword. It does nothing after destroy; before the list view is
     * bound, it stores the keyword but runs no search.
     */
    public void searchFromArguments(Bundle bundle) {
        if (isDestroyed()) {
            return;
        }
        keyword = bundle.getString("jump_search_keyword");
        if (lvSearchResults != null) {
            lvSearchResults.scrollToPosition(0);
            search(keyword);
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Sent by onVisibleChanged, and by the first-page callbacks when the list was empty
            // before.
            case MSG_FIRST_AUTO_PLAY:
                handleFirstItemAutoPlay();
                break;
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        FrameDetectReporter.getInstance().reportVisibility(this, visible);
        // Becoming visible reports a page view and a stay-time entry, and retries first-item
        // auto-play. Hiding pauses the video and closes the stay-time record.
        if (visible) {
            // pv上报
            DefaultLob lob = new DefaultLob();
            lob.skw = keyword;
            lob.cpid = "0";
            lob.stid = ReportParamsManager.getInstance().giuid;
            lob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
            ReportManager.getInstance().reportPv("fantuan_searchresult", lob);

            PVSourceEvent.createEvent(BaseApplication.getContext()).sendSearchPVData("7204", "", keyword, false);
            StayTimeReporter.getReporter().pageEnter();
            sendMessage(MSG_FIRST_AUTO_PLAY);
        } else {
            FeedVideoManager.getInstance().pause();
            StayTimeReporter.getReporter().pageExit(getClass().getSimpleName(), "7204", "");
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view; the video player and the network listener are
        // cleaned up in onDestroy.
        presenter.release();
    }

    private void initViews() {
        lvSearchResults.setLayoutManager(new LinearLayoutManager(getActivity()));
        // onLoadMore requests the next page only while hasMore is true, and isValid reports false
        // once the fragment is destroyed.
        lvSearchResults.setLoadingData(new MGRecyclerView.LoadMoreListener(){
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                if(hasMore) {
                    // 请求加载更多的数据
                    loadMore(keyword);
                }
            }

            @Override
            public boolean isValid() {
                return !isDestroyed();
            }
        });

        tvGuessYouLike.setVisibility(View.GONE);
        gvGuessYouLike.setVisibility(View.GONE);

        adapter = new FantuanSearchResultAdapter(getActivity(), items);
        adapter.setHideFollowButton(selectMode);
        lvSearchResults.setAdapter(adapter);

        lvSearchResults.addOnScrollListener(mOnScrollListener);

        // The returned listener is kept so onDestroy can unregister it from NetworkManager.
        networkListener = FeedHelper.addNetworkListener(adapter);
    }

    /**
     * 启动后总是第一个Item自动播放视频
     */
    @WithTryCatchRuntime
    private void handleFirstItemAutoPlay() {
        // Auto-play needs high memory and Wi-Fi. It also needs a laid-out list whose first visible
        // position is not negative, so that the view holder lookup can succeed.
        if (FeedVideoManager.getInstance().hasHighMemory() && NetworkUtil.isWifiActive()) {
            LinearLayoutManager lm = (LinearLayoutManager) lvSearchResults.getLayoutManager();
            if (lm != null && lm.findFirstVisibleItemPosition() >= 0) {
                int position = FeedVideoManager.getInstance().getPlayPosition(lvSearchResults, items, -1);
                if (position >= 0) {
                    CommonViewHolder holder = (CommonViewHolder) lvSearchResults.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        FantuanRecommendItem recommendItem = items.get(position);
                        // Unlike the scroll path, this also requires the item to have a feed with
                        // a video, so group rows and posts without video are skipped.
                        if (recommendItem != null && recommendItem.feed != null && recommendItem.feed.video != null) {
                            FeedVideoManager.getInstance().autoPlay(holder, lvSearchResults, recommendItem.feed, position, new WeakCompletionListener(this));
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the fragment through a WeakReference so that whatever keeps this callback does not
     * keep the fragment reachable; after the fragment is collected, completion does nothing.
     */
    class WeakCompletionListener implements FeedVideoManager.CompletionCallback {
        private WeakReference<FantuanSearchResultFragment> fragmentRef;

        WeakCompletionListener(FantuanSearchResultFragment fragmentRef) {
            this.fragmentRef =  new WeakReference<>(fragmentRef);
        }

        @Override
        public void onCompletion(int finishPosition) {
            FantuanSearchResultFragment fragmentStyle1FeedListItemOperator = fragmentRef.get();
            if(fragmentStyle1FeedListItemOperator != null) {
                fragmentStyle1FeedListItemOperator.onCompletion(finishPosition);
            }
        }
    }

    /**
     * Chains playback by starting the search for the next playable row one past the finished one.
     * For example, a video ending at position 3 starts the lookup at 4. The found row's
     * ivPlayerView is made visible before it plays.
     */
    private void onCompletion(int completionPosition) {
        if (lvSearchResults != null) {
            int position = FeedVideoManager.getInstance().getPlayPosition(lvSearchResults, items, completionPosition + 1);
            if (position >= 0) {
                FantuanRecommendItem recommendItem = items.get(position);
                if (recommendItem != null) {
                    CommonViewHolder holder = (CommonViewHolder) lvSearchResults.findViewHolderForAdapterPosition(position);
                    // 在视频完成后，清除视频的封面图状态，直接播放下一个。
                    if (holder != null && holder.getView(R.id.ivPlayerView) != null) {
                        holder.getView(R.id.ivPlayerView).setVisibility(View.VISIBLE);
                        FeedVideoManager.getInstance().autoPlay(holder, lvSearchResults, recommendItem.feed, position, new WeakCompletionListener(this));
                    }
                }
            }
        }
    }

    /**
     * Created at field initialization so initViews can attach it to the list.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new FantuanSearchResultFragment$2(this);

    private static final int CONTENT_STATE_LIST = 2;
    /**
     * Equals 3, the value the first-page callbacks pass to show the empty layer.
     */
    private static final int CONTENT_STATE_EMPTY = CONTENT_STATE_LIST + 1;

    /**
     * Same value the callbacks use directly when sending the auto-play message.
     */
    private static final int MSG_FIRST_AUTO_PLAY = 256;

    /**
     * 切换到某个内容显示层
     *
     * @param state = CONTENT_STATE_* 常量
     */
    final void showContentLayer(int state) {
        // Any other value changes nothing.
        switch (state) {
            case CONTENT_STATE_LIST:
                lvSearchResults.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            case CONTENT_STATE_EMPTY:
                lvSearchResults.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts a fresh first-page request with 3000 ms connect and read timeouts. Results replace
     * the list through FantuanSearchResultFragment$3 in select mode, or
     * FantuanSearchResultFragment$4 otherwise.
     */
    public void search(String keyword) {
        pageCount = 1;

        ImgoHttpParams params = new ImgoHttpParams();
        params.put(QUERY_KEY, keyword);
        params.put(pageParamKey, pageCount);

        String url;
        if (selectMode) {
            url = "https://content.example/fantuan/search";
            // A blank or all-space keyword aborts a select-mode search before any request; feed
            // mode sends the keyword as is.
            if (TextUtils.isEmpty(keyword) || keyword.replace(" ", "").length() == 0) {
                return;
            }
        } else {
            url = "https://content.example/feed/search";
            params.put("sv", 3);
        }
        // Offline, no request is sent, and the empty view shows the not-found text with
        // this.keyword rather than the argument.
        if (NetworkUtil.isNetworkAvailable()) {
            if (selectMode) {
                getTaskStarter().setCancelOnDestroy(true).setConnectTimeout(3000).setReadTimeout(3000).build().startTask(url, params, new FantuanSearchResultFragment$3(this));
            } else {
                getTaskStarter().setCancelOnDestroy(true).setConnectTimeout(3000).setReadTimeout(3000).build().startTask(url, params, new FantuanSearchResultFragment$4(this));
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            lvSearchResults.setVisibility(View.INVISIBLE);
            tvSearchResultName.setText(getString(R.string.search_not_find_list, this.keyword));
        }
    }

    /**
     * Records the size before clearing so the removal notice covers exactly the old rows: 12 rows
     * give notifyItemRangeRemoved(0, 12). An empty list sends no notice.
     */
    public void clearData() {
        int currentLen = items.size();
        if (currentLen != 0) {
            items.clear();
            adapter.notifyItemRangeRemoved(0, currentLen);
        }
    }

    /**
     * 加载更多数据
     *
     * @param keyword
     */
    private void loadMore(String keyword) {
        // Cleared first, so further scroll triggers are ignored until a callback re-enables it.
        hasMore = false;
        // Advanced before the request, so the first load-more after a search asks for page 2.
        pageCount++;

        ImgoHttpParams params = new ImgoHttpParams();
        params.put(QUERY_KEY, keyword);
        params.put(pageParamKey, pageCount);

        String url;
        if (selectMode) {
            url = "https://content.example/fantuan/search";

            if (TextUtils.isEmpty(keyword) || keyword.replace(" ", "").length() == 0) {
                return;
            }
        } else {
            url = "https://content.example/feed/search";
            params.put("sv", 3);
        }
        if (selectMode) {
            // Load-more requests use the task starter's default timeouts rather than the 3000 ms
            // used by search.
            getTaskStarter().setCancelOnDestroy(true).startTask(url, params, new FantuanSearchResultFragment$5(this));
        } else {
            getTaskStarter().setCancelOnDestroy(true).startTask(url, params, new FantuanSearchResultFragment$6(this));
        }
    }

    @Override
    public void onFollowClick(int pos, FantuanSearchReponse.DataBean data) {

        // The group's own report params are appended after the previous page name and id.
        String rptId = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + data.params;

        EventClickData eventClickData = new EventClickData("fantuan", "25", rptId);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        // Logged-out users get a toast and the login entry. Members are sent to the group
        // homepage, and others join directly.
        if (!SessionManager.isUserLogined()) {
            FantuanToast.showToastShort(R.string.toast_follow_needlogin);
            LoginEntry.showLogin();
        } else {
            if (data.isJoin == 1) {
                ReportParamsManager.getInstance().setPvFpa("300");
                FantuanUserHomepageActivity.startHomepageDefault(getActivity(), data.fantuanId, data.accountType, null);
            } else {
                joinFantuan(pos, data);
            }
        }
    }

    @Override
    public void onItemClick(int pos, FantuanSearchReponse.DataBean data) {
        // In select mode, a joined group is returned to the calling activity as RESULT_OK with the
        // DataBean and the share flag. An unjoined group goes through the join dialog first.
        if (selectMode) {
            if (data.isJoin == 1) {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("search_select_mode_result_key", data);
                    intent.putExtra("share_2_fantuan", shareToFantuan);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            } else {
                showJoinDialog(pos, data);
            }
        } else {
            ReportParamsManager.getInstance().setPvFpa("300");
            FantuanUserHomepageActivity.startHomepageDefault(getActivity(), data.fantuanId, data.accountType, null);
        }
        // The click is reported after navigation or result delivery, in both modes.
        String rptId = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        EventClickData eventClickData = new EventClickData("fantuan", "24", rptId + "&" + data.params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    }

    /**
     * Builds a cancelable dialog whose right button joins the group and then dismisses the dialog;
     * the left button has no listener.
     */
    private void showJoinDialog(int pos, FantuanSearchReponse.DataBean item) {
        CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setContent(R.string.fantuan_need_join_to_publish);
        dialog.setLeftButton(R.string.cancel_str, null);
        dialog.setRightButton(R.string.fantuan_join, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinFantuan(pos, item);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a follow request for the group, with the device uuid.
     */
    private void joinFantuan(int position, FantuanSearchReponse.DataBean item) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("artistId", item.fantuanId);
        getTaskStarter().setCancelOnDestroy(true).startTask("https://social.example/fans/addFollow", params, new ImgoHttpCallBack<JsonEntity>() {
            @Override
            public void previewCache(JsonEntity entity) {

            }

            @Override
            public void success(JsonEntity entity) {
                // The DataBean is updated in place, so the adapter row and the result intent both
                // see isJoin as 1.
                item.isJoin = 1;
                if (selectMode) {
                    Intent intent = new Intent();
                    intent.putExtra("search_select_mode_result_key", item);
                    intent.putExtra("share_2_fantuan", shareToFantuan);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    adapter.notifyItemChanged(position);
                }

                // 通知其他页面同步关注状态
                CommentEvent2 commentEvent2 = new CommentEvent2(4);
                commentEvent2.joined = true;
                commentEvent2.fantuanId = item.fantuanId;
                commentEvent2.name = item.fantuanName;
                commentEvent2.accountType = item.accountType;
                // Event 4 carries the new join state so that other pages holding this group can
                // update.
                sendEventMessage(commentEvent2);
            }

            @Override
            public void failed(@Nullable JsonEntity entity, int responseCode, int errCode, @Nullable String msg, @Nullable Throwable t) {
                super.failed(entity, responseCode, errCode, msg, t);
                String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(errCode), String.valueOf(responseCode));
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        int eventVal = event.getEvent();
        if(event.getModule() == 1507328 && event instanceof CommentEvent2) {
            CommentEvent2 commentEvent = (CommentEvent2) event;
            // 4: 关注状态变化
            if (eventVal == 4) {
                // Updates only the first row whose group id matches, then refreshes that row.
                String fantuanId = commentEvent.fantuanId;
                for (int i = 0; i < items.size(); i++) {
                    FantuanSearchItem item = (FantuanSearchItem) items.get(i);
                    if (item.searchData != null && item.searchData.fantuanId.equals(fantuanId)) {
                        item.searchData.isJoin = commentEvent.joined ? 1 : 0;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
                // 点赞UI更新
            } else if (eventVal == 1 && commentEvent.eventSourceCode != praiseManager.hashCode()) {
                // Praise events tagged with this page's praiseManager hash are skipped. For other
                // events, the first matching post gets its flag and count updated through
                // presenter.handlerPraiseNum. The row is then rebound with the digg payload as a
                // partial update.
                String feedId = commentEvent.getFeedId();
                ListIterator<FantuanRecommendItem> iterator = items.listIterator();
                while (iterator.hasNext()) {
                    int index = iterator.nextIndex();
                    FantuanRecommendItem recommendItem = iterator.next();
                    if (recommendItem.feed != null && !TextUtils.isEmpty(recommendItem.feed.feedId)) {
                        if (TextUtils.equals(recommendItem.feed.feedId, feedId)) {
                            recommendItem.feed.mPraise = commentEvent.isPraise();
                            recommendItem.feed.praiseNum = presenter.handlerPraiseNum(recommendItem.feed.praiseNum, commentEvent.isPraise());
                            adapter.notifyItemChanged(index, "digg");
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared player and unregisters the network listener added in initViews.
        FeedVideoManager.getInstance().pause();
        FeedVideoManager.getInstance().stop();
        if (networkListener != null) {
            NetworkManager.getInstance().removeOnNetworkChangedListener(networkListener);
        }
    }

}
