/*
 * Shows a screen with two swipeable recommendation lists, a search bar that opens
 * FantuanSearchActivity, and a cancel button that closes the screen. onInitializeUI hands off to
 * setupViews, which reads the keyword passed by launch, links the tab strip to a two-page
 * ViewPager and installs the click and page listeners. Each onResume, and each matching event in
 * onEventMessage, calls getSearchKeyword. Its success callback stores the keyword and sends
 * MSG_KEYWORD_LOADED, so onHandleMessage writes it into the search bar. The listeners share
 * tabPosition with the page-view and stay-time reports, which send "2" for the first tab and "3"
 * otherwise.
 */
package com.cyvenor.ui.fantuan.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.entity.FantuanSearchKeywordEntity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

@Route(path = "/mgtv/FantuanRecommendActivity")
public class FantuanRecommendActivity extends RootActivity implements SmartTabLayout.TabProvider {

    @BindView(R.id.rlSearchBg)
    RelativeLayout mRlSearchBg;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.etSearchKeyword)
    TextView mEtSearchKeyword;

    @BindView(R.id.stlChannel)
    SmartTabLayout mStlChannel;

    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * Last keyword returned by getSearchKeyword; written in the success callback and read by
     * onHandleMessage when MSG_KEYWORD_LOADED arrives.
     */
    private String keyword;

    private static final String KEY_SEARCH_KEYWORD = "key_search_keyword";

    /**
     * Keyword from the launching intent, or null when none was passed; the search bar click
     * forwards this value, not the fetched keyword.
     */
    String searchKeyword;
    /**
     * Index of the selected page, 0 or 1; it picks the "2"/"3" code used by every report in this
     * class and matches the bundle_key_type given to the same page.
     */
    int tabPosition = 0;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_fantuan_recommend;
    }

    /**
     * Starts this screen with keyword stored under KEY_SEARCH_KEYWORD, which setupViews later
     * reads back.
     */
    public static void launch(Context context, String keyword) {
        Intent intent = new Intent(context, FantuanRecommendActivity.class);
        intent.putExtra(KEY_SEARCH_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UEECReportEvent.getInstance().mScene = "fantuan";
        // Requests the keyword again on each resume, so returning from another screen refreshes
        // the search bar text.
        getSearchKeyword();
        // Page views are sent here and on tab clicks; with tabPosition 1 both reports carry "3".
        OldPvReportCompat.sendNewPvData("fantuan_morefantuan", tabPosition == 0 ? "2" : "3");
        OldPvReportCompat.sendPVData("7205", tabPosition == 0 ? "2" : "3");
        StayTimeReporter.getReporter().pageEnter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with pageEnter in onResume; the exit is tagged with the tab that is open at pause
        // time.
        StayTimeReporter.getReporter().pageExit(getClass().getSimpleName(), "7205", tabPosition == 0 ? "2" : "3");
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        setupViews(this, savedInstanceState);
    }

    /**
     * Static and given the activity explicitly; it reaches the superclass onInitializeUI through
     * superOnInitializeUI, since a static method cannot call super.
     */
    private static final void setupViews(final FantuanRecommendActivity activity, Bundle savedInstanceState) {
        activity.superOnInitializeUI(savedInstanceState);
        // The tab provider is set before setViewPager below, because that call builds the tab
        // views through createTabView.
        activity.mStlChannel.setCustomTabView(activity);

        activity.searchKeyword = activity.getIntent().getStringExtra(KEY_SEARCH_KEYWORD);
        // With a null or empty extra the search bar keeps its layout text until a keyword is
        // fetched.
        if (!TextUtils.isEmpty(activity.searchKeyword)) {
            activity.mEtSearchKeyword.setText(activity.searchKeyword);
        }
        activity.mRlSearchBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the click's extra field from the last page name and id held by
                // ReportParamsManager; with lastCpn A and lastCpid B it becomes "fpn=A&fpid=B".
                String cpu = "fpn=" + ((ReportParamsManager.getInstance().lastCpn)) + "&fpid=" + (ReportParamsManager.getInstance().lastCpid);
                EventClickData data = new EventClickData("fantuan", "4", cpu);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                // Passes the intent keyword, which may be null; FantuanSearchActivity.launch turns
                // null into an empty string.
                FantuanSearchActivity.launch(activity, activity.searchKeyword);
            }
        });
        activity.mViewpager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                // FragmentPagerAdapter calls getItem only when the fragment manager has no
                // fragment for that position yet, so a new list fragment is made the first time
                // each page is needed.
                FantuanSearchRecommendListFragment fragment = new FantuanSearchRecommendListFragment();
                Bundle bundle = new Bundle();
                // Page 0 gets type "2" and page 1 gets "3"; getCount fixes the pages at two, so no
                // other index reaches here.
                if (arg0 == 0) {
                    bundle.putString("bundle_key_type", "2");
                } else {
                    bundle.putString("bundle_key_type", "3");
                }

                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        activity.mStlChannel.setViewPager(activity.mViewpager);
        // Swipes only update tabPosition; unlike tab clicks, they report no page view.
        activity.mStlChannel.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                activity.tabPosition = position;
            }
        });

        // Sets tabPosition itself rather than relying on onPageSelected, so the reports below
        // carry the clicked tab's code.
        activity.mStlChannel.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                activity.tabPosition = position;
                OldPvReportCompat.sendNewPvData("fantuan_morefantuan", activity.tabPosition == 0 ? "2" : "3");
                OldPvReportCompat.sendPVData("7205", activity.tabPosition == 0 ? "2" : "3");
            }
        });

        activity.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }


    @Override
    @WithTryCatchRuntime
    public View createTabView(ViewGroup viewGroup, int position, PagerAdapter pagerAdapter) {
        // SmartTabLayout calls this once per page when setViewPager runs; the work is done in
        // inflateTabView.
        return inflateTabView(this, viewGroup, position, pagerAdapter);
    }

    private static final View inflateTabView(final FantuanRecommendActivity activity, ViewGroup viewGroup, int position, PagerAdapter pagerAdapter) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_fantuan_recommend_tab, viewGroup, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Each tab takes half the screen width so the two tabs fill it; a 1080-pixel screen gives
        // 540 pixels per tab.
        lp.width = ScreenUtil.getScreenWidth(activity) / 2;
        view.setLayoutParams(lp);
        // The cast requires the root of item_fantuan_recommend_tab to be a TextView; any other
        // root throws ClassCastException.
        TextView tabView = (TextView) view;
        // Position 0 shows the title_star string and any other position the title_show string,
        // matching the order of the pager's pages.
        if (position == 0) {
            tabView.setText(com.rallerel.player.R.string.follow_recommend_title_star);
        } else {
            tabView.setText(com.rallerel.player.R.string.follow_recommend_title_show);
        }
        return view;
    }

    /**
     * Message code passed from the success callback to onHandleMessage.
     */
    public static final int MSG_KEYWORD_LOADED = 0x01;

    /**
     * 获取推荐搜索的关键字
     */
    private void getSearchKeyword() {
        // Sends no parameters; the response's data.keyword becomes the new search bar text.
        ImgoHttpParams params = new ImgoHttpParams();

        getTaskStarter().startTask("https://fantuan.service.example/fantuan/soKeyword", params,
                new ImgoHttpCallBack<FantuanSearchKeywordEntity>() {

                    @Override
                    public void previewCache(FantuanSearchKeywordEntity entity) {
                    }

                    @Override
                    public void success(FantuanSearchKeywordEntity entity) {
                        // A missing body or data leaves keyword and the search bar unchanged and
                        // sends no message.
                        if (entity == null || entity.data == null) {
                            return;
                        }
                        keyword = entity.data.keyword;
                        // The text is set later in onHandleMessage, not inside this callback.
                        sendMessage(MSG_KEYWORD_LOADED);
                    }

                    @Override
                    public void failed(@Nullable FantuanSearchKeywordEntity entity, int errCode, int errType,
                                       @Nullable String errMsg, @Nullable Throwable e) {
                        super.failed(entity, errCode, errType, errMsg, e);
                        // The failed URL comes from the trace object when there is one and is null
                        // otherwise; error type and code are reported as strings.
                        String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                        UEECReportEvent.createEvent().reportRequestURlError(errMsg, url, String.valueOf(errType),
                                String.valueOf(errCode));
                    }
                });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Only MSG_KEYWORD_LOADED is handled here; other codes are seen only by the superclass.
        switch (msg.what) {
            case MSG_KEYWORD_LOADED:
                mEtSearchKeyword.setText(keyword);
                break;
        }
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int module = event.getModule();
        int event1 = event.getEvent();
        // reload the suggested keyword when this module event arrives
        if (1507328 == module && event1 == 16) {
            getSearchKeyword();
        }
    }

    /**
     * Gives the static setupViews access to RootActivity.onInitializeUI.
     */
    private void superOnInitializeUI(Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
    }
}
