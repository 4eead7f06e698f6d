/*
 * Shows one skin's detail page: a horizontally paging list of preview images with a radio-button
 * page indicator, a title bar with back and share actions, and a button that applies the skin or
 * sends a non-VIP user to the VIP purchase page. The skin arrives either as a serialized object in
 * the launch intent or, when only an id is given, from a network request. Either way it ends up in
 * skinData, and showSkinDetail builds the page from it. onInitializeData relies on the extras that
 * onInitializeUI reads. Applying a skin goes through the skin manager, whose listener toggles
 * isApplying and isSkinInUse and restyles the button on the UI thread.
 */
package com.cyvenor.ui.skin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.base.ViewRefreshTool;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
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
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.skin.bean.SkinListResponse;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * 类 名 称：SkinDetailActivity
 * 类 描 述：皮肤详情【皮肤】
 */
public class SkinDetailActivity extends RootActivity {
    /**
     * Intent extra key for a skin id string. When only this extra is set, onInitializeData fetches
     * the skin by id instead of rendering from an object.
     */
    public static final String skinIdKey = "intent_key_skin_id";
    /**
     * Key of the serialized skin object that start() puts into the intent.
     */
    private static final String skinEntityKey = "intent_key_skin_entity";
    /**
     * Optional extra that is sent with the info request as the "pre" parameter, but only when it
     * is non-empty.
     */
    public static final String skinPreKey = "intent_key_skin_pre";

    @BindView(com.rallerel.player.R.id.titleBar)
    CustomizeTitleBar mTitleBar;
    @BindView(R.id.contentList)
    RecyclerView mContentList;
    @BindView(R.id.rgIndicator)
    RadioGroup mRgIndicator;
    @BindView(R.id.vip_tips_txt)
    TextView mVipTipsTxt;
    @BindView(R.id.btn_use)
    TextView mBtnUse;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    /**
     * Kept as a field so the scroll listener can ask which page is fully visible once scrolling
     * stops.
     */
    private LinearLayoutManagerWrapper layoutManager;

    /**
     * Skin being shown, taken from the intent or from a successful request. showSkinDetail,
     * onUseClicked and showSkinImages all read it, so it must be non-null before they run.
     */
    private SkinListResponse.DataBean skinData;
    private String skinId, skinPre;
    /**
     * isSkinInUse chooses the button style. isApplying blocks repeated taps while a skin change is
     * running; the apply listener sets and clears it.
     */
    private boolean isSkinInUse, isApplying = false;

    /**
     * Passes the whole skin object, so the page renders without a network call.
     */
    public static void start(Context context, SkinListResponse.DataBean skinItem) {
        Intent intent = new Intent(context, SkinDetailActivity.class);
        intent.putExtra(skinEntityKey, skinItem);
        context.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_skin_detail;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The object extra wins: onInitializeData falls back to the id only when this is null.
        skinData = (SkinListResponse.DataBean) getIntent().getSerializableExtra(skinEntityKey);
        skinId = getIntent().getStringExtra(skinIdKey);
        skinPre = getIntent().getStringExtra(skinPreKey);
        // With neither extra there is nothing to show or fetch, so the activity closes.
        if (null == skinData && null == skinId) {
            finish();
        }
        // Component 1 is handled as back and component 2 as share; any other code is ignored.
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte component) {
                if (1 == component) {
                    finish();
                } else if (2 == component) {
                    showShareDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 展示分享对话框
     */
    private void showShareDialog() {
        // Sharing needs loaded skin data, so a tap before the request returns does nothing.
        if (skinData != null) {
            ShareInfo shareInfo = new ShareInfo(skinData.imgVUrl, skinData.skinName, skinData.shareUrl, skinData.shareDesc);
            shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4, 5}).setValue("7");
            MGShare.goShare(this, shareInfo, 0, null);
        }
    }

