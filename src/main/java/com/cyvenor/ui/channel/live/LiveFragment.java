/*
 * Shows the live channel as a vertical list of modules, each drawn by a render class chosen from
 * the module's type. Loading runs through messages: a GET message starts a network request, and
 * its success stores the result and sends the matching SET message, which applies it to
 * mRenderDatas and refreshes the adapter. After the channel loads, the artist modules' ids are
 * gathered and, for a logged-in user, their follow state is queried and written into those
 * modules. A session listener, registered on data init and removed in onDestroy, reloads on login
 * or clears follow state on logout. All item clicks go through one listener that dispatches by
 * module type and click position.
 */
package com.cyvenor.ui.channel.live;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.utils.MGLiveUtil;
import com.cyvenor.common.jump.JumpKind;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.json.JsonVoid;
import com.cyvenor.net.ImgoHttpCallBack;
import com.cyvenor.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.IsFansEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.common.render.LiveArtistRender;
import com.cyvenor.ui.channel.common.render.LiveBcrossmRender;
import com.cyvenor.ui.channel.common.render.LiveChannelLiveRender;
import com.cyvenor.ui.channel.common.render.LiveLiveBannerRender;
import com.cyvenor.ui.channel.common.render.LiveMgtvLiveRender;
import com.cyvenor.ui.channel.common.render.LivePersonLiveRender;
import com.cyvenor.ui.channel.common.render.LiveTitleRender;
import com.cyvenor.ui.channel.common.render.MoreRender;
import com.cyvenor.ui.channel.common.render.ScrossmRender;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.ui.me.login.MeLoginActivity;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.RefreshableTab;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 直播
 */
public class LiveFragment extends BaseFragment implements RefreshableTab {

    public static final String TAG = LiveFragment.class.getSimpleName();
    /**
     * The GET constants start network requests; the SET constants apply the stored results to the
     * list on a later message.
     */
    private static final int MSG_GET_CHANNEL_LIVE = 0x01;//直播频道和轮播
    private static final int MSG_SET_CHANNEL_LIVE = 0x02;
    private static final int MSG_GET_FOLLOW_ARTIST_LIST = 0x03;//直播关注列表
    private static final int MSG_SET_FOLLOW_ARTIST_LIST = 0x04;

    @BindView(R.id.ptrListViewLayout)
    CusPtrFrameLayout ptrListViewLayout;
    @BindView(R.id.rvIndex)
    RecyclerView rvIndex;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;

    /**
     * Last channel response; setArtistIsFans and getArtistList read its beans, which are the same
     * objects wrapped by mRenderDatas.
     */
    @SaveState
    private ChannelIndexEntity mChannelIndexEntity;
    /**
     * Comma-joined artist ids sent to the follow-state query, built by getArtistList.
     */
    @SaveState
    private String mArtistIds;
    /**
     * Last follow-state response; setArtistIsFans looks up each artist module's jumpId in its
     * data.
     */
    @SaveState
    private IsFansEntity mIsFansEntity;

    private CommonRecyclerAdapter mCommonAdapter;

