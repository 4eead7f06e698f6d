/*
 * Renders a horizontally scrolling row of icon items from moduleDataList into the holder's rvList.
 * There is no background image, and item spacing is computed per position. initializeUI delegates
 * to bindContent, which needs a non-empty module list and non-null pageData from BaseRender; item
 * taps are forwarded to renderCallback with their position.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity.DataBean.ModuleDataBean;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

/**
 * 幼教横滑(icon)渲染(容器-横向)
 */
public class ChildSlideIconRender extends BaseRender {


    public ChildSlideIconRender(Context context, CommonViewHolder holder, RenderData renderData) {
        super(context, holder, renderData);
    }

    /**
     * In overseas builds and the "debug" channel, exceptions from bindContent escape. Elsewhere
     * any Throwable is printed, reported to CrashReporter with the activity stack, and the method
     * returns false.
     */
    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {

        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            return bindContent();
        } else {
            try {
                return bindContent();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportException("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return false;
    }

    private boolean bindContent() {
        // pageData is never read below, but its absence still aborts binding with false, just as
        // an empty module list does.
        if (ListUtils.isEmpty(moduleDataList) || pageData == null) {
            return false;
        }

        MGRecyclerView recyclerView = (MGRecyclerView) viewHolder.getView(R.id.rvList);

        // A new horizontal layout manager and adapter are created on every bind, replacing any
        // previous ones on the recycled view.
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<ModuleDataBean>(moduleDataList) {

            @Override
            public int obtainLayoutResourceID(int type) {
                return R.layout.item_template_child_slide_icon_item;
            }

            @Override
            public void setUI(CommonViewHolder holder, int position, ModuleDataBean item, @NonNull List<Object> payloads) {
                if (item == null) {
                    return;
                }
                // Uses phoneImgUrl first and imgHUrl (not imgHVUrl) as the fallback. Empty results
                // fall through to the static loader with the placeholder.
                String imgUrl = item.phoneImgUrl;
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = item.imgHUrl;
                }
                // Only the exact suffixes ".gif" and ".GIF" select the animated loader; any other
                // URL is loaded as a still image.
                if (!TextUtils.isEmpty(imgUrl) && (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF"))) {
                    holder.setGifUrl(mContext, R.id.ivImg, imgUrl);
                } else {
                    holder.setImageByUrl(mContext, R.id.ivImg, imgUrl, com.cyvenor.live.R.drawable.shape_placeholder);
                }

                String title = item.getTitle();
                holder.setText(com.cyvenor.live.R.id.tvTitle, title);

                View itemView = holder.getView(R.id.itemView);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                {
                    // The right margin is reset to 0 first because recycled views keep earlier
                    // layout params. Only the final item gets a trailing gap, so the others must
                    // be cleared.
                    layoutParams.rightMargin = 0;
                    // Worked spacing for three items: position 0 gets left 26dp and right 0;
                    // position 1 gets left 34dp and right 0; position 2 gets left 34dp and right
                    // 10dp. A single-item list takes the position-0 branch only, so it gets no
                    // trailing gap.
                    if (position == 0) {
                        layoutParams.leftMargin = ScreenUtil.dip2px(mContext, 26);
                    } else {
                        layoutParams.leftMargin = ScreenUtil.dip2px(mContext, 34);
                        if (position == (moduleDataList.size() - 1)) {
                            layoutParams.rightMargin = ScreenUtil.dip2px(mContext, 10);
                        }
                    }
                }
            }
        };

        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The callback receives the adapter position and the shared renderData. Without a
                // registered callback, the tap does nothing.
                if (renderCallback != null) {
                    renderCallback.onItemClicked(position, renderData);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        return true;
    }

}
