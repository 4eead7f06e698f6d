package com.cyvenor.ui.fantuan.create;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.info.pop.ExpressionEntity;
import com.rallerel.player.info.pop.ExpressionFragment;
import com.rallerel.player.info.pop.TopicEditText;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanEventMessage;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import java.util.ArrayList;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Screen for writing and publishing a fantuan post, with photo or video media, topic and
 * expression panels, and page reporting. Each wrapped method builds a join point and runs its work
 * inside LibTryCatchRuntimeAspect.excuteWithTryCatch through a closure. The matching static helper
 * holds the body and takes the fragment as its first argument.
 */
public class FantuanPublishFragment extends BaseFragment {

    public String mDefaultTitle = "";
    private int createMode;
    private MediaResultAdapter mediaAdapter;
    boolean mIsSubmitting;
    String mVideoPath;
    List<String> mediaPaths = new ArrayList<>();

    /**
     * Static nested handler, so it holds no implicit reference to the fragment. It only shows
     * toasts.
     */
    static class BoxingHandlerInner extends Handler {
        private static JoinPoint.StaticPart handleMessagePoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            // The static part is built once at class initialisation and shared by every
            // handleMessage call.
            Factory factory = new Factory("FantuanPublishFragment.java", BoxingHandlerInner.class);
            handleMessagePoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "handleMessage", "com.cyvenor.ui.fantuan.create.FantuanPublishFragment$BoxingHandlerInner",
                    "android.os.Message", "msg", "", "void"), 1946);
        }

        static final void handleMessageWithAspect(BoxingHandlerInner inner, Message msg, org.aspectj.lang.JoinPoint joinPoint) {
            handleMessageAround(inner, msg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final Object handleMessageAround(BoxingHandlerInner inner, Message msg, org.aspectj.lang.JoinPoint joinPoint,
                MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Over-sea builds and the "debug" channel let throwables from showToast propagate. All
            // other builds catch them, print them and report them to CrashReporter, so a failing
            // toast there never reaches the looper.
            if (AppBaseInfoUtil.isOverSea()) {
                showToast(inner, msg, proceedingJoinPoint);
            } else {
                if ("debug".equals(AppBaseInfoUtil.getChannel()))
                    showToast(inner, msg, proceedingJoinPoint);
                else {
                    try {
                        showToast(inner, msg, proceedingJoinPoint);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                    }
                }
            }
            // Always returns null; the advice result is not used by handleMessage.
            return null;
        }

        private BoxingHandlerInner() {}

        private static final void showToast(BoxingHandlerInner inner, Message msg, org.aspectj.lang.JoinPoint joinPoint) {
            switch (msg.what) {
                case 12289:
                    FantuanToast.showToastShort(R.string.fantuan_picture_oversize);
                    break;
                case 12290:
                    // Message 12290 must carry a String in obj, or the cast throws. A null or
                    // empty string shows no toast.
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        FantuanToast.showToastShort(errorMsg);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(Message msg) {
            try {
                org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(handleMessagePoint, this, this, msg);
                LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] os = {this, msg, joinPoint};
                aspect.excuteWithTryCatch(new HandleMessageClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        }

        // Rethrows a checked throwable without declaring it
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable, checked or not, is
            // thrown unchanged without wrapping. The RuntimeException return type only lets
            // callers write "throw rethrow$(...)" so the compiler sees the path end.
            throw (T) thrown;
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Base handling runs before this fragment's own cases.
        super.onHandleMessage(msg);
        switch (msg.what) {
            // Switches back to photo mode: hides the video row, shows the media grid, scrolls to
            // the last item and clears mVideoPath, so mediaPaths is the only media left.
            case 1911:
                onlyEnableAddPhoto();
                mRlVideo.setVisibility(View.GONE);
                mediaRecyclerView.setVisibility(View.VISIBLE);
                mediaAdapter.setData(mediaPaths);
                mediaRecyclerView.scrollToPosition(mediaAdapter.getItemCount() - 1);
                mVideoPath = null;
                break;
        }
    }

    RecyclerView mediaRecyclerView;
    FantuanFollowEntity.DataBean.ListBean selectedFantuan;
    RelativeLayout mRlVideo;
    TopicEditText mEtContent;
    PublishHelper hotTopicHelper;
    private TopicListFragment mTopicListFragment;
    private ProgressLoadingFrame mLoadingProgress;

    private static final JoinPoint.StaticPart hideLoadingViewPoint = null;
    private static final JoinPoint.StaticPart showLoadingProgressPoint = null;
    private static final JoinPoint.StaticPart hideLoadingProgressPoint = null;

    private static final JoinPoint.StaticPart onResumePoint = null;
    private static final JoinPoint.StaticPart onStopPoint = null;
    private static final JoinPoint.StaticPart onDestroyViewPoint = null;
    private static final JoinPoint.StaticPart onBackPoint = null;
    private StayTimeReporter stayTimeReporter;


    private static final JoinPoint.StaticPart isSoftShowingPoint = null;

    @WithTryCatchRuntime
    final void hideLoadingView() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(hideLoadingViewPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideLoadingClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void doShowLoading(FantuanPublishFragment share, org.aspectj.lang.JoinPoint joinPoint){
        share.mLoadingProgress.setVisibility(View.VISIBLE);
    }

    @WithTryCatchRuntime
    private void showLoadingProgress() throws Throwable {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(showLoadingProgressPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        aspect.excuteWithTryCatch(new ShowLoadingClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static final void doHideLoading(FantuanPublishFragment share, org.aspectj.lang.JoinPoint joinPoint){
        share.mLoadingProgress.setVisibility(View.GONE);
    }

    @WithTryCatchRuntime
    final void hideLoadingProgress() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(hideLoadingProgressPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideLoadingProgressClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void reportResumePage(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        // Super runs first, so base resume handling finishes before the page view is reported.
        fantuanPublishFragment.super$onResume();
        String pageTrackId;
        String pageCode;
        // createMode 32 reports as the share page (7214 / "fantuan_share"); every other mode
        // reports as daily publish (7212 / "fantuan_dailypublish").
        if (fantuanPublishFragment.createMode == 32) {
            pageCode = "7214";
            pageTrackId = "fantuan_share";
        } else {
            pageCode = "7212";
            pageTrackId = "fantuan_dailypublish";
        }
        UEECReportEvent.getInstance().mScene = "fantuan";
        fantuanPublishFragment.sendNewPvData(pageTrackId, "0");
        fantuanPublishFragment.sendPVData(pageCode, "");
        // pageEnter pairs with pageExit in doOnStop and pageDestory in doOnDestroyView.
        fantuanPublishFragment.stayTimeReporter.pageEnter();
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new ResumeClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void doOnStop(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        fantuanPublishFragment.super$onStop();
        // The exit report always uses page code "7212", whatever createMode is.
        fantuanPublishFragment.stayTimeReporter.pageExit(fantuanPublishFragment.TAG, "7212", "");
    }

    @Override
    @WithTryCatchRuntime
    public void onStop() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onStopPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new StopClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Teardown order: end stay-time tracking, cancel the upload, remove both child panels, and
     * call super last, so the child-fragment transactions are issued before the base view is
     * destroyed.
     */
    private static final void doOnDestroyView(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        fantuanPublishFragment.stayTimeReporter.pageDestory(fantuanPublishFragment.TAG);
        fantuanPublishFragment.cancelUploadTask();
        fantuanPublishFragment.hideExpressionFragment();
        fantuanPublishFragment.hideHotTopicFragment();
        fantuanPublishFragment.super$onDestroyView();
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onDestroyViewPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new DestroyViewClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * When a draft can be saved, this only shows the save dialog and returns false. Otherwise it
     * returns true, and posts FantuanEventMessage(3) only if no submit is running and the keyboard
     * is hidden.
     */
    private static final boolean handleBackPress(FantuanPublishFragment t, org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        boolean result = false;
        if (t.checkEnableCaogao()) {
            t.showSaveToCaogaoDialog();
        } else {
            if (!t.mIsSubmitting && !t.isSoftShowing()) {
                t.sendEventMessage(new FantuanEventMessage(3));
            }
            result = true;
        }
        return result;
    }

    @WithTryCatchRuntime
    public boolean onBack() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onBackPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            // The aspect returns Object, so the result is unboxed here.
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new BackClosure(os).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns true whenever the bottom of the visible display frame differs from the decor view
     * height. Example: height 1920 and rect.bottom 1200 gives 720, so true; a bottom of 1920 gives
     * false. Despite its name, statusBarHeight holds rect.bottom. This needs mActivity and its
     * window to be present.
     */
    private static final boolean isSoftKeyboardVisible(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        int screenHeight = fantuanPublishFragment.mActivity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        fantuanPublishFragment.mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.bottom;
        return screenHeight - statusBarHeight != 0;
    }

    @WithTryCatchRuntime
    private boolean isSoftShowing() throws Throwable {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(isSoftShowingPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new RunClosure(os).linkClosureAndJoinPoint(69648)));
    }

    private static final void disableFileUriExposure(FantuanPublishFragment t, org.aspectj.lang.JoinPoint joinPoint){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    private static final JoinPoint.StaticPart initPhotoErrorPoint = null;

    @WithTryCatchRuntime
    private void initPhotoError() throws java.lang.Throwable {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(initPhotoErrorPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        aspect.excuteWithTryCatch(new PlayClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static final void removeHotTopicFragment(FantuanPublishFragment t, org.aspectj.lang.JoinPoint joinPoint){
        // No-op when the topic panel was never created.
        if (t.mTopicListFragment != null) {
            FragmentManager fm = t.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // Animations must be set before remove/replace to apply to that operation.
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(t.mTopicListFragment);
            // Adding to the back stack lets back undo the panel change. commitAllowingStateLoss
            // avoids a throw after state is saved, but the change may be lost on restore.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    private static final JoinPoint.StaticPart hideHotTopicFragmentPoint = null;

    @WithTryCatchRuntime
    final void hideHotTopicFragment() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(hideHotTopicFragmentPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new HideFloatClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void showHotTopicAndFocus(FantuanPublishFragment t, String s,org.aspectj.lang.JoinPoint joinPoint) throws Throwable {
        t.showHotTopicFragment(s);
        t.hotTopicHelper.requestInputFocus(t.mEtContent);
    }

    private static final JoinPoint.StaticPart showHotTopicListPoint = null;

    @WithTryCatchRuntime
    final void showHotTopicList(String s) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(showHotTopicListPoint, this, this, s);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, s, joinPoint};
            aspect.excuteWithTryCatch(new OnGetSourceClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void showTopicListFragment(FantuanPublishFragment fantuanPublishFragment, String selectedFantuanId, org.aspectj.lang.JoinPoint joinPoint){
        // The topic list fragment is created once and reused. Its listener is attached only on
        // that first creation.
        if (fantuanPublishFragment.mTopicListFragment == null) {
            fantuanPublishFragment.mTopicListFragment = new TopicListFragment();
            fantuanPublishFragment.mTopicListFragment.setOnSelectListener(new TopicListFragment.OnSelectListener() {

                @Override
                public void onSelect(String s) {
                    String currentDesc = fantuanPublishFragment.mEtContent.getText().toString();
                    // One character before the cursor is dropped and replaced by "#topic#".
                    // Example: "ab#cd" with the cursor at 3 becomes "ab" + "#tag#" + "cd" =
                    // "ab#tag#cd". The cursor must be at 1 or later; at 0, substring(0, -1)
                    // throws.
                    currentDesc = currentDesc.substring(0, fantuanPublishFragment.mEtContent.getSelectionStart() - 1) +"#" + s + "#"+
                            currentDesc.substring(fantuanPublishFragment.mEtContent.getSelectionStart());
                    fantuanPublishFragment.mEtContent.setText(currentDesc);
                    fantuanPublishFragment.mEtContent.setSelection(fantuanPublishFragment.mEtContent.getSelectionStart() + selectedFantuanId.length() + 1);
                }
            });
        }
        // Arguments are set again on every call, including on a reused fragment.
        Bundle bundle = new Bundle();
        bundle.putString("fantuanId", selectedFantuanId);
        fantuanPublishFragment.mTopicListFragment.setArguments(bundle);
        FragmentManager fm = fantuanPublishFragment.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        // replace in rlContainer displaces whichever panel, topic list or expressions, currently
        // occupies it.
        transaction.replace(R.id.rlContainer, fantuanPublishFragment.mTopicListFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private static final JoinPoint.StaticPart showHotTopicFragmentPoint = null;

    @WithTryCatchRuntime
    final void showHotTopicFragment(String selectedFantuanId) throws Throwable {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(showHotTopicFragmentPoint, this, this, selectedFantuanId);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, selectedFantuanId, joinPoint};
        aspect.excuteWithTryCatch(new LoadMoreClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static final void removeExpressionFragment(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        // No-op when the expression panel was never created.
        if (fantuanPublishFragment.mExpressionFragment != null) {
            FragmentManager fm = fantuanPublishFragment.getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
            transaction.remove(fantuanPublishFragment.mExpressionFragment);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    private static final JoinPoint.StaticPart hideExpressionFragmentPoint = null;

    @WithTryCatchRuntime
    final void hideExpressionFragment() throws Throwable {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(hideExpressionFragmentPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        aspect.excuteWithTryCatch(new ScrollToPosClosure(os).linkClosureAndJoinPoint(69648));
    }

    private static final void showExpressionPanel(FantuanPublishFragment t,JoinPoint joinPoint){
        // A new ExpressionFragment is built on every show, unlike the reused topic list.
        t.mExpressionFragment = new ExpressionFragment();
        t.mExpressionFragment.mCallback = new ExpressionFragment.ExpressionCallback() {
            @Override
            public void onExpressionSelect(ExpressionEntity entity, int viewId) {
                String currentDesc = t.mEtContent.getText().toString();
                // Inserts the phrase at the cursor without removing any character. Example: "hi"
                // with the cursor at 2 and phrase "[ok]" gives "hi[ok]".
                currentDesc = currentDesc.substring(0, t.mEtContent.getSelectionStart()) + entity.phrase + currentDesc.substring(t.mEtContent.getSelectionStart());
                t.mEtContent.setText(currentDesc);
                t.mEtContent.setSelection(t.mEtContent.getSelectionStart() + entity.phrase.length());
            }
        };
        Bundle bundle = new Bundle();
        bundle.putInt("ExpressionFragment.FROM", 1);
        // Sends an empty uid when no fantuan is selected.
        bundle.putString("ExpressionFragment.FANTUANID", t.selectedFantuan == null ? "" : t.selectedFantuan.uid);
        t.mExpressionFragment.setArguments(bundle);
        FragmentManager fm = t.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        transaction.replace(R.id.rlContainer, t.mExpressionFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private static final JoinPoint.StaticPart showExpressionFragmentPoint = null;

    @WithTryCatchRuntime
    final void showExpressionFragment() throws Throwable {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(showExpressionFragmentPoint, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] os = {this, joinPoint};
        aspect.excuteWithTryCatch(new ShowExpressionClosure(os).linkClosureAndJoinPoint(69648));
    }

    ExpressionFragment mExpressionFragment;

    private static final JoinPoint.StaticPart eventReportPos87Point = null;

    private static final void reportFantuanClick(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        // The click report carries the previous page's name and id from ReportParamsManager under
        // position "86".
        String s = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        EventClickData data = new EventClickData("fantuan", "86", s);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
    }

    @WithTryCatchRuntime
    final void eventReportPos87() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(eventReportPos87Point, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new IsViewFromObjectClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void setResultAndFinish(FantuanPublishFragment fantuanPublishFragment, org.aspectj.lang.JoinPoint joinPoint){
        // The "content" result with code 4097 is set only for a non-empty mDefaultTitle. The
        // activity is finished either way.
        if (!TextUtils.isEmpty(fantuanPublishFragment.mDefaultTitle)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("content", fantuanPublishFragment.mDefaultTitle);
            // getActivity() is null once the fragment is detached; both steps are skipped then.
            if (fantuanPublishFragment.getActivity() != null) {
                fantuanPublishFragment.getActivity().setResult(4097, resultIntent);
            }
        }
        if (fantuanPublishFragment.getActivity() != null) {
            fantuanPublishFragment.getActivity().finish();
        }
    }

    private static final JoinPoint.StaticPart finishPoint = null;

    @WithTryCatchRuntime
    public void finish() {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(finishPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] os = {this, joinPoint};
            aspect.excuteWithTryCatch(new InitViewClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These super$ methods let the static helpers reach superclass implementations, because a
     * static method cannot use super on an instance.
     */
    private void super$setArguments(Bundle p0) {
        super.setArguments(p0);
    }

    private void super$onInitializeUI(View p0, Bundle p1) {
        super.onInitializeUI(p0, p1);
    }

    private void super$onActivityResult(int p0, int p1, Intent p2) {
        super.onActivityResult(p0, p1, p2);
    }

    private void super$onRequestPermissionsResult(int p0, String[] p1, int[] p2) {
        super.onRequestPermissionsResult(p0, p1, p2);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }
}
