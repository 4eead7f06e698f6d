/*
 * Shows a paged list of skins fetched from a server and lets the user apply one or open its
 * details. The first page is requested in onInitializeData, and the adapter is built over skinList
 * from it. Later pages come from the recycler's load-more callback and are appended to the same
 * list; hasMore and loadingMore guard these calls. currentIndex marks the row drawn as in use and
 * is recomputed whenever the list grows or the skin changes. pendingIndex holds the tapped row
 * until the skin manager reports success through mResourceApplyListener, and the applying flag
 * blocks a second apply while one runs.
 */
package com.cyvenor.ui.skin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.ViewRefreshTool;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.nightmode.SkinResourceApplyTask;
import com.rallerel.imgo.nightmode.SystemDarkModeManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.task.LoadingProgressDialog;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.skin.bean.SkinListResponse;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.cyvenor.widget.recyclerview.MgRecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 *  皮肤列表
 */
@Route(path = "/mgtv/SkinListActivity")
public class SkinListActivity extends RootActivity {

    /**
     * Opens the list with no extras, so preSkin is read as null and no "pre" parameter is sent
     * with page requests.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SkinListActivity.class));
    }

    @BindView(com.rallerel.player.R.id.titleBar)
    CustomizeTitleBar mTitleBar;

    @BindView(R.id.contentList)
    MGRecyclerView mContentList;

    private SkinListAdapter adapter;

    /**
     * Number of the last page requested; it starts at 1 and is raised before each load-more
     * request.
     */
    private int pageCount = 1;

    /**
     * hasMore is set only by a response whose totalPage exceeds pageCount; loadingMore keeps page
     * requests from overlapping.
     */
    private boolean hasMore = false;
    private boolean loadingMore = false;
    /**
     * currentIndex is the row drawn as in use, and -1 means no row matches; pendingIndex holds the
     * row being applied until the apply completes.
     */
    private int currentIndex = -1;
    private int pendingIndex = -1;
    /**
     * The first page replaces this list, later pages are appended to that same object, and the
     * adapter is then told the inserted range.
     */
    private List<SkinListResponse.DataBean> skinList = new ArrayList<>();
    /**
     * Value of the "intent_key_skin_pre" extra, sent as the "pre" parameter with every page
     * request when not empty.
     */
    private String preSkin;
    private LoadingProgressDialog progressDialog;
    private MgRecyclerViewDivider mDivider;

