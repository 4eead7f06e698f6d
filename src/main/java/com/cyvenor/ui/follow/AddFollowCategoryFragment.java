/*
 * Shows a list of accounts the user can follow, built from two requests: a short recommended list
 * fetched first, then a paged full list appended page by page. Each section starts with a title
 * row whose text depends on type. Network callbacks and the load-more listener post message codes
 * to onHandleMessage, which runs reloads, paging, adapter refreshes and follow results. Tapping a
 * row's follow area calls toggleFollow, and a success flips isFollowed and adjusts the fan count
 * on matching rows. A login change, or returning from a personal page while logged in, resets
 * page, hasMore and dataList and reloads from the recommended list.
 */
package com.cyvenor.ui.follow;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.widget.ProgressWheel;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.cyvenor.live.R;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.net.entity.FollowInfoEntity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddFollowCategoryFragment extends RootFragment {

    /**
     * Message codes that sendMessage routes to onHandleMessage, so list changes, paging and toasts
     * all run from that one switch.
     */
    private static final int MSG_RELOAD_LIST = 1;
    private static final int MSG_LOAD_PAGE = 2;
    private static final int MSG_NOTIFY_ADAPTER = 3;
    private static final int MSG_LOAD_MORE = 4;

    /**
     * Follow results: success carries the tapped DataBean in msg.obj, and failure carries the
     * server tip string, which may be null or empty.
     */
    private static final int MSG_FOLLOW_SUCCESS   = 5;
    private static final int MSG_FOLLOW_FAILURE   = 6;

    /**
     * A type equal to TYPE_STAR selects the star title strings, and any other value selects the
     * program titles; TYPE is the argument key read in onInitializeUI.
     */
    public static final int TYPE_STAR = 1;
    public static final String TYPE = "type";

    /**
     * Filled by the view binding class; the two ids come from different R classes.
     */
    @BindView(com.rallerel.imgo.activity.R.id.rvFollowList)    MGRecyclerView rvFollowList;
    @BindView(R.id.progressWheel)   ProgressWheel mProgressWheel;

    private CommonRecyclerAdapter   adapter;
    /**
     * Holds title rows (showType 1) and account rows mixed in display order; the adapter is built
     * over this list, and resets elsewhere clear it in place rather than replace it.
     */
    private List<FollowInfoEntity.DataBean> dataList = new ArrayList<>();

    // 下一页起始页码, 默认是1开始.
    @SaveState private int          page = 1;

    /**
     * Set when a row opens a personal page, so that onResume reloads the list on return.
     */
    @SaveState private boolean      refreshOnResume     = false;
    /**
     * Mirrors mUserInfo.isLogined(); it decides whether a follow tap sends a request or opens
     * login, and whether onResume may reload.
     */
    @SaveState private boolean      isLoggedIn          = false;
    @SaveState private int          type                = TYPE_STAR;
    /**
     * Turns false once a page comes back empty, which stops MSG_LOAD_MORE from requesting and
     * stops the page counter from advancing.
     */
    @SaveState private boolean      hasMore             = true;
    @SaveState @Nullable private UserInfo mUserInfo;
    /**
     * Neither flag is saved; each blocks a second request of its kind until that request's
     * onPostExecute clears it.
     */
    private boolean      isFollowInProgress  = false;  // 标记是否正在关注/取消关注
    private boolean      isRequesting = false; // 标记是否正在请求.
    private SessionChangeListener   sessionListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener holds the fragment weakly; it is registered only when starting logged out,
        // so a later login triggers a full reload.
        sessionListener = new SessionChangeListener(this);
        mUserInfo = SessionManager.getInstance().getUserInfo();
        isLoggedIn = (mUserInfo != null && mUserInfo.isLogined());
        if (!isLoggedIn) {
            SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_addfollowcategory;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Unboxes whatever is stored under TYPE, so any arguments bundle given to this
            // fragment must hold an int under that key.
            type = (int) args.get(TYPE);
        }
        LinearLayoutManagerWrapper manager = new LinearLayoutManagerWrapper(getActivity());
        manager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        rvFollowList.setLayoutManager(manager);
        // The list is created before setupRecyclerView so that the adapter is built over this
        // instance.
        dataList = new ArrayList<>();
        setupRecyclerView();
        // Starts the chain: recommended rows first, then loadArtistList from the recommended
        // request's success.
        loadRecommendList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload only after a personal page was opened; page 1 and a cleared list make
        // loadArtistList add its title row again.
        if (refreshOnResume && isLoggedIn) {
            refreshOnResume = false;
            if (getActivity() instanceof AddFollowActivity) {
                ((AddFollowActivity) getActivity()).setFollowChanged(true);
            }
            hasMore = true;
            page = 1;
            dataList.clear();
            sendMessage(MSG_RELOAD_LIST);
        }
        PushAlertHelper.notifyPushAlertChanged();
    }

    @Override
    public void onDestroy() {
        if (sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        }
        // Runs before super.onDestroy so that the listener is gone before the fragment is torn
        // down.
        PushAlertHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_RELOAD_LIST:
                loadRecommendList();
                break;
            case MSG_LOAD_PAGE:
                loadArtistList();
                break;
            case MSG_NOTIFY_ADAPTER:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case MSG_LOAD_MORE:
                // Repeated scroll events while a page is in flight, or after an empty page, are
                // dropped, so at most one page request runs at a time.
                if (!isRequesting && hasMore) {
                    sendMessage(MSG_LOAD_PAGE);
                }
                break;
            case MSG_FOLLOW_SUCCESS:
                onFollowChanged((FollowInfoEntity.DataBean) msg.obj);
                break;
            case MSG_FOLLOW_FAILURE:
                String text = (String) msg.obj;
                // An empty or null tip falls back to the generic follow failure string.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.toast_follow_failure);
                } else {
                    ToastUtil.showToastShort(text);
                }
                break;
        }
    }

    private void setupRecyclerView() {
        adapter = new CommonRecyclerAdapter<FollowInfoEntity.DataBean>(dataList) {
            @Override
            public void setUI(CommonViewHolder holder, int position, FollowInfoEntity.DataBean dataBean, @NonNull List<Object> payloads) {
                bindViewHolder(holder, position, dataBean, payloads);
            }

            // The view type is the layout resource id itself, so it is passed straight through as
            // the layout to inflate.
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return viewType;
            }

            @Override
            public int getType(int position) {
                FollowInfoEntity.DataBean bean = dataList.get(position);
                // A null entry maps to view type 0; rows with showType 1 use the title layout and
                // all others use the account layout.
                if (bean == null) {
                    return 0;
                } else {
                    return bean.showType == 1 ? com.rallerel.imgo.activity.R.layout.item_follow_add_titlebar
                            : com.rallerel.imgo.activity.R.layout.item_template_followlist;
                }
            }

            public void bindViewHolder(CommonViewHolder holder, int position, final FollowInfoEntity.DataBean dataBean, @NonNull List<Object> payloads) {
                // Title rows only set their text; account rows bind the divider, avatar, name, fan
                // count and follow button.
                if (dataBean.showType == 1) {
                    holder.setText(R.id.tvTitle, dataBean.showName);
                } else {
                    // The divider is hidden on the final item only.
                    holder.setVisibility(com.rallerel.imgo.activity.R.id.view_bottom_devide_line,
                            (position == getItemCount() - 1) ? View.GONE : View.VISIBLE);
                    holder.setImageByUrl(AddFollowCategoryFragment.this.getContext(), R.id.ivImage,
                            FollowRefreshHelper.buildImageUrl(dataBean.getPhoto(), 100),
                            com.rallerel.player.R.drawable.icon_default_avatar_90);
                    holder.setText(com.rallerel.imgo.activity.R.id.tvName, dataBean.getNickName());
                    holder.setText(com.rallerel.imgo.activity.R.id.tvFans, dataBean.getFans()
                            + AddFollowCategoryFragment.this.getString(com.rallerel.imgo.activity.R.string.fans_follow_suffix_str));
                    RoundRectCheckButton btnCheck = (RoundRectCheckButton) holder.getView(com.rallerel.imgo.activity.R.id.btnFollow);
                    // The button shows checked for any nonzero isFollowed, while toggleFollow
                    // treats only 1 as followed.
                    btnCheck.setChecked(NumericUtil.parseInt(dataBean.getIsFollowed()) != 0);
                    holder.setOnClickListener(com.rallerel.imgo.activity.R.id.rlFollowView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A logged-out tap shows a toast and opens login instead of sending a
                            // request.
                            if (!isLoggedIn) {
                                ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.toast_follow_needlogin);
                                LoginEntry.showLogin(74);
                            } else {
                                toggleFollow(dataBean, true);
                            }
                        }
                    });
                }
            }
        };

        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                FollowInfoEntity.DataBean dataBean = null;
                // An out-of-range position leaves dataBean null, so no page opens, but
                // refreshOnResume is still set.
                try {
                    dataBean = dataList.get(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                refreshOnResume = true;
                FragmentActivity activity = AddFollowCategoryFragment.this.getActivity();
                if (activity != null && dataBean != null) {
                    FollowRefreshHelper.openPersonalPage(activity, dataBean.getAccountType(), dataBean.getUid());
                }
            }
        });

        rvFollowList.setAdapter(adapter);
        rvFollowList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public boolean isValid() {
                // Load-more is offered only while the fragment is not destroyed.
                return !isDestroyed();
            }

            @Override
            public void onLoadMore() {
                sendMessage(MSG_LOAD_MORE);
            }
        });
    }

    /**
     * Ignores the tap while another toggle is running or when no user info is held. The endpoint
     * is chosen from the current state: isFollowed parsing to 1 selects removal, and any other
     * value selects adding. The outcome is reported through MSG_FOLLOW_SUCCESS or
     * MSG_FOLLOW_FAILURE, and onPostExecute clears the flag and hides the wheel.
     */
    private void toggleFollow(final FollowInfoEntity.DataBean dataBean, boolean showToast) {
        if (isFollowInProgress || mUserInfo == null) {
            return;
        }
        UserInterfaceHelper.setVisibility(mProgressWheel, View.VISIBLE);
        isFollowInProgress = true;
        String url = (1==NumericUtil.parseInt(dataBean.getIsFollowed())) ?
                "https://feed.person.example/fans/removeFollow" : "https://feed.person.example/fans/addFollow";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uid", mUserInfo.uuid);
        params.put("token", mUserInfo.ticket);
        params.put("artistId", dataBean.getUid());

        getTaskStarter().setFlag(true).startRequest(url, params, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity entity) {
            }

            @Override
            public void success(EmptyEntity entity) {
                sendMessage(MSG_FOLLOW_SUCCESS, dataBean);
            }

            @Override
            public void failed(@Nullable EmptyEntity entity, int error, int extra, @Nullable String tips, @Nullable Throwable e) {
                super.failed(entity, error, extra, tips, e);
                sendMessage(MSG_FOLLOW_FAILURE, tips);
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponseObject, Object entity, Throwable throwable) {
                super.onPostExecute(httpResponseObject, entity, throwable);
                isFollowInProgress = false;
                UserInterfaceHelper.setVisibility(mProgressWheel, View.GONE);
            }
        });
    }

    /**
     * dataBean still holds its pre-toggle state, so isFollowed 1 means an unfollow succeeded: fans
     * "12" becomes "11". Otherwise fans goes up by one. Fan strings that are not numeric are left
     * unchanged.
     */
    private void onFollowChanged(FollowInfoEntity.DataBean dataBean) {
        if (dataBean != null) {
            if (NumericUtil.parseInt(dataBean.getIsFollowed()) == 1) {
                 if (NumericUtil.isNumeric(dataBean.getFans())) {
                     int fans = NumericUtil.parseInt(dataBean.getFans()) - 1;
                     dataBean.setFans(String.valueOf(fans));
                 }
                 ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.toast_success_removefollow);
            } else {
                 if (NumericUtil.isNumeric(dataBean.getFans())) {
                     int fans = NumericUtil.parseInt(dataBean.getFans()) + 1;
                     dataBean.setFans(String.valueOf(fans));
                 }
                ToastUtil.showToastShort(com.rallerel.imgo.activity.R.string.toast_follow_success);
                // Offers the push alert prompt only after a new follow.
                PushAlertHelper.getInstance().checkPushAlertDialogShow(mActivity, 1, "74", "user_addFollow");
            }
            // Flips isFollowed on every account row whose uid matches, so the same account shown
            // in both sections stays in sync; title rows are skipped, and an empty uid matches
            // nothing.
            for (int i = 0; i < dataList.size(); i++) {
                FollowInfoEntity.DataBean bean = dataList.get(i);
                if (bean.showType == 1) continue;
                String uid = dataBean.getUid();
                if (!TextUtils.isEmpty(uid) && TextUtils.equals(uid, bean.getUid())) {
                    if (1 == NumericUtil.parseInt(bean.getIsFollowed())) {
                        bean.setIsFollowed("0");
                    } else {
                        bean.setIsFollowed("1");
                    }
                    adapter.notifyItemChanged(i);
                }
            }
            if (getActivity() instanceof AddFollowActivity) {
                ((AddFollowActivity) getActivity()).setFollowChanged(true);
            }
        }
    }

    /**
    * 加载推荐关注列表
    */
    private void loadRecommendList() {
        // Appends the section title before the request, then asks for page 1 with 4 items. When no
        // user is held, uid and token are sent as empty strings.
        FollowInfoEntity.DataBean titleData = new FollowInfoEntity.DataBean();
        titleData.showType = 1;
        titleData.showName = (type == TYPE_STAR) ?
                getString(com.rallerel.imgo.activity.R.string.hotstar_str)
                : getString(com.rallerel.imgo.activity.R.string.hotprogram_str);
        dataList.add(titleData);
        String url = "https://feed.person.example/artist/getRecommendCollectArtist";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", 1);
        params.put("pageSize", 4);
        params.put("type", type);
        params.put("uid", (mUserInfo==null) ? "" : mUserInfo.uuid);
        params.put("token", (mUserInfo==null) ? "" : mUserInfo.ticket);
        getTaskStarter().setFlag(true).startRequest(url, params, new ImgoHttpCallBack<FollowInfoEntity>() {
            @Override
            public void previewCache(FollowInfoEntity followInfoEntity) {
            }

            @Override
            public void success(FollowInfoEntity followInfoEntity) {
                if (followInfoEntity != null) {
                    if (!ListUtils.isEmpty(followInfoEntity.getData())) {
                        dataList.addAll(followInfoEntity.getData());
                        sendMessage(MSG_NOTIFY_ADAPTER);
                    }
                }
                // Runs even when the recommended list is empty, so the full list always follows
                // the recommended rows; a failed recommended request shows its tip and does not
                // load the full list.
                loadArtistList();
            }

            @Override
            public void failed(@Nullable FollowInfoEntity entity, int error,
                               int extra, @Nullable String errTip, @Nullable Throwable e) {
                super.failed(entity, error, extra, errTip, e);
                ToastUtil.showToastShort(errTip);
            }
        });
    }

    /**
     * 加载分类数据.
     */
    private void loadArtistList() {
        // Also returns early when MSG_LOAD_MORE and the recommended chain race, so a page is never
        // requested twice at once.
        if (isRequesting) return;
        isRequesting = true;
        // The title row is added only for page 1, so after a reset (page 1 and a cleared list) it
        // appears once, ahead of the first 20 rows.
        if (page == 1) {
            FollowInfoEntity.DataBean titleData = new FollowInfoEntity.DataBean();
            titleData.showType = 1;
            titleData.showName = (type == TYPE_STAR) ?
                    getString(com.rallerel.imgo.activity.R.string.all_star_str)
                    : getString(com.rallerel.imgo.activity.R.string.all_program_str);
            dataList.add(titleData);
        }
        String url = "https://open.api.example/artist/getAllArtist";
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", page);
        params.put("type", type);
        params.put("pageSize", 20);
        params.put("uid", (mUserInfo==null) ? "" : mUserInfo.uuid);
        params.put("token", (mUserInfo==null) ? "" : mUserInfo.ticket);

        getTaskStarter().setFlag(true).startRequest(url, params, new ImgoHttpCallBack<FollowInfoEntity>() {
            @Override
            public void previewCache(FollowInfoEntity followInfoEntity) {
            }

            @Override
            public void success(FollowInfoEntity followInfoEntity) {
                if (followInfoEntity != null && !ListUtils.isEmpty(followInfoEntity.getData())) {
                    dataList.addAll(followInfoEntity.getData());
                    sendMessage(MSG_NOTIFY_ADAPTER);
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void failed(@Nullable FollowInfoEntity entity, int error, int extra,
                               @Nullable String errTip, @Nullable Throwable e) {
                super.failed(entity, error, extra, errTip, e);
                ToastUtil.showToastShort(errTip);
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponseObject,
                                      Object entity, Throwable throwable) {
                super.onPostExecute(httpResponseObject, entity, throwable);
                isRequesting = false;
                // The page counter advances only while hasMore holds: if page 3 comes back empty,
                // hasMore turns false and page stays 3.
                if (hasMore) {
                    ++page;
                }
            }
        });
    }

    /**
     * 当关注/取消关注在进行的时候，按下返回按钮隐藏在loading.
     * @return hidden loading if true.
     */
    public boolean onKeyDown() {
        // Hides the wheel and returns true so that the caller consumes the back press; the running
        // request is not cancelled, and its callbacks still arrive.
        if (isFollowInProgress) {
            UserInterfaceHelper.setVisibility(mProgressWheel, View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Weak reference so that the session manager's listener list does not keep a released fragment
     * reachable. On any session change it stores the new user, resets paging, clears the list,
     * reloads from the recommended request and marks the hosting activity's follow state as
     * changed.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<AddFollowCategoryFragment> fragmentRef;

        public SessionChangeListener(AddFollowCategoryFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            AddFollowCategoryFragment category = null;
            if ((fragmentRef != null) && ((category = fragmentRef.get()) != null)) {
                category.mUserInfo = userInfo;
                category.isLoggedIn = (userInfo != null && userInfo.isLogined());
                category.hasMore = true;
                category.page = 1;
                category.dataList.clear();
                category.sendMessage(MSG_RELOAD_LIST);
                if (category.getActivity() instanceof AddFollowActivity) {
                    ((AddFollowActivity) category.getActivity()).setFollowChanged(true);
                }
            }
        }
    }
}
