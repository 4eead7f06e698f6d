/*
 * Feeds a horizontal RecyclerView with game detail entries, inflating one subitem layout per row
 * and binding the name, icon, intro, type text and size into a HorizontalListSubVH. setDatas
 * replaces the list and refreshes the whole view. During binding, GHDownloadHelper maps each entry
 * to a GHGameInfo, which drives the download button. Tapping the row reports a click event and
 * opens GHGameDetailsActivity for that game.
 */
package com.talvibex.reconfiguration.adapter.details;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.subviewholder.choiceness.HorizontalListSubVH;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.util.StringUtils;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.utils.GHFileUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class Horizontal4DetailListAdapter extends RecyclerView.Adapter<HorizontalListSubVH> {
    /**
     * Context used for inflating, setting button state, handling downloads and starting the
     * details activity.
     */
    Context mContext;
    /**
     * Stays null when the adapter is built with a null context, and the bind and click code check
     * for that.
     */
    GHDownloadHelper mDownloadHelper;

    private LayoutInflater mInflater;
    private List<GameDetailInfoBean> mDatas;

    public Horizontal4DetailListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        if (mContext != null) {
            mDownloadHelper = new GHDownloadHelper(mContext);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it only show after
     * another setDatas or notify call.
     */
    public void setDatas(List<GameDetailInfoBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HorizontalListSubVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HorizontalListSubVH(mInflater.inflate(R.layout.gh_rf_subitem_horizontal_list, parent, false));
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull final HorizontalListSubVH holder, final int position) {
        if (holder == null) return;
        final GameDetailInfoBean info = getItem(position);
        if (info == null) return;

        // Mapped once per bind so the button tag and the click handler share the same GHGameInfo.
        // It is null when there is no helper, and then a download click does nothing.
        final GHGameInfo loadingGameInfo;
        if (mDownloadHelper != null) {
            loadingGameInfo = mDownloadHelper.map(info);
        } else {
            loadingGameInfo = null;
        }

        GHDownloadBtnUtils.setBtnState(mContext, holder.downloadBtn, info);

        holder.gameNameTv.setText(info.name);
        GHImageLoader.getInstance().loadImageWithMango(holder.gameIconIv, info.icon, R.drawable.gh_rf_placeholder_big_game_icon);
        holder.gameDescTv.setText(info.intro);
        holder.gameTypeTv.setText(StringUtils.subStringForOne(info.tag, ","));
        holder.gameSizeTv.setText(GHFileUtils.getFileSize(info.size));


        // The tag carries the mapped game info on the button view, alongside the click handler
        // below.
        holder.downloadBtn.setTag(loadingGameInfo);
        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDownloadHelper != null && loadingGameInfo != null) {
                    mDownloadHelper.downloadBtnClick(loadingGameInfo, holder.downloadBtn, "2");
                }
            }
        });

        //监听item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, not one looked up at
                // click time.
                ClickEventDataReporter.Builder
                        .createModuleClickEvent(position, "6005-2-006", "2")
                        .report();

                Intent intent = new Intent(mContext, GHGameDetailsActivity.class);
                intent.putExtra("appId", info.getGameId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Returns null while no list is set; otherwise the position must be inside the list or
     * List.get throws.
     */
    private GameDetailInfoBean getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setDatas receives a non-null list.
        return mDatas == null ? 0 : mDatas.size();
    }
}
