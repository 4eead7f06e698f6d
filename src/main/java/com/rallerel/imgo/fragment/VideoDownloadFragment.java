/*
 * Slide-up panel inside the video player that lists episodes available for download, loads more
 * pages in both directions, lets the user pick a download definition and shows a badge with the
 * number of current downloads. resetDownloadList loads one page from scratch and builds the
 * adapter. After that, getDownloadList adds the next page when the list is scrolled to its end, or
 * the previous page on a pull-down. Both requests share the requesting flag, which allows one
 * request at a time, and the downloadAdapter identity, which lets late answers from before a reset
 * be dropped. mPlayerVideoDownload holds the loaded data that reviewDefinition and the definition
 * dialog read, and every list request reports its outcome through sendCdn1.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.activity.DownloadCachingActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.adapter.PlayerVideoDownloadAdapter;
import com.rallerel.imgo.download.DownloadListener;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.listener.SimpleAnimatorListener;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.network.common.DNSContext;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.entity.DefinitionItem;
import com.rallerel.imgo.net.entity.v3.PlayerVideoDownload;
import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.net.view.LoadingView;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInfoUtil;
import com.rallerel.imgo.util.VideoDownloadUtil;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.cdn.QsEvent;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * mActivity, mContext and mRequester are inherited fields. The fragment builds its view once in
 * onCreate and hands the same view back every time it is asked for one.
 */