    private SessionManager mSessionManager;
    /**
     * Held in a field so the same instance can be passed to both add and remove on the session
     * manager. On login the whole channel is reloaded, which also re-queries follow state; on
     * logout every artist module is set back to not followed.
     */
    private SessionManager.OnSessionChangedListener mOnSessionChangedListener = new SessionManager.OnSessionChangedListener() {
        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if (SessionManager.isUserLogined()) {
                sendMessage(MSG_GET_CHANNEL_LIVE);
            } else {
                resetIsFansStatus();
            }
        }
    };
    public static final String BUNDLE_DATA = "bundle_date";

    /**
     * One RenderData per channel module, in response order; the adapter's getType reads this list
     * directly by position.
     */
    @SaveState
    private List<RenderData> mRenderDatas = new ArrayList<>();
    /**
     * Set from setUserVisibleHint and read in onResume to decide whether to send a page view.
     */
    @SaveState
    private boolean mIsVisibleToUser = false;
    /**
     * Shared by every render created in setData; the position argument is an index into the
     * module's moduleData for list-like modules, but a button index for artist and channellive.
     */
    private BaseRender.OnItemClickListener onRenderItemClickListener = new BaseRender.OnItemClickListener() {
        @Override
        public void onItemClicked(int position, RenderData renderData) {
            ChannelIndexEntity.DataBean dataBean = renderData.data;
            LogUtil.d(TAG, "onItemClicked - index:" + position + ", data:" + dataBean.moduleType);


            switch (ModuleType.getModuleType(dataBean.moduleType)) {
                case livebanner:
                case scrossm:

                    // Banner and scrossm items map the clicked position straight onto moduleData.
                    ChannelIndexEntity.DataBean.ModuleDataBean bannerModuleDataBean = dataBean.moduleData.get(position);
                    Jumper.getInstance().jumpFromChannel(getActivity(), bannerModuleDataBean, String.valueOf(dataBean.dataModuleId));
                    break;

                case more:

                    ChannelIndexEntity.DataBean.ModuleDataBean moreModuleDataBean = dataBean.moduleData.get(position);
                    // A more item jumps only when it names a child; a null or empty childId makes
                    // the click do nothing.
                    if (moreModuleDataBean.childId != null && !moreModuleDataBean.childId.isEmpty()) {
                        Jumper.getInstance().jumpFromChannel(getActivity(), moreModuleDataBean, String.valueOf(dataBean.dataModuleId));
                    }
                    break;

                case artist://喜欢的明星

                    // Artist modules keep the artist in their first entry; position only says
                    // which control was tapped.
                    ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = dataBean.moduleData.get(0);
                    switch (position) {
                        case 0://跳转艺人中心
                            // Opens the artist room with the page source ids read from
                            // preferences.
                            MGLiveUtil.getInstance().startActorRoomActivity(getActivity(), moduleDataBean.jumpId, PreferencesUtil.getString("pref_pvsource_frompagenumber"), PreferencesUtil.getString("pref_pvsource_frompageid"));
                            break;
                        case 1://关注和取消关注
                            // Following needs a session, so a logged-out user is sent to the login
                            // screen instead.
                            if (!SessionManager.isUserLogined()) {
                                CommonUtil.showActivity(getActivity(), MeLoginActivity.class);
                                break;
                            }

                            // isFollowed is 1 for followed and 2 otherwise, so any value other
                            // than 1 leads to a follow request.
                            if (moduleDataBean.isFollowed == 1) { //取消艺人关注
                                removeFavoriteRequest(moduleDataBean);
                            } else {
                                addFavoriteRequest(moduleDataBean);
                            }

                            break;

                        default:
                            break;
                    }
                    break;
                case channellive:

                    switch (position) {
                        case 0://跳转频道直播间
                            // The first entry carries the live room id for the channel.
                            ChannelIndexEntity.DataBean.ModuleDataBean bean = dataBean.moduleData.get(0);
                            LiveChannelActivity.toLiveChannelActivity(getActivity(), bean.jumpId);
                            break;
                        case 1:
                            // The second entry is optional; without it a tap at position 1 does
                            // nothing.
                            if (dataBean.moduleData.size() >= 2) {
                                ChannelIndexEntity.DataBean.ModuleDataBean listbean = dataBean.moduleData.get(1);
                                //跳转h5
                                WebActivity.startWebActivity(getActivity(), listbean.pageUrl);
                            }
                            break;

                        default:
                            break;
                    }
                    break;

                //跳转芒果直播列表
                case mgtvlive:
                case personallive:
                case title:

                    // For these three types only a tap at position 0 jumps, always using the first
                    // entry.
                    switch (position) {
                        case 0:
                            ChannelIndexEntity.DataBean.ModuleDataBean liveModuleDataBean = dataBean.moduleData.get(position);
                            Jumper.getInstance().jumpFromChannel(getActivity(), liveModuleDataBean, String.valueOf(dataBean.dataModuleId));
                            break;
                        default:
                            break;
                    }

                    break;

                //跳到直播间
                case bcrossm:

                    ChannelIndexEntity.DataBean.ModuleDataBean bcrossmDataBean = dataBean.moduleData.get(position);
                    // A jump is made only for a recognised kind with non-blank text; otherwise a
                    // non-blank pageUrl is shown as a toast for 5000 instead.
                    if (JumpKind.from(bcrossmDataBean.jumpKind) != JumpKind.KIND_NONE && !bcrossmDataBean.jumpKind.trim().equals("")) {
                        Jumper.getInstance().jumpFromChannel(getActivity(), bcrossmDataBean, String.valueOf(dataBean.dataModuleId));
                    } else {
                        if (!bcrossmDataBean.pageUrl.trim().equals("")) {
                            ToastUtil.showToastMsg(bcrossmDataBean.pageUrl, 5000);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public int obtainLayoutResourceId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        // Horizontal moves do not start a pull, so horizontal scrolling inside items does not
        // trigger refresh.
        ptrListViewLayout.disableWhenHorizontalMove(true);
        ptrListViewLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the content is at its top and cannot scroll up
                // further.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the whole channel; the header is closed in getChannelLive's
                // onPostExecute.
                sendMessage(MSG_GET_CHANNEL_LIVE);
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment()).showSearch("1", "62");
            }
        });

        // The adapter is set up here, before onInitializeData can send a SET message that calls
        // notifyDataSetChanged on it.
        initAdapter();
    }

    @Override
    public void onInitializeData(@Nullable Bundle savedInstanceState) {
        sendMessage(MSG_GET_CHANNEL_LIVE);
        // Registered after the first load is requested; onDestroy removes it again.
        registSessionChangedListener();
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GET_CHANNEL_LIVE:
                getChannelLive();
                break;

            case MSG_GET_FOLLOW_ARTIST_LIST:
                getArtistIsFans();
                break;

            case MSG_SET_CHANNEL_LIVE:
                setChannelLive();
                break;

            case MSG_SET_FOLLOW_ARTIST_LIST:
                setArtistIsFans();
                break;
            default:
                break;

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view is sent only when this tab is marked visible and the parent's search page is
        // not covering it.
        if (mIsVisibleToUser && !((MainFragment) getParentFragment()).isSearchFragmentVisible()) {
            sendPVData("1", "62", "");
        }
    }

    @Override
    protected void onSelectChangeInParent(boolean currentVisible) {
        // Selecting this tab in the parent reloads data, but only while the fragment is actually
        // visible.
        if (currentVisible && this.isVisible()) {
            sendMessage(MSG_GET_CHANNEL_LIVE);
        }
    }

    @Override
    public void scrollToTop() {
        // Does nothing on an empty list; otherwise scrolls up and auto-refresh starts a reload
        // through onRefreshBegin.
        if (rvIndex != null && rvIndex.getChildCount() > 0) {
            rvIndex.smoothScrollToPosition(0);
            ptrListViewLayout.autoRefresh();
        }
    }

    //网络请求数据
    private void getChannelLive() {
        String urlChannelIndex = "http://mobile.api.example/channel/live";
        HttpParams params = new ImgoHttpParams();

        // Short name of the standard-time zone, for example "GMT+08:00" when the device has no
        // named zone.
        params.put("time_zone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        getTaskStarter().setHttpWholeResponse(true).startTask(urlChannelIndex, params, new ImgoHttpCallBack<ChannelIndexEntity>() {

            @Override
            public void previewCache(ChannelIndexEntity channelIndexEntity) {
            }

            @Override
            public void success(ChannelIndexEntity channelIndexEntity) {
                // A null result keeps the current list and stored entity unchanged.
                if (channelIndexEntity != null) {
                    mChannelIndexEntity = channelIndexEntity;
                    // Drops any pending rebuild so back-to-back successes lead to one list rebuild
                    // with the newest entity.
                    removeMessages(MSG_SET_CHANNEL_LIVE);
                    sendMessage(MSG_SET_CHANNEL_LIVE);
                    // Artist ids are read from mChannelIndexEntity here, not from mRenderDatas, so
                    // this does not wait for the rebuild.
                    getArtistList();
                }
            }

            @Override
            public void failed(int httpStatus, int code, @Nullable String info, @Nullable Throwable throwable) {
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponseObject, Object extra, Throwable throwable) {
                super.onPostExecute(httpResponseObject, extra, throwable);
                // Closes the pull-to-refresh header when the request finishes; the null check
                // covers a view that is no longer bound.
                if (ptrListViewLayout != null && ptrListViewLayout.isRefreshing()) {
                    ptrListViewLayout.refreshComplete();
                }
            }
        });
    }

    private void getArtistList() {
        // Without a session no query is made and artist modules are shown as not followed.
        if (SessionManager.isUserLogined()) {
            StringBuffer idsBuffer = new StringBuffer();
            if (mChannelIndexEntity != null && mChannelIndexEntity.data != null) {
                for (ChannelIndexEntity.DataBean bean : mChannelIndexEntity.data) {
                    if (bean != null && bean.moduleData != null && !bean.moduleData.isEmpty()) {

                        // Only an artist module's first entry counts, and only with a jumpId that
                        // is not blank and not "0". With jumpIds "12" and "34" the result is
                        // "12,34," including the trailing comma.
                        if (bean.moduleData.get(0).jumpId != null && !bean.moduleData.get(0).jumpId.trim().isEmpty() && !bean.moduleData.get(0).jumpId.equals("0") &&
                                ModuleType.getModuleType(bean.moduleType) == ModuleType.artist) {
                            idsBuffer.append(bean.moduleData.get(0).jumpId).append(",");
                        }
                    }
                }
                mArtistIds = idsBuffer.toString();
                // No artist ids means no follow query is sent.
                if (!mArtistIds.isEmpty()) {
                    sendMessage(MSG_GET_FOLLOW_ARTIST_LIST);
                }
            }
        } else {
            resetIsFansStatus();//用户未登陆，重置关注状态为"+关注"
        }
    }

    /**
     * 批量查询是否关注某些艺人
     */
    private void getArtistIsFans() {
        String urlArtistIsFans = "https://open.action.api.example/fans/isFans";
        HttpParams params = new ImgoHttpParams();
        // Sends the whole comma-joined id list in one request.
        params.put("artistId", mArtistIds);
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("token", AppBaseInfoUtil.getTicket());
        getTaskStarter().setHttpWholeResponse(true).startTask(urlArtistIsFans, params, new ImgoHttpCallBack<IsFansEntity>() {
            @Override
            public void previewCache(IsFansEntity isFansEntity) {
            }

            @Override
            public void success(IsFansEntity isFansEntity) {
                // A null result keeps the previous follow state; failures are ignored and change
                // nothing.
                if (isFansEntity != null) {
                    mIsFansEntity = isFansEntity;
                    sendMessage(MSG_SET_FOLLOW_ARTIST_LIST);
                }
            }

            @Override
            public void failed(int httpStatus, int code, @Nullable String info, @Nullable Throwable throwable) {
                //不处理
            }
        });
    }

    /***
     * 设置明星的关注状态
     */
    private void setArtistIsFans() {
        // An empty or missing result leaves every flag as it is, so an artist is never marked
        // unfollowed from an empty reply.
        if (mIsFansEntity != null && mIsFansEntity.data != null && !mIsFansEntity.data.isEmpty()) {
            for (RenderData renderData : mRenderDatas) {
                if (ModuleType.getModuleType(renderData.data.moduleType) == ModuleType.artist) {

                    // Exact match of jumpId against the returned data: with data ["12"], artist
                    // "12" gets 1 and artist "34" gets 2.
                    boolean isFollowed = mIsFansEntity.data.contains(renderData.data.moduleData.get(0).jumpId);
                    renderData.data.moduleData.get(0).isFollowed = isFollowed ? 1 : 2;
                }
            }
            // One full refresh after all artist modules are updated, rather than one per module.
            mCommonAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 重置艺人的关注状态为“+关注”
     */
    private void resetIsFansStatus() {

        // Sets every artist module to 2 (not followed) and refreshes the whole list.
        for (RenderData renderData : mRenderDatas) {
            if (ModuleType.getModuleType(renderData.data.moduleType) == ModuleType.artist) {
                renderData.data.moduleData.get(0).isFollowed = 2;
            }
        }
        mCommonAdapter.notifyDataSetChanged();
    }

    /**
     * 更新艺人的关注状态
     *
     * @param moduleDataBean 状态关注信息
     * @param isFollowed     是否关注
     */
    private void updataChannelIndexEntity(ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean, boolean isFollowed) {
        // The bean is the same object held in the list, so changing it in place is enough before
        // the refresh.
        moduleDataBean.isFollowed = isFollowed ? 1 : 2;
        mCommonAdapter.notifyDataSetChanged();
    }

    private void setChannelLive() {

        // A missing entity or data list leaves the current rows in place instead of clearing them.
        if (null != mChannelIndexEntity && null != mChannelIndexEntity.data) {
            mRenderDatas.clear();
            for (ChannelIndexEntity.DataBean dataBean : mChannelIndexEntity.data) {
                RenderData renderData = new RenderData();
                // Wraps the bean itself, without copying, so later isFollowed changes on the
                // entity show up in these rows.
                renderData.data = dataBean;
                mRenderDatas.add(renderData);
            }
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加关注
     */
    private void addFavoriteRequest(final ChannelIndexEntity.DataBean.ModuleDataBean dataBean) {
        String artistId = dataBean.jumpId;
        String urlArtistIsFans = "https://open.action.api.example/fans/addFollow";
        HttpParams params = new ImgoHttpParams();
        params.put("artistId", artistId);
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("token", AppBaseInfoUtil.getTicket());
        // The follow flag changes only inside success, so any other outcome leaves the button as
        // it was.
        getTaskStarter().startTask(urlArtistIsFans, params, new ImgoHttpCallBackNoResult() {
            @Override
            public void success(JsonVoid jsonVoid) {
                ToastUtil.showToastShort(R.string.toast_follow_success);
                updataChannelIndexEntity(dataBean, true);
            }
        });
    }

    /**
     * 取消关注
     */
    private void removeFavoriteRequest(final ChannelIndexEntity.DataBean.ModuleDataBean dataBean) {
        String urlArtistIsFans = "https://open.action.api.example/fans/removeFollow";
        HttpParams params = new ImgoHttpParams();
        String artistId = dataBean.jumpId;
        params.put("artistId", artistId);
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("token", AppBaseInfoUtil.getTicket());
        // As with following, the flag is cleared only inside success.
        getTaskStarter().startTask(urlArtistIsFans, params, new ImgoHttpCallBackNoResult() {
            @Override
            public void success(JsonVoid jsonVoid) {
                ToastUtil.showToastShort(R.string.toast_success_removefollow);
                updataChannelIndexEntity(dataBean, false);
            }
        });

    }

    /**
     * 注册session监听
     */
    private void registSessionChangedListener() {
        LogUtil.d(TAG, "registSessionChangedListener()");
        // The session manager is fetched once and kept so the same instance can be used for
        // removal.
        if (mSessionManager == null) {
            mSessionManager = SessionManager.getInstance();
        }
        mSessionManager.addOnSessionChangedListener(mOnSessionChangedListener);
    }

    /**
     * 撤销session监听
     */
    private void unRegistSessionChangedListener() {
        LogUtil.d(TAG, "unRregistSessionChangedListener()");
        // Nothing was registered if the manager was never fetched, so there is nothing to remove.
        if (mSessionManager != null) {
            mSessionManager.removeOnSessionChangedListener(mOnSessionChangedListener);
        }
    }

    @LayoutRes
    public int matchUI(RenderData renderData) {
        int resId = R.layout.item_template_err;
        switch (ModuleType.getModuleType(renderData.data.moduleType)) {
            case bcrossm:
                resId = R.layout.item_live_bcrossm;
                break;
            case livebanner:
                resId = R.layout.item_live_banner;
                break;
            case channellive:
                resId = R.layout.item_live_channellive;
                break;
            case mgtvlive:
                resId = R.layout.item_live_mgtvlive;
                break;
            case personallive:
                resId = R.layout.item_live_personallive;
                break;
            case title:
                resId = R.layout.item_live_title;
                break;

            case scrossm:
                resId = R.layout.item_template_scrossm;
                break;

            case more:
                resId = R.layout.item_template_more;
                break;

            case artist:
                resId = R.layout.item_live_artist;
                break;

            default:
                break;
        }
        return resId;
    }

    /**
     * A new render is created on every bind and given the shared click listener before it fills
     * the holder's views.
     */
    public void setData(CommonViewHolder commonViewHolder, RenderData renderData) {

        switch (ModuleType.getModuleType(renderData.data.moduleType)) {
            case scrossm: //双标题

                BaseRender scrossmRender = new ScrossmRender(getActivity(), commonViewHolder, renderData);
                scrossmRender.setOnRenderItemClickListener(onRenderItemClickListener).initializeUI();
                break;

            case more:
                MoreRender moreRender = new MoreRender(getActivity(), commonViewHolder, renderData);
                moreRender.setOnRenderItemClickListener(onRenderItemClickListener).initializeUI();
                break;

            case livebanner://轮播图
                LiveLiveBannerRender liveBannerRender = new LiveLiveBannerRender(getActivity(), commonViewHolder, renderData);
                liveBannerRender.setOnRenderItemClickListener(onRenderItemClickListener).initializeUI();
                break;

            case channellive://频道直播

                LiveChannelLiveRender channelLiveRender = new LiveChannelLiveRender(getActivity(), commonViewHolder, renderData);
                channelLiveRender.setOnRenderItemClickListener(onRenderItemClickListener).initializeUI();
                break;

            case mgtvlive://芒果直播
                LiveMgtvLiveRender mgtvLiveRender = new LiveMgtvLiveRender(getActivity(), commonViewHolder, renderData);
                mgtvLiveRender.setOnRenderItemClickListener(onRenderItemClickListener).initializeUI();
                break;

            case personallive://个人直播
                LivePersonLiveRender personLiveRender = new LivePersonLiveRender(getActivity(), commonViewHolder, renderData);
                personLiveRender.setOnRenderItemClickListener(onRenderItemClickListener).initializeUI();
                break;

            case bcrossm://双标题
                LiveBcrossmRender bcrossmRender = new LiveBcrossmRender(getActivity(), commonViewHolder, renderData);
                bcrossmRender.setOnRenderItemClickListener(onRenderItemClickListener).initializeUI();
                break;

            case title://无标题文字
                LiveTitleRender liveTitleRender = new LiveTitleRender(getActivity(), commonViewHolder, renderData);
                liveTitleRender.setOnRenderItemClickListener(onRenderItemClickListener).initializeUI();
                break;

            case artist://喜欢的明星
                LiveArtistRender liveArtistRender = new LiveArtistRender(getActivity(), commonViewHolder, renderData);
                liveArtistRender.setOnRenderItemClickListener(onRenderItemClickListener).initializeUI();
                break;

            default:
                break;
        }
    }

    private void initAdapter() {


        // View types are layout ids: getType returns matchUI's layout id and
        // obtainLayoutResourceID inflates that same id.
        mCommonAdapter = new CommonRecyclerAdapter<RenderData>(mRenderDatas) {
            @Override
            public int obtainLayoutResourceID(int viewType) {
                return viewType;
            }

            @Override
            public int getType(int position) {
                return matchUI(mRenderDatas.get(position));
            }


            @Override
            public void setUI(CommonViewHolder viewHolder, int position, RenderData data, @NonNull List<Object> payloads) {
                // Payloads are ignored; every bind redraws the whole item.
                setData(viewHolder, data);
            }
        };

        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity());
        layoutManagerWrapper.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        rvIndex.setLayoutManager(layoutManagerWrapper);
        rvIndex.setAdapter(mCommonAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops session changes from reaching this fragment after it is
        // destroyed.
        unRegistSessionChangedListener();
    }
}
