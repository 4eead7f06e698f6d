/*
 * Renders a module as a row of three item frames, each showing an image, title, corner labels and
 * an episode count. The constructors copy the first three ModuleData entries into modules, and
 * initializeUI hides all three frames, then fills one per entry through setItemData. Each frame's
 * click is reported as a plain item click or, when built with pager positions, as a pager item
 * click.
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

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.util.ArrayList;

public class CcrossViewRender extends BaseSearchRender {

    /**
     * Holds either zero or exactly three entries, since addModules is its only writer and adds
     * three or nothing.
     */
    private ArrayList<SearchResultRenderData.ModuleData> modules = new ArrayList<>();
    /**
     * Both stay -1 under the first constructor; the click handler uses the pager callback only
     * when both are 0 or more.
     */
    int mPageIndex = -1;
    int pagerPosition = -1;

    public CcrossViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData data) {
        super(context, holder, data);
        if (data.data != null) {
            // A null data array leaves modules empty, so initializeUI leaves all three frames
            // invisible.
            addModules(data.data);
        }
    }

    public CcrossViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData.ModuleData[] modules, @NonNull SearchResultRenderData data, int position, int pagerCount) {
        super(context, holder, data);
        addModules(modules);
        // pagerCount goes into mPageIndex and position into pagerPosition; for example position 2
        // and pagerCount 4 make a click on the third frame call onPagerItemClicked(false, 2, 4, 2,
        // renderData).
        this.mPageIndex = pagerCount;
        this.pagerPosition = position;
    }

    /**
     * 添加对应的子模块(不足3个时不添加)
     *
     * @param modules 服务器返回的模块列表
     */
    private void addModules(@NonNull SearchResultRenderData.ModuleData[] modules) {
        // An array of one or two entries adds nothing, entries beyond the third are ignored, and
        // null elements are copied as they are.
        if (modules.length >= 3) {
            this.modules.add(modules[0]);
            this.modules.add(modules[1]);
            this.modules.add(modules[2]);
        }
    }

    /**
     * 设置每一个ITEM的数据内容
     */
    @WithTryCatchRuntime
    private void setItemData(@NonNull final SearchResultRenderData.ModuleData module, @NonNull View itemFrame, final int position) {
        // A null module leaves the frame invisible, as initializeUI set it, and only removes its
        // click listener.
        if (module != null) {
            itemFrame.setVisibility(View.VISIBLE);
            // The ViewHolder is cached in the frame's tag, so each frame binds its views once and
            // later calls reuse them.
            final ViewHolder holder = itemFrame.getTag() != null ? (ViewHolder) itemFrame.getTag() : new ViewHolder(itemFrame);
            itemFrame.setTag(holder);

            // 0.图片
            ImageLoader.loadImageWithPlaceholder(holder.mIvImage, module.img, R.drawable.shape_placeholder);

            // 2.标题
            holder.mTvName.setText(module.title);
            setTextContent(holder.mTvRightBottom, module.rightBottomCorner);
            setCornerTextContent(holder.mTvRightTop, module.rightTopCorner);

            // For example, a videoCount of 12 shows the playlist badge with "12", while 1 or 0
            // hides the badge with GONE.
            if (module.videoCount > 1) {
                // 显示集数
                holder.mRlPlayList.setVisibility(View.VISIBLE);
                holder.mTvPlayListNum.setText(String.valueOf(module.videoCount));
            } else {
                // 1集的不显示
                holder.mRlPlayList.setVisibility(View.GONE);
            }

            // 1.专辑点击事件
            itemFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the frame index captured when this listener was set, 0 to 2,
                    // together with the whole module's renderData rather than the single item.
                    if (itemClickListener != null) {
                        if (mPageIndex >= 0 && pagerPosition >= 0) {
                            itemClickListener.onPagerItemClicked(false, pagerPosition, mPageIndex, position, renderData);
                        } else
                            itemClickListener.onItemClicked(position, renderData);
                    }
                }
            });
        } else {
            itemFrame.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // INVISIBLE rather than GONE keeps each empty frame's space in the row.
        itemHolder.getView(com.rallerel.imgo.activity.R.id.itemFrame1).setVisibility(View.INVISIBLE);
        itemHolder.getView(com.rallerel.imgo.activity.R.id.itemFrame2).setVisibility(View.INVISIBLE);
        itemHolder.getView(com.rallerel.imgo.activity.R.id.itemFrame3).setVisibility(View.INVISIBLE);
        // With modules holding zero or three entries, either no frame is filled or all three are.
        if (modules.size() >= 1) {
            setItemData(modules.get(0), itemHolder.getView(com.rallerel.imgo.activity.R.id.itemFrame1), 0);
            if (modules.size() != 1) {
                setItemData(modules.get(1), itemHolder.getView(com.rallerel.imgo.activity.R.id.itemFrame2), 1);
                if (modules.size() != 2) {
                    setItemData(modules.get(2), itemHolder.getView(com.rallerel.imgo.activity.R.id.itemFrame3), 2);
                }
            }
        }
        return this;
    }


    static class ViewHolder {
        @BindView(R.id.ivImage)
        ImageView mIvImage;
        @BindView(com.rallerel.imgo.activity.R.id.tvRightBottom)
        TextView mTvRightBottom;
        @BindView(com.rallerel.imgo.activity.R.id.tvPlayListNum)
        TextView mTvPlayListNum;
        @BindView(com.rallerel.imgo.activity.R.id.rlPlayList)
        RelativeLayout mRlPlayList;
        @BindView(com.rallerel.imgo.activity.R.id.tvTopRightCorner)
        TextView mTvTopRightCorner;
        @BindView(com.rallerel.imgo.activity.R.id.tvName)
        TextView mTvName;
        @BindView(com.rallerel.imgo.activity.R.id.tvRightTop)
        TextView mTvRightTop;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
