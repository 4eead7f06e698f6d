/*
 * Displays recommended games as icon-and-name tiles in a RecyclerView and opens a game's details
 * screen when a tile is tapped. Data comes in through setDatas, which swaps the list reference and
 * redraws everything, while getItemCount and getItem treat a null list as empty. Binding fills the
 * name, asks the shared GHImageLoader for the icon and attaches a click listener that builds an
 * Intent for GHGameDetailsActivity carrying the game's id.
 */
package com.talvibex.reconfiguration.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class SearchRecommendAdapter extends GHRfBaseAdapter<GHGameInfo> {

    /**
     * The caller's list is kept by reference, with no copy made.
     */
    private List<GHGameInfo> mDatas;
    /**
     * Used both to inflate rows and to start the details screen, so it may be an Activity or any
     * other Context.
     */
    Context mContext;
    private LayoutInflater mInflater;

    public SearchRecommendAdapter(Context context) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void setDatas(List<GHGameInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected GHGameInfo getItem(int position) {
        // Null before any list is set; positions come from RecyclerView and stay below
        // getItemCount.
        return mDatas == null ? null : mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendViewHolder
                (mInflater.inflate(R.layout.gh_rf_item_search_recommend, parent, false));
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GHGameInfo ghGameInfo = getItem(position);
        // Skipped rows keep whatever the recycled holder showed before.
        if (ghGameInfo != null
                && holder instanceof RecommendViewHolder) {
            RecommendViewHolder viewHolder =
                    (RecommendViewHolder) holder;
            viewHolder.name.setText(ghGameInfo.getName());
            // The icon is requested with the game's icon value exactly as stored on the
            // GHGameInfo.
            GHImageLoader.getInstance().loadImageWithMangoWithoutPrefix
                    (viewHolder.icon, ghGameInfo.getIcon());
            // Each bind replaces the row's click listener, so a tap opens the game bound most
            // recently.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GHGameDetailsActivity.class);
                    //如果Context不是activity,则需要加上FLAG_ACTIVITY_NEW_TASK
                    if (!(mContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The game id is passed under the key appId, the string the details screen has
                    // to look up.
                    intent.putExtra("appId", ghGameInfo.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        public GHSimpleDraweeView icon;
        public TextView name;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.id_iv_item_recommend_icon);
            name = itemView.findViewById(R.id.id_tv_item_recommend_name);
            // LengthFilter cuts whatever setText passes in, so a name of 8 characters shows only
            // its first 5; set once here, it applies to every game this holder later shows.
            name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        }
    }
}
