/*
 * Renders a search result row of up to three picture tiles. The constructors copy the modules into
 * moduleList. initializeUI then hides the three frames of the shared holder and fills one frame
 * per module, in order, through setItemData and bindItem. Each frame keeps its own ViewHolder in
 * its tag. A tile click goes to the inherited listener: the pager callback when row and page
 * indices were given, the plain item callback otherwise.
 */
package com.cyvenor.ui.search.result;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.util.ArrayList;

public class DcolumnViewRender extends BaseSearchRender {
    /*容器*/
    private ArrayList<SearchResultRenderData.ModuleData> moduleList = new ArrayList<>();
    /**
     * Stays -1 unless the paged constructor sets it; together with rowIndex it picks which click
     * callback fires.
     */
    int mPageIndex = -1;
    int rowIndex = -1;

    public DcolumnViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData data) {
        super(context, holder, data);
        if (data.data != null) {
            addModules(data.data);
        }
    }

    /**
     * Tiles come from data while clicks report model, as on one page of a pager. rowIdx and
     * currentIdx switch clicks to the pager callback when both are zero or more.
     */
    public DcolumnViewRender(@NonNull Context context, @NonNull CommonViewHolder holder, @NonNull SearchResultRenderData.ModuleData[] data, @NonNull SearchResultRenderData model, int rowIdx, int currentIdx) {
        super(context, holder, model);
        addModules(data);
        mPageIndex = currentIdx;
        this.rowIndex = rowIdx;
    }

    /**
     * 添加Items
     */
    private void addModules(@NonNull SearchResultRenderData.ModuleData[] models) {
        for (int i = 0; i < models.length; i++) {
            moduleList.add(models[i]);
        }
    }

    /**
     * 设置Item
     */
    @WithTryCatchRuntime
    protected void setItemData(@NonNull final SearchResultRenderData.ModuleData model, final View view, final int index) {

        // Overseas builds and the debug channel let binding errors propagate. Other builds catch
        // any Throwable so one bad item does not stop the row, print it, and pass it to
        // CrashReporter with the current activity stack.
        if (AppBaseInfoUtil.isOverSea()) {
            bindItem(model, view, index);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {

            bindItem(model, view, index);
        } else {

            try {

                bindItem(model, view, index);
            } catch (Throwable e) {

                e.printStackTrace();

                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * 统一的绑定函数
     *
     * @param model
     */
    private void bindItem(final SearchResultRenderData.ModuleData model, final View view, final int index) {
        if (model != null) {

            view.setVisibility(View.VISIBLE);

            //Binding
            ViewHolder itemHolder = null;
            // The tag holds the ViewHolder from an earlier bind of this frame, so the view lookups
            // run only on first use. The tag must hold nothing else, or the cast fails.
            if (null != view.getTag()) {

                itemHolder = (ViewHolder) view.getTag();
            } else {

                itemHolder = new ViewHolder(view);
                view.setTag(itemHolder);
            }

            //数据填充
            ImageLoader.loadImage(itemHolder.mIvImage, model.img, R.drawable.shape_placeholder);

            itemHolder.mTvBottomTitle.setText(model.title);

            // The description view may be absent from the layout. Only the first desc entry is
            // shown, and a missing or empty list blanks the text so a recycled frame keeps no old
            // value.
            if(null != itemHolder.mTvBottomDesc && null != model.desc && 0 != model.desc.size()){

                itemHolder.mTvBottomDesc.setText(model.desc.get(0));
            } else if (null != itemHolder.mTvBottomDesc) {

                itemHolder.mTvBottomDesc.setText("");
            }

            setTextContent(itemHolder.mTvRightBottomCorner, model.rightBottomCorner);
            setCornerTextContent(itemHolder.mTvTopRightCorner, model.rightTopCorner);

            //数据绑定
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (null != mItemClickListener) {

                        // Example: built with rowIdx 2 and currentIdx 0, a tap on the second tile
                        // calls onPagerItemClicked(false, 2, 0, 1, mRenderData).
                        if (mPageIndex >= 0 && rowIndex >= 0) {

                            mItemClickListener.onPagerItemClicked(false, rowIndex, mPageIndex, index, mRenderData);
                        } else {

                            mItemClickListener.onItemClicked(index, mRenderData);
                        }
                    }
                }
            });
        } else {

            // Drops a listener left from an earlier bind, so a null module's frame stays hidden
            // and unclickable.
            view.setOnClickListener(null);
        }
    }

    /**
     * 初始化UI
     */
    @NonNull
    @Override
    public BaseSearchRender initializeUI() {
        // INVISIBLE hides each frame but keeps its space in the layout; frames without a module
        // stay this way.
        holder.getView(com.rallerel.imgo.activity.R.id.itemFrame1).setVisibility(View.INVISIBLE);
        holder.getView(com.rallerel.imgo.activity.R.id.itemFrame2).setVisibility(View.INVISIBLE);
        holder.getView(com.rallerel.imgo.activity.R.id.itemFrame3).setVisibility(View.INVISIBLE);

        // Fills frames in order until the list runs out. For two modules, frames 1 and 2 are bound
        // and frame 3 stays invisible; modules past the third are never shown.
        if (moduleList.size() >= 1) {
            setItemData(moduleList.get(0), holder.getView(com.rallerel.imgo.activity.R.id.itemFrame1), 0);
            if (moduleList.size() == 1) {
                return this;
            } else {
                setItemData(moduleList.get(1), holder.getView(com.rallerel.imgo.activity.R.id.itemFrame2), 1);
            }
            if (moduleList.size() == 2) {
                return this;
            } else {
                setItemData(moduleList.get(2), holder.getView(com.rallerel.imgo.activity.R.id.itemFrame3), 2);
            }
        }
        return this;
    }

    static class ViewHolder {

        @BindView(R.id.ivImage)
        ImageView mIvImage;
        @BindView(com.rallerel.imgo.activity.R.id.tvTopRightCorner)
        TextView mTvTopRightCorner;
        @BindView(com.rallerel.imgo.activity.R.id.tvRightBottomCorner)
        TextView mTvRightBottomCorner;
        @BindView(com.rallerel.imgo.activity.R.id.tvBottomTitle)
        TextView mTvBottomTitle;
        @Nullable
        @BindView(com.rallerel.imgo.activity.R.id.tvBottomDesc)
        TextView mTvBottomDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
