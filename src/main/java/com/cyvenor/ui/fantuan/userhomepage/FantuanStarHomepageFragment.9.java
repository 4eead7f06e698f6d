package com.cyvenor.ui.fantuan.userhomepage;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.live.R;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.topic.SelectShowTypeDialog;
import com.cyvenor.ui.upgc.UpgcHomePageAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FantuanStarHomepageFragment extends BaseFragment {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(com.rallerel.imgo.activity.R.id.no_network)
    View mNoNetwork;
    @BindView(com.rallerel.imgo.activity.R.id.ivTopMask)
    ImageView mIvTopMask;
    @BindView(com.rallerel.imgo.activity.R.id.ivJoin)
    TextView mJoin;
    @BindView(com.rallerel.imgo.activity.R.id.ivDabang)
    TextView mTitleDaBang;


    private static final int SIGN_IN = 1;
    private static final int RELOAD = 0x101;

    /**
     * 停留时长分段上报的间隔
     */
    private static final int SWHITCH_TIME = 5 * 60 * 1000;

    /**
     * While true, dismissing the sign-in dialog sends no click report.
     */
    boolean dabangDialogFlag = false;
    private UpgcHomePageAdapter mPageAdapter;
    String mPageName;
    SelectShowTypeDialog mShowTypeDialog;
    /**
     * Null means nothing has been collected since the last report.
     */
    private StringBuilder mExposureData;
    boolean mJoinConfirmed = false;
    private boolean mSignInExposed = false;
    private boolean mTaskExposed = false;
    private boolean mJoinExposed = false;

    private List<Integer> mTabTitles = new ArrayList<>();

    enum JumpType {
        UNKNOWN,
        DABANG
    }

    @Override
    protected void onHandleMessage(Message msg) {

        switch (msg.what) {
            case SIGN_IN:
                getFantuanTaskToast();
                break;
            case RELOAD:
                // Ends the stay-time record with the total time since the last pageEnter.
                StayTimeReporter.getReporter().pageExit(mPageName, getCpn(), getUUId());
                break;
            // Reports a SWHITCH_TIME slice of stay time, restarts the timer and re-posts itself. A
            // long stay is sent as 5-minute (300000 ms) segments for as long as this message keeps
            // being delivered.
            case RELOAD + 1:
                StayTimeReporter.getReporter().pageExit(mPageName, getCpn(), getUUId(), SWHITCH_TIME);
                StayTimeReporter.getReporter().pageEnter();
                // A new Message is built instead of re-sending msg, because the handler recycles
                // msg once this dispatch returns.
                Message msg2 = new Message();
                msg2.what = RELOAD + 1;
                sendMessageDelayed(msg2, SWHITCH_TIME);
                break;
            default:
                break;
        }
    }

    class StarTabView implements SmartTabLayout.TabProvider {
        private Map<Integer, View> tabViews = new HashMap<>();
        /**
         * Computed once, when the provider is constructed. mTabTitles must already be non-empty,
         * or the integer division by zero throws.
         */
        private int tabWidth = (ScreenUtil.getScreenWidth(ImgoApplication.getContext()) - ScreenUtil.dip2px(ImgoApplication.getContext(), 80)) / mTabTitles.size();
        private int selectedIndex;

        public StarTabView() {
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View view = getLayoutInflater().inflate(com.rallerel.imgo.activity.R.layout.item_upgc_homepage_tab, container, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so each tab is as wide as its padded
            // title.
            layoutParams.width = -2;
            view.setLayoutParams(layoutParams);

            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
            tvTitle.setPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0);
            tvTitle.setLayoutParams(frameLayoutParams);
            // The first tab created at selectedIndex gets the 21dp selected style, then
            // selectedIndex falls back to 0.
            if (position == selectedIndex) {
                selectedIndex = 0;
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(
                        R.color.skin_color_title_text_primary));
            } else {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(
                        R.color.color_666666));
            }

            // mTabTitles holds Integer values, so this resolves through TextView.setText(int) as
            // string resource ids, not as literal numbers.
            tvTitle.setText(mTabTitles.get(position));
            tabViews.put(position, view);
            return view;
        }

        /**
         * Restyles only tabs that have already been created. Null views are skipped, and a view
         * without tvTitle stops the loop, so later tabs keep their old style.
         */
        public void selectTab(int position) {
            for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
                View view = entry.getValue();
                if (view == null) continue;
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                if (tvTitle == null) break;
                if (entry.getKey() == position) {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                    tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(
                            R.color.skin_color_title_text_primary));
                } else {
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvTitle.setTextColor(BaseApplication.getContext().getResources().getColor(
                            R.color.color_666666));
                }
            }
        }
    }

    /**
     * The weak reference lets a dialog that outlives the fragment be dismissed without keeping the
     * fragment alive; if the fragment is gone, nothing is reported.
     */
    private static class DismissReporter implements DialogInterface.OnDismissListener {
        private WeakReference<FantuanStarHomepageFragment> mReference;
        private boolean signInFlow;
        private String mValue;

        public DismissReporter(FantuanStarHomepageFragment fragment, boolean signInFlow, String value) {
            this.mReference = new WeakReference(fragment);
            this.signInFlow = signInFlow;
            this.mValue = value;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mReference.get() != null) {
                if (signInFlow) {
                    // When dabangDialogFlag is set, the sign-in dismissal is not reported.
                    if (mReference.get().dabangDialogFlag) {
                        return;
                    }
                    String vl = mValue + "&type=2&status=2";
                    EventClickData data = new EventClickData("fantuan", "46", vl);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                } else {
                    String vl = mValue + "&type=1&status=2";
                    // A confirmed join adds a second pair after the first. A value of "a" gives
                    // "a&type=1&status=2&type=1&status=1".
                    if (mReference.get().mJoinConfirmed) {
                        vl = vl + "&type=1&status=1";
                    }
                    EventClickData data = new EventClickData("fantuan", "46", vl);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                }
                mValue = null;
            }
        }
    }

    private static final JoinPoint.StaticPart getUUIdPoint = null;

    @WithTryCatchRuntime
    public String getUUId() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getUUIdPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return (String) aspect.excuteWithTryCatch(new GetUUIdClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @SaveState
    String mUuid = null;

    private static final String safeCpn(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        return TextUtils.isEmpty(fragment.mUuid) ? "" : fragment.mUuid;
    }

    private static final JoinPoint.StaticPart handleSortClickPoint = null;

    private static final void showTypeDialogIfNeeded(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        // Shows the dialog only with an adapter and a live, non-finishing activity, and not while
        // it is already added, which prevents a second show. mShowTypeDialog must be non-null by
        // this point.
        if (fragment.mPageAdapter != null && fragment.mActivity != null && !fragment.mActivity.isFinishing()
                && !fragment.mShowTypeDialog.isAdded()) {
            fragment.mShowTypeDialog.show(fragment.mActivity.getFragmentManager(), "Work");
        }
    }

    /**
     * 处理排序点击
     */
    @WithTryCatchRuntime
    final void handleSortClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(handleSortClickPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new HandleSortClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static final JoinPoint.StaticPart dispatchTouchEventPoint = null;

    /**
     * Reports exposure on finger lift only, and always returns false so the touch is never
     * consumed here.
     */
    private static final boolean handleTouchEvent(FantuanStarHomepageFragment fragment, MotionEvent ev, JoinPoint joinPoint) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            fragment.reportExposure();
        }
        return false;
    }

    @WithTryCatchRuntime
    public boolean dispatchTouchEvent(MotionEvent ev) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(dispatchTouchEventPoint, this, this, ev);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, ev, joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new DispatchTouchEventClosure(args).linkClosureAndJoinPoint(69648)));
    }

    private static final JoinPoint.StaticPart reportExposurePoint = null;
    private static final JoinPoint.StaticPart resetExposureDabangPoint = null;
    private static final JoinPoint.StaticPart upgradeTitleBgPoint = null;
    private static final JoinPoint.StaticPart collectExposureDataPoint = null;


    /**
     * An empty or null buffer sends nothing. After sending, the buffer is dropped, so the same
     * items are not reported twice; the next collect starts a new one.
     */
    private static final void reportExposureData(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        if (fragment.mExposureData == null || fragment.mExposureData.length() == 0) {
            return;
        }
        ExposureEvent.createEvent(BaseApplication.getContext()).reportData(fragment.getCpn(), fragment.getUUId(), "", "105", fragment.mExposureData.toString());
        fragment.mExposureData = null;
    }

    private boolean dabangExposed2 = false;


    /**
     * 上报已收集的曝光数据
     */
    @WithTryCatchRuntime
    final void reportExposure() {
        try {
            JoinPoint joinPoint = Factory.makeJP(reportExposurePoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ReportExposureClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Lets every item be recorded and reported again on the next collect.
     */
    private static final void resetExposureFlags(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        fragment.dabangExposed2 = false;
        fragment.mSignInExposed = false;
        fragment.mTaskExposed = false;
        fragment.mJoinExposed = false;
    }

    /**
     * 重置曝光榜单
     */
    @WithTryCatchRuntime
    private void resetExposureDabangState() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(resetExposureDabangPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new ResetExposureDabangClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void updateTopMask(FantuanStarHomepageFragment fragment, boolean visible, JoinPoint joinPoint) {

        // The gradient runs from 0xAA alpha (170 of 255, about 67%) to fully opaque, in the night
        // or day background colour.
        if (!visible) {
            if (SkinManager.getInstance().isNightModeOn()) {
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xAA25272B, 0xFF25272B});
                fragment.mIvTopMask.setBackgroundDrawable(gradientDrawable);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xAAFFFFFF, 0xFFFFFFFF});
                fragment.mIvTopMask.setBackgroundDrawable(gradientDrawable);
            }
        } else {
            fragment.mIvTopMask.setBackgroundColor(fragment.getResources().getColor(R.color.color_v60_bg_primary));
        }
    }

    /**
     * 更新顶部遮罩背景：为 true 时使用纯色，否则按日夜间模式使用渐变
     */
    @WithTryCatchRuntime
    private void upgradeTitleBg(boolean initial) {
        try {
            JoinPoint joinPoint = Factory.makeJP(upgradeTitleBgPoint, this, this, Conversions.booleanObject(initial));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(initial), joinPoint};
            aspect.excuteWithTryCatch(new UpgradeTitleBgClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The gradient colours depend on the night mode, so the mask is rebuilt here; false selects
     * the gradient branch.
     */
    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        upgradeTitleBg(false);
        if (null != mTvTitle) {
            mTvTitle.setTextColor(getResources().getColor(com.rallerel.imgo.activity.R.color.text_color_person_title));
        }
    }

    /**
     * Below 0.17 alpha the title bar is treated as hidden: the mask goes back to the gradient and
     * nothing is collected.
     */
    private static final void collectExposureItem(FantuanStarHomepageFragment fragment, int stype, JoinPoint joinPoint) {
        if (fragment.mTitleDaBang.getAlpha() < 0.17f) {
            fragment.upgradeTitleBg(false);
        } else {
            //榜单有没有曝光过
            if (fragment.mJoinExposed && fragment.mTaskExposed && fragment.mSignInExposed) {
                return;
            }
            if (fragment.mExposureData == null) {
                fragment.mExposureData = new StringBuilder();
            }
            // mJoin shows one text at a time, so at most one id is added per call, and each id at
            // most once per reset.
            String id = "";
            if (fragment.getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_signin).equals(fragment.mJoin.getText()) && !fragment.mSignInExposed) {
                id = "2";
                fragment.mSignInExposed = true;
            } else if (fragment.getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_dabang_task).equals(fragment.mJoin.getText()) && !fragment.mTaskExposed) {
                id = "3";
                fragment.mTaskExposed = true;
            } else if (fragment.getResources().getString(com.rallerel.imgo.activity.R.string.fantuan_join).equals(fragment.mJoin.getText()) && !fragment.mJoinExposed) {
                id = "1";
                fragment.mJoinExposed = true;
            }
            if (!TextUtils.isEmpty(id)) {
                // With the sign-in text and stype 4, the entry is "itemid=2&stype=4&smod=10".
                fragment.mExposureData.append("itemid=").append(id).append("&stype=").append(stype).append("&smod=10");
            }
        }
    }

    /**
     * 收集曝光的数据
     */
    @WithTryCatchRuntime
    public void colloectExposureData(int stype) {
        try {
            JoinPoint joinPoint = Factory.makeJP(collectExposureDataPoint, this, this, Conversions.intObject(stype));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(stype), joinPoint};
            aspect.excuteWithTryCatch(new PlayClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }

    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it. The RuntimeException return
     * type lets callers write "throw sneakyThrow(...)", so the compiler treats the call as never
     * returning normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static class InnerSessionChanged implements SessionManager.OnSessionChangedListener {

        private WeakReference<FantuanStarHomepageFragment> fragmentRef;

        private static JoinPoint.StaticPart onUserInfoChangedPoint = null;

        /**
         * The fragment is held weakly, so a cleared reference skips the refresh rather than
         * keeping the page alive.
         */
        private static final void refreshUserMainInfo(InnerSessionChanged innerSessionChanged, UserInfo userInfo, JoinPoint jp) {
            if (innerSessionChanged.fragmentRef == null) {
                return;
            }
            FantuanStarHomepageFragment fragment = innerSessionChanged.fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.getUserMainInfo(false);
        }

        /**
         * The outer join point must be a ProceedingJoinPoint, or this cast throws.
         */
        static final void notifyUserInfoChanged(InnerSessionChanged innerSessionChanged, UserInfo userInfo, JoinPoint outerJoinPoint) {
            MainAppAspect aspect = MainAppAspect.aspectOf();
            ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) outerJoinPoint;
            handleUserInfoChanged(innerSessionChanged, userInfo, outerJoinPoint, aspect, joinPoint);
        }

        /**
         * Always returns null. For overseas builds and the "debug" channel, exceptions from the
         * refresh propagate. Elsewhere they are caught, printed and sent to CrashReporter, so a
         * failed refresh does not escape the session listener.
         */
        private static final Object handleUserInfoChanged(InnerSessionChanged innerSessionChanged, UserInfo userInfo, JoinPoint outerJoinPoint,
                                                          MainAppAspect mainAspect, ProceedingJoinPoint joinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                refreshUserMainInfo(innerSessionChanged, userInfo, joinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                refreshUserMainInfo(innerSessionChanged, userInfo, joinPoint);
            } else {
                try {
                    refreshUserMainInfo(innerSessionChanged, userInfo, joinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        static {
            initJoinPoints();
        }

        /**
         * Builds the static join point for onUserInfoChanged once, when the class loads, before
         * any listener call uses it.
         */
        private static void initJoinPoints() {
            Factory jp = new Factory("FantuanStarHomepageFragment.java", InnerSessionChanged.class);
            onUserInfoChangedPoint = jp.makeSJP(JoinPoint.METHOD_EXECUTION, jp.makeMethodSig("1", "onUserInfoChanged",
                    "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$InnerSessionChanged",
                    "com.rallerel.imgo.entity.UserInfo", "userInfo", "", "void"), 1896);
        }

        public InnerSessionChanged(FantuanStarHomepageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @WithTryCatchRuntime
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            try {
                JoinPoint joinPoint = Factory.makeJP(onUserInfoChangedPoint, this, this, userInfo);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] args = {this, userInfo, joinPoint};
                aspect.excuteWithTryCatch(new UserInfoChangedClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }

        }

        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    private static class FeedCallback extends ImgoHttpCallBack<FantuanFeedEntity> {

        private WeakReference<FantuanStarHomepageFragment> mReference;

        FeedCallback(FantuanStarHomepageFragment fragment) {
            this.mReference = new WeakReference(fragment);
        }

        @Override
        public void success(FantuanFeedEntity result) {
            FantuanStarHomepageFragment fragment = mReference.get();
            if (fragment != null) {
                fragment.setFeedList(result.data);
            }
        }

        @Override
        public void failed(@Nullable FantuanFeedEntity result, int requestCode, int errorCode, @Nullable String errorMsg, @Nullable Throwable e) {
            super.failed(result, requestCode, errorCode, errorMsg, e);
            if (mReference.get() != null) {
                if (mReference.get().mNoNetwork != null) {
                    mReference.get().mNoNetwork.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPostExecute(HttpResponseObject obj, Object key, Throwable throwable) {
            super.onPostExecute(obj, key, throwable);
            FantuanStarHomepageFragment fragment = mReference.get();
            if (fragment != null) {
                fragment.getStarProducts();
            }
        }
    }
}
