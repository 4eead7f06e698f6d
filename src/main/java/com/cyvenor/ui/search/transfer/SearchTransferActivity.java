/*
 * Shows a search transfer page whose content comes from a URL passed in the launching intent.
 * onIntentAction stores the URL, page type, keyword and chat-room flag, and getData later requests
 * that URL with device parameters. showResult then builds either one result fragment or one
 * fragment per filter option in a pager with tabs, and the tab matching the original URL's filter
 * value reuses the fetched data. A banner ad is requested on start, and its events show or hide a
 * container or open other screens, with a confirmation dialog for APK links. Page-view and click
 * reports go out on resume and on each tab change.
 */
package com.cyvenor.ui.search.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.core.AdPlatform;
import com.teltenix.reporter.ConvertionType;
import com.teltenix.reporter.ConvertionReporter;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.common.utils.PvReportHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.entity.SearchTransferResultEntity;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.PvLobStats;
import com.cyvenor.reporter.data.pv.lob.SearchPvLob;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.BaseAdsListener;
import com.cyvenor.ui.channel.common.adapter.SelectedAdapter;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.search.bean.SearchJumpKind;
import com.cyvenor.ui.search.bean.SearchResultFilterBean;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchTransferActivity extends RootActivity{
    /**
     * Intent extra keys read back in onIntentAction; FROM_CHAT_ROOM_KEY is also copied into every
     * fragment's argument bundle in showResult.
     */
    public static final String URL = "url";
    public static final String PAGE_TYPE_KEY = "pagetype";
    public static final String KEYWORD_KEY = "keyword";
    public static final String FROM_CHAT_ROOM_KEY = "key_is_from_chat_room";

    /**
     * Position id passed to the ad config in loadBannerAd.
     */
    private static final int BANNER_AD_ID = 9000107;

    @BindView(R.id.flImageTitle)
    FrameLayout mFlImageTitle;

    @BindView(com.cyvenor.live.R.id.ivImage)
    ImageView mIvImage;

    @BindView(R.id.ivBack)
    ImageView mIvBack;

    @BindView(R.id.filter_layout)
    LinearLayout mFilterLayout;

    @BindView(R.id.stlChannel)
    SmartTabLayout mStlChannel;

    @BindView(R.id.vpPager)
    MgViewPager mVpPager;

    @BindView(com.rallerel.player.R.id.titleBar)
    CustomizeTitleBar mTitleBar;

    @BindView(R.id.rlAdLayout)
    public RelativeLayout rlAdLayout;

    /**
     * Set only when a response carries a top image; the image click handler in onInitializeUI does
     * nothing while this is still null.
     */
    SearchTransferResultEntity.DataBeanX.TopFloatImg topFloatImg;
    private String mRequestUrl;
    String queryString;
    String pageType;
    /**
     * Unencoded copy of the request URL, kept so extractParam can read the filter value before
     * UrlUtil.encodeURI changes the text.
     */
    private String originalUrl;
    private boolean fromChatRoom;
    @Nullable
    private AdsLoader mAdsLoaderInterface;
    private CommonExceptionDialog mDownloadDialog;
    /**
     * Created in onInitializeData and used by both the tab change listener and the top image click
     * to report user actions.
     */
    SearchReportEvent reportEvent;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_search_transfer;
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Created before getData so the listeners attached in showResult and onInitializeUI find
        // it already set.
        reportEvent = SearchReportEvent.createEvent(this);
        getData();
        loadBannerAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pageType starts as the intent value but is replaced on each tab change, so a later
        // resume reports the last selected tab's type.
        sendPVData("94", pageType);
        SearchPvLob searchPvLob = new SearchPvLob();
        searchPvLob.cpid = pageType;
        searchPvLob.skw = queryString;
        // With pvSid "abc" and extraSobody "x=1" this gives "abc&x=1"; an empty extraSobody leaves
        // just "abc".
        searchPvLob.sobody = ReportParamsManager.getInstance().pvSid
                   + (TextUtils.isEmpty(PvLobStats.extraSobody) ? "" : ("&" + PvLobStats.extraSobody));
        ReportManager.getInstance().reportPv("so_mid",searchPvLob);
        ReportManager.getInstance().reportCv("c_somid","so_mid",null);
    }

    @WithTryCatchRuntime
    protected void sendPVData(String cpn, String cpid) {
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendSearchPVData(cpn, cpid, queryString, false);
        PvReportHelper.onPvSent();
    }

    private void getData() {
        // Device fields sent with the main request; showResult builds the same set again for each
        // tab that must fetch its own data.
        HttpParams params = new HttpParams();
        params.put("device", AppBaseInfoUtil.getModel());//机型
        params.put("appVersion", AppBaseInfoUtil.getVersionName());
        params.put("osType", "android");
        params.put("osVersion", AppBaseInfoUtil.getOsVersion());
        params.put("did", AppBaseInfoUtil.getDeviceId());

        // previewCache is empty, so a cached result does not render; only success updates the
        // views.
        getTaskStarter().setCacheEnabled(true).startTask(mRequestUrl, params, new ImgoHttpCallBack<SearchTransferResultEntity>() {
            @Override
            public void previewCache(@Nullable SearchTransferResultEntity result) {
            }

            @WithTryCatchRuntime
            @Override
            public void success(SearchTransferResultEntity response) {
                // A response without data or contents leaves the page as laid out, with no title
                // and no pager content.
                if (response != null && response.data != null && response.data.contents != null) {
                    // A top image replaces the title bar with the image header; without one the
                    // plain title bar is shown instead.
                    if (response.data.topFloatImg != null) {
                        mFlImageTitle.setVisibility(View.VISIBLE);
                        mTitleBar.setVisibility(View.GONE);
                        ImageLoader.loadImage(mIvImage,response.data.topFloatImg.img,com.cyvenor.live.R.drawable.image_placeholder);
                        topFloatImg = response.data.topFloatImg;
                    } else {
                        mFlImageTitle.setVisibility(View.GONE);
                        mTitleBar.setVisibility(View.VISIBLE);
                    }
                    // The title is set in both branches, even when the title bar has just been
                    // hidden.
                    mTitleBar.setTitleText(response.data.title);
                    showResult(response);
                }
            }

            @Override
            public void failed(@Nullable SearchTransferResultEntity errEntity, int errCode, int type, @Nullable String errMsg, @Nullable Throwable cause) {
                super.failed(errEntity, errCode, type, errMsg, cause);
            }
        });
    }

    public void showResult(@NonNull final SearchTransferResultEntity response){
        SearchTransferResultEntity.DataBeanX dataBeanX = response.data;
        // The server's query replaces the intent keyword, so every later report uses the server
        // value.
        queryString = dataBeanX.query;
        setupFilterTabs(dataBeanX.listItems);

        ArrayList<SelectedAdapter.FragmentItem> tabs = new ArrayList<>();
        // setupFilterTabs, just called, makes the filter layout visible only when the first filter
        // group has more than one option, so this branch is the multi-tab case.
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            // Stays 0 when no option matches the URL's filter value, so the first tab is shown.
            int initItem = 0;
            SearchResultFilterBean filterBean = dataBeanX.listItems.get(0);
            if (null != filterBean && filterBean.items != null) {
                for (int i = 0; i < filterBean.items.size(); i++) {
                    Bundle args = new Bundle();
                    args.putBoolean(FROM_CHAT_ROOM_KEY, fromChatRoom);
                    tabs.add(new SelectedAdapter.FragmentItem(SearchTransferFragment.class, args));

                    // Gives the same result on each pass. For param "sort" and originalUrl
                    // "a?sort=hot&p=1" it returns "hot", and only the option whose value is "hot"
                    // gets the fetched data.
                    String param = extractParam(filterBean.param, originalUrl);
                    SearchResultFilterBean.FilterItem item = filterBean.items.get(i);
                    if (param != null && !TextUtils.isEmpty(param) && param.equals(item.value)) {
                        // The matching tab reuses response.data and needs no second request; the
                        // tabs that don't match get the encoded URL and parameters instead.
                        args.putSerializable("data",response.data);
                        initItem = i;
                    } else {
                        HttpParams params = new HttpParams();
                        params.put("device", AppBaseInfoUtil.getModel());//机型
                        params.put("appVersion", AppBaseInfoUtil.getVersionName());
                        params.put("osType", "android");
                        params.put("osVersion", AppBaseInfoUtil.getOsVersion());
                        params.put("did", AppBaseInfoUtil.getDeviceId());
                        // The filter name and this option's value are added to the device fields,
                        // so each non-matching tab requests its own filtered result.
                        params.put(filterBean.param, item.value);
                        args.putString("url",mRequestUrl);
                        args.putSerializable("params",params);
                    }
                }
            }
            final SelectedAdapter adapter = new SelectedAdapter(getSupportFragmentManager(), tabs);
            mVpPager.setAdapter(adapter);
            mVpPager.setOffscreenPageLimit(2);
            mStlChannel.setViewPager(mVpPager);
            // Selected after the tab strip is bound to the pager, so the strip highlights the tab
            // that matches the URL.
            mVpPager.setCurrentItem(initItem);

            mStlChannel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float localPos, int pageWidth) {
                }

                @WithTryCatchRuntime
                @Override
                public void onPageSelected(int position) {
                    // Tabs were built from items of the first filter group in order, so position
                    // indexes the same option here.
                    SearchResultFilterBean.FilterItem item = response.data.listItems.get(0).items.get(position);
                    reportEvent.reportUserAction(queryString, item.act);
                    sendPVData("94", item.pageType);
                    ReportManager.getInstance().reportCv("c_somid","so_mid",null);
                    // Stored so the next onResume reports the page type of the selected tab.
                    pageType = item.pageType;
                    SearchPvLob searchPvLob = new SearchPvLob();
                    searchPvLob.cpid = pageType;
                    searchPvLob.skw = queryString;
                    searchPvLob.sobody = ReportParamsManager.getInstance().pvSid
                            + (TextUtils.isEmpty(PvLobStats.extraSobody) ? "" : ("&" + PvLobStats.extraSobody));
                    ReportManager.getInstance().reportPv("so_mid",searchPvLob);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // Single-option or unfiltered case: one fragment receives the fetched data directly,
            // and no tabs or page listener are set up.
            Bundle args = new Bundle();
            args.putBoolean(FROM_CHAT_ROOM_KEY, fromChatRoom);
            args.putSerializable("data",response.data);
            tabs.add(new SelectedAdapter.FragmentItem(SearchTransferFragment.class, args));
            final SelectedAdapter adapter = new SelectedAdapter(getSupportFragmentManager(), tabs);
            mVpPager.setAdapter(adapter);
        }
    }

    /**
     * Splits the URL on "param=" and takes the text after the first match up to the next "&". The
     * part before the first match is discarded. When the name is absent, or nothing follows it,
     * the result is "".
     */
    public String extractParam(@NonNull String param, @NonNull String url) {
        String[] subUrl = url.split(param + "=");
        String paramValue;
        if (subUrl.length > 1) {
            if (!TextUtils.isEmpty(subUrl[1])) {
                paramValue = subUrl[1].split("&")[0];
                return paramValue;
            }
        }
        return "";
    }

    /**
     * Shows the filter strip only when there is at least one filter group and its first group
     * holds two or more options. A null list, an empty list or a single option hides the strip.
     */
    private void setupFilterTabs(@Nullable List<SearchResultFilterBean> list) {
        if (list != null && list.size() != 0) {
            SearchResultFilterBean filterBean = list.get(0);
            if (null != filterBean && filterBean.items != null && filterBean.items.size() > 1) {
                mFilterLayout.setVisibility(View.VISIBLE);
                // Tab labels come from the same first group that showResult uses for the pages, so
                // labels and pages line up by index.
                mStlChannel.setCustomTabView(new FilterTabAdapter(this,list.get(0).items));
            } else {
                mFilterLayout.setVisibility(View.GONE);
            }
        } else {
            mFilterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the tab label views for SmartTabLayout. Option names are copied once at
     * construction, and each tab view gets the name at its own position.
     */
    private static class FilterTabAdapter implements SmartTabLayout.TabProvider {
        private List<String> data = new ArrayList<>();
        private final LayoutInflater inflater;

        private FilterTabAdapter(@NonNull Context context, @NonNull List<SearchResultFilterBean.FilterItem> filterItems) {
            inflater = LayoutInflater.from(context);
            data.clear();
            for (SearchResultFilterBean.FilterItem item : filterItems) {
                data.add(item.name);
            }
        }

        @Override
        public View createTabView(@Nullable ViewGroup list, int position, @NonNull PagerAdapter adapter) {
            // The cast requires the root of item_channel_list to be a TextView.
            TextView tab = (TextView) inflater.inflate(R.layout.item_channel_list, list, false);
            tab.setText(data.get(position));
            return tab;
        }
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte clickType) {
                // Only clickType 1 closes the page; any other value from the title bar is ignored.
                if (1 == clickType) {
                    finish();
                }
            }
        });
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvImage.getLayoutParams();
        // Integer arithmetic gives a 16:9 height: a 1080-pixel-wide screen gives 1080 * 9 / 16 =
        // 607.
        params.height = ScreenUtil.getScreenWidth(ImgoApplication.getContext()) * 9 / 16;
        mIvImage.setLayoutParams(params);
        mIvImage.setOnClickListener(new View.OnClickListener() {

            @Override
            @WithTryCatchRuntime
            public void onClick(View v) {
                if (topFloatImg != null) {
                    reportEvent.reportUserAction(queryString,topFloatImg.act);
                    // jumpKind is turned into a string both for SearchJumpKind.from and for
                    // ModuleData, so the jump receives the same fields as a search result module
                    // would.
                    SearchJumpKind jumpKind = SearchJumpKind.from(String.valueOf(topFloatImg.jumpKind));
                    SearchResultRenderData.ModuleData moduleData = new SearchResultRenderData.ModuleData();
                    moduleData.act = topFloatImg.act;
                    moduleData.jumpKind = String.valueOf(topFloatImg.jumpKind);
                    moduleData.url = topFloatImg.url;
                    moduleData.img = topFloatImg.img;
                    moduleData.openApp = topFloatImg.openApp;
                    Jumper.getInstance().jumpFormSearch(SearchTransferActivity.this,jumpKind,moduleData);
                }
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载banner广告
     */
    public void loadBannerAd() {
        // Builds the ad request from the report channel values, BANNER_AD_ID and the current area
        // code. It attaches a listener that handles each ad event type, then creates the loader
        // and requests the ad.
        AdConfig config = new AdConfig();
        AdRequest request = new AdRequest();
        config.setRdc(ReportParamsManager.getInstance().getRdc());
        config.setRch(ReportParamsManager.getInstance().getRch());
        request.setAdConfig(config.setPositionId(BANNER_AD_ID).setAreaCode(AreaConfig.getAreaCode()));
        request.setAdType("ADS_BANNER");
        request.setAdsListener(new BaseAdsListener() {

            @Override
            public void onAdListener(AdsListener.AdsEventType adsEventType, AdWidgetInfoImp adWidgetInfoImp) {
                // Old views are removed before the loader draws into the container, so repeated
                // successes don't stack banners; showing is skipped once the loader has been
                // cleared.
                if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(adsEventType)) {
                    if (rlAdLayout != null) {
                        rlAdLayout.setVisibility(View.VISIBLE);
                        rlAdLayout.removeAllViews();
                        if (mAdsLoaderInterface != null) {
                            mAdsLoaderInterface.show(rlAdLayout);
                        }
                    }
                } else if (AdsListener.AdsEventType.AD_REQUEST_FAIL.equals(adsEventType)) {
                    if (rlAdLayout != null) {
                        rlAdLayout.setVisibility(View.GONE);
                        rlAdLayout.removeAllViews();
                    }
                } else if (AdsListener.AdsEventType.JUMP_SCHEMA.equals(adsEventType)) {
                    // When no widget info is given, the URL and id are empty and the away type
                    // falls back to AWAY_APP_TYPE_YES. Routing order: app schema URLs first, then
                    // APK links through the download dialog, and any other URL in the web page.
                    String url = adWidgetInfoImp == null ? "" : adWidgetInfoImp.getClickUrl();
                    String adUUID = adWidgetInfoImp == null ? "" : adWidgetInfoImp.getUuid();
                    AwayAppType awayAppType = adWidgetInfoImp == null ? AwayAppType.AWAY_APP_TYPE_YES : adWidgetInfoImp.getAwayAppType();
                    if (StringUtils.isMGSchemaType(url)) {
                        new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", url).build().open(SearchTransferActivity.this);
                    } else if (StringUtils.isApkSuffixUrl(url)) {
                        showDownloadDialog(url, adUUID);
                    } else {
                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).withString("adUUID", adUUID).withInt("away_app_type", awayAppType.ordinal()).withBoolean("isad", true).build().open(SearchTransferActivity.this);
                    }
                } else if (AdsListener.AdsEventType.CLOSE_AD.equals(adsEventType)) {
                    if (rlAdLayout != null) {
                        rlAdLayout.setVisibility(View.GONE);
                        rlAdLayout.removeAllViews();
                    }
                } else if (AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(adsEventType)) {
                    // Unlike the full jump, missing info yields null here, and an empty URL opens
                    // nothing.
                    String url = adWidgetInfoImp == null ? null : adWidgetInfoImp.getClickUrl();
                    String adUUID = adWidgetInfoImp == null ? null : adWidgetInfoImp.getUuid();
                    // 此广告仅支持网页跳转
                    if (!TextUtils.isEmpty(url)) {
                        new MGRouter.Builder().create("/mgtv/HalfWebActivity")
                                .withString("url", url)
                                .withBoolean("isad", true)
                                .withString("adUUID", adUUID)
                                .withInt("screenOritention", 1)
                                .build()
                                .open(SearchTransferActivity.this);
                    }
                }
            }

            @Override
            public boolean isContentResourceAvailable() {
                // Returns false once the activity is destroyed, telling the ad listener that this
                // content is no longer available.
                return !SearchTransferActivity.this.isDestroyed();
            }
        });
        // The success branch of the listener reads this field, so it is assigned here from the
        // platform, and the request is sent only when a loader was returned.
        mAdsLoaderInterface = AdPlatform.getInstance().createAdsLoader(SearchTransferActivity.this, request);
        if (mAdsLoaderInterface != null) {
            mAdsLoaderInterface.requestAd(request);
        }
    }

    /**
     * Returns at once while the activity is finishing, and dismisses any earlier dialog before
     * building a new one. Confirm starts the APK download for the ad id; cancel reports a
     * user-cancel conversion. An exception while building the dialog is printed and no dialog is
     * kept.
     */
    private void showDownloadDialog(final String url, final String adUUID) {
        if (isFinishing()) {
            return;
        }
        try {
            UserInterfaceHelper.dismiss(mDownloadDialog);
            mDownloadDialog = new CommonExceptionDialog(this);
            mDownloadDialog.setExceptionTitle(ImgoApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel).setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(mDownloadDialog) {
                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            SearchTransferActivity.this.mDownloadDialog.dismiss();

                            ApkDownloaderManager.getInstance().startApkDownload(SearchTransferActivity.this, adUUID, url);
                        }

                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            ConvertionReporter.getInstance().report(ImgoApplication.getContext(), adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
                            SearchTransferActivity.this.mDownloadDialog.dismiss();
                        }
                    });
            mDownloadDialog.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and released, ad views are removed, and the loader is finished
        // and cleared, so a late success event finds no loader to show.
        UserInterfaceHelper.dismiss(mDownloadDialog);
        mDownloadDialog = null;
        if (rlAdLayout != null) {
            rlAdLayout.removeAllViews();
        }
        if (mAdsLoaderInterface != null) {
            mAdsLoaderInterface.finish();
            mAdsLoaderInterface = null;
        }
        super.onDestroy();
    }

    @WithTryCatchRuntime
    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);

        // Reads every extra before the URL is checked; the chat-room flag defaults to false.
        mRequestUrl = intent.getStringExtra(URL);
        pageType = intent.getStringExtra(PAGE_TYPE_KEY);
        queryString = intent.getStringExtra(KEYWORD_KEY);
        fromChatRoom = intent.getBooleanExtra(FROM_CHAT_ROOM_KEY,false);
        if (TextUtils.isEmpty(mRequestUrl)) {
            finish();
        }
        // The raw URL is saved before encoding because extractParam must match the filter value as
        // it appears in the unencoded text.
        originalUrl = mRequestUrl;
        mRequestUrl = UrlUtil.encodeURI(mRequestUrl);
    }

    /**
     * Same as startWithKeyword with no keyword, so queryString stays null until a response
     * supplies one.
     */
    public static void start(@NonNull Context context, @Nullable String action, @Nullable String pageType) {
        startWithKeyword(context, action, pageType, null);
    }

    /**
     * Does nothing when action is null or empty. A failure to start the activity is printed rather
     * than thrown.
     */
    public static void startWithKeyword(@NonNull Context context, @Nullable String action, @Nullable String pageType, @Nullable String query) {
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(context, SearchTransferActivity.class);
            intent.putExtra(URL, action);
            intent.putExtra(PAGE_TYPE_KEY, pageType);
            intent.putExtra(KEYWORD_KEY, query);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Here the target is stored under the page type key. The context is cast to Activity inside
     * the try, so a non-Activity context ends in the catch and no page opens.
     */
    public static void startForResult(@NonNull Context context, @Nullable String action, @NonNull String target, @Nullable String query, boolean fromChatRoom) {
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(context, SearchTransferActivity.class);
            intent.putExtra(URL, action);
            intent.putExtra(FROM_CHAT_ROOM_KEY, fromChatRoom);
            intent.putExtra(PAGE_TYPE_KEY, target);
            intent.putExtra(KEYWORD_KEY, query);
            try {
                CommonUtil.showActivityForResult((Activity) context,intent, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
