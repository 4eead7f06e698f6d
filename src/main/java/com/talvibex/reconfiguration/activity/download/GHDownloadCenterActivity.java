/*
 * Download center screen: onCreate sets the layout and then builds the UI, with the setup routed
 * through the crash-handler aspect. The static initializer records a join-point description for
 * initUI before any instance exists. initUI packs the activity and a join point into a closure and
 * hands it to the aspect, and the closure's run calls initUI_aroundBody0, which wires the title
 * bar, the tab list and a two-page pager. mTabs is shared with the pager adapter, which reads it
 * for the page count and titles.
 */
package com.talvibex.reconfiguration.activity.download;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.util.GHSmartTabLayout;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 下载中心
 * **/

public class GHDownloadCenterActivity extends GHRfBaseActivity{

    /**
     * Filled once by ajc$preClinit at class load; initUI reads it each time it builds a join
     * point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private ImageView mBackChoicenessIv;
    private TextView mTitleTv;

    private ImageView mGoDownloadIv;

    private ViewPager mFragmentViewPager;
    private GHSmartTabLayout mTabLayout;
    private final int mDownloadPosition = 0;
    private final int mUpdatePosition = 1;

    private FragmentPagerAdapter mViewPagerAdapter;

    /**
     * Package-private so the pager adapter can read it; it is assigned before the adapter is
     * created, so the adapter sees two entries.
     */
    List<String> mTabs;

    static {
        ajc$preClinit();
    }

    // Static join point describing initUI, used by the crash-handler aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("GHDownloadCenterActivity.java", GHDownloadCenterActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initUI", "com.talvibex.reconfiguration.activity.download.GHDownloadCenterActivity", "",
                "", "", "void"), 55);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because every findViewById there looks inside it.
        setContentView(R.layout.gh_rf_activity_download_center);
        initUI();
    }

    // Runs the body through the crash-handler try/catch aspect
    @WithTryCatchRuntime
    private void initUI() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Slot order matters: the closure reads the activity from index 0 and the join point
            // from index 1.
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHDownloadCenterActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void initUI_aroundBody0(GHDownloadCenterActivity activity, JoinPoint joinPoint) {
        activity.mTabLayout = (GHSmartTabLayout) activity.findViewById(R.id.id_tabs_download_indicator);
        activity.mFragmentViewPager = (ViewPager) activity.findViewById(R.id.id_vp_download__fragmentContainer);
        activity.mBackChoicenessIv = (ImageView) activity.findViewById(R.id.id_iv_fragment_common_titlebar_back);
        activity.mTitleTv = (TextView) activity.findViewById(R.id.id_tv_fragment_common_titlebar_title);
        activity.mGoDownloadIv = (ImageView) activity.findViewById(R.id.id_fragment_common_titlebar_download);
        // INVISIBLE hides the title bar's download icon but, unlike GONE, keeps its space in the
        // layout.
        activity.mGoDownloadIv.setVisibility(View.INVISIBLE);
        activity.mTitleTv.setText(R.string.gh_rf_download_center);
        activity.mBackChoicenessIv.setOnClickListener(new GHDownloadCenterActivity$1(activity));
        activity.mTabLayout.setTabGravity(Gravity.CENTER);
        // Tab order fixes page order: entry 0 titles the download page and entry 1 the update
        // page, matching the adapter's getItem positions.
        activity.mTabs = new ArrayList<>();
        activity.mTabs.add(activity.getString(R.string.gh_rf_download));
        activity.mTabs.add(activity.getString(R.string.gh_rf_update));

        activity.mViewPagerAdapter = new GHDownloadCenterActivity$2(activity, activity.getSupportFragmentManager());
        activity.mFragmentViewPager.setAdapter(activity.mViewPagerAdapter);
        // Binding comes after setAdapter, so the pager already holds its two titled pages when the
        // tab layout is attached.
        activity.mTabLayout.setViewPager(activity.mFragmentViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean autoChangeStatusBarColor() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Type erasure makes the cast to T unchecked, so the original throwable, checked or not,
     * propagates unchanged; the return type only lets callers write throw rethrow$(e).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