    /**
     * 是否需要响应日夜间切换
     *
     * @return true -- 需要；false -- 不需要
     */
    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    /**
     * 日夜间响应回调
     *
     * @param model 皮肤对象
     */
    @Override
    protected void onNightModeChange(SkinModel model) {
        super.onNightModeChange(model);
        ViewRefreshTool.applyDayNightForView(getWindow().getDecorView());
        refreshStatusBar();
        refreshNavigationBar();

        // 重新定位当前应用皮肤的index
        for (int i = 0; i < skinList.size(); i++) {
            if (skinList.get(i).skinId.equals(model.skinId)) {
                currentIndex = i;
                break;
            }
        }

        // adapter is null until the first page loads, so a change before that only updates
        // currentIndex; the divider is rebuilt because its color comes from the current skin's
        // resources.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            setDivider();
        }
    }

    /**
     * Puts a divider in the current skin's color on the list, in place of the one set before.
     */
    private void setDivider() {
        // Removing the previous decoration first keeps dividers from stacking when this runs again
        // after a skin change.
        if (mDivider != null) {
            mContentList.removeItemDecoration(mDivider);
        }
        mDivider = new MgRecyclerViewDivider(getResources().getColor(com.cyvenor.live.R.color.skin_color_divider), 1);
        mContentList.addItemDecoration(mDivider);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_skin_list;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        mTitleBar.setTitleText(R.string.skin_title);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte type) {
                // Only component type 1 closes the screen; every other type is ignored.
                if (1 == type) {
                    SkinListActivity.this.finish();
                }
            }
        });


        LinearLayoutManagerWrapper pagerLayoutManager = new LinearLayoutManagerWrapper(this);
        mContentList.setLayoutManager(pagerLayoutManager);
        setDivider();
        // 加载更多监听
        mContentList.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                getMoreList();
            }
        });
        preSkin = getIntent().getStringExtra("intent_key_skin_pre");
    }

    private void getMoreList() {
        // Returns early when the last response reported no further pages, a request is already
        // running, or there is no task starter.
        if (!hasMore || loadingMore || getTaskStarter() == null) {
            return;
        }

        loadingMore = true;
        // Incremented before sending, so after page 1 the next request asks for page 2.
        pageCount++;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("pageNo", pageCount);
        if (!TextUtils.isEmpty(preSkin)) {
            params.put("pre", preSkin);
        }
        getTaskStarter()
                .setCacheable(true)
                .request("http://api.example/odin/c1/skin/list", params, new ImgoHttpCallBack<SkinListResponse>() {
                    @Override
                    public void previewCache(SkinListResponse response) {

                    }

                    @Override
                    public void success(SkinListResponse response) {
                        // Both flags are cleared first, so an empty page ends paging: hasMore
                        // stays false and load-more makes no further requests.
                        loadingMore = false;
                        hasMore = false;

                        if (response.data == null || response.data.size() == 0) {
                            return;
                        }

                        // For example, with totalPage 3, the page 2 response sets hasMore and the
                        // page 3 response leaves it false.
                        if (response.totalPage > pageCount) {
                            hasMore = true;
                        }

                        // The old size is where the insert starts: with 20 rows and 10 new ones,
                        // rows 20 to 29 are reported as inserted.
                        int originPos = skinList.size();

                        skinList.addAll(response.data);

                        // 重新定位当前应用皮肤的index
                        for (int i = 0; i < skinList.size(); i++) {
                            if (skinList.get(i).skinId.equals(SkinManager.getInstance().getCurrentSkin().skinId)) {
                                currentIndex = i;
                                break;
                            }
                        }

                        adapter.notifyItemRangeInserted(originPos, response.data.size());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view reports are sent on every resume, so returning to this screen from the detail
        // or web screen reports again.
        OldPvReportCompat.sendPVData("11001", "");
        BasePvLob lob = new BasePvLob();
        ReportManager.getInstance().reportPv("ch_skinlist", lob);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is only hidden after an apply, so it is dismissed here, where the activity
        // goes away.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        loadFirstPage();
    }

    private void loadFirstPage() {
        ImgoHttpParams params = new ImgoHttpParams();
        // pageCount is still 1 here, because load-more cannot request anything until this response
        // sets hasMore.
        params.put("pageNo", pageCount);
        if (!TextUtils.isEmpty(preSkin)) {
            params.put("pre", preSkin);
        }
        getTaskStarter()
                .setCacheable(true)
                .request("http://api.example/odin/c1/skin/list", params, new ImgoHttpCallBack<SkinListResponse>() {
                    @Override
                    public void previewCache(SkinListResponse response) {

                    }

                    @Override
                    public void success(SkinListResponse response) {
                        loadingMore = false;
                        hasMore = false;

                        if (response.data == null || response.data.size() == 0) {
                            return;
                        }

                        if (response.totalPage > pageCount) {
                            hasMore = true;
                        }

                        // The response's own list becomes skinList, replacing the empty initial
                        // list.
                        skinList = response.data;

                        // With a dynamic current skin the first row is marked as in use; otherwise
                        // the row with the matching skinId is marked, and currentIndex stays -1
                        // when none matches.
                        if (!SkinManager.getInstance().getCurrentSkin().isDynamic) {
                            for (int i = 0; i < skinList.size(); i++) {
                                if (skinList.get(i).skinId.equals(SkinManager.getInstance().getCurrentSkin().skinId)) {
                                    currentIndex = i;
                                    break;
                                }
                            }
                        } else {
                            currentIndex = 0;
                        }

                        // The adapter is created only here, so an empty or missing first page
                        // leaves the list without one and load-more stays off.
                        setupAdapter();
                    }
                });
    }

    private void setupAdapter() {
        adapter = new SkinListAdapter(skinList, getLayoutInflater());
        mContentList.setAdapter(adapter);
    }

    private void applySkin(int i) {
        // Taps are ignored while an apply runs; applying is set by the listener's onStart, not by
        // this method.
        if (applying) {
            return;
        }
        // Tapping the row already in use only logs a click and applies nothing.
        if (currentIndex == i) {
            //打日志
            EventClickData data = new EventClickData("skin", "2", SkinManager.getInstance().getCurrentSkin().getReportString());
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
            return;
        }

        SkinListResponse.DataBean dataBean = skinList.get(i);

        // 需要vip且当前用户不是vip
        if (dataBean.cornerId.equals("2") && !SessionManager.isUserVIP()) {
            MppEvent.setAct_clocation("21601");
            WebActivity.startWebActivity(SkinListActivity.this, MppEvent.createEvent(SkinListActivity.this).getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipUrl(), Constants.YF_OPEN, AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "VIP_SKIN", "", "", "", "", "", "", "", "vip", "0", "", ""));
            return;
        }

        VipEventHelper.reportBehaviorTouch(ImgoApplication.getContext(),
                dataBean.skinId,
                7,
                "app_touchpv_order_skin");
        SkinModel skinModel = new SkinModel(dataBean.skinId,
                dataBean.skinName,
                dataBean.url,
                dataBean.cornerId,
                dataBean.updateTime);

        //打日志
        EventClickData data = new EventClickData("skin", "1", skinModel.getReportString());
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);

        // Kept until the apply succeeds and then copied into currentIndex, so a failed apply
        // leaves the old row marked as in use.
        pendingIndex = i;
        SkinManager.getInstance().changeSkin(skinModel, mResourceApplyListener);
        SystemDarkModeManager.getInstance().setDarkModeSwitch(false);

    }

    /**
     * True from the apply listener's onStart until its onComplete; applySkin checks it.
     */
    private boolean applying = false;

    /**
     * One listener serves every apply: onStart shows a modal spinner, and onComplete hides it and
     * either commits pendingIndex or shows an error toast.
     */
    private SkinResourceApplyTask.SkinResourceApplyListener mResourceApplyListener = new SkinResourceApplyTask.SkinResourceApplyListener() {
        @Override
        public void onStart(SkinModel skinModel) {
            applying = true;
            // Created once and reused for later applies; it cannot be cancelled by back or by an
            // outside touch, so the user waits for onComplete.
            if (progressDialog == null) {
                progressDialog = new LoadingProgressDialog(SkinListActivity.this);
                progressDialog.setMessage(getString(R.string.skin_apply_running));
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setIndeterminate(true);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setOwnerActivity(SkinListActivity.this);
            }

            Activity activity = progressDialog.getOwnerActivity();
            // The dialog is shown only while its owning activity is alive and it is not already
            // showing, because showing a dialog for a finishing activity can throw.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onComplete(SkinModel skinModel, boolean success) {
            applying = false;
            // Once the activity is ending nothing more happens: no index update, no log and no
            // toast, though applying has already been reset.
            if (SkinListActivity.this.isDestroyed() || SkinListActivity.this.isFinishing()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                // hide keeps the dialog for the next apply; onDestroy dismisses it.
                progressDialog.hide();
            }
            if (success) {
                EventClickData data = new EventClickData("skin", "6", skinModel.getReportString());
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                currentIndex = pendingIndex;
            } else {
                // Posting through runOnUiThread puts the toast on the main thread, whichever
                // thread calls onComplete.
                SkinListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastShort(R.string.skin_apply_error);
                    }
                });
            }
        }
    };

    /**
     * Binds each skin row: the use button reflects currentIndex and applies that row, a tap on the
     * row body opens the detail screen, and a corner label shows when cornerType is set.
     */
    private class SkinListAdapter extends CommonRecyclerAdapter<SkinListResponse.DataBean> {

        public SkinListAdapter(List<SkinListResponse.DataBean> mDataList, LayoutInflater inflater) {
            super(mDataList, inflater);
        }

        @Override
        public int obtainLayoutResourceID(int position) {
            return R.layout.item_skin_list;
        }

        @Override
        public void setUI(CommonViewHolder holder, int position, SkinListResponse.DataBean item, @NonNull List<Object> payloads) {
            // Captured at bind time, so both click listeners use the position the row had when it
            // was last bound.
            final int itemPosition = position;
            TextView mUseBtn = (TextView) holder.getView(R.id.btn_use);
            // Only the row at currentIndex shows the using state; when currentIndex is -1, no row
            // does.
            boolean isUsing = itemPosition == currentIndex;
            //使用中  为灰色  否则可点击应用
            if (isUsing) {
                mUseBtn.setText(R.string.skin_using);
                mUseBtn.setTextColor(Color.WHITE);
                mUseBtn.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(com.cyvenor.live.R.color.color_000000_20)).setRoundSize(ScreenUtil.dip2px(SkinListActivity.this, 15))));
            } else {
                mUseBtn.setText(R.string.skin_use);
                mUseBtn.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
                mUseBtn.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources().getColor(com.cyvenor.live.R.color.color_FF4500_10)).setRoundSize(ScreenUtil.dip2px(SkinListActivity.this, 15))));
            }
            mUseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applySkin(itemPosition);
                }
            });

            holder.setText(com.cyvenor.live.R.id.name, item.skinName);
            holder.setText(R.id.desc, item.skinStory);

            // Tapping the row body logs a click and opens the detail screen instead of applying
            // the skin.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SkinModel skinModel = new SkinModel(item.skinId,
                            item.skinName,
                            item.url,
                            item.cornerId,
                            item.updateTime);
                    //打日志
                    EventClickData data = new EventClickData("skin", "4", skinModel.getReportString());
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                    SkinDetailActivity.start(SkinListActivity.this, item);
                }
            });
            SimpleDraweeView image = (SimpleDraweeView) holder.getView(com.cyvenor.live.R.id.image);
            ImageLoader.loadImage(image, item.imgVUrl);


            TextView corner = (TextView) holder.getView(R.id.rightCorner);

            // An empty or null cornerType hides the label; GONE is set explicitly so a recycled
            // row does not keep an earlier label.
            if (TextUtils.isEmpty(item.cornerType)) {
                corner.setVisibility(View.GONE);
            } else {
                corner.setVisibility(View.VISIBLE);

                int color;
                // A null or malformed cornerColor makes parseColor throw, and the label then falls
                // back to the skin's indent color.
                try {
                    color = Color.parseColor(item.cornerColor);

                } catch (Exception e) {
                    e.printStackTrace();

                    color = getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_indent);
                }

                corner.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(color).setRoundSize(ScreenUtil.dip2px(SkinListActivity.this, 34))));
                corner.setText(item.cornerType);
            }

        }
    }

}
