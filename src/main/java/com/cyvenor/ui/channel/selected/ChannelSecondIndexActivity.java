/*
 * Hosts one of five fragment types in the flIndex container, picked by a page type carried in the
 * launching intent's "JumpBundle" extra, and owns the title bar with its back, title, search and
 * share controls. onIntentAction runs first and fills the @SaveState fields. onInitializeUI then
 * reads them to build the fragment's arguments and passes this activity to the fragment as its
 * title or page callback. Fragments push data back through setTitle and onChannelInfo, while
 * onResume sends page-view reports for each type. A library-switch screen returns a new id through
 * onActivityResult, which rebuilds the fragment. The activity also supplies a red-packet manager
 * whose callback reports events.
 */
package com.cyvenor.ui.channel.selected;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.ChannelPvLob;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.search.SearchActivity;

/**
 * 频道二级页
 */
public class ChannelSecondIndexActivity extends RootActivity implements TitleHost {

    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView tvTitle;

    @BindView(com.rallerel.player.R.id.llTitle)
    LinearLayout llTitle;
    @BindView(R.id.ivTitleArrow)
    ImageView ivTitleArrow;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;


    //扩展字段
    Bundle bundle;

    /**
     * Set only by onChannelInfo, when the page is the channel index and the channel is non-null;
     * null until then.
     */
    ChannelIndexEntity.ChannelBean channelBean;