public class VideoDownloadFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = "VideoDownloadFragment";
    private View contentView;
    private ImageView ivDownloadClose;
    private ListView lvPlayerDownload;
    private LinearLayout llEntrance;
    private DownloadClickListener downloadClicklistener;
    /**
     * Flips as soon as showDownloadLayout or hideDownloadLayout is called, so it already reads
     * false while the hide animation is still running.
     */
    private boolean downloadLayoutVisible = false;   // 是否显示了下载弹层

    //下载实现
    private MDownloadListener mDownloadListener;

    /**
     * Container that LoadingView is built on. The list itself is shown or hidden through
     * ptrListViewLayout.
     */
    private LinearLayout llLoadingView;
    private LoadingView mloadingView;
    private CusPtrFrameLayout ptrListViewLayout;
    /**
     * Null until the first page of a reset arrives. Every getDownloadList call captures it, so
     * replacing or clearing it makes any answers still in flight out of date.
     */
    private PlayerVideoDownloadAdapter downloadAdapter;
    /**
     * Stays true until the first animated show has moved the panel down by its own height. Later
     * shows start from whatever translation the last hide left behind.
     */
    private boolean contentViewInit = true;
    /**
     * Set to whether total > pageIndexForward * pageSize. A reset sets it to false, so the
     * end-of-list check cannot ask for a next page before the first page has arrived.
     */
    private boolean hasMoreData = true;
    /**
     * Highest page number loaded so far. It starts at the reset page and rises by one only when a
     * forward load succeeds.
     */
    private int pageIndexForward;
    /**
     * Lowest page number loaded so far. It starts at the reset page and falls by one only when a
     * backward load succeeds, so page 1 is the floor for pull-down loading.
     */
    private int pageIndexBackward;
    private int pageSize;
    /**
     * Video whose episode list is requested. currentVideoId is the one that is playing, which gets
     * highlighted and scrolled into view.
     */
    private int videoId;
    private int currentVideoId;
    /**
     * True while a list request is in flight. getDownloadList returns right away while it is set,
     * so no two page requests overlap.
     */
    private boolean requesting;
    /**
     * Kept from the last reset so that later page requests ask for the same kind of list.
     */
    private int downloadType;
    /**
     * Told only about the result of the first page that resetDownloadList loads, never about later
     * pages.
     */
    private OnReceiveDataListener l;
    private VideoPlayerActivity mHostActivity;
    private TextView txtSelectDefinition;
    private TextView tvEnterCount;
    /**
     * The data currently shown. A reset clears it and sets it to the first page. After each extra
     * page it becomes the adapter's merged list, so the label and the dialog see every page loaded
     * so far.
     */
    private PlayerVideoDownload mPlayerVideoDownload;
    /**
     * Row count recorded from the first onScroll callback. It stays 0 until then, and the
     * centering code uses a default in that case.
     */
    private int visibleItemCount = 0;

    @Override
    public String getUmengId() {
        return "videoDownload";
    }

    /**
     * Sets an empty arguments bundle. All real input arrives later through setContext,
     * bindDownloadClickListener and resetDownloadList.
     */
    public static VideoDownloadFragment newInstance() {
        VideoDownloadFragment fragment = new VideoDownloadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public VideoDownloadFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView so that one view object outlives any
        // recreation of the fragment's view. It starts INVISIBLE, which showDownloadLayout checks
        // before placing it off-screen for the first slide-in.
        contentView = View.inflate(mActivity, R.layout.fragment_video_download, null);
        this.contentView.setVisibility(View.INVISIBLE);
        this.ivDownloadClose = (ImageView) contentView.findViewById(R.id.ivDownloadClose);
        this.lvPlayerDownload = (ListView) contentView.findViewById(R.id.lvPlayerDownload);
        this.llEntrance = (LinearLayout) contentView.findViewById(R.id.llEntrance);
        this.tvEnterCount = (TextView) contentView.findViewById(R.id.tvEnterCount);
        txtSelectDefinition = (TextView) contentView.findViewById(R.id.txtSelectDefinition);
        this.ivDownloadClose.setOnClickListener(this);
        this.llEntrance.setOnClickListener(this);
        this.txtSelectDefinition.setOnClickListener(this);

        llLoadingView = (LinearLayout) contentView.findViewById(R.id.llLoadingView);
        mloadingView = new LoadingView(getActivity(), llLoadingView);
        mloadingView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        ptrListViewLayout = (CusPtrFrameLayout) contentView.findViewById(R.id.ptrListViewLayout);
        // The pull-down gesture loads the page before pageIndexBackward instead of reloading the
        // list.
        ptrListViewLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A lower page exists only when backward > 1. For example, backward 3 asks for
                // page 2. At page 1 no request is sent, so the spinner has to be stopped here,
                // because no onFinish will stop it.
                if (pageIndexBackward > 1) {
                    LogUtil.d(VideoDownloadFragment.class, "加载上页数据----");
                    getDownloadList(downloadType, false);
                } else {
                    ToastUtil.showToastShort(R.string.no_data);
                    ptrListViewLayout.refreshComplete();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Uses the library's default rule, which lets the pull start only when the list is
                // already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Both event objects are created here, so sendCdn1 and showDownloadLayout depend on
        // onCreate having run first.
        mQsEvent = QsEvent.createEvent(ImgoApplication.getContext());
        mPVSourceEvent = PVSourceEvent.createEvent(ImgoApplication.getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the same contentView is returned each time, it may still be attached to an
        // earlier container. Adding a view that already has a parent throws an exception, so it is
        // detached first.
        ViewGroup p = (ViewGroup) contentView.getParent();
        if (p != null) {
            p.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the pay settings that VideoDownloadUtil later uses for the VIP prompt and the pay
        // screen.
        VideoDownloadUtil.initPayConfig();
    }

    private QsEvent mQsEvent;
    private PVSourceEvent mPVSourceEvent;

    /**
     * At the call sites f is 0 for a successful list request and -1 for a failed one. The saved
     * download quality preference, 0 if unset, is sent along with every report.
     */
    private void sendCdn1(int f, String url, String qsCode, String gsid, String BDcode) {
        mQsEvent.sendDownloadData(1, f, qsCode, Constants.YF_OPEN, 1, url, 0, gsid, BDcode, -1, PreferencesUtil.getInt("qualitysetting_download", 0));
    }

    /**
     * Takes the gsid value from the first download URL of the first item. For "...&gsid=abc&b=2"
     * the split on "gsid=" gives two parts, and "abc&b=2" cut at "&" yields "abc". A null anywhere
     * on the path returns "".
     */
    private String getCdnSid(PlayerVideoDownload data) {
        String gsid = "";
        if (data != null) {
            if (data.data != null) {
                if (data.data.list != null && data.data.list.size() > 0) {
                    PlayerVideoDownload.VideoData videoData = data.data.list.get(0);
                    if (videoData != null && videoData.downloadUrl != null && videoData.downloadUrl.size() > 0) {
                        String[] split = videoData.downloadUrl.get(0).url.split("gsid=");
                        // Requires exactly two parts. If "gsid=" is missing, appears twice, or
                        // ends the URL (Java drops the trailing empty part), the result stays "".
                        if (split.length == 2) {
                            gsid = split[1].split("&")[0];
                        }
                    }
                }
            }

        }
        return gsid;
    }

    /**
     * Host activity that is told to rescale the player when the panel opens or closes. While it is
     * null, those calls are skipped.
     */
    public void setContext(VideoPlayerActivity mHostActivity) {
        this.mHostActivity = mHostActivity;
    }

    /**
     * Throws away the current list and loads page currentPageCount from scratch, which sets both
     * paging cursors to that page. The list is emptied and its scroll listener removed first, so
     * no paging can run against stale data while the request is pending.
     */
    public void resetDownloadList(final int refreshVideoId, final int currentVideoId, int currentPageCount, int currentPageSize, final int downloadType, OnReceiveDataListener l) {
        LogUtil.d(VideoDownloadFragment.class, "-------resetDownloadList()-----------" + refreshVideoId + ",currentPageCount=" + currentPageCount);
        this.videoId = refreshVideoId;
        this.currentVideoId = currentVideoId;
        pageIndexForward = currentPageCount;
        pageIndexBackward = currentPageCount;
        pageSize = currentPageSize;
        this.downloadType = downloadType;
        this.l = l;
        hasMoreData = false;
        // Set before the request, so any getDownloadList call returns early until this request's
        // onFinish clears the flag.
        requesting = true;
        lvPlayerDownload.setAdapter(null);
        lvPlayerDownload.setOnScrollListener(null);
        // Answers still pending from getDownloadList compare their captured adapter with this
        // field. Once it is null they no longer match and discard themselves.
        downloadAdapter = null;
        mPlayerVideoDownload = null;

        RequestParamsGenerator params = new RequestParamsGenerator();
        params.put("videoId", videoId);
        params.put("downloadType", downloadType);
        params.put("pageCount", currentPageCount);
        if (mRequester != null) {
            // This full URL is used only for the reports sent through sendCdn1. The request itself
            // goes through mRequester.get with the generated parameters.
            final String url = mRequester.getRealUrl("/v3/video/getDownloadList") + "?" + params.toString();
            mRequester.get("/v3/video/getDownloadList", params.generate(), PlayerVideoDownload.class, new RequestListener<PlayerVideoDownload>() {
                @Override
                public boolean isValid() {
                    // The listener reports itself invalid once the fragment is detached.
                    return !isDetached();
                }

                @Override
                public void onSuccess(final PlayerVideoDownload entity) {
                    // Only a non-empty list counts as data. A response with an empty list goes to
                    // the else branch, which calls l.onFailure and hides the list, just as a
                    // failed request does.
                    if (entity != null && entity.data != null && entity.data.list != null && entity.data.list.size() > 0) {
                        ptrListViewLayout.setVisibility(View.VISIBLE);
                        sendCdn1(0, url, "", getCdnSid(entity), "");
                        if (VideoDownloadFragment.this.l != null) {
                            VideoDownloadFragment.this.l.onSuccess();
                        }

                        mPlayerVideoDownload = entity;
                        // Runs before the adapter is built, so the definition label is already
                        // filled in when the rows first appear.
                        reviewDefinition(entity);

                        downloadAdapter = new PlayerVideoDownloadAdapter(mContext, VideoDownloadFragment.this, entity,
                                downloadClicklistener, VideoDownloadFragment.this.currentVideoId);
                        lvPlayerDownload.setAdapter(downloadAdapter);

                        // For example, with total 45 and pageSize 20, page 2 gives 45 > 40, so
                        // more data exists. From page 3 on, 45 > 60 is false.
                        if (entity.data.total > pageIndexForward * pageSize) {
                            hasMoreData = true;
                        } else {
                            hasMoreData = false;
                        }

                        // Scrolls so that the playing episode sits near the middle of the visible
                        // rows. The loop stops at the first matching videoId, and nothing scrolls
                        // if no item matches.
                        for (int i = 0; i < mPlayerVideoDownload.data.list.size(); i++) {
                            if (mPlayerVideoDownload.data.list.get(i).videoId == VideoDownloadFragment.this.currentVideoId) {
                                // Three is the default until visibleItemCount is known. With 9
                                // visible rows the formula gives 9 / 2 - 1 = 3 as well, and with
                                // 11 rows it gives 4.
                                int middleItem = 3;
                                if (visibleItemCount != 0) {
                                    middleItem = visibleItemCount / 2 - 1;
                                }
                                // For example, with the match at index 10 and middleItem 3, the
                                // list is positioned at row 7. Indexes 0, 1 and 2 all end up at
                                // position 0.
                                if (i >= middleItem) {
                                    lvPlayerDownload.smoothScrollToPosition(i - middleItem);
                                    lvPlayerDownload.setSelection(i - middleItem);
                                } else {
                                    if (i == 0) {
                                        lvPlayerDownload.smoothScrollToPosition(i);
                                        lvPlayerDownload.setSelection(i);
                                    } else if (i == 1) {
                                        lvPlayerDownload.smoothScrollToPosition(i - 1);
                                        lvPlayerDownload.setSelection(i - 1);
                                    } else if (i == 2) {
                                        lvPlayerDownload.smoothScrollToPosition(i - 2);
                                        lvPlayerDownload.setSelection(i - 2);
                                    }
                                }
                                break;
                            }
                        }

                        // Installed only after the adapter is set, so paging starts once the first
                        // page is on screen.
                        lvPlayerDownload.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {
                                // Records the visible row count once, from the first callback that
                                // reports a non-zero count.
                                if (VideoDownloadFragment.this.visibleItemCount == 0) {
                                    VideoDownloadFragment.this.visibleItemCount = visibleItemCount;
                                    LogUtil.d(VideoDownloadFragment.class, "visibleItemCount=" + visibleItemCount);
                                }
                                // The end of the list is reached when first + visible == total.
                                // onScroll may fire many times there, but while a request is
                                // pending the requesting flag makes the extra calls return at
                                // once.
                                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                                    if (hasMoreData){
                                        getDownloadList(VideoDownloadFragment.this.downloadType,true);
                                    }
                                }
                            }
                        });
                    } else {
                        if (VideoDownloadFragment.this.l != null) {
                            VideoDownloadFragment.this.l.onFailure();
                        }
                        // When there is no data, the whole list area is hidden instead of showing
                        // an empty list.
                        ptrListViewLayout.setVisibility(View.GONE);
                    }
                    LogWorkFlow.i("00", TAG, StringUtils.combineCallbackMsg("resetDownloadList", "onSuccess"));
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    if (VideoDownloadFragment.this.l != null) {
                        VideoDownloadFragment.this.l.onFailure();
                    }
                    // This overload reports a fixed code "104000" and an empty gsid.
                    sendCdn1(-1, url, "104000", "", "");
                    LogWorkFlow.e("00", TAG, StringUtils.combineCallbackMsg("resetDownloadList", "onError",
                            "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                    ptrListViewLayout.setVisibility(View.GONE);
                }

                @Override
                public void onError(int errorCode, String errorMsg, PlayerVideoDownload data, DNSContext dnsContext) {
                    super.onError(errorCode, errorMsg, data, dnsContext);
                    LogWorkFlow.e("00", TAG, StringUtils.combineCallbackMsg("resetDownloadList", "onError",
                            "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                    ptrListViewLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable error) {
                    super.onFailure(statusCode, errorCode, errorMsg, error);
                    String qsErrorCode = "";
                    // The error code is built only when both statusCode and errorCode are
                    // non-zero. 100001 and 100004 both map to "102000". Any other code except 200
                    // becomes "101" plus the code, so 404 gives "101404", while 200 leaves the
                    // string empty. If either value is zero, the code is "103000".
                    if (statusCode != 0 && errorCode != 0) {
                        if (errorCode == 100001) {
                            qsErrorCode = "102000";
                        } else if (errorCode == 100004) {
                            qsErrorCode = "102000";
                        } else if (errorCode != 200) {
                            qsErrorCode = "101" + String.valueOf(errorCode);
                        }
                    } else {
                        qsErrorCode = "103000";
                    }
                    sendCdn1(-1, url, qsErrorCode, "", "");
                    LogWorkFlow.e("00", TAG, StringUtils.combineCallbackMsg("resetDownloadList", "onFailure",
                            "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                    ptrListViewLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // This is where a reset request clears requesting, which allows page loading
                    // to start.
                    requesting = false;
                }
            });
        }
    }

    /**
     * Fills the definition label from the first non-null video, trying three sources in order:
     * definitionList (only when that video isFull()), then the names in its download URLs, then
     * the quality_arr resource indexed by the definition. The label is cleared first, so an early
     * return leaves it blank rather than stale.
     */
    private void reviewDefinition(PlayerVideoDownload data) {
        txtSelectDefinition.setText("");
        if (!isPlayerVideoDownloadValid(data)) {
            return;
        }
        // 优先检查选择的清晰度的下载地址是否在当前数据中
        List<PlayerVideoDownload.VideoData> videoDataList = data.data.list;
        if (videoDataList.isEmpty()) {
            return;
        }

        // The first non-null entry stands in for the whole list when deciding isFull and where
        // download URL names come from.
        PlayerVideoDownload.VideoData videoData = null;
        for (PlayerVideoDownload.VideoData tmpVideoData : videoDataList) {
            if (null != tmpVideoData) {
                videoData = tmpVideoData;
                break;
            }
        }
        if (null == videoData) {
            return;
        }

        // Local copy of the stored selection. The fallbacks below may change it and store the new
        // value.
        int definitionSelected = VideoDownloadUtil.getDefinitionSelected();
        boolean getDescSuccess = false;
        if (videoData.isFull()) {
            List<DefinitionItem> listDefinition = data.data.definitionList;
            if (null != listDefinition && !listDefinition.isEmpty()) {

                boolean needNonVIPDefinition = false;
                String shortName;
                DefinitionItem item;
                // Looks for the entry whose definition matches the selection and that has a short
                // name. A match that is a VIP resource, while the user is not a VIP, stops the
                // search and triggers the non-VIP fallback.
                for (Iterator iterator = listDefinition.iterator(); iterator.hasNext(); ) {
                    item = (DefinitionItem) iterator.next();
                    if (null == item) {
                        continue;
                    }

                    shortName = item.getShortName();
                    if (!TextUtils.isEmpty(shortName)) {
                        if (definitionSelected == item.definition) {
                            if (item.isVIPResource() && !UserInfoUtil.isVIP()) {
                                needNonVIPDefinition = true;
                                break;
                            }
                            getDescSuccess = true;
                            txtSelectDefinition.setText(shortName);
                            break;
                        }
                    }
                }

                // Picks the first entry that is not a VIP resource and has a short name, and
                // stores it as the new selection. If there is none, the label falls through to the
                // download URL names.
                if (needNonVIPDefinition) {
                    // 用没有权限，就默认选一个不需要VIP的清晰度，这边就选择第一个
                    for (Iterator iterator = listDefinition.iterator(); iterator.hasNext(); ) {
                        item = (DefinitionItem) iterator.next();
                        if (null == item) {
                            continue;
                        }

                        shortName = item.getShortName();
                        if (!TextUtils.isEmpty(shortName)) {
                            if (!item.isVIPResource()) {
                                definitionSelected = item.definition;
                                VideoDownloadUtil.setDefinitionSelected(definitionSelected);
                                getDescSuccess = true;
                                txtSelectDefinition.setText(shortName);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Uses the names of the download URLs. The first non-empty name is kept as the default,
        // and an exact definition match replaces it. For example, with names A (definition 1) and
        // B (definition 2), a selection of 2 shows B and a selection of 5 shows A.
        if (!getDescSuccess) {
            // 如果当前数据不存在，从下载数据的下载地址中获取清晰度描述
            String targetDefinitionDesc = null;
            for (Iterator iterator = videoData.downloadUrl.iterator(); iterator.hasNext(); ) {
                VideoUrlInfo info = (VideoUrlInfo) iterator.next();
                if (null == info) {
                    continue;
                }

                if (TextUtils.isEmpty(targetDefinitionDesc)) {
                    targetDefinitionDesc = info.name;
                }

                if (definitionSelected == info.definition) {
                    targetDefinitionDesc = info.name;
                    break;
                }
            }

            // Last resort when no name was found. The selection is clamped into the resource array
            // and stored. For example, selection 4 with a 3-entry array becomes 2. A negative
            // selection, or an exception while reading the array, leaves the label blank.
            if (TextUtils.isEmpty(targetDefinitionDesc)) {
                String[] descArr = null;
                try {
                    descArr = mActivity.getResources().getStringArray(R.array.quality_arr);
                } catch (Exception e) {
                    return;
                }

                // 最终还是没有找到，以资源配置为准，选中index为definition的清晰度
                if (null != descArr && descArr.length > 0 && definitionSelected >= 0) {
                    definitionSelected = Math.min(definitionSelected, descArr.length - 1);
                    VideoDownloadUtil.setDefinitionSelected(definitionSelected);
                    txtSelectDefinition.setText(descArr[definitionSelected]);
                }
                return;
            }
            txtSelectDefinition.setText(targetDefinitionDesc);
        }
    }

    /**
     * Registers one listener with DownloadManager and does nothing on later calls. The listener
     * holds only a weak reference, so it does not by itself keep the fragment reachable.
     */
    public void addDownloadListenner() {
        if (mDownloadListener == null) {
            mDownloadListener = new MDownloadListener(this);
            DownloadManager.setDownloadListener(mDownloadListener);
        }
    }

    /**
     * loadMore true asks for page pageIndexForward + 1, and false asks for pageIndexBackward - 1.
     * The cursors move only on success, so a failed page is requested again on the next trigger.
     */
    public void getDownloadList(final int downloadType, final boolean loadMore) {
        if (requesting) {
            return;
        }
        LogUtil.d(TAG, "getDownloadList - forward:" + pageIndexForward + ", backward:" + pageIndexBackward);
        requesting = true;
        // Captures the adapter of this moment. If a reset replaces or clears it before the answer
        // arrives, the answer is dropped and requesting is left to the reset request.
        final PlayerVideoDownloadAdapter requestAdapter = downloadAdapter;
        RequestParamsGenerator params = new RequestParamsGenerator();
        params.put("videoId", videoId);
        params.put("downloadType", downloadType);
        if (loadMore) {
            params.put("pageCount", pageIndexForward + 1);
        } else {
            params.put("pageCount", pageIndexBackward - 1);
        }
        if (mRequester != null) {
            final String url = mRequester.getRealUrl("/v3/video/getDownloadList") + "?" + params.toString();
            mRequester.get("/v3/video/getDownloadList", params.generate(), PlayerVideoDownload.class, new RequestListener<PlayerVideoDownload>() {

                @Override
                public boolean isValid() {
                    return !isDetached();
                }

                @Override
                public void onSuccess(PlayerVideoDownload playerVideoDownload) {
                    // A reset happened while this request was in flight, so the page belongs to
                    // the old list and is discarded.
                    if (requestAdapter != downloadAdapter) {
                        return;
                    }
                    if (playerVideoDownload != null && playerVideoDownload.data != null && playerVideoDownload.data.list != null
                            && playerVideoDownload.data.list.size() > 0) {
                        sendCdn1(0, url, "", getCdnSid(playerVideoDownload), "");
                        // Forward and backward pages go to separate adapter methods. hasMoreData
                        // is recomputed only after forward loads, the same way as in
                        // resetDownloadList.
                        if (loadMore) {
                            pageIndexForward++;
                            downloadAdapter.setMoreData(playerVideoDownload.data.list);
                            if (playerVideoDownload.data.total > pageIndexForward * pageSize) {
                                hasMoreData = true;
                            } else {
                                hasMoreData = false;
                            }
                        } else {
                            pageIndexBackward--;
                            downloadAdapter.setlastMoreData(playerVideoDownload.data.list);
                        }
                        if (mPlayerVideoDownload != null) {
                            mPlayerVideoDownload = null;
                        }
                        // Takes the adapter's combined data, so the label and the dialog cover
                        // every page loaded so far, not just this one.
                        mPlayerVideoDownload = downloadAdapter.getListData();

                        reviewDefinition(mPlayerVideoDownload);
                    }
                    LogWorkFlow.i("00", TAG, StringUtils.combineCallbackMsg("getDownloadList", "onSuccess"));
                }

                @Override
                public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable error) {
                    super.onFailure(statusCode, errorCode, errorMsg, error);
                    LogWorkFlow.e("00", TAG, StringUtils.combineCallbackMsg("getDownloadList", "onFailure",
                            "statusCode:" + statusCode + "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                    String qsErrorCode = "";
                    if (statusCode != 0 && errorCode != 0) {
                        if (errorCode == 100001) {
                            qsErrorCode = "102000";
                        } else if (errorCode == 100004) {
                            qsErrorCode = "102000";
                        } else if (errorCode != 200) {
                            qsErrorCode = "101" + String.valueOf(errorCode);
                        }
                    } else {
                        qsErrorCode = "103000";
                    }
                    sendCdn1(-1, url, qsErrorCode, "", "");
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    LogWorkFlow.e("00", TAG, StringUtils.combineCallbackMsg("getDownloadList", "onError",
                            "errorCode:" + errorCode + "errorMsg:" + errorMsg));
                    // Unlike the reset path, this reports "11." followed by the error code and
                    // passes the message in the last field.
                    sendCdn1(-1, url, "11." + errorCode, "", "errorMsg=" + errorMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Clears the flag only when no reset has happened in between. Otherwise the
                    // reset request's own onFinish owns the flag. The pull-down spinner is stopped
                    // in either case.
                    if (requestAdapter == downloadAdapter) {
                        requesting = false;
                    }
                    if (ptrListViewLayout!=null){
                        if (ptrListViewLayout.isRefreshing()) {
                            ptrListViewLayout.refreshComplete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Has to be called before a reset's first page arrives, because the adapter receives the
     * listener when it is built there.
     */
    public void bindDownloadClickListener(DownloadClickListener listener) {
        downloadClicklistener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDownloadClose:
                hideDownloadLayout();
                break;
            case R.id.llEntrance:
                // The entrance to the downloads screen opens only when at least one downloader
                // exists. With zero it does nothing.
                int downloadCount = DownloadManager.getDownloaderCount();
                if (downloadCount > 0) {
                    startActivity(new Intent(getActivity(), DownloadCachingActivity.class));
                }
                break;
            case R.id.txtSelectDefinition:
                showDefinitionDialog();
                break;
        }
    }

    /**
     * Builds a bottom sheet with one row per definition. definitionList is used when present.
     * Otherwise the sheet uses the download URLs of the first video that has any, and it does not
     * open if no video has them.
     */
    private void showDefinitionDialog() {
        if (mActivity == null) {
            return;
        }

        if (!isPlayerVideoDownloadValid(mPlayerVideoDownload)) {
            return;
        }

        // 优先使用 definitionList 数据
        List<VideoUrlInfo> infoList = null;
        // When this list is non-empty, infoList stays null, and that choice decides which branch
        // builds the rows below.
        List<DefinitionItem> definitionList = mPlayerVideoDownload.data.definitionList;
        if (null == definitionList || definitionList.isEmpty()) {
            for (PlayerVideoDownload.VideoData videoData : mPlayerVideoDownload.data.list) {
                if (null != videoData && null != videoData.downloadUrl
                        && !videoData.downloadUrl.isEmpty()) {
                    infoList = videoData.downloadUrl;
                    break;
                }
            }
            if (null == infoList || infoList.isEmpty()) {
                return;
            }
        }

        final Dialog definitionDlg = new Dialog(mActivity, R.style.dialog);
        View dlgContentView = View.inflate(mActivity, R.layout.dialog_download_definition, null);
        final View bgView = dlgContentView.findViewById(R.id.viewBg);
        final LinearLayout dlgContentLayout = (LinearLayout) dlgContentView.findViewById(R.id.llDefinitionView);
        dlgContentLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout itemLayout;

        // Rows built from download URLs are never marked VIP. They are enabled when their URL is
        // non-empty, although a click selects the row either way.
        if (null != infoList && !infoList.isEmpty()) {
            for (VideoUrlInfo info : infoList) {
                if (null == info) {
                    continue;
                }

                itemLayout = createDefinitionItemLayout(definitionDlg, dlgContentLayout, bgView,
                        info.name, info.name, null, info.definition, false, !TextUtils.isEmpty(info.url));
                if (null != itemLayout) {
                    dlgContentLayout.addView(itemLayout);
                }
            }
        } else {
            // Entries without a name are skipped. existDefinition decides whether a VIP row has a
            // resource available, which controls whether clicking it selects it or prompts for
            // VIP.
            for (final DefinitionItem item : definitionList) {
                if (null == item || TextUtils.isEmpty(item.name)) {
                    continue;
                }
                itemLayout = createDefinitionItemLayout(definitionDlg, dlgContentLayout, bgView,
                        item.name, item.getShortName(), item.tips, item.definition,
                        item.isVIPResource(), mPlayerVideoDownload.existDefinition(item.definition));
                if (null != itemLayout) {
                    dlgContentLayout.addView(itemLayout);
                }
            }
        }

        // A tap on the dimmed background fades it and slides the sheet down by its own height over
        // 200 ms. The dialog is dismissed only when the slide finishes, so the animation stays
        // visible.
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bgView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
                dlgContentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0,
                        dlgContentLayout.getHeight(), 200, new AnimationUtil.BaseAnimCallBack() {
                            @Override
                            public void animationEnd() {
                                dlgContentLayout.setVisibility(View.INVISIBLE);
                                definitionDlg.dismiss();
                            }
                        }));
            }
        });

        definitionDlg.setContentView(dlgContentView);
        definitionDlg.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                bgView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
                // When shown, the sheet slides from its measured height up to 0 over 200 ms while
                // the background fades in.
                dlgContentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0,
                        dlgContentLayout.getHeight(), 0, 200, new AnimationUtil.BaseAnimCallBack() {
                            @Override
                            public void animationEnd() {
                                dlgContentLayout.setVisibility(View.VISIBLE);
                            }
                        }));
            }
        });
        definitionDlg.show();
    }

    /**
     * Returns null if any view argument is null or either name is empty, and callers skip null
     * rows. Each row is 50 dp high and is marked selected when its definition equals the stored
     * selection.
     */
    private RelativeLayout createDefinitionItemLayout(final Dialog dialog, final LinearLayout contentLayout, final View bgView, String itemName,
                                                      final String itemShortName, final String tipsVIP,
                                                      final int definition, final boolean isVIPResource, final boolean existResource) {
        if (null == dialog || null == contentLayout || null == bgView || TextUtils.isEmpty(itemName)
                || TextUtils.isEmpty(itemShortName)) {
            return null;
        }

        RelativeLayout itemLayout = (RelativeLayout) View.inflate(mActivity,
                R.layout.download_difination_rectangle_view, null);
        ViewGroup.LayoutParams itemLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50));
        itemLayout.setLayoutParams(itemLP);

        final TextView nameTv = (TextView) itemLayout.findViewById(R.id.txtDefinitionName);
        final ImageView vipIv = (ImageView) itemLayout.findViewById(R.id.ivDefinition);
        nameTv.setText(itemName);
        if (VideoDownloadUtil.getDefinitionSelected() == definition) {
            nameTv.setSelected(true);
        } else {
            nameTv.setSelected(false);
        }

        // INVISIBLE rather than GONE, so the VIP icon keeps its space and the rows stay aligned.
        vipIv.setVisibility(isVIPResource ? View.VISIBLE : View.INVISIBLE);
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A VIP definition without a resource does not change the selection. The VIP
                // prompt is shown instead, and if its pay screen opens (showPayActivity returns
                // true), the dialog and the whole panel close.
                if (isVIPResource && !existResource) {
                    // VIP清晰度且没有资源时，提示开通VIP
                    VideoDownloadUtil.showDialogVIP(mContext, tipsVIP, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (VideoDownloadUtil.showPayActivity(mContext, VideoDownloadUtil.getRequestCodePlayer())) {
                                dialog.dismiss();
                                hideDownloadLayout();
                            }
                        }
                    });
                    return;
                }
                // The selection is stored at once, but the label changes only after the slide-out
                // ends.
                VideoDownloadUtil.setDefinitionSelected(definition);
                bgView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
                contentLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0,
                        contentLayout.getHeight(), 200, new AnimationUtil.BaseAnimCallBack() {
                            @Override
                            public void animationEnd() {
                                contentLayout.setVisibility(View.INVISIBLE);
                                txtSelectDefinition.setText(itemShortName);
                                dialog.dismiss();
                            }
                        }));
            }
        });

        return itemLayout;
    }

    public boolean isDownloadLayoutShowing() {
        return this.downloadLayoutVisible;
    }

    /**
     * Tells the host to rescale the player and send its page-source event, then slides the panel
     * down by its height over 400 ms and makes it INVISIBLE at the end. Before API 14 it simply
     * becomes GONE.
     */
    public void hideDownloadLayout() {
        if (contentView != null) {
            if (mHostActivity != null) {
                mHostActivity.scalePlayActivity();
                mHostActivity.sendPVsource();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                ViewPropertyAnimator.animate(contentView).setDuration(400).translationY(contentView.getHeight())
                        .setInterpolator(new EaseQuadOutInterpolator()).setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentView.setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                contentView.setVisibility(View.GONE);
            }

            downloadLayoutVisible = false;
        }
    }

    /**
     * setTranslationY needs a newer API, and the SDK check below guards it. The method refreshes
     * the badge, rescales the host and reports a page-show event before the panel slides in.
     */
    @SuppressLint("NewApi")
    public void showDownloadLayout() {
        if (contentView != null) {
            updateEnterCount();
            if (mHostActivity != null) {
                mHostActivity.scalePlayActivity();
            }

            if (mPVSourceEvent != null) {
                mPVSourceEvent.onShowByCurrentPageNumber("60", Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // On the first animated show the panel is still INVISIBLE at translation 0. It is
                // moved down by its height so that it can slide up into place over 300 ms.
                if (contentView.getVisibility() == View.INVISIBLE && contentViewInit) {
                    contentView.setTranslationY(contentView.getHeight());
                    contentViewInit = false;
                }
                contentView.setVisibility(View.VISIBLE);
                ViewPropertyAnimator.animate(contentView).setDuration(300).translationY(0).setInterpolator(
                        new EaseQuadOutInterpolator()).setListener(new SimpleAnimatorListener());
            } else {
                contentView.setVisibility(View.VISIBLE);
            }
            downloadLayoutVisible = true;

            // Centers the playing episode again, as the reset does. Here any index below
            // middleItem scrolls to the top.
            if (mPlayerVideoDownload != null && mPlayerVideoDownload.data != null
                    && mPlayerVideoDownload.data.list != null && mPlayerVideoDownload.data.list.size() > 0) {
                for (int i = 0; i < mPlayerVideoDownload.data.list.size(); i++) {
                    if (mPlayerVideoDownload.data.list.get(i).videoId == currentVideoId) {
                        int middleItem = 3;
                        if (visibleItemCount != 0) {
                            middleItem = visibleItemCount / 2 - 1;
                        }
                        if (i >= middleItem) {
                            lvPlayerDownload.smoothScrollToPosition(i - middleItem);
                            lvPlayerDownload.setSelection(i - middleItem);
                        } else {
                            lvPlayerDownload.smoothScrollToPosition(0);
                            lvPlayerDownload.setSelection(0);
                        }
                        break;
                    }

                }
            }
        }
    }

    /**
     * Lets the adapter recheck its download state with -1, redraws the rows and updates the badge.
     * It is meant to be called when the host resumes.
     */
    public void resumeFragment() {
        if (downloadAdapter != null) {
            downloadAdapter.findDownloadList(-1);
            downloadAdapter.notifyDataSetChanged();
        }
        updateEnterCount();
    }

    /**
     * 更新进入数量
     */
    public void updateEnterCount() {

        int downloadCount = DownloadManager.getDownloaderCount();
        tvEnterCount.setText(String.valueOf(downloadCount));
        // At zero the badge turns INVISIBLE rather than GONE, so the entrance layout keeps its
        // size.
        if (downloadCount == 0) {
            tvEnterCount.setVisibility(View.INVISIBLE);
        } else {
            tvEnterCount.setVisibility(View.VISIBLE);
        }
    }

    public interface OnReceiveDataListener {
        void onSuccess();

        void onFailure();

    }

    /**
     * Redraws the rows and the badge on every progress update and on completion. It does nothing
     * once the fragment has been collected or before the first adapter exists.
     */
    private static class MDownloadListener implements DownloadListener {
        private WeakReference<VideoDownloadFragment> refFragment;

        public MDownloadListener(VideoDownloadFragment fragment) {
            this.refFragment = new WeakReference<>(fragment);
        }

        @Override
        public void update() {
            VideoDownloadFragment videoDownloadFragment = refFragment.get();
            if (videoDownloadFragment != null && videoDownloadFragment.downloadAdapter != null) {
                videoDownloadFragment.downloadAdapter.notifyDataSetChanged();
                videoDownloadFragment.updateEnterCount();
            }
        }

        @Override
        public void complete(Downloader downloader) {
            VideoDownloadFragment videoDownloadFragment = refFragment.get();
            if (videoDownloadFragment != null && videoDownloadFragment.downloadAdapter != null) {
                videoDownloadFragment.downloadAdapter.notifyDataSetChanged();
                videoDownloadFragment.updateEnterCount();
            }
        }
    }

    /**
     * Passed to the adapter when it is built. The fragment never calls it itself.
     */
    public interface DownloadClickListener {
        void onDownloadAdd();

        void onDownloadCancel();
    }

    /**
     * 校验 {@link PlayerVideoDownload} 数据是否有效
     */
    private boolean isPlayerVideoDownloadValid(PlayerVideoDownload playerVideoDownload) {
        // Null-safe wrapper around isDataValid. Both reviewDefinition and the dialog depend on it
        // before reading data.list.
        return (null != playerVideoDownload
                && playerVideoDownload.isDataValid()
        );
    }
}
