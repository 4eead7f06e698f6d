/*
 * Shows a user's works split into two child pages, videos and columns, stacked in one container
 * and switched by hiding and showing them. Initialisation adds both children so that each starts
 * loading. Each child reports back through a CommentEvent2, and after two such reports the tab
 * strip or empty view is shown or hidden. Tab switches driven by the indicator change the visible
 * child and send page-view and click reports. `currentPage`, `loadedCount` and `nonEmptyCount` are
 * shared state between the UI setup, the event handler and the tab listener.
 */
package com.cyvenor.ui.personalhomepage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.indicator.Indicator;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.ui.ImgoApplication;

import java.util.ArrayList;

/**
 * 个人主页-我的作品
 */

public class PersonalProductsFragment extends RootFragment {

    /**
     * Page numbers as carried in events. `PAGE_COLUMN` is compared with `CommentEvent2.sourceType`
     * in `onEventMessage`.
     */
    public static final int PAGE_MOVIE = 1;
    public static final int PAGE_COLUMN = 2;

    /**
     * Tab positions in the indicator and the values `currentPage` takes; `tabTitles` is filled in
     * this same order.
     */
    private static final int INDEX_MOVIE = 0;
    private static final int INDEX_COLUMN = 1;

    @BindView(R.id.sivIndicator)
    ScrollIndicatorView mIndicator;

    @BindView(R.id.llEmpty)
    RelativeLayout mRlEmpty;

    private ArrayList<String> tabTitles;

    private ProductsMovieFragment movieFragment;
    private SpecialColumnFragment columnFragment;


    private PVSourceEvent mPVSourceEvent;
    /**
     * 主页用户id
     */
    private String mUuid = null;
    /***是不是自己的主页***/
    private boolean isOwnPage;

    /**
     * Load reports from the children, and how many of them had data, counted since the last
     * `onInitializeUI`.
     */
    private int loadedCount = 0, nonEmptyCount = 0;