    /**
     * These saved fields hold what was read from the intent, so onInitializeUI and onResume can
     * use them and so later clicks can use them too.
     */
    @SaveState
    public String cid;
    @SaveState
    public String sortNo;
    @SaveState
    String dataUrl;
    @SaveState
    String filter;
    @SaveState
    String jumpId;
    @SaveState
    String channelId;
    @SaveState
    public String moduleid;
    @SaveState
    public String dataNo;
    /**
     * Chooses both the fragment in onInitializeUI and the report in onResume; it stays 0,
     * PAGE_TYPE_INDEX, when the intent has no JumpBundle.
     */
    @SaveState
    int pageType;
    @SaveState
    boolean showSingleContent = false;//是否显示单类型栏目
    @SaveState
    String libFilter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_channel_index;
    }

    /**
     * Request code used when starting ChannelLibrarySwitchActivity; onActivityResult handles only
     * this code.
     */
    public static final int REQUEST_SWITCH_CHANNEL = 1;

    public static final String EXTRA_PAGE_TYPE = "extra_page_type";
    /**
     * Values of EXTRA_PAGE_TYPE inside the JumpBundle. Any other value matches no case, so no
     * fragment is added and onResume sends no page-view report.
     */
    public static final int PAGE_TYPE_INDEX = 0;            //频道
    public static final int PAGE_TYPE_LIST = 1;
    public static final int PAGE_TYPE_RANK = 2;             //排行榜
    public static final int PAGE_TYPE_LIBRARY = 3;          //单类型片库
    public static final int PAGE_TYPE_SUGGEST = 4;          //为您推荐
    //存储单类型片库过滤条件
    public static final String EXTRA_LIB_FILTER = "extra_lib_filter";

    public static final String EXTRA_DATA_URL = "extra_data_url";
    public static final String EXTRA_SWITCH_SELECTED_ID = "extra_switch_selected_id";

    @Override
    @WithTryCatchRuntime
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        // Values read with getStringExtra are null when the extra is absent; the single-content
        // flag defaults to false.
        jumpId = intent.getStringExtra("JumpId");
        channelId = intent.getStringExtra("JumpChildId");

        //用于上报
        moduleid = intent.getStringExtra("moduleid");
        dataNo = intent.getStringExtra("datano");
        cid = intent.getStringExtra("cid");
        sortNo = intent.getStringExtra("sortNo");

        bundle = intent.getBundleExtra("JumpBundle");
        filter = intent.getStringExtra("JumpFilter");
        showSingleContent = intent.getBooleanExtra("extra_show_single_content",false);

        // Without the JumpBundle, pageType keeps its field default 0, and libFilter and dataUrl
        // stay null.
        if (bundle != null) {
            pageType = bundle.getInt(EXTRA_PAGE_TYPE, PAGE_TYPE_INDEX);
            libFilter = bundle.getString(EXTRA_LIB_FILTER, "");
            dataUrl = bundle.getString(EXTRA_DATA_URL, "");
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each case builds a fresh argument bundle, links the fragment back to this activity, and
        // replaces whatever flIndex holds. Because of the replace, a second call from
        // onActivityResult swaps the fragment instead of stacking another one.
        // commitAllowingStateLoss lets the commit go ahead after state was saved, but then the
        // transaction can be lost when the activity is restored.
        switch (pageType) {
            case PAGE_TYPE_INDEX:
                ChannelIndexFragment indexFragment = new ChannelIndexFragment();
                // This local bundle hides the field of the same name inside this case.
                Bundle bundle = new Bundle();
                bundle.putString("bundle_channel_id", channelId);
                indexFragment.setArguments(bundle);
                indexFragment.setFragmentListener(this);
                //用于显示分享布局
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flIndex, indexFragment)
                        .commitAllowingStateLoss();

                break;
            case PAGE_TYPE_LIST:
                ChannelListPageFragment channelListPageFragment = new ChannelListPageFragment();
                Bundle bundleListFragment = new Bundle();
                bundleListFragment.putString("bundle_channel_id", channelId);
                channelListPageFragment.setArguments(bundleListFragment);
                channelListPageFragment.setTitleCallback(this);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flIndex, channelListPageFragment)
                        .commitAllowingStateLoss();
                break;
            case PAGE_TYPE_RANK:
                ChannelRankFragment rankFragment = new ChannelRankFragment();
                Bundle rankBundle = new Bundle();
                // jumpId is turned into an int id for the rank fragment, with -1 given to parseInt
                // as its default argument.
                rankBundle.putInt("bundle_fid"
                        ,NumericUtil.parseInt(jumpId,-1));
                //用于上报参数的传递
                rankBundle.putString("moduleid",moduleid);
                rankBundle.putString("datano",dataNo);
                rankFragment.setArguments(rankBundle);
                rankFragment.setTitleHost(this);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flIndex, rankFragment)
                        .commitAllowingStateLoss();
                break;
            case PAGE_TYPE_LIBRARY:
                final ChannelLibraryHomeFragment fragment = new ChannelLibraryHomeFragment();
                Bundle libBundle = new Bundle();
                // jumpId is the library id, channelId is passed as the origin page and filter as
                // the origin filters. After a switch, the last two are empty strings.
                libBundle.putString("extra_lib_id", jumpId);
                libBundle.putString("extra_origin_page", channelId);
                libBundle.putBoolean("extra_show_single_content", showSingleContent);
                libBundle.putString("extra_origin_filters", filter);
                libBundle.putString("extra_moduleid",moduleid);
                fragment.setArguments(libBundle);
                fragment.setPageCallback(this);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flIndex, fragment)
                        .commitAllowingStateLoss();
                // Search and the title arrow are set up only for a multi-type library. When
                // showSingleContent is true they keep the layout's own visibility, and the title
                // gets no click handler.
                if (!showSingleContent) {
                    llSearch.setVisibility(View.VISIBLE);
                    llSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Teenager mode blocks search with a toast instead of opening it.
                            if(AgeDataModel.getInstance().isTeenagerMode()) {
                                ToastUtil.showToastShort(R.string.age_mode_unavailable_teen);
                            } else {
                                SearchActivity.startSearch(ChannelSecondIndexActivity.this);
                            }
                        }
                    });

                    ivTitleArrow.setVisibility(View.VISIBLE);
                    llTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the current jumpId to the switch screen, which answers
                            // through onActivityResult under REQUEST_SWITCH_CHANNEL.
                            ChannelLibrarySwitchActivity.start(ChannelSecondIndexActivity.this,jumpId,REQUEST_SWITCH_CHANNEL);
                        }
                    });
                }
                break;
            case PAGE_TYPE_SUGGEST:

                ChannelSecondSuggestFragment suggestFragment = new ChannelSecondSuggestFragment();
                Bundle suggestBundle = new Bundle();
                suggestBundle.putString("bundle_dataurl", dataUrl);
                suggestFragment.setArguments(suggestBundle);
                suggestFragment.setCallback(this);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.flIndex, suggestFragment)
                        .commitAllowingStateLoss();

                break;
        }
    }

    /**
     * Old-style page-view id. onResume sets it only for the index, list and suggest pages; rank
     * and library keep the previous value, which starts empty, so their old report is skipped.
     */
    @SaveState
    private String pvId = "";

    @Override
    @WithTryCatchRuntime
    protected void onResume() {
        String pid = jumpId;
        super.onResume();

        switch (pageType) {
            case PAGE_TYPE_INDEX:
                pvId = "39";
                ChannelPvLob indexLob = new ChannelPvLob();
                indexLob.cpid = channelId;
                indexLob.refmdid = moduleid;
                indexLob.datano = dataNo;
                indexLob.cid = cid;
                indexLob.fpos = sortNo;
                // When the report manager's current cntp equals "ch_channel", the cid for this
                // report is taken from ReportParamsManager's pvCid instead of the intent's cid.
                // The check runs before this page's own report is sent.
                if (TextUtils.equals(ReportManager.getInstance().getCntp(), "ch_channel")) {
                    indexLob.cid = ReportParamsManager.getInstance().pvCid;
                }
                ReportManager.getInstance().reportPv("ch_secondlist", indexLob);
                break;
            case PAGE_TYPE_LIST:
                pvId = "62";
                ChannelPvLob listLob = new ChannelPvLob();
                listLob.cpid = channelId;
                listLob.refmdid = moduleid;
                listLob.datano = dataNo;
                listLob.cid = cid;
                listLob.fpos = sortNo;
                ReportManager.getInstance().reportPv("ch_listchannel", listLob);
                break;
            case PAGE_TYPE_SUGGEST:
                pvId = "3000";

                OtherPvLob suggestLob = new OtherPvLob();
                suggestLob.cpid = channelId;
                suggestLob.cid = cid;
                suggestLob.fpos = sortNo;
                // The suggest report also carries ReportParamsManager's giuid and the push
                // registration id.
                suggestLob.stid = ReportParamsManager.getInstance().giuid;
                suggestLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
                ReportManager.getInstance().reportPv("recommend_more", suggestLob);
                break;
        }

        // A null channelId is sent as an empty string, while moduleid and dataNo are passed on as
        // they are and may be null.
        if (!TextUtils.isEmpty(pvId)) {
            OldPvReportCompat.sendPVData(pvId, channelId == null ? "" : channelId, moduleid, dataNo);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    /**
     * No messages are handled here.
     */
    @Override
    protected void onHandleMessage(Message msg) {

    }

    @WithTryCatchRuntime
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SWITCH_CHANNEL:
                // Only an OK result with data takes effect. The chosen id replaces jumpId,
                // channelId and filter become empty strings, and onInitializeUI runs again with
                // pageType unchanged. That adds a new fragment and sets the back, search and title
                // listeners again; null stands for no saved state.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    jumpId = data.getStringExtra(EXTRA_SWITCH_SELECTED_ID);
                    channelId = "";
                    filter = "";
                    onInitializeUI(null);
                }
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        // The check guards against a callback arriving while the view is not bound.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onChannelInfo(final ChannelIndexEntity.ChannelBean channel) {
        // Only the index page can show share. For other page types, or a null channel, share and
        // search are hidden and the title is left as it was.
        if (pageType != PAGE_TYPE_INDEX || channel == null) {
            llShare.setVisibility(View.GONE);
            llSearch.setVisibility(View.GONE);
            return;
        }

        channelBean = channel;
        if (tvTitle != null) {
            tvTitle.setText(channelBean.title);
        }

        if (llShare == null || channelBean == null) {
            return;
        }

        //分享用
        final String channelIcon = channelBean.channelIcon;
        final String wechatTitle = channelBean.wechatTitle;
        final String wechatDesc = channelBean.wechatDesc;

        // Share is shown only when the icon, WeChat title and WeChat description are all
        // non-empty; otherwise llShare keeps its current visibility.
        if (TextUtils.isEmpty(channelIcon) || TextUtils.isEmpty(wechatTitle) || TextUtils.isEmpty(wechatDesc)) {
            return;
        }

        llShare.setVisibility(View.VISIBLE);

        //分享按钮点击事件
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teenager mode shows a toast instead of sharing.
                if(AgeDataModel.getInstance().isTeenagerMode()) {
                    ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(R.string.age_mode_unavailable_teen));
                } else {
                    // channelId is read at click time and appended to the fixed share address,
                    // together with the values captured from the channel.
                    String channelUrl = "https://m.video.example/subchannel/" + channelId;
                    ShareInfo shareInfo = new ShareInfo(channelIcon, wechatTitle, channelUrl, wechatDesc);
                    MGShare.goShare(ChannelSecondIndexActivity.this, shareInfo, 0, null);
                }
            }
        });
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    /**
     * Field initializers run in declaration order during construction, so this callback exists
     * before the manager below receives it. The callback gets this activity before onCreate runs.
     */
    RedPacketListener.OnRedPacketCallback mOnRedPacketBigDataReportCallback = new ChannelRedPacketCallback(this);

    private IRedPacketManager customRedPacketManager = new RedPacketManager(mOnRedPacketBigDataReportCallback);

    @Override
    @Nullable
    public IRedPacketManager getRedPacketManager() {
        // Returns the one manager made at construction; this code never returns null despite the
        // annotation.
        return customRedPacketManager;
    }

}
