/*
 * Binds game entries to grid cells showing an image, name, intro, size, label, an optional tag and
 * note, and a download button whose state comes from GHDownloadBtnUtils. Each bind maps the entry
 * to a GHGameInfo through GHDownloadHelper. That object goes into the download button's tag and is
 * passed to the helper when the button is tapped. Tapping the cell itself reports a module click
 * event and then routes the entry through GHRouter. The tag's background is either a rounded
 * rectangle in the entry's color or a fresh copy of the layout's default background, which is
 * captured once when the first holder is created.
 */
package com.talvibex.reconfiguration.adapter.sub;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.subviewholder.choiceness.GridSubVH;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.util.GHRouter;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.utils.GHFileUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridSubVH> {
    private static final String TAG = "GridAdapter";
    private List<ChoicenessEntity.ListBean> mDatas;

    private LayoutInflater mInflater;

    Context mContext;
    GHDownloadHelper mDownloadHelper;
    /**
     * Shared state from the first holder's tag background. Each bind either replaces the
     * background or restores a new copy made with newDrawable, so a recycled cell never keeps the
     * previous item's color.
     */
    private Drawable.ConstantState mTagDefaultBg;

    public GridAdapter(Context context){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        if (this.mContext != null) {
            this.mDownloadHelper = new GHDownloadHelper(mContext);
        }
    }

    public void setDatas(List<ChoicenessEntity.ListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GridSubVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With no parent passed, the root's layout_ attributes are not turned into LayoutParams,
        // so the RecyclerView's layout manager supplies them instead.
        View view = mInflater.inflate(R.layout.gh_rf_subitem_grid, null);
        GridSubVH holder = new GridSubVH(view);
        // Captured only once and only if the layout gives the tag a background; otherwise the
        // restore branch below clears it to null.
        if (mTagDefaultBg == null && holder.gameTagTv.getBackground() != null) {
            mTagDefaultBg = holder.gameTagTv.getBackground().getConstantState();
        }
        return holder;
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull final GridSubVH holder, int position) {
        if (holder == null) {
            return;
        }
        final ChoicenessEntity.ListBean item = getItem(position);
        if (item == null) {
            return;
        }
        // Mapped once per bind and shared by the button tag and the download click; it is null
        // when the adapter was built without a context.
        final GHGameInfo gameInfo = mDownloadHelper != null ? mDownloadHelper.map(item) : null;
        GHImageLoader.getInstance().loadImageWithMango(holder.gameImgIv, item.getImg(), R.drawable.gh_rf_placeholder_image_common_no_radius);
        holder.gameDescTv.setText(item.getIntro());
        holder.gameNameTv.setText(item.getName());
        holder.gameSizeTv.setText(GHFileUtils.getFileSize(item.getSize()));
        holder.gameTypeTv.setText(item.getLabel());
        //按钮
        GHDownloadBtnUtils.setBtnState(mContext, holder.downloadBtn, item);

        // Both branches set visibility, because a recycled cell may have been hidden or shown for
        // an earlier item.
        if (TextUtils.isEmpty(item.getTag())) {
            holder.gameTagTv.setVisibility(View.GONE);
        } else {
            holder.gameTagTv.setVisibility(View.VISIBLE);
            holder.gameTagTv.setText(item.getTag());
        }

        // Only values starting with "#" reach Color.parseColor. When the color is absent, the tag
        // gets the layout's default background back.
        if (!TextUtils.isEmpty(item.getColor()) && item.getColor().startsWith("#")) {
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setShape(GradientDrawable.RECTANGLE);
            myGrad.setColor(Color.parseColor(item.getColor()));
            // The corner radius is 2dp measured with the system display metrics and truncated to
            // an int; for example, at density 1.5 this gives 3px.
            myGrad.setCornerRadius(dp2px(2));
            holder.gameTagTv.setBackgroundDrawable(myGrad);
        } else {
            holder.gameTagTv.setBackgroundDrawable(mTagDefaultBg != null ? mTagDefaultBg.newDrawable() : null);
        }

        // As with the tag, the note view is shown or hidden on every bind so recycled cells stay
        // correct.
        if (TextUtils.isEmpty(item.getNote())) {
            holder.gamePlusContentTv.setVisibility(View.GONE);
        } else {
            holder.gamePlusContentTv.setVisibility(View.VISIBLE);
            holder.gamePlusContentTv.setText(item.getNote());
        }

        //下载按钮
        holder.downloadBtn.setTag(gameInfo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at tap time and can be RecyclerView.NO_POSITION if the item
                // has been removed.
                ClickEventDataReporter.Builder.createModuleClickEvent(holder.getAdapterPosition(), item.getModule_id(),
                        "1")
                        .setItemId(item.getId()).setItemName(item.getName()).report();
                GHRouter.getInstance().route(mContext, item);
            }
        });
        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when there is no helper or when mapping returned null.
                if (mDownloadHelper != null && gameInfo != null) {
                    mDownloadHelper.downloadBtnClick(gameInfo, holder.downloadBtn,
                            "1");
                }
            }
        });
    }

    private ChoicenessEntity.ListBean getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Uses Resources.getSystem rather than mContext, so the density comes from the whole device,
     * not from this context's resources.
     */
    protected int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

}
