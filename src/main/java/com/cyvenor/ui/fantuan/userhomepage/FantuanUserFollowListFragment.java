/*
 * Shows the fantuan accounts followed by one user, given by the uuid argument, and lets the viewer
 * follow entries from that list. setArguments stores the target uuid. onInitializeUI decides
 * whether that uuid is the signed-in user and wires the title bar, load-more and retry views.
 * onInitializeData fetches page one and registers a session listener. getFantuanList replaces the
 * list and builds a fresh adapter, while getMoreFollowList appends later pages; both pick the
 * own-list or other-user endpoint from isOwnProfile and share hasMore, pageCount and the
 * end-marker flag. Follow events from elsewhere in the app and follow taps in the list edit
 * fantuanList in place and notify the adapter.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.userhomepage.adapter.FantuanListAdapter;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanListResponse;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public class FantuanUserFollowListFragment extends BaseFragment {

    //通过uuid判断是不是当前用户，true是自己，false是其他人
    private boolean isOwnProfile;
    //当前页面用户的uuid
    private String targetUuid;

    @BindView(R.id.titleBar)
    CustomizeTitleBar mTitleBar;

    @BindView(R.id.contentList)
    MGRecyclerView mContentList;

    @BindView(R.id.no_network)
    View mNotFollow;

    @BindView(R.id.fantuan_no_network_txt)
    TextView mText;

    /**
     * True after a page comes back non-empty and false after an empty one; getMoreFollowList only
     * requests another page while it is true.
     */
    boolean hasMore = false;
    /**
     * Set while a next-page request is in flight, so repeated load-more triggers don't start a
     * second request; cleared on success and on failure.
     */
    boolean loadingMore = false;
    /**
     * Page last requested, starting at 1. getFantuanList resets it, and getMoreFollowList advances
     * it before the request and steps it back on failure.
     */
    private int pageCount = 1;

    /**
     * Guards the single trailing end bean: once one is appended, neither loader adds another until
     * getFantuanList resets the flag for a fresh first page.
     */
    boolean endMarkerAdded = false;

    /**
     * Built anew in showFantuanList after each non-empty first page, and null until then.
     */
    FantuanListAdapter fantuanAdapter;
    /**
     * The first page's list handed to the adapter; onEventMessage and addGuanzhu edit it by index,
     * so its positions must match the adapter's rows. It stays null until a non-empty first page
     * arrives, and until then onEventMessage ignores events.
     */
    List<FantuanListResponse.DataBean.ListBean> fantuanList;

    /**
     * Registered in onInitializeData and removed in onDestroy.
     */
    private InnerSessionChanged sessionListener;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_user_followlist;
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull  MGBaseEvent event) {
        int code = event.getEvent();
        // Only CommentEvent2 events of this module with code 4 are handled; they carry the account
        // id, the follow flag, and the name and photo used for a newly added row.
        if(event.getModule() == 1507328){
            if(event instanceof CommentEvent2){
                CommentEvent2 cEvent = (CommentEvent2) event;
                switch(code){
                    case 4:
                        if(fantuanList != null){
                            String uuid = cEvent.fantuanId;
                            boolean isFollow = cEvent.followed;
                            int position = -1;
                            // On the user's own list a follow change adds or removes a row; on
                            // someone else's list it only flips that row's follow state.
                            if(isOwnProfile){
                                if(isFollow){
                                    //如果是自己的关注列表 添加关注
                                    FantuanListResponse.DataBean.ListBean addBean = new FantuanListResponse.DataBean.ListBean();
                                    addBean.nickName = cEvent.name;
                                    addBean.accountType = 2;
                                    addBean.photo = cEvent.photo;
                                    addBean.uid = cEvent.fantuanId;
                                    fantuanList.add(0, addBean);
                                    fantuanAdapter.notifyDataSetChanged();
                                }else{
                                    //如果是自己的关注列表 取消关注
                                    for(int i = 0;i<fantuanList.size();i++){
                                        // End beans are created with only isEndBean set, so they
                                        // are skipped before their uid is compared; the loop stops
                                        // at the first match, so only one row is removed.
                                        if(!fantuanList.get(i).isEndBean && fantuanList.get(i).uid.equals(uuid)){
                                            position = i;
                                            break;
                                        }
                                    }
                                    // position stays -1 when the account isn't among the loaded
                                    // rows, and then nothing changes.
                                    if(position != -1){
                                        fantuanList.remove(position);
                                        fantuanAdapter.notifyItemRemoved(position);
                                    }
                                }
                            }else{
                                for(int i = 0;i<fantuanList.size();i++){
                                    if(!fantuanList.get(i).isEndBean && fantuanList.get(i).uid.equals(uuid)){
                                        position = i;
                                        // Stores 1 for followed and 0 for not, the same encoding
                                        // onFollowClick and addGuanzhu use.
                                        fantuanList.get(i).isFollowed = isFollow ? 1 : 0;
                                        break;
                                    }
                                }
                                if(position >= 0){
                                    fantuanAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void setArguments(@Nullable Bundle args) {
       super.setArguments(args);
       if(args != null){
           // onInitializeUI calls equals on targetUuid, so arguments carrying this key must be set
           // before the view is built.
           targetUuid = args.getString(FantuanUserFollowListActivity.KEY_UUID);
       }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // isOwnProfile is only switched to true, here and in InnerSessionChanged, and never back
        // to false.
        if(targetUuid.equals(AppBaseInfoUtil.getUUId())){
            isOwnProfile = true;
        }
        if(isOwnProfile){
            mTitleBar.setTitleText(R.string.fantuan_main_tab_follow);
        }else{
            mTitleBar.setTitleText(R.string.fantuan_ta_fantuan);
        }
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {

            @Override
            public void onClick(View view, byte componentCode) {
                // 1 is the back component
                if (1 == componentCode) {
                    // Finishes the hosting activity only when it is a standalone screen; inside
                    // MainActivity the back tap does nothing here.
                    if (!(getActivity() instanceof MainActivity)) {
                        getActivity().finish();
                    }
                }
            }
        });
        LinearLayoutManagerWrapper layout = new LinearLayoutManagerWrapper(getContext());
        mContentList.setLayoutManager(layout);
        // The recycler view calls this when the user scrolls to the end; getMoreFollowList drops
        // the call unless hasMore is true and no page is loading.
        mContentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                getMoreFollowList();
            }
        });
        // The empty/no-network view doubles as a retry button that reloads page one; the reload is
        // skipped when the current network type is 2.
        mNotFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetWorkObserver.getCurrentNetworkType() != 2) {
                    getFantuanList();
                }
            }
        });
    }

    @WithTryCatchRuntime
    final void setEmptyUI(boolean show,int resId){
        if (mNotFollow != null) {
            if (show) {
                mText.setText(resId);
                mNotFollow.setVisibility(View.VISIBLE);
            } else {
                mNotFollow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        super.onResume();
        UEECReportEvent.getInstance().mScene = "fantuan";
        // Page-view names and ids differ for the user's own list and another user's list; the same
        // id goes to pageExit in onPause, so the stay-time pair matches.
        sendNewPvData((isOwnProfile)?"fantuan_mylist":"fantuan_hislist","0");
        sendPVData((isOwnProfile)?"7206":"7207","");
        StayTimeReporter.getReporter().pageEnter();
    }

    @WithTryCatchRuntime
    final void getMoreFollowList() {
        // Three guards: the user is signed in, the last page was non-empty, and no other next-page
        // request is pending.
        if (SessionManager.isUserLogined() && hasMore && !loadingMore) {
            loadingMore = true;
            // Incremented before the request so the params carry the new page, and
            // onFollowListFailed undoes it. Example: after page 1 the call requests page 2; if
            // that fails, pageCount returns to 1 and the next call asks for page 2 again.
            pageCount++;
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uid", AppBaseInfoUtil.getUUId());
            params.put("page", pageCount);
            params.put("taUid", targetUuid);
            params.put("pageSize", 15);
            // Same endpoints and params as getFantuanList except the page number, with 15 rows per
            // page.
            getTaskStarter().fr(true).startTask(isOwnProfile ? "https://feed.example/fantuan/myFantuans" : "https://feed.example/fantuan/taFantuans", params,
                    new ImgoHttpCallBack<FantuanListResponse>() {
                        public void previewCache(FantuanListResponse result) {
                            onPreviewLoaded(result);
                        }

                        public void success(FantuanListResponse result) {
                            onFollowListLoaded(result);
                        }

                        public void failed(@Nullable FantuanListResponse result, int errorCode, int httpCode, @Nullable String errorInfo, @Nullable Throwable tr) {
                            onFollowListFailed(result, errorCode, httpCode, errorInfo, tr);
                        }

                        public void onPreviewLoaded(FantuanListResponse result) {

                        }

                        public void onFollowListLoaded(FantuanListResponse result) {
                            loadingMore = false;
                            // An empty page is what ends paging here.
                            if (result.data != null && result.data.list != null) {
                                if (result.data.list.size() == 0) {
                                    hasMore = false;
                                } else {
                                    hasMore = true;
                                }
                                // The end bean is appended only when an empty page arrives, the
                                // adapter already shows rows and no marker exists yet. Example: a
                                // first page of 12 rows with total 12 gets no marker because it
                                // exceeds 10; page 2 then comes back empty, hasMore turns false
                                // and the end bean becomes that page's only item.
                                if (!endMarkerAdded && fantuanAdapter.getCount() > 0 && !hasMore) {
                                    endMarkerAdded = true;
                                    FantuanListResponse.DataBean.ListBean endBean = new FantuanListResponse.DataBean.ListBean();
                                    endBean.isEndBean = true;
                                    result.data.list.add(result.data.list.size(), endBean);
                                }
                                addFantuanList(result.data.list);
                            }
                            // With no rows after appending, the no-followed placeholder appears;
                            // otherwise it is hidden.
                            if (fantuanAdapter.getCount() == 0) {
                                setEmptyUI(true, R.string.fantuan_no_followed_fantuans);
                            } else {
                                setEmptyUI(false, 0);
                                mNotFollow.setVisibility(View.GONE);
                            }
                        }

                        public void onFollowListFailed(@Nullable FantuanListResponse result, int httpCode, int errorCode, @Nullable String errorInfo, @Nullable Throwable tr) {
                            // Passes the failure to the base callback's handling before the
                            // page-specific cleanup.
                            super.failed(result, httpCode, errorCode, errorInfo, tr);
                            String traceUrl = null;
                            // getTraceObject may be null, and then traceUrl stays null in the
                            // report.
                            if (getTraceObject() != null) {
                                traceUrl = getTraceObject().getUrl();
                            }
                            loadingMore = false;
                            pageCount--;
                            // A failure while rows are already shown is reported as a request
                            // error; with nothing shown it is reported as a view error.
                            if (fantuanAdapter != null && fantuanAdapter.getCount() != 0) {
                                UEECReportEvent.createEvent().reportRequestURlError(errorInfo, traceUrl, String.valueOf(errorCode), String.valueOf(httpCode));
                            } else {
                                UEECReportEvent.createEvent().reportURlViewError(errorInfo, traceUrl, String.valueOf(errorCode), String.valueOf(httpCode));
                            }
                        }
                    });
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        StayTimeReporter.getReporter().pageExit(this.getClass().getSimpleName(), (isOwnProfile)?"7206":"7207","");
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the session manager no longer calls into this fragment after
        // it is destroyed.
        if(sessionListener != null){
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        }
    }

    @WithTryCatchRuntime
    final void addFantuanList(List<FantuanListResponse.DataBean.ListBean> listBeans) {
        // Hands the page, end bean included, to the adapter built by showFantuanList.
        fantuanAdapter.appendData(listBeans);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Fetches page one and then listens for session changes, so a later sign-in or account
        // switch reloads the list.
        getFantuanList();
        sessionListener = new InnerSessionChanged();
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
    }

    class InnerSessionChanged implements SessionManager.OnSessionChangedListener{

        private InnerSessionChanged() {
        }

        @Override
        @WithTryCatchRuntime
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            // If the newly signed-in user owns this profile, later requests use the own-list
            // endpoint; page one is reloaded on every user-info change, including a null one.
            if(userInfo != null && userInfo.uuid.equals(targetUuid)){
                isOwnProfile = true;
            }
            getFantuanList();
        }
    }

    @WithTryCatchRuntime
    final void getFantuanList() {
        // Nothing is requested while signed out, and the current list and placeholder stay as they
        // are.
        if (SessionManager.isUserLogined()) {
            // Resets paging and the end-marker flag, because this always starts over at page one.
            endMarkerAdded = false;
            pageCount = 1;
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uid", AppBaseInfoUtil.getUUId());
            params.put("taUid", targetUuid);
            params.put("page",pageCount);
            params.put("pageSize",15);
            getTaskStarter().fr(true).startTask(isOwnProfile ? "https://feed.example/fantuan/myFantuans" : "https://feed.example/fantuan/taFantuans", params,
                    new ImgoHttpCallBack<FantuanListResponse>() {
                        public void previewCache(FantuanListResponse result) {
                            onPreviewLoaded(result);
                        }

                        public void success(FantuanListResponse result) {
                            onFollowListLoaded(result);
                        }

                        public void failed(@Nullable FantuanListResponse result, int errorCode, int httpCode, @Nullable String errorInfo, @Nullable Throwable tr) {
                            onFollowListFailed(result, errorCode, httpCode, errorInfo, tr);
                        }

                        public void onPreviewLoaded(FantuanListResponse result) {

                        }

                        public void onFollowListLoaded(FantuanListResponse result) {
                            if (result.data != null && result.data.list != null) {
                                // An empty first page shows the no-followed placeholder and leaves
                                // fantuanList and the adapter untouched.
                                if (result.data.list.size() == 0) {
                                    setEmptyUI(true, R.string.fantuan_no_followed_fantuans);
                                    hasMore = false;
                                } else {
                                    setEmptyUI(false, 0);
                                    hasMore = true;
                                    //列表已一次全部返回时，需要加end标记
                                    if (!endMarkerAdded && result.data.list.size() <= 10 && result.data.list.size() == result.data.total) {
                                        endMarkerAdded = true;
                                        FantuanListResponse.DataBean.ListBean endBean = new FantuanListResponse.DataBean.ListBean();
                                        endBean.isEndBean = true;
                                        result.data.list.add(result.data.list.size(), endBean);
                                    }
                                    // The reply's list, end bean included, becomes fantuanList,
                                    // and a new adapter built on it replaces whatever was shown
                                    // before.
                                    fantuanList = result.data.list;
                                    showFantuanList();
                                }
                            }
                        }

                        public void onFollowListFailed(@Nullable FantuanListResponse result, int httpCode, int errorCode, @Nullable String errorInfo, @Nullable Throwable tr) {
                            super.failed(result, httpCode, errorCode, errorInfo, tr);
                            String traceUrl = null;
                            if (getTraceObject() != null) {
                                traceUrl = getTraceObject().getUrl();
                            }
                            // A failure is reported as a view error when nothing has loaded yet
                            // and as a request error otherwise; either way the no-network
                            // placeholder, which retries on tap, is shown.
                            if (fantuanList == null || fantuanList.size() == 0) {
                                UEECReportEvent.createEvent().reportURlViewError(errorInfo, traceUrl, String.valueOf(errorCode), String.valueOf(httpCode));
                            } else {
                                UEECReportEvent.createEvent().reportRequestURlError(errorInfo, traceUrl, String.valueOf(errorCode), String.valueOf(httpCode));
                            }
                            setEmptyUI(true, R.string.fantuan_no_network);
                        }
                    });
        }
    }

    @WithTryCatchRuntime
    final void showFantuanList() {
        fantuanAdapter = new FantuanListAdapter(mActivity, fantuanList);
        // Self mode follows isOwnProfile at the moment the adapter is built.
        fantuanAdapter.setSelfMode(isOwnProfile);
        mContentList.setAdapter(fantuanAdapter);
        fantuanAdapter.setListener(new FantuanListAdapter.FantuanListItemListener() {
            @Override
            public void onItemClick(int position, FantuanListResponse.DataBean.ListBean item) {
                ReportParamsManager.getInstance().setPvFpa("510");
                FantuanUserHomepageActivity.startHomepageDefault(getContext(), item.uid, item.accountType, null);
            }

            @Override
            public void onFollowClick(int position, FantuanListResponse.DataBean.ListBean item) {
                // On an account that is already followed, the follow control opens that account's
                // homepage, like a row tap. Otherwise a click event carrying the previous page's
                // name and id is reported, and the follow request is sent.
                if (item.isFollowed == 1) {//已经关注过
                    ReportParamsManager.getInstance().setPvFpa("510");
                    FantuanUserHomepageActivity.startHomepageDefault(getContext(), item.uid, item.accountType, null);
                } else {//还没关注
                    String fpi = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                    EventClickData ecData = new EventClickData("fantuan", "25", fpi);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(ecData);
                    addGuanzhu(item.uid, position);
                }
            }
        });
    }

    @WithTryCatchRuntime
    final void addGuanzhu(String userUid, int position) {
        // Signed-out users get a toast and the login screen instead of a request.
        if (!SessionManager.isUserLogined()) {//需要先登录
            FantuanToast.showToastShort(R.string.fantuan_follow_needlogin);
            LoginEntry.showLogin();
        } else {//已登录
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uuid", AppBaseInfoUtil.getUUId());
            params.put("artistId", userUid);
            // On success the row at the tapped position is marked followed and redrawn; position
            // is the index captured when the row was tapped.
            getTaskStarter().fr(true).startTask("https://feed.example/fans/addFollow", params,
                    new ImgoHttpCallBack<JsonEntity>() {
                        public void onPreviewLoaded(JsonEntity result) {
                        }

                        public void previewCache(JsonEntity result) {
                            onPreviewLoaded(result);
                        }

                        public void success(JsonEntity result) {
                            onFollowSucceeded(result);
                        }

                        public void failed(@Nullable JsonEntity result, int errorCode, int httpCode, @Nullable String errorInfo, @Nullable Throwable tr) {
                            onFollowFailed(result, errorCode, httpCode, errorInfo, tr);
                        }

                        public void onFollowSucceeded(JsonEntity result) {
                            fantuanList.get(position).isFollowed = 1;
                            fantuanAdapter.notifyItemChanged(position);
                        }

                        public void onFollowFailed(@Nullable JsonEntity result, int httpCode, int errorCode, @Nullable String errorInfo, @Nullable Throwable tr) {
                            super.failed(result, httpCode, errorCode, errorInfo, tr);
                            String traceUrl = null;
                            if (getTraceObject() != null) {
                                traceUrl = getTraceObject().getUrl();
                            }
                            // Failures are only reported, and the row keeps its unfollowed state.
                            UEECReportEvent.createEvent().reportRequestURlError(errorInfo, traceUrl, String.valueOf(errorCode), String.valueOf(httpCode));
                        }
                    });
        }
    }

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
