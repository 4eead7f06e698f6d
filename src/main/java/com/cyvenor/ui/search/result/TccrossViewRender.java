/*
 * Renders a tabbed search-result block with one ScrollIndicatorView tab per entry of
 * renderData.data. The chosen entry's children are spread over two groups of three slots.
 * initializeUI builds the tabs and binds tab 0, and each later tab change rebinds through
 * selectModule and reports exposure. Each slot shows an image, a name and bottom-right text. Items
 * with more than one video also show a play-list count. Clicks report tab index times ten plus
 * item index.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.indicator.Indicator;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.adapter.FilterItemAdapter;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.util.ArrayList;

/**
 * 搜索结果页 tccross 结构 Render
 */
public class TccrossViewRender extends BaseSearchRender {

    public TccrossViewRender(@NonNull Context context, @NonNull CommonViewHolder holder,
                             @NonNull SearchResultRenderData data) {
        super(context, holder, data);
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // Without modules, the indicator, both slot groups and the center label are hidden and
        // nothing else is bound.
        if (renderData != null && renderData.data != null && renderData.data.length > 0) {
            ScrollIndicatorView mIndicator = holder.getView(R.id.tccross_indicator);
            mIndicator.setVisibility(View.VISIBLE);
            ArrayList<String> titles = new ArrayList<>();
            for (SearchResultRenderData.ModuleData moduleData : renderData.data) {
                titles.add(moduleData.title);
            }
            setupIndicator(mIndicator, titles);
            // Tab changes rebind the slots for the new tab, then pass that tab's index to
            // onExposured.
            mIndicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
                @Override
                public void onItemSelected(View selectItemView, int select, int preSelect) {
                    selectModule(select, true);
                    if (listener != null) {
                        listener.onExposured(renderData, select);
                    }
                }
            });
            // Starts on the first tab without reporting exposure; index 0 exists because data was
            // checked to hold at least one entry.
            selectModule(0, false);
        } else {
            holder.getView(R.id.tccross_indicator).setVisibility(View.GONE);
            holder.getView(R.id.ccolumn_frame1).setVisibility(View.GONE);
            holder.getView(R.id.ccolumn_frame2).setVisibility(View.GONE);
            holder.getView(R.id.tvNameCenter).setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Binds the children of tab selectIndex, an unchecked index into renderData.data, and records
     * it in childModuleDataIndexId on the shared renderData.
     */
    private void selectModule(int selectIndex, boolean exposure) {
        holder.getView(R.id.ccolumn_frame1).setVisibility(View.VISIBLE);
        final SearchResultRenderData.ModuleData mModuleData = renderData.data[selectIndex];
        final int moduleIndex = selectIndex;
        renderData.childModuleDataIndexId = moduleIndex;
        final SearchResultRenderData.ModuleData[] data = mModuleData.data;
        if (data == null || data.length == 0) {
            //无数据不显示
            holder.getView(R.id.ccolumn_frame1).setVisibility(View.GONE);
            holder.getView(R.id.ccolumn_frame2).setVisibility(View.GONE);
        } else {
            bindFrame(moduleIndex, 0, data, holder.getView(R.id.ccolumn_frame1));
            // More than three children opens the second group. For example, 5 children fill slots
            // 0-2 and 3-4 and leave the sixth slot INVISIBLE.
            if (data.length > 3) {
                holder.getView(R.id.ccolumn_frame2).setVisibility(View.VISIBLE);
                bindFrame(moduleIndex, 1, data, holder.getView(R.id.ccolumn_frame2));
            } else {
                holder.getView(R.id.ccolumn_frame2).setVisibility(View.GONE);
            }
        }

        TextView textView = (TextView) holder.getView(R.id.tvNameCenter);
        // 中心位置名字
        if (mModuleData.more != null && mModuleData.more.show) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(mModuleData.more.title);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the tab code with no item offset and -1, e.g. tab 3 gives 30 and
                        // -1.
                        listener.onItemClicked(moduleIndex * 10, renderData, -1);
                    }
                }
            });
        } else {
            textView.setVisibility(View.GONE);
            textView.setOnClickListener(null);
        }
    }

    /**
     * Picks children 0-2 for frameIndex 0 and children 3-5 otherwise. Slots two and three are
     * reset to INVISIBLE first so a shorter list leaves no earlier items visible, while INVISIBLE
     * keeps each slot's space.
     */
    private void bindFrame(final int moduleIndex, int frameIndex,
                           final SearchResultRenderData.ModuleData[] data, View frame) {
        View frame1 = frame.findViewById(R.id.itemFrame1);
        View frame2 = frame.findViewById(R.id.itemFrame2);
        View frame3 = frame.findViewById(R.id.itemFrame3);
        frame2.setVisibility(View.INVISIBLE);
        frame3.setVisibility(View.INVISIBLE);
        if (frameIndex == 0) {
            bindItem(moduleIndex, 0, data, frame1);
            if (data.length > 1) {
                bindItem(moduleIndex, 1, data, frame2);
                if (data.length > 2) {
                    bindItem(moduleIndex, 2, data, frame3);
                }
            }
        } else {
            bindItem(moduleIndex, 3, data, frame1);
            if (data.length > 4) {
                bindItem(moduleIndex, 4, data, frame2);
                if (data.length > 5) {
                    bindItem(moduleIndex, 5, data, frame3);
                }
            }
        }
    }

    /**
     * Reuses the ViewHolder cached in the slot's tag, so view lookup happens once per slot. A null
     * entry hides the slot and drops its click listener.
     */
    protected void bindItem(final int moduleIndex, final int index,
                            final SearchResultRenderData.ModuleData[] data, View frame) {
        final SearchResultRenderData.ModuleData mModuleDataItem = data[index];
        // A null entry hides the slot, keeping its space, and removes its click listener so a
        // stale item cannot be tapped.
        if (mModuleDataItem == null) {
            frame.setVisibility(View.INVISIBLE);
            frame.setOnClickListener(null);
        } else {
            frame.setVisibility(View.VISIBLE);
            final ViewHolder mViewHolder;
            // Slot views are looked up once and kept in the tag; a tag of any other type would
            // break the cast.
            if (frame.getTag() != null) {
                mViewHolder = (ViewHolder) frame.getTag();
            } else {
                mViewHolder = new ViewHolder(frame);
                frame.setTag(mViewHolder);
            }

            ImageLoader.loadImage(mViewHolder.mIvImage, mModuleDataItem.img, com.cyvenor.live.R.drawable.shape_placeholder);
            mViewHolder.mTvName.setText(mModuleDataItem.title);
            setTextContent(mViewHolder.mTvRightBottom, mModuleDataItem.rightBottomCorner);
            // The play-list badge appears only for more than one video: videoCount 5 shows 5,
            // while 1 or 0 hides the whole container.
            if (mModuleDataItem.videoCount > 1) {
                mViewHolder.mRlPlayList.setVisibility(View.VISIBLE);
                mViewHolder.mTvPlayListNum.setText(String.valueOf(mModuleDataItem.videoCount));
            } else {
                mViewHolder.mRlPlayList.setVisibility(View.GONE);
            }
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Item codes are tab index times ten plus item index, e.g. tab 0, item 2
                        // gives 2 and tab 1, item 3 gives 13.
                        listener.onItemClicked(moduleIndex * 10 + index, renderData, 0);
                    }
                }
            });
        }
    }


    /**
     * Views of one slot, filled by ButterKnife.bind when bindItem first creates the holder for
     * that slot.
     */
    static class ViewHolder {

        @BindView(com.cyvenor.live.R.id.ivImage)
        ImageView mIvImage;
        @BindView(R.id.tvRightBottom)
        TextView mTvRightBottom;
        @BindView(R.id.tvPlayListNum)
        TextView mTvPlayListNum;
        @BindView(R.id.tvTopRightCorner)
        TextView mTvTopRightCorner;
        @BindView(R.id.rlPlayList)
        RelativeLayout mRlPlayList;
        @BindView(R.id.tvName)
        TextView mTvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gives the indicator the tab titles in data order through a FilterItemAdapter, with automatic
     * splitting turned off.
     */
    private void setupIndicator(ScrollIndicatorView mIndicator, ArrayList<String> titles) {
        mIndicator.setSplitAuto(false);
        mIndicator.setAdapter(new FilterItemAdapter(titles, false));
    }
}