    /*************************************网络请求**************************************/
    private void loadSkinInfo() {
        // The request always carries skinId, and carries pre only when the caller supplied a
        // non-empty one.
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("skinId", skinId);
        if (!TextUtils.isEmpty(skinPre)) {
            params.put("pre", skinPre);
        }
        getTaskStarter().startTask("http://skin-api.example/odin/c1/skin/info", params, new ImgoHttpCallBack<SkinListResponse.DataBean>() {
            @Override
            public void previewCache(SkinListResponse.DataBean dataBean) {
                handlePreview(dataBean);
            }

            // 缓存预览数据不做处理
            public void handlePreview(SkinListResponse.DataBean dataBean) {
            }

            @Override
            public void success(SkinListResponse.DataBean result) {
                handleSkinInfo(result);
            }

            // A success callback with a null body is treated as a load failure: the empty view is
            // shown, the share component (2) is hidden, and the failure is reported with codes
            // 200/200 and an empty message.
            public void handleSkinInfo(SkinListResponse.DataBean entity) {
                if (entity != null) {
                    skinData = entity;
                    showSkinDetail();
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                    mTitleBar.setComponentVisibility((byte) 2, View.GONE);
                    UeecReporterUtil.reportPageLoadFailed("皮肤详情页面加载失败", new Ueec310301Data(200, 200, "", getTraceObject().getFinalUrl()).getSystemLob());
                }
            }

            @Override
            public void failed(@Nullable SkinListResponse.DataBean result, int httpResCode, int errCode,
                               @Nullable String errMsg, @Nullable Throwable throwable) {
                handleFailure(result, httpResCode, errCode, errMsg, throwable);
            }

            public void handleFailure(@Nullable SkinListResponse.DataBean result, int httpResCode, int errCode,
                                      @Nullable String errMsg, @Nullable Throwable throwable) {
                // Runs the base failure handling first, then shows the same empty state as a null
                // body, but reports the real HTTP and error codes.
                super.failed(result, httpResCode, errCode, errMsg, throwable);
                llEmpty.setVisibility(View.VISIBLE);
                mTitleBar.setComponentVisibility((byte) 2, View.GONE);
                UeecReporterUtil.reportPageLoadFailed("皮肤详情页面加载失败", new Ueec310301Data(httpResCode, errCode, errMsg, getTraceObject().getFinalUrl()).getSystemLob());
            }
        });
    }

