/*
 * Shows the detail tab of a game page: screenshots, an expandable description, version, update
 * date, developer, a horizontal list of recommended games, and customer-service and feedback
 * buttons. Data comes from the host GHGameDetailsActivity captured in onAttach and flows through
 * initializeData into updateUI, which fills the views bound by initializeUI. Seven methods are
 * each split into a thin wrapper that packs its arguments into a closure for
 * LibTryCatchRuntimeAspect and a static _aroundBody method that does the real work. onResume and
 * download progress both walk the visible recommend rows to update their download buttons.
 */
package com.talvibex.reconfiguration.fragment.details;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.reconfiguration.activity.details.BigImageDialog;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.adapter.details.Horizontal4DetailListAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;
import com.talvibex.reconfiguration.util.GHDownloadFormatter;
import com.talvibex.reconfiguration.util.GHRouter;
import com.talvibex.reconfiguration.util.SystemUtil;
import com.ixvonor.gamecenter.util.TecentUtil;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.FlexibleTextView;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;
import com.talvibex.reconfiguration.widget.recyclerview.divider.HorizontalWithPaddingDivider;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.view.GHProgressButton;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsFragment extends GHRfBaseFragment implements View.OnClickListener {

    /**
     * Log tag for the screenshot URL debug line in initializeImage_aroundBody10.
     */
    private static final String TAG = "GHGameDetailsFragment";

    /**
     * One static join-point part per wrapped method, from 0 for initializeUI to 6 for onDownload,
     * each set once by ajc$preClinit before any wrapper reads it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;

    private ImageView mCustomerServiceIv;
    private ImageView mFeedbackIv;

    /**
     * Description view; its expand and shrink events are reported as button clicks.
     */
    private FlexibleTextView mDescTv;
    private TextView mUpdateTimeTv;
    private TextView mVersionInfoTv;
    private TextView mDeveloperTv;

    /**
     * Holds one GHSimpleDraweeView per non-empty screenshot URL and is rebuilt on every updateUI.
     */
    private LinearLayout mImageContainerLl;
    private RecyclerView mRecommendRecycler;

    /**
     * The layout manager is walked directly by updateRecycler and onDownload to reach visible
     * rows; it stays null until initializeUI, which is why both loops check it.
     */
    private Horizontal4DetailListAdapter mRecommendListAdapter;
    private LinearLayoutManager mRecommendListLayoutManager;

    /**
     * Null unless attached to a GHGameDetailsActivity; without it initializeData shows nothing and
     * click reports carry no item id or name.
     */
    private GHGameDetailsActivity mHost;
    private String mAppId;

    /**
     * Screenshot URLs in the same order as the views in mImageContainerLl: created in
     * initializeData, cleared in updateUI, appended in initializeImage and read by the image click
     * listener, so updateUI needs initializeData to have run first.
     */
    List<String> mUrls;

    static {
        // Runs at class load, so the join-point parts exist before any wrapper builds a JoinPoint.
        ajc$preClinit();
    }

    // Join point descriptions used by the try-catch aspect around the annotated methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("GHGameDetailsFragment.java", GHGameDetailsFragment.class);
        // The first makeMethodSig argument carries the modifier bits as in
        // java.lang.reflect.Modifier: 4 for protected initializeUI, 2 for private tripText, 1 for
        // public updateUI.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initializeUI", "com.talvibex.reconfiguration.fragment.details.GHGameDetailsFragment",
                "", "", "", "void"), 107);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initializeData", "com.talvibex.reconfiguration.fragment.details.GHGameDetailsFragment",
                "", "", "", "void"), 149);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "tripText", "com.talvibex.reconfiguration.fragment.details.GHGameDetailsFragment",
                "java.lang.String", "intro", "", "java.lang.String"), 157);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateUI", "com.talvibex.reconfiguration.fragment.details.GHGameDetailsFragment",
                "com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean", "bean", "", "void"), 165);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateRecycler", "com.talvibex.reconfiguration.fragment.details.GHGameDetailsFragment",
                "", "", "", "void"), 218);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initializeImage", "com.talvibex.reconfiguration.fragment.details.GHGameDetailsFragment",
                "java.lang.String:android.widget.LinearLayout$LayoutParams", "img:layoutParams", "", "void"), 234);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDownload", "com.talvibex.reconfiguration.fragment.details.GHGameDetailsFragment",
                "com.talvibex.download.GHDownloadInfo", "downloadInfo", "", "void"), 285);
    }

    /**
     * The "appid" key must match the one getArgsFromBundle reads.
     */
    public static GHGameDetailsFragment newInstance(String appId) {
        Bundle bundle = new Bundle();
        bundle.putString("appid" ,appId);
        GHGameDetailsFragment fragment = new GHGameDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the visible recommend buttons each time the fragment comes back to the
        // foreground.
        updateRecycler();
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_details;
    }

    @Override
    protected void getArgsFromBundle(@Nullable Bundle bundle) {
        // With no arguments, mAppId stays null.
        if (null != bundle) {
            mAppId = bundle.getString("appid");
        }
    }

    /**
     * Binds every view and sets up the recommend list; initializeData and updateUI dereference
     * these fields, so this must run before them.
     */
    static final void initializeUI_aroundBody0(GHGameDetailsFragment fragment, JoinPoint joinPoint) {
        fragment.mImageContainerLl = (LinearLayout) fragment.findViewById(R.id.id_ll_details_imgContainer);
        fragment.mRecommendRecycler = (RecyclerView) fragment.findViewById(R.id.id_rl_details_recommend);
        fragment.mCustomerServiceIv = (ImageView) fragment.findViewById(R.id.id_tv_details_customer_service);
        fragment.mFeedbackIv = (ImageView) fragment.findViewById(R.id.id_tv_details_feedback);

        fragment.mDescTv = (FlexibleTextView) fragment.findViewById(R.id.id_tv_details_desc);
        fragment.mVersionInfoTv = (TextView) fragment.findViewById(R.id.id_tv_details_versionInfo);
        fragment.mUpdateTimeTv = (TextView) fragment.findViewById(R.id.id_tv_details_updateTime);
        fragment.mDeveloperTv = (TextView) fragment.findViewById(R.id.id_tv_details_developer);

        // The fragment itself is the listener; onClick tells the two buttons apart by view id.
        fragment.mCustomerServiceIv.setOnClickListener(fragment);
        fragment.mFeedbackIv.setOnClickListener(fragment);

        fragment.mDescTv.setExpandListener(new FlexibleTextView.OnExpandListener() {
            @Override
            public void onExpand(FlexibleTextView view) {
                ClickEventDataReporter.Builder.createButtonClickEvent("展开" , "2").report();
            }

            @Override
            public void onShrink(FlexibleTextView view) {
                ClickEventDataReporter.Builder.createButtonClickEvent("收起" , "2").report();
            }
        });

        fragment.mRecommendListAdapter = new Horizontal4DetailListAdapter(fragment.getContextSafety());
        // Horizontal and not reversed; kept in a field because updateRecycler and onDownload read
        // its attached children directly.
        fragment.mRecommendListLayoutManager = new LinearLayoutManager(fragment.getContextSafety(),
                LinearLayoutManager.HORIZONTAL, false);
        fragment.mRecommendRecycler.setLayoutManager(fragment.mRecommendListLayoutManager);
        fragment.mRecommendRecycler.addItemDecoration(new HorizontalWithPaddingDivider(fragment.getContextSafety(), 12, 0));
        fragment.mRecommendRecycler.setAdapter(fragment.mRecommendListAdapter);
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeUI() {
        try {
            // Pattern shared by all seven wrappers: build a JoinPoint for this call, pack this,
            // the arguments and the JoinPoint into the array that the closure's run unpacks by
            // position, and hand the closure to the aspect.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Anything escaping the aspect is rethrown as is through rethrow$, not wrapped.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host activity leaves mHost null.
        if (activity instanceof GHGameDetailsActivity) {
            mHost = (GHGameDetailsActivity) activity;
        }
    }

    static final void initializeData_aroundBody2(GHGameDetailsFragment fragment, JoinPoint joinPoint) {
        // A fresh list is made here; updateUI's clear and initializeImage's add both rely on it.
        fragment.mUrls = new ArrayList<String>();
        if(null != fragment.mHost) {
            // Game data comes straight from the host; with no host nothing appears until updateUI
            // is called.
            fragment.updateUI(fragment.mHost.getGameInfo());
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void initializeData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @WithTryCatchRuntime
    private String tripText(String intro) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, intro);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, intro, joinPoint};
            // The aspect's result, cast to String, is the return value; AjcClosure5 obtains it
            // from tripText_aroundBody4.
            return (String) aspect.excuteWithTryCatch(new GHGameDetailsFragment$AjcClosure5(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final String tripText_aroundBody4(GHGameDetailsFragment fragment, String intro, JoinPoint joinPoint) {
        // Null or empty intro gives ""; otherwise markup is parsed and dropped, so "<b>New</b>
        // levels" becomes "New levels".
        if (TextUtils.isEmpty(intro)) {
            return "";
        }
        return Html.fromHtml(intro).toString();
    }

    static final void updateUI_aroundBody6(GHGameDetailsFragment fragment, GameDetailInfoBean bean, JoinPoint joinPoint) {
        // A null bean leaves the previous screenshots and texts in place.
        if (null == bean) {
            return;
        }
        // Views and URLs are cleared together so mUrls indices keep matching the container's
        // children.
        fragment.mImageContainerLl.removeAllViews();
        fragment.mUrls.clear();
        // Every screenshot gets the same 125 by 203 dp slot, converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SystemUtil.dp2px(fragment.getContext(),125.0F) , SystemUtil.dp2px(fragment.getContext(),203.0F));
        // Only non-empty slots img1 to img5 are added, in that order; with img2 empty and the rest
        // set, four views appear and img3 gets index 1 in mUrls.
        if (!TextUtils.isEmpty(bean.img1)){
            fragment.initializeImage(bean.img1 , layoutParams);
        }
        if (!TextUtils.isEmpty(bean.img2)){
            fragment.initializeImage(bean.img2 , layoutParams);
        }
        if (!TextUtils.isEmpty(bean.img3)){
            fragment.initializeImage(bean.img3 , layoutParams);
        }
        if (!TextUtils.isEmpty(bean.img4)){
            fragment.initializeImage(bean.img4 , layoutParams);
        }
        if (!TextUtils.isEmpty(bean.img5)){
            fragment.initializeImage(bean.img5 , layoutParams);
        }
        fragment.mDescTv.setText(fragment.tripText(bean.description));

        // Each optional field follows one rule: null or empty hides its view, otherwise the view
        // is made visible, if it is not already, and given the text, so a view hidden for one bean
        // reappears for the next.
        if (bean.version == null || TextUtils.isEmpty(bean.version)) {
            fragment.mVersionInfoTv.setVisibility(View.GONE);
        } else {
            if (fragment.mVersionInfoTv.getVisibility() != View.VISIBLE) {
                fragment.mVersionInfoTv.setVisibility(View.VISIBLE);
            }
            fragment.mVersionInfoTv.setText(bean.version);
        }

        if (bean.updateDate == null || TextUtils.isEmpty(bean.updateDate)) {
            fragment.mUpdateTimeTv.setVisibility(View.GONE);
        } else {
            if (fragment.mUpdateTimeTv.getVisibility() != View.VISIBLE) {
                fragment.mUpdateTimeTv.setVisibility(View.VISIBLE);
            }
            fragment.mUpdateTimeTv.setText(bean.updateDate);
        }

        if (bean.developers == null || TextUtils.isEmpty(bean.developers)) {
            fragment.mDeveloperTv.setVisibility(View.GONE);
        } else {
            if (fragment.mDeveloperTv.getVisibility() != View.VISIBLE) {
                fragment.mDeveloperTv.setVisibility(View.VISIBLE);
            }
            fragment.mDeveloperTv.setText(bean.developers);
        }

        // updateRecycler and onDownload later read the download buttons of these rows.
        fragment.mRecommendListAdapter.setDatas(bean.recommendList);
    }

    @WithTryCatchRuntime
    public void updateUI(GameDetailInfoBean bean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, bean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, bean, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsFragment$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @WithTryCatchRuntime
    private void updateRecycler() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsFragment$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void updateRecycler_aroundBody8(GHGameDetailsFragment fragment, JoinPoint joinPoint) {
        // Only rows currently attached to the layout manager are visited.
        if (null != fragment.mRecommendListLayoutManager){
            int count = fragment.mRecommendListLayoutManager.getChildCount();
            for (int i=0 ; i<count ; i++){
                View recView = fragment.mRecommendListLayoutManager.getChildAt(i);
                // A row view's tag holds its HorizontalListSubVH and the row's download button tag
                // holds its GHGameInfo; rows lacking either are skipped.
                HorizontalListSubVH holder = (HorizontalListSubVH) recView.getTag();
                if (null != holder && null != holder.downloadBtn.getTag() && holder.downloadBtn.getTag() instanceof GHGameInfo){
                    GHGameInfo recGameInfo = (GHGameInfo) holder.downloadBtn.getTag();
                    // Recomputes the button from that game's current state.
                    GHDownloadBtnUtils.setBtnState(fragment.getContextSafety(),holder.downloadBtn,recGameInfo);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void initializeImage(String url , LinearLayout.LayoutParams layoutParams){
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, url, layoutParams);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, url, layoutParams, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsFragment$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void initializeImage_aroundBody10(final GHGameDetailsFragment fragment, final String url,
            LinearLayout.LayoutParams layoutParams, JoinPoint joinPoint) {
        // An empty URL adds neither a view nor a list entry, so list and container stay aligned.
        if (TextUtils.isEmpty(url)){
            return;
        }
        fragment.mUrls.add(url);
        Log.d(TAG, "img : "+url);
        GHSimpleDraweeView simpleDraweeView = new GHSimpleDraweeView(fragment.getContextSafety());
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Center-cropped into the fixed slot and loaded with a corner radius of 5.
        GHImageLoader.getInstance().loadRoundCornerImage(simpleDraweeView, url , 5);
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up in mUrls at click time; with a duplicate URL, both views
                // open at its first index.
                BigImageDialog dialog = new BigImageDialog(fragment.getActivitySafety() , fragment.mUrls.indexOf(url) , fragment.mUrls);
                dialog.show();
            }
        });
        fragment.mImageContainerLl.addView(simpleDraweeView,layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Both buttons report a click event first, adding the game's id and name when the host has
        // game info, then act; other ids do nothing.
        int id = v.getId();
        if (id == R.id.id_tv_details_customer_service) {
            ClickEventDataReporter.Builder builder = ClickEventDataReporter.Builder.createButtonClickEvent("客服QQ", "2");
            if (null != mHost && null != mHost.getGameInfo()) {
                builder.setItemId(mHost.getGameInfo().id);
                builder.setItemName(mHost.getGameInfo().name);
            }
            builder.report();
            customerService();

        } else if (id == R.id.id_tv_details_feedback) {
            ClickEventDataReporter.Builder builder = ClickEventDataReporter.Builder.createButtonClickEvent("问题反馈", "2");
            if (null != mHost && null != mHost.getGameInfo()) {
                builder.setItemId(mHost.getGameInfo().id);
                builder.setItemName(mHost.getGameInfo().name);
            }
            builder.report();
            feedback();
        }
    }

    @Override
    protected boolean isWithDownloadListen() {
        return true;
    }

    static final void onDownload_aroundBody12(GHGameDetailsFragment fragment, GHDownloadInfo downloadInfo, JoinPoint joinPoint) {
        // Matches the progress event to visible recommend rows by package name, using the same row
        // walk as updateRecycler.
        if (null != fragment.mRecommendListLayoutManager) {
            int count = fragment.mRecommendListLayoutManager.getChildCount();
            for (int i = 0; i < count; i++) {
                View recView = fragment.mRecommendListLayoutManager.getChildAt(i);
                HorizontalListSubVH holder = (HorizontalListSubVH) recView.getTag();
                if (null != holder && null != holder.downloadBtn.getTag() && holder.downloadBtn.getTag() instanceof GHGameInfo) {
                    GHGameInfo recGameInfo = (GHGameInfo) holder.downloadBtn.getTag();
                    if (TextUtils.equals(downloadInfo.getPackageName(), recGameInfo.getPackageName())) {
                        long progress = downloadInfo.getProgress();
                        long length = downloadInfo.getFileLength();
                        // A progress or length of zero or below leaves the label untouched; for
                        // example progress 0 of 1048576 shows nothing new.
                        if (length > 0L && progress > 0L) {
                            holder.downloadBtn.setText(GHDownloadFormatter.calculatePercent(progress, length));
                            // The label is read back right after being set, so a download counts
                            // as finished only when the formatted text is exactly "100.00%", and
                            // then INSTALL replaces it.
                            if ("100.00%".equals(holder.downloadBtn.getText().toString())) {
                                holder.downloadBtn.setText(GHProgressButton.INSTALL);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownload(GHDownloadInfo downloadInfo) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, downloadInfo);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, downloadInfo, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsFragment$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void feedback() {
        try {
            // If no activity handles the feedback screen, the exception is caught and the click
            // has no further effect.
            GHRouter.getInstance().openFeedback(getActivitySafety());
        } catch (ActivityNotFoundException e) {
        }
    }

    private void customerService() {
        try {
            // Any exception here is printed and the gh_rf_un_find_qq toast is shown instead.
            TecentUtil.addQQFriendWithThrow(getActivitySafety(), null);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getContextSafety(), getString(R.string.gh_rf_un_find_qq));
        }
    }

    // Rethrows any throwable unchecked, so the wrappers keep their declared signatures.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Deprecated dialog with one tap target that dismisses it; it takes no arguments.
     */
    @Deprecated
    public static class UnInstallQQDialog extends DialogFragment {

        public static UnInstallQQDialog newInstance() {
            Bundle args = new Bundle();
            UnInstallQQDialog fragment = new UnInstallQQDialog();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            if (null != getDialog()) {
                // The no-title feature is requested before any content is set on the window.
                getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            // Inflated without a parent, so layout attributes on the layout's root are not
            // applied.
            View view = inflater.inflate(R.layout.gh_rf_dialog_uninstall_qq, null);
            initView(view);
            return view;
        }

        private void initView(View view) {
            view.findViewById(R.id.id_iv_uninstallQQ_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UnInstallQQDialog.this.dismiss();
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            if (null != getDialog() && null != getDialog().getWindow()) {
                // Makes the window background transparent so only the inflated layout is drawn;
                // done in onResume, once the dialog's window exists.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

}
