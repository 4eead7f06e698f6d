/*
 * Shows a list of fantuan groups for the user to pick one, then either returns the pick to the
 * calling activity as a result or opens that group's homepage with share info. Launch arguments
 * set the mode; onInitializeUI finds the views and builds the adapter, then onInitializeData calls
 * requestFantuan(true). requestFantuan chooses one loader: the recommend list, the user's followed
 * groups (paged through pageInfo), a related list from starInfo, or the topic recommend list
 * (paged through topicPage). Each request hands its response to a callback object, and httpCall
 * keeps the last request started. A pick goes through fantuanSelected, which may first confirm and
 * send a join request, and ends in fantuanSelectedImpl.
 */
package com.cyvenor.ui.fantuan.create;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.CategoryBean;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.share.ShareConstants;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanConstants;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.fantuan.entity.RecommendFantuanEntity;
import com.cyvenor.ui.fantuan.entity.TopicRecommendFantuanEntity;
import com.cyvenor.ui.fantuan.search.FantuanSearchActivity;
import com.cyvenor.ui.fantuan.search.FantuanSearchFragment;
import com.cyvenor.ui.fantuan.search.entity.FantuanSearchReponse;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FantuanSelectFragment extends BaseFragment {

    /**
     * Sent as pageSize by the followed and topic requests. It is also the limit in
     * requestRelatedFantuan: a load-more goes on to followed groups only while fewer than 10
     * related items are shown.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Preference key, read with a default of true. When true, picking with type 2 shows a confirm
     * dialog before joining; when false, the join request goes out at once.
     */
    public static final String JOIN_NOTICE_KEY = "is_join_fantuan_notice";
    // 通用添加
    public static final int TYPE_NORMAL = 1;

    /**
     * Paging state for the followed-groups list. It is created in getView, before the first
     * request, and is shared by requestFollowFantuan and requestTopicFollowFantuan.
     */
    Paging pageInfo;
    /**
     * Page number sent by requestTopicRecommendFantuan(boolean); each refresh sets it back to 1.
     */
    int topicPage = 1;
    /**
     * Read only for launch type 2. When true, the normal flow loads related groups through
     * requestRelatedFantuan.
     */
    boolean fromVod;
    /**
     * Set only when fromVod is true; otherwise null. checkStarInfo decides whether it can be used.
     */
    private CategoryBean starInfo;
    /**
     * Set by launch type 2. The one-argument requestJoinFantuan passes it on as bStartPage, so a
     * join made in share mode opens the homepage instead of returning a result.
     */
    boolean fromShare = false;
    /**
     * Text that onHandleMessage puts into searchView when it gets message 1.
     */
    String searchKeyword;
    // 数据
    MGRecyclerView recyclerView;
    FantuanSelectAdapter adapter;
    LinearLayout emptyView;
    // UI
    TextView searchView;
    private View searchBackground;
    private TextView mTvCancel;

    /**
     * After setArguments it is never 2, because share mode is rewritten to 1. requestFantuan
     * branches on TYPE_NORMAL against every other value.
     */
    private int type = TYPE_NORMAL;
    /**
     * Bundle.getString can replace the "" default with null; every read goes through
     * TextUtils.isEmpty, which treats null and "" alike. A non-empty value makes a normal refresh
     * start with the recommend list.
     */
    private String relateContent = "";
    /**
     * Sent as content by the topic recommend request.
     */
    private String relateTopic = "";
    /**
     * Built only in share mode, and handed to the homepage when a pick opens it.
     */
    ShareInfo shareInfo = null;
    boolean hasReportShow = false;
    // 请求
    HttpRequest httpCall;
    /**
     * Cleared at data init and on every followed-list refresh.
     */
    boolean followLoaded = false;
    /** Set once the list's footer ("no more") is shown, so it is added once. */
    boolean bottomShown;
    /** The topic flow (any type but TYPE_NORMAL): the followed groups come after the topic's. */
    boolean fromTopic;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_select;
    }

    /**
     * Reads the launch mode. Type 2 is share mode: it builds ShareInfo from title/img/url/desc
     * plus "from", sets fromShare, and then rewrites type to 1 so the rest of the code runs the
     * normal flow. For example, type 3 gives fromTopic true and the topic branch, while type 2
     * gives fromTopic false and the normal branch.
     */
    @WithTryCatchRuntime
    @Override
    public void setArguments(@Nullable Bundle bundle){
        super.setArguments(bundle);
        if (bundle != null) {
            type = bundle.getInt("type", TYPE_NORMAL);
            // Computed before type 2 is rewritten to 1, so share mode never counts as topic mode.
            fromTopic = type != TYPE_NORMAL && type != 2;
            relateContent = bundle.getString("relate_content");
            relateTopic = bundle.getString("relate_topic");
            if (type == 2) {
                fromShare = true;
                String title = bundle.getString("title");
                String img = bundle.getString("img");
                String url = bundle.getString("url");
                String desc = bundle.getString("desc");
                int from = bundle.getInt("from",0);
                shareInfo = new ShareInfo(img, title, url, desc);
                shareInfo.setFrom(from);
                // From here on, share mode follows the same request and pick paths as TYPE_NORMAL.
                type = 1;

                fromVod = bundle.getBoolean("from_vod",false) ;
                if(fromVod)
                {
                    // star_info is read only when from_vod is true; in share mode without it,
                    // starInfo is cleared to null.
                    starInfo = (CategoryBean) bundle.getSerializable("star_info");
                }
                else {
                    starInfo = null;
                }
            }
        }
    }

    /**
     * getView must run before setListener, because the listener is attached to mTvCancel and
     * searchBackground, which getView assigns.
     */
    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        getView(contentView);
        setListener();
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Depends on onInitializeUI having run first, because requestFantuan(true) clears the
        // adapter that getView creates.
        super.onInitializeData(savedInstanceState);
        followLoaded = false;
        requestFantuan(true);
    }

    /**
     * Picks the loader. With type 1 and not fromVod: a refresh with relateContent "abc" calls
     * requestRecommendFantuan(-1), which sends no total, while a load-more in the same state goes
     * to requestFollowFantuan(false). With fromVod the related loader runs instead. Any other type
     * uses the topic recommend loader.
     */
    @WithTryCatchRuntime
    final void requestFantuan(boolean isRefresh) {
        if(isRefresh) {
            // A refresh empties the list so the new pages replace the old ones; a load-more keeps
            // the items and adds to them.
            adapter.clear();
        }
        // Event 17 is posted here only for the recommend and topic paths; the followed path posts
        // its own, and only when it really sends a request.
        CommentEvent2 event2 = new CommentEvent2(17);
        if(type == TYPE_NORMAL) {
            if(!fromVod){
                if(!TextUtils.isEmpty(relateContent) && isRefresh) {
                    sendEventMessage(event2);
                    requestRecommendFantuan(-1);
                } else {
                    requestFollowFantuan(isRefresh);
                }
            } else {
                requestRelatedFantuan(isRefresh);
            }
        } else {
            sendEventMessage(event2);
            requestTopicRecommendFantuan(isRefresh);
        }
    }

    @WithTryCatchRuntime
    private void getView(View contentView) {
        pageInfo = new Paging();
        mTvCancel = (TextView) contentView.findViewById(com.cyvenor.live.R.id.tvCancel);
        searchView = (TextView) contentView.findViewById(R.id.tvSearch);
        searchBackground = contentView.findViewById(R.id.rlSearchBg);
        recyclerView = (MGRecyclerView) contentView.findViewById(R.id.rvFantuans);
        emptyView = (LinearLayout) contentView.findViewById(R.id.rl_no_followed_fantuan);

        // The adapter must exist before setAdapter attaches it and before any requestFantuan call
        // clears it.
        adapter = createAdapter();
        setAdapter(recyclerView, adapter);
    }

    @WithTryCatchRuntime
    private void setListener() {
        // One listener serves both the cancel text and the search bar background.
        View.OnClickListener listener = new FantuanSelectFragment$1(this);
        mTvCancel.setOnClickListener(listener);
        searchBackground.setOnClickListener(listener);
    }

    /**
     * Handles a pick made on the search screen; only RESULT_OK is acted on, whatever the request
     * code. The search result is copied into the same ListBean type the list uses (id to uid, name
     * to nickName, photo, account type). With share_2_fantuan set, the group's homepage opens with
     * shareInfo and the host closes unless it is MainActivity. Otherwise the bean goes back under
     * extras_select with the same result code.
     */
    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            FantuanFollowEntity.DataBean.ListBean listBean = new FantuanFollowEntity.DataBean.ListBean();
            // The code expects data to carry this extra whenever the result is OK.
            FantuanSearchReponse.DataBean dataBean = (FantuanSearchReponse.DataBean) data.getSerializableExtra("search_select_mode_result_key");
            listBean.uid = dataBean.fantuanId;
            listBean.nickName= dataBean.fantuanName;
            listBean.photo = dataBean.photo;
            listBean.accountType = dataBean.accountType;
            if(data.getBooleanExtra("share_2_fantuan", false)) {
                FantuanUserHomepageActivity.startHomepageFromShare(getContext(), shareInfo, listBean);
                if (!(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                }
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle() ;
                bundle.putSerializable("extras_select", listBean);
                intent.putExtras(bundle);
                getActivity().setResult(resultCode, intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Reports exposure of the visible "recommended groups" header rows (mType 3 whose title
     * matches fantuan_recommend_fantuan), each one only once, because hasReportShow is set. Each
     * entry is "smod=11&ftnum=<existCount>&stype=<stype>", and entries are joined by commas. For
     * example, one such header visible with existCount 4 and stype 2 sends
     * "smod=11&ftnum=4&stype=2". Nothing is sent when no entry was built.
     */
    @WithTryCatchRuntime
    public void sendShowEvent(int stype) {
        if(recyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int i = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            List<FantuanSelectActivity.SelectItem> datas = adapter.getDatas();
            // The first position is -1 when no rows are laid out. The end check keeps the loop
            // inside the adapter's data list.
            if(i != -1 && end < datas.size()) {
                StringBuilder builder = new StringBuilder();
                int existCount = adapter.getExistCount();
                for( ; i <= end; i++) {
                    FantuanSelectActivity.SelectItem selectItem = datas.get(i);
                    if(selectItem != null) {
                        String smod = "";
                        if(selectItem.mType == 3) {
                            if(selectItem.mObj != null) {
                                String title = selectItem.mObj.toString();
                                if (TextUtils.equals(title, getString(R.string.fantuan_recommend_fantuan))) {
                                    smod = "smod=11";
                                }
                            }
                            if (selectItem.hasReportShow == false && !TextUtils.isEmpty(smod)) {
                                selectItem.hasReportShow = true;
                                if( builder.length() != 0 ) {
                                    builder.append(",");
                                }
                                builder.append(smod);
                                builder.append("&ftnum=");
                                builder.append(existCount);
                                builder.append("&stype=");
                                builder.append(stype);
                            }
                        }
                    }
                }
                if(builder.length() != 0) {
                    ExposureEvent.createEvent(BaseApplication.getContext()).reportData(ReportParamsManager.getInstance().pvFpn,
                            ReportParamsManager.getInstance().pvFpid,
                            "",
                            "105",
                            builder.toString());
                }
            }
        }
    }

    /**
     * Fetches the search keyword again and sends page-view reports on every resume, not only the
     * first one.
     */
    @WithTryCatchRuntime
    @Override
    public void onResume() {
        super.onResume();
        UEECReportEvent.getInstance().mScene = "fantuan";
        getSearchKeyword();
        sendNewPvData("fantuan_choose", "0");
        sendPVData("7213", "");
    }

    /**
     * The caller must check that starInfo is not null. It passes only for dataType 5 with both url
     * and paramet set.
     */
    @WithTryCatchRuntime
    private boolean checkStarInfo(){
        if(starInfo.dataType == 5 && starInfo.url != null && starInfo.paramet != null){
            return true;
        }

        return false;
    }

    /**
     * When starInfo is missing or fails checkStarInfo, it falls back to a followed-list refresh. A
     * refresh clears the related list, turns the paramet JSON into body parameters, adds type=1
     * and posts to starInfo.url. A load-more goes on to followed groups only when fewer than
     * PAGE_SIZE related items exist: 7 continues to followed pages, while 10 does nothing.
     */
    @WithTryCatchRuntime
    private void requestRelatedFantuan(boolean isRefresh) {
        if (fromVod && starInfo != null) {
            if (!checkStarInfo()) {
                requestFollowFantuan(true);
                return;
            }
            if (!isRefresh) {
                if (adapter.getRelateCount() < PAGE_SIZE) {
                    requestFollowFantuan(isRefresh);
                }
            } else {
                adapter.setRelateList(null);
                final CategoryBean categoryBean = starInfo;
                HttpParams params = new ImgoHttpParams();
                String paramet = categoryBean.paramet;
                if (!TextUtils.isEmpty(paramet)) {
                    // paramet is parsed as a string-to-string map. A null map adds no parameters,
                    // and the request still goes out.
                    Map<String, String> map = (Map<String, String>) JsonUtil.jsonToObject(paramet, new FantuanSelectFragment$8(this).getType());
                    if (map != null) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            params.put(entry.getKey(), entry.getValue(), HttpParams.Type.BODY);
                        }
                    }
                }
                // Added after the parsed entries.
                params.put("type", 1);
                getTaskStarter().startTask(categoryBean.url, params, new FollowListCallback(this, isRefresh));
            }

        } else {
            requestFollowFantuan(true);
        }
    }

    /**
     * Nothing happens unless the user is logged in.
     */
    @WithTryCatchRuntime
    final void requestFollowFantuan(boolean isRefresh) {
        if (SessionManager.isUserLogined()){
            HttpParams params = new ImgoHttpParams();
            params.put("uid", AppBaseInfoUtil.getUUId());

            // A refresh restarts at page 1 and clears followLoaded. A load-more asks for the next
            // page only while pageInfo.hasNext() is true, and otherwise returns without a request.
            if (isRefresh) {
                pageInfo.reset();
                followLoaded = false;
                params.put("page", pageInfo.page);
            } else if (pageInfo.hasNext()) {
                // nextPage advances page before returning it, so after a refresh on page 1 the
                // first load-more sends page 2, and page stays advanced even if that request
                // fails.
                params.put("page", pageInfo.nextPage());
            } else
                return;

            // Posted only once a page has been chosen, so an exhausted list posts no event.
            sendEventMessage(new CommentEvent2(17));

            params.put("pageSize", PAGE_SIZE);

            httpCall = getTaskStarter().setHttpWithReferer(true).startTask("https://feed-api.example/fantuan/myFantuans",
                    params, new FantuanSelectFragment$13(this));
        }
    }

    /**
     * A total of 0 or less leaves total out and uses the first-load callback; requestFantuan
     * passes -1. A positive total adds the parameter and switches to the other callback.
     */
    @WithTryCatchRuntime
    final void requestRecommendFantuan(int total) {
        HttpParams params = new ImgoHttpParams();
        if(!TextUtils.isEmpty(relateContent)) {
            params.put("content", relateContent);
        }
        if (SessionManager.isUserLogined()) {
            UserInfo mUserInfo = SessionManager.getInstance().getUserInfo();
            params.put("uuid", mUserInfo.uuid);
            params.put("ticket", mUserInfo.ticket);
        }
        if(total > 0) {
            params.put("total", total);
        }
        httpCall = getTaskStarter().setHttpWithReferer(true).startTask("https://fantuan-api.example/fantuan/recommend/list",
                params, total > 0 ? new FantuanSelectFragment$14(this) : new FantuanSelectFragment$11(this));
    }

    /**
     * Sends relateTopic as content, unlike the int overload, which sends relateContent.
     */
    @WithTryCatchRuntime
    private void requestTopicRecommendFantuan(boolean isRefresh) {
        HttpParams params = new ImgoHttpParams();
        if(!TextUtils.isEmpty(relateTopic)) {
            params.put("content", relateTopic);
        }
        if (SessionManager.isUserLogined()) {
            UserInfo mUserInfo = SessionManager.getInstance().getUserInfo();
            params.put("uuid", mUserInfo.uuid);
            params.put("ticket", mUserInfo.ticket);
        }
        if(isRefresh) {
            topicPage = 1;
        }
        params.put("page", topicPage);
        params.put("pageSize", PAGE_SIZE);
        // Once topicPage is -1, a load-more does nothing and only a refresh sends a request.
        if(isRefresh || topicPage >= 0) {
            httpCall = getTaskStarter().setHttpWithReferer(true).startTask("https://fantuan-api.example/topic/fantuan/recommendList",
                    params, new FantuanSelectFragment$12(this, isRefresh));
        }
    }

    /**
     * Always asks for page 1, because pageInfo is reset on every call, and only for a logged-in
     * user.
     */
    @WithTryCatchRuntime
    final void requestTopicFollowFantuan(boolean isRefresh) {
        if (SessionManager.isUserLogined()) {
            HttpParams params = new ImgoHttpParams();
            params.put("uid", AppBaseInfoUtil.getUUId());
            pageInfo.reset();
            params.put("page", pageInfo.page);
            sendEventMessage(new CommentEvent2(17));
            params.put("pageSize", PAGE_SIZE);
            httpCall = getTaskStarter().setHttpWithReferer(true).startTask("https://feed-api.example/fantuan/myFantuans",
                    params, new FantuanSelectFragment$10(this));
        }
    }

    /**
     * Same request as requestRecommendFantuan, but it always uses the callback that one picks for
     * a positive total, even when total is 0 or less.
     */
    @WithTryCatchRuntime
    private void requestTopicRecommendFantuan(int total) {
        HttpParams params = new ImgoHttpParams();
        if(!TextUtils.isEmpty(relateContent)) {
            params.put("content", relateContent);
        }
        if (SessionManager.isUserLogined()) {
            UserInfo mUserInfo = SessionManager.getInstance().getUserInfo();
            params.put("uuid", mUserInfo.uuid);
            params.put("ticket", mUserInfo.ticket);
        }
        if(total > 0) {
            params.put("total", total);
        }
        httpCall = getTaskStarter().setHttpWithReferer(true).startTask("https://fantuan-api.example/fantuan/recommend/list",
                params, new FantuanSelectFragment$14(this));
    }

    /**
     * Maps topic recommend beans into list beans: fantuanId to uid, fantuanName to nickName,
     * memberNum to fansNum, isJoin to isFollowed. A null or empty input gives an empty list, never
     * null.
     */
    @WithTryCatchRuntime
    final List<FantuanFollowEntity.DataBean.ListBean> convertToAdapterOldBean(List<TopicRecommendFantuanEntity.FantuanBean> list) {
        List<FantuanFollowEntity.DataBean.ListBean> datas = new ArrayList<>();
        if(list != null && list.size() > 0) {
            for(int i = 0; i < list.size(); i++) {
                FantuanFollowEntity.DataBean.ListBean bean = new FantuanFollowEntity.DataBean.ListBean();
                bean.uid = list.get(i).fantuanId;
                bean.nickName = list.get(i).fantuanName;
                bean.accountType = list.get(i).accountType;
                bean.photo = list.get(i).photo;
                bean.fansNum = list.get(i).memberNum;
                bean.feedNum = list.get(i).feedNum;
                bean.isFollowed = list.get(i).isJoin;
                datas.add(bean);
            }
        }
        return datas;
    }

    /**
     * Same field mapping as convertToAdapterOldBean, but for the recommend-list bean type.
     */
    @WithTryCatchRuntime
    final List<FantuanFollowEntity.DataBean.ListBean> convertToAdapterBean(List<RecommendFantuanEntity.FantuanBean> list) {
        List<FantuanFollowEntity.DataBean.ListBean> datas = new ArrayList<>();
        if(list != null && list.size() > 0) {
            for(int i = 0; i < list.size(); i++) {
                FantuanFollowEntity.DataBean.ListBean bean = new FantuanFollowEntity.DataBean.ListBean();
                bean.uid = list.get(i).fantuanId;
                bean.nickName = list.get(i).fantuanName;
                bean.accountType = list.get(i).accountType;
                bean.photo = list.get(i).photo;
                bean.fansNum = list.get(i).memberNum;
                bean.feedNum = list.get(i).feedNum;
                bean.isFollowed = list.get(i).isJoin;
                datas.add(bean);
            }
        }
        return datas;
    }

    @WithTryCatchRuntime
    private FantuanSelectAdapter createAdapter() {
        FantuanSelectAdapter adapter = new FantuanSelectAdapter(getContext());
        adapter.setListener(new FantuanSelectFragment$15(this));
        return adapter;
    }

    @WithTryCatchRuntime
    final void fantuanSelected(FantuanFollowEntity.DataBean.ListBean listBean, int type) {
        fantuanSelected(listBean, type, false);
    }

    /**
     * Does nothing without a context or while the activity is finishing. Type 1 picks at once and
     * reports fmod 1. Type 2 reports fmod 3; with the notice preference on, an already joined
     * group (isFollowed 1) is picked at once and any other shows the confirm dialog. With the
     * preference off, the join request goes out directly. Other types do nothing.
     */
    @WithTryCatchRuntime
    final void fantuanSelected(FantuanFollowEntity.DataBean.ListBean listBean, int type, boolean bStartPage) {
        if(getContext()!= null) {
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }
            if (type == 1) {
                // 普通， 不去动面板的数据
                fantuanSelectedImpl(listBean);
                eventReportPos31(1, 0, (null == listBean ? "" : listBean.uid));
            } else if(type == 2) {
                // 触发关注
                if(PreferencesUtil.getBoolean(JOIN_NOTICE_KEY, true)) {
                    eventReportPos31(3, 0, (null == listBean ? "" : listBean.uid));
                    // 已加入的范团直接选中
                    if(listBean != null && listBean.isFollowed == 1) {
                        fantuanSelectedImpl(listBean, bStartPage);
                        return;
                    }
                    CommonDialog2 dialog = new CommonDialog2(getContext());
                    dialog.setCustomContent(R.string.fantuan_select_join_notice);
                    dialog.setLeftButton(R.string.fantuan_select_join_cancel);
                    dialog.setRightButton(R.string.fantuan_select_join_confirm);
                    dialog.setOnButtonClickedListener(new FantuanSelectFragment$2(this, dialog, listBean, bStartPage));
                    dialog.build();
                } else {
                    eventReportPos31(3, 1, (null == listBean ? "" : listBean.uid));
                    requestJoinFantuan(listBean);
                }
            }
        }
    }

    /**
     * Uses fromShare as bStartPage, so in share mode a successful join opens the homepage.
     */
    @WithTryCatchRuntime
    private void requestJoinFantuan(final FantuanFollowEntity.DataBean.ListBean listBean) {
        if (fromShare) {
            requestJoinFantuan(listBean, true);
        } else {
            requestJoinFantuan(listBean, false);
        }
    }

    /**
     * Needs a bean with a non-empty uid and a task starter; otherwise it only shows the
     * unknown-error toast. The group's uid is sent as artistId.
     */
    @WithTryCatchRuntime
    final void requestJoinFantuan(final FantuanFollowEntity.DataBean.ListBean listBean, boolean bStartPage) {
        if (listBean != null && getTaskStarter() != null && !TextUtils.isEmpty(listBean.uid)) {
            ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
            imgoHttpParams.put("uid", AppBaseInfoUtil.getUUId());
            imgoHttpParams.put("artistId", listBean.uid);
            getTaskStarter().setHttpWithReferer(true).startTask("https://feed-api.example/fans/addFollow",
                    imgoHttpParams,
                    new FantuanSelectFragment$3(this, listBean, bStartPage));

        } else {
            FantuanToast.showToastShort(com.cyvenor.live.R.string.unknown_error);
        }
    }

    @WithTryCatchRuntime
    final void eventReportPos86(String fantuanId) {
        // Built from the last page's ids, for example "fpn=a&fpid=b&follow=1&fantuanid=x".
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn +
                "&fpid=" + ReportParamsManager.getInstance().lastCpid +
                "&follow=1" +
                "&fantuanid=" + fantuanId;
        EventClickData clickData = new EventClickData("fantuan", "86", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
    }

    @WithTryCatchRuntime
    final void eventReportPos85() {
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn +
                "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        EventClickData clickData = new EventClickData("fantuan", "85", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
    }

    /**
     * follow is added only for fmod 3. For example, fmod 3, follow 0 and id x end in
     * "&fmod=3&fantuanid=x&follow=0", while fmod 1 has no follow part.
     */
    @WithTryCatchRuntime
    final void eventReportPos31(int fmod, int follow, String fantuanId) {
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn +
                "&fpid=" + ReportParamsManager.getInstance().lastCpid +
                "&fmod=" + fmod +
                "&fantuanid=" + fantuanId;
        if(fmod == 3) {
            params += "&follow=" + follow;
        }
        EventClickData clickData = new EventClickData("fantuan", "31", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
    }

    @WithTryCatchRuntime
    private void fantuanSelectedImpl(final FantuanFollowEntity.DataBean.ListBean listBean) {
        fantuanSelectedImpl(listBean, false);
    }

    /**
     * With bStartPage it opens the homepage with shareInfo and closes the host unless it is
     * MainActivity. Otherwise the pick is returned as RESULT_OK under extras_select.
     */
    @WithTryCatchRuntime
    final void fantuanSelectedImpl(final FantuanFollowEntity.DataBean.ListBean listBean, boolean bStartPage) {
        if(bStartPage) {
            FantuanUserHomepageActivity.startHomepageFromShare(getContext(), shareInfo, listBean);
            if(!(getActivity() instanceof MainActivity)) {
                getActivity().finish();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extras_select", listBean);
            Intent intent = new Intent();
            intent.putExtras(bundle) ;
            mActivity.setResult(Activity.RESULT_OK, intent);
            // The result is set first and the finish runs 200 ms later on the UI thread, so the
            // result is in place before the activity closes (not the main screen's).
            mTvCancel.postDelayed(new FantuanSelectFragment$4(this), 200);
        }
    }

    /**
     * sendShowEvent casts this layout manager to LinearLayoutManager, so any replacement here must
     * stay a LinearLayoutManager.
     */
    @WithTryCatchRuntime
    private void setAdapter(MGRecyclerView recyclerView, FantuanSelectAdapter adapter) {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManagerWrapper(getContext());
        ((LinearLayoutManagerWrapper) mLayoutManager).setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new FantuanSelectFragment$5(this));

        recyclerView.setLoadingData(new FantuanSelectFragment$6(this));
    }

    /**
     * hasNext starts false until reset sets it true. page starts at 1, and nextPage
     * pre-increments: page 1 returns 2 and keeps 2.
     */
    public class Paging {
        public void reset() {
            page = 1;
            hasNext = true;
        }

        public boolean hasNext() {
            return hasNext;
        }

        public int nextPage() {
            return ++page;
        }

        public boolean hasNext = false;
        public int page = 1;
    }

    /**
     * Only message 1 is handled here; it shows searchKeyword in the search bar.
     */
    @WithTryCatchRuntime
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1:
                searchView.setText(searchKeyword);
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int module = event.getModule();
        // Events that do not match are handled only by the base class.
        int eventCode = event.getEvent();
        // 收到该事件时重新拉取搜索关键词
        if (1507328 == module && eventCode == 17) {
            getSearchKeyword();
        }
    }

    /**
     * Sent with no parameters; its callback handles the reply, and the text later shown by
     * onHandleMessage is held in searchKeyword.
     */
    @WithTryCatchRuntime
    private void getSearchKeyword() {
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        getTaskStarter().setHttpWithReferer(true).startTask("https://fantuan-api.example/fantuan/soKeyword",
                imgoHttpParams,
                new FantuanSelectFragment$7(this));
    }

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    /**
     * Replaces any callback set earlier.
     */
    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