    /**
     * Starts at `INDEX_MOVIE`, so `showMoviePage` is a no-op until the column page has been shown
     * once.
     */
    private int currentPage = 0;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_personal_products;
    }

    @WithTryCatchRuntime
    @Override
    public void setArguments(@Nullable Bundle args) {
        // On the overseas build or the debug channel, exceptions from argument handling propagate.
        // Otherwise they are caught, printed and sent to `CrashReporter`.
        if (AppBaseInfoUtil.isOverSea()) {
            applySetArguments(args);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applySetArguments(args);
            } else {
                try {
                    applySetArguments(args);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    CrashReporter.report("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    private void applySetArguments(Bundle args) {
        super.setArguments(args);
        // Null arguments leave `mUuid` as it was, which is null on a fresh instance.
        if (args != null) {
            mUuid = args.getString("bundle_uuid");
        }
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        // Resetting the counters lets a recreated view run the two-report decision in
        // `onDataLoaded` again.
        loadedCount = 0;
        nonEmptyCount = 0;

        // A null uuid never counts as the user's own page.
        isOwnPage = mUuid != null && mUuid.equals(AppBaseInfoUtil.getUUId());
        mPVSourceEvent = PVSourceEvent.createEvent(mContext);

        // 先添加专栏页，再切到视频页，两个子页面都会加载
        showColumnPage();
        // The column call above moved `currentPage` to `INDEX_COLUMN`. This call therefore hides
        // the column child and adds the movie child, leaving both attached with the movie page
        // visible.
        showMoviePage();

        mIndicator.setSplitAuto(false);
        tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.personal_homepage_tab_movie));
        tabTitles.add(getResources().getString(R.string.personal_homepage_tab_column));
        mIndicator.setAdapter(new TagAdapter(tabTitles));

        int currentPosition = mIndicator.getCurrentItem();
        // A negative or too-large indicator position falls back to the first tab before it is
        // selected with callbacks.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (currentPosition >= tabTitles.size()) {
            currentPosition = 0;
        }
        mIndicator.setCurrentItemWithCallBack(currentPosition);
    }

    @Override
    protected void onNightModeChange(SkinModel model) {
        super.onNightModeChange(model);
        // The indicator is null before views are bound and after unbinding.
        if (mIndicator != null) {
            mIndicator.setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_line_gb));
        }
    }

    private void showPage(int index) {
        // Any index other than `INDEX_COLUMN` shows the movie page.
        if (index == INDEX_COLUMN) {
            showColumnPage();
        } else {
            showMoviePage();
        }
    }

    /**
     * 显示视频
     */
    private void showMoviePage() {
        // Does nothing if the movie page is already current. Otherwise it hides the column child,
        // creating and adding the movie child with the uuid on first use or showing the existing
        // one later.
        if (currentPage != INDEX_MOVIE) {
            currentPage = INDEX_MOVIE;
            hideFragment(columnFragment);
            if (movieFragment == null) {
                movieFragment = new ProductsMovieFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_uuid", mUuid);
                movieFragment.setArguments(bundle);
                addFragment(movieFragment);
            } else {
                showFragment(movieFragment);
            }
        }
    }


    /**
     * 显示专栏
     */
    private void showColumnPage() {
        // Mirrors `showMoviePage`: it returns early when already current, and the movie child may
        // still be null here on the first call.
        if (currentPage != INDEX_COLUMN) {
            currentPage = INDEX_COLUMN;
            hideFragment(movieFragment);
            if (columnFragment == null) {
                columnFragment = new SpecialColumnFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bundle_uuid", mUuid);
                columnFragment.setArguments(bundle);
                addFragment(columnFragment);
            } else {
                showFragment(columnFragment);
            }
        }
    }

    private void addFragment(Fragment fragment) {
        if (fragment != null) {
            // `commitNow` applies the transaction synchronously, so a later hide or show in the
            // same flow sees the fragment attached. Allowing state loss keeps the commit from
            // throwing after the host's state is saved.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.product_child_page_content, fragment)
                    .commitNowAllowingStateLoss();
        }
    }

    private void showFragment(Fragment fragment) {
        // Has no null check; callers reach it only after the fragment has been created.
        getChildFragmentManager().beginTransaction()
                .show(fragment)
                .commitNowAllowingStateLoss();
    }

    private void hideFragment(Fragment fragment) {
        if (fragment != null) {
            getChildFragmentManager().beginTransaction()
                    .hide(fragment)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle param) {
        super.onInitializeData(param);

        mIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                // Reselecting the visible tab does nothing; any other tab switches the child page
                // and sends both reports.
                if (select != currentPage) {
                    showPage(select);
                    reportTabSwitch(select);
                    sendShowEvent(select);
                }
            }
        });
    }

    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        int _event = event.getEvent();
        // Only events with this module value are handled. Within that module, only event code 36
        // from a CommentEvent2 counts as a child's load report.
        if (event.getModule() != 1507328) return;

        if (event instanceof CommentEvent2) {
            CommentEvent2 cEvent = ((CommentEvent2) event);
            switch (_event) {
                case 36:
                    // A column-sourced event is passed as `PAGE_COLUMN`; any other event passes
                    // its `tabIndex`.
                    onDataLoaded(cEvent.sourceType == PAGE_COLUMN ? PAGE_COLUMN : cEvent.tabIndex, cEvent.hasData);
                    break;
            }
        }
    }

    private synchronized void onDataLoaded(int index, boolean success) {
        // The decision below runs only when the count is exactly two. Further reports are counted
        // but change nothing until `onInitializeUI` resets the counters.
        loadedCount++;
        if (success) {
            nonEmptyCount++;
        }
        //两个子页面都加载完成
        if (loadedCount == 2) {
            if (nonEmptyCount == 0) {
                mIndicator.setVisibility(View.GONE);
                mRlEmpty.setVisibility(View.VISIBLE);
            } else if (nonEmptyCount == 1) {
                mIndicator.setVisibility(View.GONE);
                mRlEmpty.setVisibility(View.GONE);
                // 只有专栏有数据时切到专栏页
                if (success == (index == PAGE_COLUMN)) {
                    showPage(INDEX_COLUMN);
                }
            } else {
                mIndicator.setVisibility(View.VISIBLE);
                mRlEmpty.setVisibility(View.GONE);
                //这里上报的
                sendShowEvent(0);
            }
        }
    }


    protected void sendNewPvData(String pg, String ppi, String cpa) {
        DefaultLob lob = new DefaultLob();
        // An empty `ppi` is reported as "0", and `cpa` is set only when it is non-empty.
        lob.cpid = TextUtils.isEmpty(ppi) ? "0" : ppi;
        if (!TextUtils.isEmpty(cpa)) {
            lob.cpa = cpa;
        }
        lob.stid = ReportParamsManager.getInstance().giuid;
        lob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());

        ReportManager.getInstance().reportPv(pg, lob);
    }

    protected void sendPVData(String pg, String pc, String ch, String ppi, String via, String svt) {
        // Creates the event with the application context if `onInitializeUI` has not yet built
        // one.
        if (mPVSourceEvent == null) {
            mPVSourceEvent = PVSourceEvent.createEvent(ImgoApplication.getContext());
        }

        mPVSourceEvent.sendNormalPVData(pg, pc, ch, ppi, via, svt);
    }


    private void reportTabSwitch(int index) {
        if (TextUtils.equals(mUuid, AppBaseInfoUtil.getUUId())) {

        }

        DefaultLob lob = new DefaultLob();
        lob.stid = ReportParamsManager.getInstance().giuid;
        lob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());

        // "0" marks the user's own homepage and "1" someone else's.
        lob.utype = isOwnPage ? "0" : "1";
        lob.fuuid = mUuid;

        // Stays empty for an index that is neither tab.
        lob.cpid = "";

        if (index == INDEX_MOVIE) {
            lob.fpa = "crevideo";
            lob.scn = "c_crevideotabpop";
            lob.cpid = "6";
        } else if (index == INDEX_COLUMN) {
            lob.fpa = "crecolum";
            lob.scn = "c_crecolumtabpop";
            lob.cpid = "3";
        }

        ReportManager.getInstance().reportPv("user_newMyHome", lob);
    }

    private void sendShowEvent(int index) {
        // Reports only after `onInitializeUI` has built both tab titles. Any index other than
        // `INDEX_MOVIE` is reported as the column tab.
        if (tabTitles != null && tabTitles.size() == 2) {

            if (index == INDEX_MOVIE) {
                ReportManager.getInstance().reportCv("c_crevideotabpop", "user_newMyHome", null);
            } else {
                ReportManager.getInstance().reportCv("c_crecolumtabpop", "user_newMyHome", null);
            }
        }

    }

    /**
     * Supplies one view per tab title. The inflated item's root is cast to TextView, so that
     * layout's root must be a TextView.
     */
    private static final class TagAdapter extends Indicator.IndicatorAdapter {

        private ArrayList<String> tags = null;

        public TagAdapter(@NonNull ArrayList<String> tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled `convertView` is reused and only its text and tag are replaced.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fantuan_personalhomepage_products_tag, parent, false);
            }
            String tag = tags.get(position);
            ((TextView) convertView).setText(tag);
            convertView.setTag(tag);
            return convertView;
        }
    }


}
