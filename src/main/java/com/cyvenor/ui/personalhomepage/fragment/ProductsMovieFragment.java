/*
 * Shows a user's works and videos as one vertical list, with pull-to-refresh, paged load-more and
 * click and exposure reporting. reloadAll starts two independent requests. loadWorks puts a header
 * row and a works row at the top, and loadMovies appends video rows one page at a time. Both write
 * into the shared videoList and the listCleared, moviesLoaded, worksLoaded and hasData flags, so
 * whichever reload response arrives second posts the tab event and stops the refresh spinner.
 * Exposure of visible video rows is reported when the tab becomes visible, when scrolling stops
 * and after a reload finishes, tagged by showSource.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.personalhomepage.adapter.PersonalMovieAdapter;
import com.cyvenor.ui.personalhomepage.entity.ProductVideoListEntity;
import com.cyvenor.ui.personalhomepage.entity.VodUPGCVideoEntity;
import com.cyvenor.ui.personalhomepage.entity.VodUPGCWorkEntity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;

/**
 * 个人主页 影片
 */
public class ProductsMovieFragment extends RootFragment {

    /**
     * Profile uuid read from the arguments in setArguments. It is sent with both requests, passed
     * on to the pack-watch overlay, and compared with the device and session uuids to pick
     * own-profile behaviour. It stays null when no arguments are given, which makes isOwnProfile
     * false.
     */
    private String mUuid = null;
    private PersonalMovieAdapter adapter = null;

