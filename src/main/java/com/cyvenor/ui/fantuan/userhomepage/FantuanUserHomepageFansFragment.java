/*
 * Shows a paged list of users, either the followers or the followed accounts of the user whose uid
 * was set, and lets the viewer open a row's homepage or follow and unfollow that user.
 * onInitializeUI works out whether the shown user is the signed-in one and wires the load-more and
 * row callbacks. onInitializeData then picks the endpoint from the fans flag and that result,
 * loads page one, and registers a session listener that does both again whenever the signed-in
 * user changes. Later pages are appended while hasMore holds. Follow calls report a click, call
 * the service, update the shared fansList in place and publish a CommentEvent2. setUid and setFans
 * are read during initialization, so they take effect only if set before it.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.userhomepage.adapter.FantuanUserHomePageFansListAdapter;
import com.cyvenor.ui.fantuan.userhomepage.entity.FantuanFansListResponse;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FantuanUserHomepageFansFragment extends RootFragment{

    /**
     * Draws fansList; every callback below notifies it of the exact range it changed.
     */
    private FantuanUserHomePageFansListAdapter fansAdapter;

    /**
     * Backing list shared by the adapter and all requests: page one replaces its content, later
     * pages append, and unfollowing in one's own follows list removes a row.
     */
    private List<FantuanFansListResponse.DataBean> fansList = new ArrayList<>();

    /**
     * Set true by any non-empty page and false by an empty or missing one. It starts false, so
     * load-more does nothing until page one has returned data.
     */
    private boolean hasMore = false;

    /**
     * Last requested page; reset to 1 by loadFirstPage, raised before each next-page request and
     * lowered again when that request fails, so the same page is asked for next time.
     */
    private int pageCount = 1;

    /**
     * True lists followers, false lists followed accounts; it selects both the endpoint and the
     * empty-list text.
     */
    private boolean fans;

    @BindView(R.id.content_list)
    MGRecyclerView mContentList;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    /**
     * User whose list is shown; it is sent as taUid and compared with the signed-in id.
     */
    @SaveState
    private String uid;

    /**
     * Endpoint set by chooseUrl; both page loads use it.
     */
    private String url;

    /**
     * Whether the shown uid is the signed-in user's; it decides the endpoint and whether
     * unfollowing removes a row.
     */
    private boolean isOwnProfile;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_fantuan_homepage_list;
    }

    /**
     * 设置uid
     *
     * @param uid uid
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFans(boolean fans) {
        this.fans = fans;
    }


    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // A null uid makes equals return false here, so the list is treated as another user's.
        isOwnProfile = AppBaseInfoUtil.getUUId().equals(uid);

        // Reaching the end calls loadNextPage, which returns at once unless the last page had
        // data.
        mContentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                loadNextPage();
            }
        });
        fansAdapter = new FantuanUserHomePageFansListAdapter(getActivity(), fansList);
        mContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mContentList.setAdapter(fansAdapter);

        fansAdapter.setListener(new FantuanUserHomePageFansListAdapter.FansItemListener() {
            @Override
            public void onItemClick(int position, FantuanFansListResponse.DataBean item) {
                FantuanUserHomepageActivity.startHomepageDefault(getActivity(), item.uid, item.accountType, null);
            }

            @Override
            public void onFollowClick(int position, FantuanFansListResponse.DataBean item) {
                // isFollowed 1 means already followed, so the click unfollows; any other value
                // follows.
                if (item.isFollowed == 1) {
                    cancelFollow(item, position);
                } else {
                    followUser(item, position);
                }
            }
        });

    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // chooseUrl must run before loadFirstPage because the request reads url; isOwnProfile was
        // already set in onInitializeUI.
        chooseUrl();
        loadFirstPage();

        // Kept in a field so onDestroy removes the same instance it registered.
        sessionListener = new InnerSessionChanged();
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);

    }

    /**
     * Picks one of four endpoints from the two flags; for example fans true while viewing another
     * user selects the other-user followers endpoint.
     */
    private void chooseUrl() {
        if (fans) {
            if (isOwnProfile) {
                url = "https://service.example/fantuan/myFans";
            } else {
                url = "https://service.example/fantuan/taFans";
            }
        } else {
            if (isOwnProfile) {
                url = "https://service.example/fantuan/myFollows";
            } else {
                url = "https://service.example/fantuan/taFollows";
            }
        }
    }

    private InnerSessionChanged sessionListener;

    class InnerSessionChanged implements SessionManager.OnSessionChangedListener {
        private InnerSessionChanged() {}

        @Override
        @WithTryCatchRuntime
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            // Signing out (null userInfo) or switching to a different account marks the list as
            // another user's; the endpoint is then chosen again and page one replaces the rows.
            if (userInfo != null && userInfo.uuid.equals(uid)) {
                //自己
                isOwnProfile = true;
            } else {
                isOwnProfile = false;
            }
            chooseUrl();
            loadFirstPage();
        }
    }


    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Null only when onInitializeData never ran, so no listener was added.
        if (sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        }
    }

    /**
     * Requests page 1 and, on success, replaces the whole list, which is also how a session change
     * refreshes it.
     */
    private void loadFirstPage() {
        pageCount = 1;
        ImgoHttpParams params = new ImgoHttpParams();
        // The signed-in id goes as uid and the shown user as taUid.
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("page", pageCount);
        params.put("taUid", uid);
        getTaskStarter().fr(true).startTask(url, params, new ImgoHttpCallBack<FantuanFansListResponse>() {
            @Override
            public void previewCache(FantuanFansListResponse response) {
            }

            @Override
            public void success(FantuanFansListResponse response) {
                // An empty or missing page clears every row, stops paging and shows the empty text
                // matching the fans flag.
                if (response.data == null || response.data.size() == 0) {
                    hasMore = false;
                    fansList.clear();
                    fansAdapter.notifyDataSetChanged();
                    mTvEmpty.setVisibility(View.VISIBLE);
                    if (fans) {
                        mTvEmpty.setText(R.string.fantuan_no_fans_tips);
                    }else {
                        mTvEmpty.setText(R.string.fantuan_no_follow_tips);
                    }
                } else {
                    hasMore = true;
                    mTvEmpty.setVisibility(View.GONE);
                    // A first fill notifies the whole set; a reload removes then inserts ranges,
                    // e.g. 20 old rows removed at 0..19 and 15 new ones inserted at 0..14.
                    if (fansList.isEmpty()) {
                        fansList.addAll(response.data);
                        fansAdapter.notifyDataSetChanged();
                    } else {
                        int itemCount = fansList.size();
                        fansList.clear();
                        fansAdapter.notifyItemRangeRemoved(0, itemCount);
                        fansList.addAll(response.data);
                        fansAdapter.notifyItemRangeInserted(0, fansList.size());
                    }
                }
            }

            @Override
            public void failed(@Nullable FantuanFansListResponse response, int what, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                super.failed(response, what, errorCode, message, throwable);
                // The failure is reported with its message, traced url, error code and what; the
                // rows already shown stay.
                String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                UEECReportEvent.createEvent().reportRequestURlError(message, url, String.valueOf(errorCode), String.valueOf(what));
            }
        });

    }

    final void loadNextPage() {
        // The page number is raised before sending; e.g. after page 1 returned data, this request
        // asks for page 2.
        if (hasMore) {
            pageCount++;
        } else {
            return;
        }
        // Captured so a failure undoes only its own increment: if loadFirstPage reset pageCount to
        // 1 while page 3 was pending, the failed page 3 leaves it at 1.
        final int requestedPage = pageCount;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("page", pageCount);
        params.put("taUid", uid);

        getTaskStarter().fr(true).startTask(url, params, new ImgoHttpCallBack<FantuanFansListResponse>() {
            @Override
            public void previewCache(FantuanFansListResponse response) {
            }

            @Override
            public void success(FantuanFansListResponse response) {
                // An empty page only stops paging and keeps the rows. A full one is appended, e.g.
                // 20 rows plus 10 new notifies an insert at 20 of 10 items.
                if (response.data == null || response.data.size() == 0) {
                    hasMore = false;
                } else {
                    hasMore = true;
                    int startPos = fansList.size();
                    fansList.addAll(response.data);
                    fansAdapter.notifyItemRangeInserted(startPos, response.data.size());

                }
            }

            @Override
            public void failed(@Nullable FantuanFansListResponse response, int what, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                if (pageCount == requestedPage) {
                    pageCount--;
                }
                String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                UEECReportEvent.createEvent().reportRequestURlError(message, url, String.valueOf(errorCode), String.valueOf(what));
                // The base handler runs after the page number is restored and the error reported.
                super.failed(response, what, errorCode, message, throwable);
            }
        });
    }

    /**
     * 取消关注用户
     *
     * @param item 实体
     */
    private void cancelFollow(final FantuanFansListResponse.DataBean item, final int position) {

        // A null item sends neither the click report nor the request.
        if (item != null) {
            // Click report query: last page name and id from ReportParamsManager, the target uid
            // and the signed-in id.
            StringBuilder builder = new StringBuilder();
            builder.append("fpn=").append(ReportParamsManager.getInstance().lastCpn).
                    append("&fpid=").append(ReportParamsManager.getInstance().lastCpid)
                    .append("&upgcid=").append(item.uid).
                    append("&uid=").append(AppBaseInfoUtil.getUUId());
            EventClickData eventClickData = new EventClickData("fantuan", "48", builder.toString());
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uuid", AppBaseInfoUtil.getUUId());
            params.put("artistId", item.uid);
            // The success handler finds the row by this uid, not by position, because the list may
            // have been reloaded or shifted while the request ran.
            final String artistUid = item.uid;
            getTaskStarter().fr(true).startTask("https://service.example/fans/removeFollow", params, new ImgoHttpCallBack<JsonEntity>() {
                @Override
                public void previewCache(JsonEntity response) {
                }

                @Override
                public void success(JsonEntity response) {
                    // Only the signed-in user's own follows list drops the unfollowed row.
                    if (isOwnProfile && !fans) {
                        // 自己的关注列表,取消关注后需要将item移除掉
                        int indexToRemove = -1;
                        // Linear search by uid; if a reload already dropped the row, nothing is
                        // removed or notified.
                        for (int i = 0; i < fansList.size(); i++) {
                            if (fansList.get(i).uid.equals(artistUid)) {
                                indexToRemove = i;
                                break;
                            }
                        }
                        if (indexToRemove != -1) {
                            fansList.remove(indexToRemove);
                            fansAdapter.notifyItemRemoved(indexToRemove);
                        }
                    } else {
                        // In every other list the row stays and only its follow state flips, using
                        // the row found again by uid.
                        setFollowedByUid(artistUid, 0);
                    }
                    // Publishes a type-3 CommentEvent2 carrying the target id and followed false
                    // through sendEventMessage.
                    CommentEvent2 event2 = new CommentEvent2(3);
                    event2.followed = false;
                    event2.fantuanId = item.uid;
                    sendEventMessage(event2);
                }

                @Override
                public void failed(@Nullable JsonEntity response, int what, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                    String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                    UEECReportEvent.createEvent().reportRequestURlError(message, url, String.valueOf(errorCode), String.valueOf(what));
                    super.failed(response, what, errorCode, message, throwable);

                }
            });
        }

    }


    /**
     * Sets the follow state of the first row whose uid is uid and redraws that row; a uid no row
     * has changes nothing.
     */
    private void setFollowedByUid(String uid, int followed) {
        // Linear scan that stops at the first match, so duplicate uids update only one row.
        for (int i = 0; i < fansList.size(); i++) {
            if (fansList.get(i).uid.equals(uid)) {
                fansList.get(i).isFollowed = followed;
                fansAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 关注用户
     *
     * @param item 实体
     */
    private void followUser(final FantuanFansListResponse.DataBean item, final int position) {

        if (item != null) {

            StringBuilder builder = new StringBuilder();
            builder.append("fpn=").append(ReportParamsManager.getInstance().lastCpn).
                    append("&fpid=").append(ReportParamsManager.getInstance().lastCpid)
                    .append("&upgcid=").append(item.uid).
                    append("&uid=").append(AppBaseInfoUtil.getUUId());
            EventClickData eventClickData = new EventClickData("fantuan", "47", builder.toString());
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);

            // The click is reported before this check, so it is sent even when nobody is signed
            // in; in that case a toast and the login screen replace the request.
            if (!SessionManager.isUserLogined()) {
                FantuanToast.showToastShort(R.string.toast_follow_needlogin);
                LoginEntry.showLogin();
                return;
            }

            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uuid", AppBaseInfoUtil.getUUId());
            params.put("artistId", item.uid);
            getTaskStarter().fr(true).startTask("https://service.example/fans/addFollow", params, new ImgoHttpCallBack<JsonEntity>() {
                @Override
                public void previewCache(JsonEntity response) {
                }

                @Override
                public void success(JsonEntity response) {
                    // Following never removes a row in any list; it only sets the matching row's
                    // state to 1.
                    setFollowedByUid(item.uid, 1);
                    CommentEvent2 event2 = new CommentEvent2(3);
                    event2.followed = true;
                    event2.fantuanId = item.uid;
                    sendEventMessage(event2);
                }

                @Override
                public void failed(@Nullable JsonEntity response, int what, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                    super.failed(response, what, errorCode, message, throwable);
                    String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                    UEECReportEvent.createEvent().reportRequestURlError(message, url, String.valueOf(errorCode), String.valueOf(what));
                    // When the failure carries a response body, its server message is shown as a
                    // long toast.
                    if (response!=null){
                        FantuanToast.showToastLong(response.msg);
                    }

                }

                // The overload without a response only calls the base handler, so this fragment
                // neither reports nor toasts on that path.
                @Override
                public void failed(int what, int errorCode, @Nullable String message, @Nullable Throwable throwable) {
                    super.failed(what, errorCode, message, throwable);
                }
            });
        }

    }
}
