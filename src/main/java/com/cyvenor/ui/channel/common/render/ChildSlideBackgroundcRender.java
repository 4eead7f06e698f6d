/*
 * Lays out a channel module made of a background poster with a horizontal strip of cards over it,
 * sizing each view in proportion to the screen width against a 375-unit design width. initializeUI
 * hands off to bindViewsWithAspect, which decides whether a failure propagates or is reported, and
 * that calls bindViews. bindViews uses moduleDataList, pageData, viewHolder, mContext and
 * renderCallback inherited from BaseRender. When there are no module items or no page data it
 * returns false and leaves the views untouched. Otherwise it sizes the root and the list, installs
 * a horizontal layout manager and a card adapter, and then loads the background image.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.R;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

/**
 * 带背景海报 子栏目
 */
public class ChildSlideBackgroundcRender extends BaseRender {

    public ChildSlideBackgroundcRender(Context context, CommonViewHolder helper, RenderData renderData) {
        super(context, helper, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        return bindViewsWithAspect(this);
    }

    /**
     * The channel check puts the constant first, so a null channel string takes the catching
     * branch rather than throwing there.
     */
    static final boolean bindViewsWithAspect(ChildSlideBackgroundcRender render) {
        // 海外版与 debug 渠道不拦截异常，其余渠道上报后返回 false
        if (AppBaseInfoUtil.isOverSea()) {
            return bindViews(render);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return bindViews(render);
            } else {
                try {
                    return bindViews(render);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                    return false;
                }
            }
        }
    }

    /**
     * Returns true only after the list adapter and the background image are set; an empty or null
     * item list, or missing pageData, yields false.
     */
    private static final boolean bindViews(final ChildSlideBackgroundcRender render) {
        if (!ListUtils.isEmpty(render.moduleDataList) && render.pageData != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) render.viewHolder
                    .getView(R.id.rootView)
                    .getLayoutParams();
            // The root is taller when a background picture exists: on a 1080 px wide screen it
            // gets 1080*230/375 = 662 px with a picture and 1080*137/375 = 394 px without one,
            // with integer division truncating the fraction.
            layoutParams.height = ScreenUtil.getScreenWidth(render.mContext)
                    * (TextUtils.isEmpty(render.pageData.pic) ? 137 : 230) / 375;
            final MGRecyclerView cView = (MGRecyclerView) render.viewHolder.getView(com.rallerel.imgo.activity.R.id.rvList);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) render.viewHolder.getView(com.rallerel.imgo.activity.R.id.rvList)
                    .getLayoutParams();
            // The card strip height follows the same scale, e.g. 1080*132/375 = 380 px.
            lp.height = ScreenUtil.getScreenWidth(render.mContext) * 132 / 375;
            // A new horizontal layout manager and adapter are built on every bind, replacing
            // whatever a reused view holder carried before.
            final LinearLayoutManagerWrapper cLayoutManager = new LinearLayoutManagerWrapper(render.mContext);
            cLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            cView.setLayoutManager(cLayoutManager);

            CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<ChannelIndexEntity.DataBean.ModuleDataBean>(
                    render.moduleDataList) {
                @Override
                public int obtainLayoutResourceID(int type) {
                    return com.rallerel.imgo.activity.R.layout.item_template_child_slide_backgroundc_item;
                }

                @Override
                public void setUI(CommonViewHolder helper, int position, ChannelIndexEntity.DataBean.ModuleDataBean entity, @NonNull List<Object> payloads) {
                    // A null item returns before any view is touched, so that card keeps its
                    // current contents.
                    if (entity == null)
                        return;
                    LinearLayout.LayoutParams cardLayoutParams = (LinearLayout.LayoutParams) helper
                            .getView(com.rallerel.imgo.activity.R.id.cardView)
                            .getLayoutParams();
                    // Card height and item width derive from the screen width: at 1080 px the card
                    // is 1080*79/375 = 227 px tall and the item is 1080*140/375 = 403 px wide.
                    cardLayoutParams.height = ScreenUtil.getScreenWidth(render.mContext) * 79 / 375;

                    RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) helper
                            .getView(com.rallerel.imgo.activity.R.id.itemView)
                            .getLayoutParams();
                    itemViewLayoutParams.width = ScreenUtil.getScreenWidth(render.mContext) * 140 / 375;


                    // The phone image is preferred; the imgHUrl field is used only when
                    // phoneImgUrl is null or empty.
                    String pic = entity.phoneImgUrl;
                    if (TextUtils.isEmpty(pic)) {
                        pic = entity.imgHUrl;
                    }
                    // Only a ".gif" or ".GIF" suffix selects the GIF loader; any other URL,
                    // including an empty one, goes to the static loader with the placeholder
                    // shape.
                    if (!TextUtils.isEmpty(pic) && (pic.endsWith(".gif") || pic.endsWith(".GIF"))) {
                        helper.setGifUrl(render.mContext, com.rallerel.imgo.activity.R.id.ivImg, pic);
                    } else {
                        helper.setImageByUrl(render.mContext, com.rallerel.imgo.activity.R.id.ivImg, pic,
                                com.cyvenor.live.R.drawable.shape_placeholder);
                    }

                    // Visibility is set in both branches because item views are recycled and would
                    // otherwise keep the previous item's state. The tag background comes from
                    // parseColor on cornerType, with the color_F06000 resource as the fallback.
                    if (entity.rightCorner != null && entity.rightCorner.length() > 0) {
                        helper.setVisibility(R.id.llRightCorner, View.VISIBLE);
                        helper.setText(R.id.tvRightCorner, entity.rightCorner);
                        helper.setBackground(R.id.llRightCorner, render.parseColor(entity.cornerType, render.mContext.getResources().getColor(com.cyvenor.live.R.color.color_F06000)));
                    } else {
                        helper.setVisibility(R.id.llRightCorner, View.GONE);
                    }

                    if (entity.updateInfo != null && entity.updateInfo.length() > 0) {
                        helper.setVisibility(com.rallerel.imgo.activity.R.id.llRightUpdInfo, View.VISIBLE);
                        helper.setText(com.rallerel.imgo.activity.R.id.tvRightUpdInfo, entity.updateInfo);
                    } else {
                        helper.setVisibility(com.rallerel.imgo.activity.R.id.llRightUpdInfo, View.GONE);
                    }

                    helper.setText(com.cyvenor.live.R.id.tvTitle, entity.getTitle());
                    // The subtitle is hidden for a null or empty subName and shown again
                    // otherwise, for the same recycling reason.
                    if (TextUtils.isEmpty(entity.subName)) {
                        helper.setVisibility(R.id.tvSubTitle, View.GONE);
                    } else {
                        helper.setVisibility(R.id.tvSubTitle, View.VISIBLE);
                        helper.setText(R.id.tvSubTitle, entity.subName);
                    }

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getView(com.rallerel.imgo.activity.R.id.itemView).getLayoutParams();
                    // Every card gets a 6 dp right gap. Only the first card also gets a 10 dp left
                    // inset; the other cards reset it to 0 so a recycled first-position view does
                    // not carry the inset elsewhere.
                    params.rightMargin = ScreenUtil.dip2px(render.mContext, 6.0F);

                    if (position == 0) {
                        params.leftMargin = ScreenUtil.dip2px(render.mContext, 10.0F);
                    } else {
                        params.leftMargin = 0;
                    }
                }
            };
            adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (render.renderCallback != null) {
                        // The click passes the tapped position and the module's whole renderData,
                        // not the single entity. renderCallback is read at click time, so a
                        // callback assigned after binding is still used.
                        render.renderCallback.onItemClicked(position, render.renderData);
                    }
                }
            });
            cView.setAdapter(adapter);
            // The background is requested even when pageData.pic is empty; only the root height at
            // the top distinguishes that case.
            render.viewHolder.setImageByUrl(render.mContext, com.rallerel.imgo.activity.R.id.ivBackground, render.pageData.pic);
            return true;
        }
        return false;
    }
}
