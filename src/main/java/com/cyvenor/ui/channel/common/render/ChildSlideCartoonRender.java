/*
 * Renders a horizontally scrolling strip of module items: initializeUI calls bindContent, which
 * sets the container background from pageData, attaches a horizontal layout manager and an adapter
 * over moduleDataList, and forwards item taps to renderCallback. All of this state comes from
 * BaseRender.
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
 * 幼教横滑渲染(容器-横向)
 */
public class ChildSlideCartoonRender extends BaseRender {

    public ChildSlideCartoonRender(Context context, CommonViewHolder holder, RenderData renderData) {
        super(context, holder, renderData);
    }

    /**
     * Overseas builds and the "debug" channel call bindContent directly, so a failure propagates
     * to the caller. Every other build catches any Throwable, prints it, reports it to
     * CrashReporter with the current activity stack and returns false.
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
        // An empty module list or missing page data yields false before any view is touched.
        if (ListUtils.isEmpty(moduleDataList) || pageData == null) {
            return false;
        }


        // The background is set before the list is built, so it stays in place even if building
        // the list later throws.
        viewHolder.setImageByUrl(mContext, R.id.ivBackground, pageData.pic);


        MGRecyclerView recyclerView = (MGRecyclerView) viewHolder.getView(R.id.rvList);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<ModuleDataBean>(moduleDataList) {

            @Override
            public int obtainLayoutResourceID(int type) {
                return R.layout.item_template_child_slide_cartoon_item;
            }

            @Override
            public void setUI(CommonViewHolder holder, int position, ModuleDataBean item, @NonNull List<Object> payloads) {
                if (item == null) {
                    return;
                }
                // Prefers phoneImgUrl and falls back to imgHVUrl. If both are empty, the empty URL
                // goes to the static loader below together with the placeholder drawable.
                String imgUrl = item.phoneImgUrl;
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = item.imgHVUrl;
                }
                // Only a URL ending exactly in ".gif" or ".GIF" goes to the animated loader. For
                // example, "a.gif" animates, while "a.Gif" or "a.gif?x=1" loads as a still image.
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
                    // Every item gets the same 3dp right margin, converted to pixels for the
                    // current screen density. The left margin keeps whatever the item layout sets.
                    layoutParams.rightMargin = ScreenUtil.dip2px(mContext, 3);
                }
            }
        };

        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reports the tapped position along with the whole renderData. The tap is dropped
                // silently when no callback is registered.
                if (renderCallback != null) {
                    renderCallback.onItemClicked(position, renderData);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        return true;
    }


}