    @BindView(R.id.rvIndex)
    MGRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.llEmpty)
    RelativeLayout llEmpty;
    @BindView(com.cyvenor.live.R.id.empty_txt)
    TextView mEmptyTxt;
    @BindView(R.id.flFragment)
    FrameLayout flFragment;

    /**
     * Kept as a field so reportVisibleExposure can ask it for the first and last visible
     * positions.
     */
    LinearLayoutManagerWrapper layoutManager;

    /**
     * A new instance is built on each showPackWatch, and the close callback sets this back to null
     * after removing it.
     */
    private ProductsMoviePackWatchFragment packWatchFragment;
    /**
     * 当前页码
     */
    private int pageCount = 1;
    /**
     * Sent with every video request under the key pageSorce; nothing in this class changes it from
     * 0.
     */
    private int pageSource = 0;

    /**
     * Per-reload state that reloadAll resets. Each loaded flag marks that its request answered,
     * even with no rows, and hasData records whether either request brought rows, for the tab
     * event.
     */
    private boolean moviesLoaded = false, worksLoaded = false, hasData = false;

    private boolean isOwnProfile = false;
    /**
     * These become the stype value of exposure reports: 1 after the tab becomes visible, 2 after
     * scrolling stops, 3 after a reload completes.
     */
    private static final String ScreenShow1 = "1";
    private static final String ScreenShow2 = "2";
    private static final String ScreenShow3 = "3";

    /**
     * 列表数据：标题、作品、影片
     */
    private ArrayList<ProductVideoListEntity> videoList = new ArrayList<>();


    /**
     * Reads the uuid as soon as arguments are set, so it is already there when onInitializeData
     * computes isOwnProfile and fires the first requests.
     */
    @Override
    @WithTryCatchRuntime
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mUuid = args.getString("bundle_uuid");
        }
    }

    /**
     * Written just before each report so the stype field names the trigger; it is null until the
     * first trigger.
     */
    private String showSource;//1:可见 2:滑动 3:加载后

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_personal_center_products_movie;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);

        layoutManager = new LinearLayoutManagerWrapper(mContext, LinearLayoutManagerWrapper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter holds this same videoList instance, so the load callbacks change the list in
        // place and only call notify methods.
        adapter = new PersonalMovieAdapter(mContext, videoList);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // True only when a uuid was passed and it equals the device uuid from AppBaseInfoUtil; it
        // switches the adapter into fantuan mode further down.
        isOwnProfile = mUuid != null && ((mUuid + "").equals(AppBaseInfoUtil.getUUId()));
        mSwipeRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from page 1 and refetches the works as well.
                reloadAll(true);
            }
        });
        //加载更多监听
        mRecyclerView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Passing false keeps the page counter counting, appends without clearing, and
                // sends no completion event or spinner stop.
                loadMovies(false);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reporting only on idle means a fling produces one report when it stops, not one
                // per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showSource = ScreenShow2;
                    sendShowEvent();
                }  
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //刷新中时由列表消费触摸事件
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true while a refresh runs consumes the touch, so the list cannot be
                // scrolled or tapped while its contents are being replaced.
                return mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing();
            }
        });
        adapter.setListener(new PersonalMovieAdapter.OnWatchMoreListener() {
            @Override
            public void onWatchMoreClick() {
                // The click is reported with pos 140 and act fantuan before the overlay opens.
                EventClickData data = new EventClickData();
                data.setPos("140");
                data.setAct("fantuan");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                showPackWatch();
            }
        });
        adapter.setFantuanMode(isOwnProfile);
        // The first load is a full reload: page 1, works and videos together.
        reloadAll(true);

    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // The null check covers calls that arrive before the views are bound.
        if (isVisible && mRecyclerView != null) {
            // One second later, stype 1 is reported twice: once for this fragment's visible video
            // rows and once through the adapter's own sendShowEvent.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSource = ScreenShow1;
                    sendShowEvent();
                    if (adapter != null) {
                        adapter.sendShowEvent(showSource);
                    }
                }
            }, 1000);
        }
    }

    /**
     * 显示粉团打包观看
     */
    private void showPackWatch() {
        // Returns without change if the activity is gone or closing, since no transaction can be
        // committed then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ((RelativeLayout.LayoutParams) flFragment.getLayoutParams())
                .setMargins(0, ScreenUtil.dip2px(mContext, 35), 0, 0);
        // The container was just pushed 35dp down from its top. The overlay then replaces whatever
        // flFragment holds, through the activity's fragment manager, with slide animations.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Uses the same bundle_uuid key that this fragment reads, so the overlay loads data for
        // the same profile.
        packWatchFragment = new ProductsMoviePackWatchFragment();
        Bundle args = new Bundle();
        args.putString("bundle_uuid", mUuid);
        packWatchFragment.setArguments(args);
        packWatchFragment.setCloseListener(new ProductsMoviePackWatchFragment.CloseListener() {
            @Override
            public void onClose() {
                // Removes the overlay, then clears the field so the next tap builds a fresh
                // instance.
                hideFragment(packWatchFragment);
                packWatchFragment = null;
            }
        });

        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.flFragment, packWatchFragment);
        // Does not throw if the activity state is already saved, but then the transaction can be
        // lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 重新加载作品和影片，两者都加载完后才结束刷新
     */
    private void reloadAll(boolean doEnd) {
        // All flags are reset before either request starts, so stale values from the previous
        // round cannot end this refresh early. The two replies may then arrive in either order.
        listCleared = false;
        moviesLoaded = false;
        worksLoaded = false;
        hasData = false;
        loadWorks();
        loadMovies(doEnd);
    }

    /**
     * Makes sure videoList is emptied only once per reload, by whichever response first brings
     * rows, so rows the other response already added are not wiped. If neither response has rows,
     * the old list stays.
     */
    private boolean listCleared = false;

    /**
     * 影片列表
     */
    private void loadMovies(boolean doEnd) {
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            if (doEnd) {
                // A reload always starts from page 1.
                pageCount = 1;
            }
            params.put("uuid", mUuid);
            // Post-increment: with pageCount 1 this asks for page 1 and leaves the counter at 2
            // for the next load-more.
            final int requestPage = pageCount++;
            params.put("pageCount", requestPage);
            params.put("pageSorce", pageSource);

            taskStarter.setCacheEnabled(true)
                    .request("https://mobile.api.example/vod/upgc/videos", params, new ImgoHttpCallBack<VodUPGCVideoEntity>() {
                        @Override
                        public void previewCache(VodUPGCVideoEntity entity) {
                            handlePreview(entity);
                        }

                        @Override
                        public void success(VodUPGCVideoEntity entity) {
                            handleResult(entity);
                        }

                        // A failed request steps the page back, so the next load-more asks for it again.
                        @Override
                        public void failed(@Nullable VodUPGCVideoEntity entity, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                            super.failed(entity, httpStatus, errorCode, errorMsg, throwable);
                            // Steps back only if no later request has moved the counter. For
                            // example, page 3 fails while the counter is 4, so it goes back to 3.
                            // If page 4 was already requested, the counter is 5 and is left alone.
                            if (pageCount == requestPage + 1) {
                                pageCount = requestPage;
                            }
                        }
                         
                        public void handlePreview(VodUPGCVideoEntity entity) {

                        }

                        public void handleResult(VodUPGCVideoEntity entity) {
                            // A null or empty page adds nothing and clears nothing, but still
                            // counts as answered below.
                            if (entity != null && entity.data != null && (entity.data.rows != null && entity.data.rows.size() > 0)) {
                                // Load-more pages never clear; they only append after existing
                                // rows.
                                if (doEnd && !listCleared) {
                                    listCleared = true;
                                    videoList.clear();
                                }
                                hasData = true;
                                for (VodUPGCVideoEntity.DataBean.RowsBean rowsBean : entity.data.rows) {
                                    // Type 3 marks a video row; reportVisibleExposure reports only
                                    // these rows.
                                    rowsBean.itemType = 3;
                                    videoList.add(rowsBean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            moviesLoaded = true;
                            // Only a reload whose works reply has already arrived finishes here;
                            // otherwise loadWorks finishes it when its reply comes.
                            if (doEnd && worksLoaded) {
                                // Posts event code 36 for tab index 1, carrying whether either
                                // request returned rows.
                                CommentEvent2 commentEvent2 = new CommentEvent2(36);
                                commentEvent2.tabIndex = 1;
                                commentEvent2.hasData = hasData;
                                sendEventMessage(commentEvent2);

                                if (mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                                // Set even when the tab is hidden, so the next scroll or
                                // visibility report overrides it.
                                showSource = ScreenShow3;
                                // The delayed report runs only when the fragment is currently
                                // visible.
                                if (isFragmentVisible) {
                                    mRecyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showSource = ScreenShow3;
                                            sendShowEvent();
                                            if (adapter != null) {
                                                adapter.sendShowEvent(showSource);
                                            }
                                        }
                                    }, 1000);
                                }
                            }
                        }
                    });


        }
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);

    }

    /**
     * 作品列表
     */
    private void loadWorks() {
        TaskStarter taskStarter = getTaskStarter();
        if (taskStarter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uuid", mUuid);

            taskStarter.setCacheEnabled(true)
                    .request("https://mobile.api.example/vod/upgc/works", params, new ImgoHttpCallBack<VodUPGCWorkEntity>() {
                        @Override
                        public void previewCache(VodUPGCWorkEntity entity) {
                            handlePreview(entity);
                        }

                        @Override
                        public void success(VodUPGCWorkEntity entity) {
                            handleResult(entity);
                        }
                        
                        public void handlePreview(VodUPGCWorkEntity entity) {

                        }

                        public void handleResult(VodUPGCWorkEntity entity) {
                            if (entity != null && entity.data != null && (entity.data.rows != null && entity.data.rows.size() > 0)) {
                                // No doEnd test here because loadWorks runs only as part of
                                // reloadAll.
                                if (!listCleared) {
                                    videoList.clear();
                                    listCleared = true;
                                }
                                hasData = true;
                                entity.data.itemType = 2;
                                // Both inserts go to index 0, so the header ends up above the
                                // works row, and videos appended later stay below. For example,
                                // [v1, v2] becomes [works, v1, v2], then [header, works, v1, v2].
                                // This holds whichever reply arrives first.
                                videoList.add(0, entity.data);
                                adapter.notifyItemInserted(0);

                                ProductVideoListEntity headBean = new ProductVideoListEntity();
                                // The header's count is the number of works rows: a reply with 5
                                // rows gives totalCount 5.
                                headBean.totalCount = entity.data.rows.size();
                                headBean.itemType = 1;

                                videoList.add(0, headBean);
                                adapter.notifyItemInserted(0);
                            }
                            worksLoaded = true;
                            // Finishes the reload only if the video reply already came; otherwise
                            // loadMovies does it.
                            if (moviesLoaded) {
                                CommentEvent2 commentEvent2 = new CommentEvent2(36);
                                commentEvent2.tabIndex = 1;
                                commentEvent2.hasData = hasData;
                                sendEventMessage(commentEvent2);

                                if (mSwipeRefreshLayout.isRefreshing()) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }
                    });


        }
    }

    /**
     * Builds one string from the visible video rows and sends it as an exposure event. Header and
     * works rows are skipped. The action name depends on whether the signed-in user is viewing
     * their own profile.
     */
    private void reportVisibleExposure() {
        if (mActivity != null && !mActivity.isFinishing()
                && mRecyclerView != null && layoutManager != null
                && videoList != null && videoList.size() > 0) {
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            // The report is skipped entirely when the visible range is invalid, such as -1 before
            // layout, or extends past the list.
            if (start >= 0 && end < videoList.size()) {
                StringBuilder sb = new StringBuilder();
                ProductVideoListEntity item;
                for (int i = start; i <= end; i++) {
                    item = videoList.get(i);
                    if (item != null && item.itemType == 3) { //仅上报影片
                        if (sb.length() != 0) {
                            sb.append(",");
                        }
                        // Entries are joined by commas. Videos with ids a and b at positions 2 and
                        // 3 after a scroll give
                        // "&pos=2&stype=2&smod=25&sids=a,&pos=3&stype=2&smod=25&sids=b".
                        sb.append("&pos=").append(i).append("&stype=").append(showSource).append("&smod=25");
                        // 追加影片id
                        if (item instanceof VodUPGCVideoEntity.DataBean.RowsBean) {
                            VodUPGCVideoEntity.DataBean.RowsBean videoBean = (VodUPGCVideoEntity.DataBean.RowsBean) item;
                            sb.append("&sids=" + videoBean.videoId);
                        }
                    }
                }
                if (sb.length() != 0) {
                    boolean require = false;
                    UserInfo userInfo;
                    if (SessionManager.isUserLogined()) {
                        userInfo = SessionManager.getInstance().getUserInfo();

                        if (userInfo != null && userInfo.uuid != null) {
                            // Own-profile here comes from the logged-in session uuid, not from the
                            // device uuid used for isOwnProfile. It stays false when nobody is
                            // logged in.
                            require = TextUtils.equals(mUuid, userInfo.uuid);
                        }
                    }

                    String actionName;
                    if (require) {
                        // 7252 is sent when viewing one's own profile and 7253 otherwise.
                        actionName = "7252";
                    } else {
                        actionName = "7253";

                    }
                    ExposureEvent.createEvent(mActivity)
                            .reportData(actionName, ReportParamsManager.getInstance().lastCpid, "", "105", sb.toString());
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void sendShowEvent() {
        reportVisibleExposure();
    }

    /**
     * 移除指定的片段
     */
    @WithTryCatchRuntime
    private void hideFragment(@Nullable RootFragment fragment) {
        // Only a live, visible fragment is removed; an already removed or destroyed one is
        // ignored.
        if (fragment != null && !fragment.isDestroyed() && fragment.isVisible()) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

}
