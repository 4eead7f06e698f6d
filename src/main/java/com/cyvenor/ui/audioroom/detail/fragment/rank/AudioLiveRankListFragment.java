/*
 * Hosts the rank list screen: a segment tab strip above a pager whose pages are built from tab
 * data passed in the fragment arguments. onInitializeUI routes through an AspectJ join point and
 * InitializeUIClosure to dispatchInitializeUI, then guardInitializeUI, and finally setupViews.
 * setupViews reads the arguments, fills the tab titles and wires the three helper classes: a tab
 * listener, a page listener and the page adapter. Those helpers read and write this fragment's
 * package-visible fields, including the cached star and devote pages.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.tablayout.SegmentTabLayout;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜列表
 */
public class AudioLiveRankListFragment extends RootFragment {
    /**
     * Assigned by the static block below. The null initializer runs first because it appears
     * earlier in the class, so the later assignment is the one that stays.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    @BindView(R.id.tabLayout)
    SegmentTabLayout mTabLayout;
    @BindView(R.id.vpPager)
    MgViewPager mViewPager;
    private List<String> tabNames = new ArrayList<>();
    /**
     * Tab definitions from the arguments. The list stays null when no tab data was passed, which
     * the adapter treats as zero pages.
     */
    List<LiveConfigEntity.TabsBean.ListBean> tabBeans;

    /**
     * Cached pages, created lazily by the adapter and reused for every later request of their key.
     */
    AudioLiveRankStarListFragment starListFragment;
    AudioLiveRankDevoteListFragment devoteListFragment;
    public String mActivityId;
    public String mCameraId;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioLiveRankListFragment.java", AudioLiveRankListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitializeUI", "com.cyvenor.ui.audioroom.detail.fragment.rank.AudioLiveRankListFragment",
                "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 56);
    }

    static final void dispatchInitializeUI(AudioLiveRankListFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
        guardInitializeUI(fragment, contentView, savedInstanceState, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    /**
     * Overseas builds and the "debug" channel let a setup failure escape. Other builds print it,
     * report it with the activity stack and leave the screen partly set up.
     */
    private static final Object guardInitializeUI(AudioLiveRankListFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint targetJoinPoint) {
        // overseas and debug builds let exceptions propagate
        if (AppBaseInfoUtil.isOverSea()) {
            setupViews(fragment, contentView, savedInstanceState, targetJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setupViews(fragment, contentView, savedInstanceState, targetJoinPoint);
        } else {
            try {
                setupViews(fragment, contentView, savedInstanceState, targetJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_live_rank_list;
    }

    private static final void setupViews(AudioLiveRankListFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Base-class setup runs before the arguments are read. It goes through
        // super$onInitializeUI because this static method cannot use super itself.
        fragment.super$onInitializeUI(contentView, savedInstanceState);
        if (fragment.getArguments() != null) {
            fragment.mActivityId = fragment.getArguments().getString("bundle_activity_id");
            fragment.mCameraId = fragment.getArguments().getString("bundle_camera_id");
            // Tab data arrives as a Serializable TabsBean; if it is missing, tabBeans keeps its
            // previous value.
            LiveConfigEntity.TabsBean data = (LiveConfigEntity.TabsBean) fragment.getArguments().getSerializable("bundle_tab_data");
            if (data != null) {
                fragment.tabBeans = data.list;
            }
        }
        if (fragment.tabBeans != null && !fragment.tabBeans.isEmpty()) {
            // Clearing first keeps the titles from doubling if setup runs again on the same
            // instance; two tabs would otherwise become four.
            fragment.tabNames.clear();
            for (LiveConfigEntity.TabsBean.ListBean tabsBean : fragment.tabBeans) {
                fragment.tabNames.add(tabsBean.name);
            }
            int size = fragment.tabNames.size();
            fragment.mTabLayout.setTabData(fragment.tabNames.toArray(new String[size]));
        }

        fragment.mTabLayout.setOnTabSelectListener(new AudioLiveRankListFragment$1(fragment));

        // Enables swiping on the pager, so page changes can come from gestures as well as tab
        // taps, and the listeners below handle both.
        fragment.mViewPager.setTouchAllowed(true);
        fragment.mViewPager.addOnPageChangeListener(new AudioLiveRankListFragment$2(fragment));
        // The adapter is set after tabBeans is filled, so its first getCount sees the real tab
        // count.
        fragment.mViewPager.setAdapter(new AudioLiveRankListFragment$3(fragment, fragment.getChildFragmentManager()));
        fragment.mViewPager.setCurrentItem(0);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint tempJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, contentView, savedInstanceState);
            LibTryCatchRuntimeAspect aspectAnnotationInstance = LibTryCatchRuntimeAspect.aspectOf();
            Object[] argObjects = new Object[] {this, contentView, savedInstanceState, tempJoinPoint};
            aspectAnnotationInstance.excuteWithTryCatch(new InitializeUIClosure(argObjects).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ passes any Throwable from the aspect through unchanged, even though
            // onInitializeUI declares no checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onInitializeUI(View contentView, Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
    }

    // AspectJ around closure of onInitializeUI: state is {fragment, contentView, savedInstanceState, joinPoint}.
    private static class InitializeUIClosure extends AroundClosure {
        InitializeUIClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchInitializeUI((AudioLiveRankListFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
            return null;
        }
    }
}
