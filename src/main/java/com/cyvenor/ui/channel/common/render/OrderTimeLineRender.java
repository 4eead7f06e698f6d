/*
 * Shows a horizontal timeline of module entries in a RecyclerView backed by a CornerAdAnimation
 * adapter, scrolls to the entry flagged as first, and places a dotted line once the adapter
 * reports a drawn item. The first successful initializeUI creates the adapter and wires the layout
 * manager, spacing decoration and click listener; later calls only replace data. The adapter's
 * draw callback reaches the render through a WeakDrawListener, which calls drawDottedLine to set
 * the line's top margin and make it visible.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.adapter.CornerAdAnimation;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.widget.RecyclerAdapter;

import java.lang.ref.WeakReference;

/**
 * desc   : 频道预告
 */
public class OrderTimeLineRender extends BaseRender {


    /**
     * Created on the first successful initializeUI; while it is null the RecyclerView has not been
     * wired yet.
     */
    private CornerAdAnimation mOrderTimelineAdapter;
    /**
     * Adapter positions are forwarded unchanged to renderCallback.
     */
    private RecyclerAdapter.OnItemClickListener mOnItemClickListener = new RecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (renderCallback != null) {
                renderCallback.onItemClicked(position, renderData);
            }
        }
    };
    /**
     * Horizontal and not reversed, built once in the constructor.
     */
    private final LinearLayoutManager mLayoutManager;


    public OrderTimeLineRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public boolean initializeUI() {

        boolean ret = false;

        // Returns false when the module list is missing or empty; pageData is not checked here.
        if (moduleDataList != null && !moduleDataList.isEmpty()) {
            ret = true;
            // Re-read from the holder on every call, before any draw callback can use it.
            mDottedLine = (LinearLayout) viewHolder.getView(R.id.dotted_line);

            RecyclerView ivRecycler = (RecyclerView) viewHolder.getView(R.id.ivRecycler);
            // Setup runs once because RecyclerView adds up the offsets of all decorations, so
            // adding the spacing on every call would widen the gaps.
            if (mOrderTimelineAdapter == null) {
                mOrderTimelineAdapter = new CornerAdAnimation(mContext, moduleDataList);
                mOrderTimelineAdapter.setAdEventListener(new WeakDrawListener(this));
                ivRecycler.setLayoutManager(mLayoutManager);
                ivRecycler.addItemDecoration(new SpacingDecoration(DisplayUtils.dpToPx(mContext,15f)));
                ivRecycler.setAdapter(mOrderTimelineAdapter);
                mOrderTimelineAdapter.setOnItemClickListener(mOnItemClickListener);
            } else {
                mOrderTimelineAdapter.setData(moduleDataList);

            }
            //滚动到标记为首个的item
            ivRecycler.scrollToPosition(getFirstItem());


        }

        return ret;

    }

    /**
     * Holds the render weakly so the adapter does not keep it alive; once it is collected,
     * callbacks do nothing.
     */
    private static final class WeakDrawListener implements CornerAdAnimation.AdEventListener {

        private final WeakReference<OrderTimeLineRender> renderRef;

        private WeakDrawListener(OrderTimeLineRender channelTimelineRender) {
            this.renderRef = new WeakReference<>(channelTimelineRender);
        }

        @Override
        public void onDrawn(Rect firstVisibleBounds, int heightMeasureSpec, int widthMeasureSpec) {
            final OrderTimeLineRender drawnImpl = renderRef.get();
            if (drawnImpl != null) {
                drawnImpl.drawDottedLine(firstVisibleBounds,heightMeasureSpec,widthMeasureSpec);
            }
        }
    }

    private void drawDottedLine(Rect firstVisibleBounds, int heightMeasureSpec, int widthMeasureSpec) {
        // Only runs while the line is not visible, so after the first placement later draw
        // callbacks leave its margin unchanged.
        if(mDottedLine != null && mDottedLine.getVisibility() != View.VISIBLE){
            //画虚线
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDottedLine.getLayoutParams();
            int adTop = firstVisibleBounds.top ;
            float delta = mContext.getResources().getDimension(R.dimen.item_tiemline_line_height);
            // Centres the line on the first item. Example: top 40, heightMeasureSpec 100 and delta
            // 4 give 40 + (50 - 2) = 88.
            layoutParams.topMargin = (int) (adTop+ (heightMeasureSpec/2 - delta/2));
            mDottedLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the index of the first entry whose isFirst equals "1", or 0 when none matches or the
     * list is empty.
     */
    private int getFirstItem() {

        int item = 0;
        if (moduleDataList != null && !moduleDataList.isEmpty()) {

            for(int i = 0;i < moduleDataList.size();i++){

                final String isFirst = moduleDataList.get(i).isFirst;

                if(TextUtils.isEmpty(isFirst)){
                    continue;
                }

                try{

                    if(TextUtils.equals("1",isFirst)){
                        item = i;
                        break;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        return item;
    }

    /**
     * Assigned in initializeUI and null until the first successful call.
     */
    private LinearLayout mDottedLine;

    private static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Each item gets the spacing on both sides, so with 15dp neighbouring items are 30dp
            // apart.
            outRect.left = spacing;
            outRect.right = spacing;
        }
    }

}
