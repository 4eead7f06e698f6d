/*
 * Binds a list of entries to tiles that each show a title and an icon image loaded through
 * GHImageLoader with a placeholder. Tapping a tile first reports a module click event built from
 * the tile's position and the entry's module id, name and id, then hands the entry to GHRouter.
 * The list is supplied through setDatas, which refreshes the whole list.
 */
package com.talvibex.reconfiguration.adapter.sub;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.subviewholder.choiceness.DiversificationSubVH;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.util.GHRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class DiversificationListAdapter extends RecyclerView.Adapter<DiversificationSubVH> {
    private static final String tag = "detailListAdapter";
    private List<ChoicenessEntity.ListBean> mDatas;
    private LayoutInflater mInflater;
    Context mContext;
    private GHDownloadHelper mDownloadHelper;

    /**
     * The inflater is taken from the context right away, and the download helper is created only
     * when the context is not null.
     */
    public DiversificationListAdapter(Context context){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        if (this.mContext != null) {
            this.mDownloadHelper = new GHDownloadHelper(mContext);
        }
    }

    /**
     * Replaces the list and redraws every item; passing null empties the list.
     */
    public void setDatas(List<ChoicenessEntity.ListBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiversificationSubVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.gh_rf_subitem_diversification_list, viewGroup, false);
        return new DiversificationSubVH(view);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull final DiversificationSubVH holder, int position) {
        if (holder == null) {
            return;
        }
        // Positions come from getItemCount, so they stay within the list whenever the list is set.
        final ChoicenessEntity.ListBean item = getItem(position);
        if (item == null) {
            return;
        }

        // The tile shows the entry's title, while the click report below carries its name, so the
        // two can differ.
        holder.name.setText(item.getTitle());
        GHImageLoader.getInstance().loadImageWithMango(holder.icon, item.getImg(), R.drawable.gh_rf_placeholder_big_game_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, not at bind time, so it reflects any
                // moves since binding and is RecyclerView.NO_POSITION if the item is gone.
                ClickEventDataReporter.Builder.createModuleClickEvent(holder.getAdapterPosition(), item.getModule_id(), "1")
                        .setItemName(item.getName()).setItemId(item.getId()).report();
                // Routing runs after the report, so the event is sent even if routing leaves the
                // screen.
                GHRouter.getInstance().route(mContext, item);
            }
        });
    }

    /**
     * Returns null only when no list has been set.
     */
    private ChoicenessEntity.ListBean getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