    private void showSkinDetail() {
        // A skin counts as in use when its id matches the current skin. It also counts when the
        // current skin is dynamic and this skin's id is "1". isSkinInUse is only ever set to true
        // here, never reset to false.
        if (SkinManager.getInstance().getCurrentSkin().skinId.equals(skinData.skinId)) {
            isSkinInUse = true;
        } else if (SkinManager.getInstance().getCurrentSkin().isDynamic && skinData.skinId.equals("1")) {
            isSkinInUse = true;
        }

        //设置皮肤名称
        mTitleBar.setTitleText(skinData.skinName);

        // 图片列表RecyclerView
        layoutManager = new LinearLayoutManagerWrapper(this, LinearLayoutManager.HORIZONTAL, false);
        mContentList.setLayoutManager(layoutManager);
        // Snapping makes each fling settle on a single image, so one item is fully visible when
        // scrolling stops, which the indicator listener depends on.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mContentList);

        // 设置底部UI
        if (isSkinInUse) {
            // In-use style: white text on a 20% black background with 18dp corners. No click
            // listener is attached, so the button stays inert.
            mBtnUse.setText(R.string.skin_using);
            mBtnUse.setTextColor(Color.WHITE);
            mBtnUse.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(
                    getResources().getColor(com.cyvenor.live.R.color.color_000000_20)).setRoundSize(ScreenUtil.dip2px(this, 18))));
        } else {
            // A cornerId of "2" marks a VIP skin, which gets the VIP label and tip; onUseClicked
            // checks the same value to decide whether to open the purchase page.
            if (skinData.cornerId.equals("2")) {
                mBtnUse.setText(R.string.skin_vip);
                mVipTipsTxt.setText(R.string.skin_vip_tips);
            } else {
                mBtnUse.setText(R.string.skin_use);
                mVipTipsTxt.setText(R.string.skin_free_tips);
            }
            mBtnUse.setTextColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
            mBtnUse.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(getResources()
                    .getColor(com.cyvenor.live.R.color.color_FF4500_10)).setRoundSize(ScreenUtil.dip2px(this, 18))));
            mBtnUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUseClicked();
                }
            });
        }

        // When scrolling goes idle, checks the radio button at the first fully visible position,
        // which keeps the indicator in step with the pager; for example, after swiping to the
        // third image, position 2 checks the third button. This works because showSkinImages adds
        // exactly one button per image.
        mContentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        ((RadioButton) mRgIndicator.getChildAt(position)).setChecked(true);
                    }
                }
            }
        });
        // Fills the adapter and the indicator last, after the layout manager and the listener are
        // in place.
        showSkinImages();
    }

    /**
     * Listener handed to changeSkin. View updates inside it are posted with runOnUiThread, so they
     * run on the main thread whichever thread calls back.
     */
    private SkinResourceApplyTask.SkinResourceApplyListener mResourceApplyListener = new SkinResourceApplyTask.SkinResourceApplyListener() {

        @Override
        public void onStart(SkinModel skinModel) {
            isApplying = true;
        }

        @Override
        public void onComplete(SkinModel skinModel, boolean success) {
            isApplying = false;
            if (success) {
                // Only reacts when the applied skin is this page's skin; a success for any other
                // skin leaves the page unchanged.
                if (skinModel.skinId.equals(skinData.skinId)) {
                    isSkinInUse = true;
                    // Once the activity is destroyed, the report and the restyle are skipped, but
                    // isSkinInUse is still set.
                    if (!isDestroyed) {
                        String value = skinModel.getReportString();
                        EventClickData eventClickData = new EventClickData("skin", "6", value);
                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBtnUse.setText(R.string.skin_using);
                                mBtnUse.setTextColor(Color.WHITE);
                                mBtnUse.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(
                                        getResources().getColor(com.cyvenor.live.R.color.color_000000_20))
                                        .setRoundSize(ScreenUtil.dip2px(SkinDetailActivity.this, 18))));
                                // Removing the listener leaves the button in the same inert state
                                // as the in-use branch of showSkinDetail.
                                mBtnUse.setOnClickListener(null);
                            }
                        });
                    }
                }
            } else {
                // On failure only a toast is shown. isApplying has already been cleared, so the
                // user can tap again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastShort(R.string.skin_apply_error);
                    }
                });
            }
        }
    };

    /**
     * Ignored while an apply is running. Otherwise builds a SkinModel from skinData, reports the
     * click, then either opens the purchase page (VIP skin and non-VIP user) or applies the skin.
     * In the purchase branch the skin is not applied.
     */
    private void onUseClicked() {
        if (!isApplying) {
            SkinModel skinModel = new SkinModel(skinData.skinId, skinData.skinName, skinData.url, "0", skinData.updateTime);
            String value = skinModel.getReportString();
            EventClickData eventClickData = new EventClickData("skin", "3", value);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
            if (skinData.cornerId.equals("2") && !SessionManager.isUserVIP()) {//VIP
                MppEvent.setAct_clocation("21602");
                String openVip = MppEvent.createEvent(this).getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipUrl(), Constants.YF_OPEN,
                        AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "VIP_SKIN", "", "", "", "", "", "", "", "vip", "0", "", "");
                WebActivity.startWebActivity(this, openVip);
            } else {//其他情况
                // Taken for free skins and for VIP users; the change result arrives through
                // mResourceApplyListener.
                VipEventHelper.reportBehaviorTouch(ImgoApplication.getContext(), skinData.skinId, 7,
                        "app_touchpv_order_skin");
                SkinManager.getInstance().changeSkin(skinModel, mResourceApplyListener);
                SystemDarkModeManager.getInstance().setDarkModeSwitch(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is reported on every resume. It uses the loaded object's id when there is
        // one, and the id extra otherwise, for example while the request is still pending.
        if (null != skinData) {
            OldPvReportCompat.sendPVData("11002", skinData.skinId);
        } else if (null != skinId) {
            OldPvReportCompat.sendPVData("11002", skinId);
        }
        BasePvLob lob = new BasePvLob();
        // Same fallback for the second report: the loaded skin's id first, then the extra.
        lob.cpid = skinData != null ? skinData.skinId : skinId;
        ReportManager.getInstance().reportPv("ch_skindetail", lob);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    protected void onNightModeChange(SkinModel model) {
        super.onNightModeChange(model);
        // Re-applies day/night styling to the whole view tree from the decor view down, then
        // refreshes the navigation bar.
        ViewRefreshTool.applyDayNightForView(getWindow().getDecorView());
        refreshNavigationBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Renders at once from an intent object; otherwise fetches by skinId and renders in the
        // success callback.
        if (null != skinData) {
            showSkinDetail();
        } else {
            loadSkinInfo();
        }
    }

    /**
     * 展示皮肤图片
     */
    private void showSkinImages() {
        // With no images it logs and returns, leaving the pager without an adapter and the
        // indicator empty.
        if (skinData.imgVUrls == null || skinData.imgVUrls.size() == 0) {
            MLog.d("0", "SkinDetailActivity", "showSkinImageList() mDataBean.imgVUrls == null");
            return;
        }
        SkinImageAdapter skinImageAdapter = new SkinImageAdapter(skinData.imgVUrls, getLayoutInflater());
        mContentList.setAdapter(skinImageAdapter);
        // Clears old buttons so a repeat call does not double the indicator. One button is added
        // per image, and only the first starts checked.
        mRgIndicator.removeAllViews();
        for (int i = 0; i < skinData.imgVUrls.size(); i++) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_fantuan_banner_template_radio, mRgIndicator, false);
            mRgIndicator.addView(radioButton);
            if (i == 0) {//第一个做高亮
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * Adapter for the preview URLs. It pads the first and last items so that either can sit
     * centred on screen.
     */
    private class SkinImageAdapter extends CommonRecyclerAdapter<String> {

        private int imageMargin;

        SkinImageAdapter(List<String> datas, LayoutInflater layoutInflater) {
            super(datas, layoutInflater);
            // Half of the screen width left over beside a 265dp item. For example, on a 1080px
            // screen at density 3, 265dp is 795px, so (1080 - 795) / 2 = 142px with integer
            // division.
            imageMargin = (ScreenUtil.getScreenWidth(SkinDetailActivity.this) - ScreenUtil.dip2px(SkinDetailActivity.this, 265)) / 2;
        }

        @Override
        public int obtainLayoutResourceID(int viewType) {
            return R.layout.item_skin_detail_list;
        }

        @Override
        public void setUI(CommonViewHolder holder, int position, String path, @NonNull List<Object> payloads) {
            View itemView = holder.getItemView();
            // Items are recycled, so every branch sets both margins; otherwise a reused first item
            // would keep its left margin in a middle slot. With a single image, position 0 matches
            // first, so only the left margin is applied.
            if (position == 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                layoutParams.leftMargin = imageMargin;
                layoutParams.rightMargin = 0;
                itemView.setLayoutParams(layoutParams);
            } else if (position == mDatas.size() - 1) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = imageMargin;
                itemView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                itemView.setLayoutParams(layoutParams);
            }

            // Fit-centre scaling keeps each whole preview visible inside its item.
            ImageRequest2.ImageOptionsBuilder imageRequest2 = ImageRequest2.with(ImageLoader.defaultOptions).setScaleType(ImageRequest2.SCALE_FIT_CENTER);
            ImageLoader.loadStringRes(
                    (SimpleDraweeView) holder.getView(com.cyvenor.live.R.id.image), path,
                    imageRequest2.build(), null
            );
        }
    }
}
