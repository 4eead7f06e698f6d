/*
 * Binds ranked game entries into rows that show an icon, name, intro, up to three tags, package
 * size and a download button. Each element is cast to RankHeatEntity.DataBean.DataItem when bound,
 * whatever T is declared as. Binding maps the entry to a GHGameInfo through GHDownloadHelper and
 * stores it on the download button. GHDownloadBtnUtils then sets the button's state, and both
 * button and row clicks go to the GHRankFragment.EventCallback. That callback must be set with
 * setEventCallback before any click, because both click handlers call it without a null check.
 */
package com.talvibex.reconfiguration.adapter.rank;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.util.LogUtil;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.entity.RankHeatEntity;
import com.talvibex.reconfiguration.fragment.rank.GHRankFragment;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.utils.GHFileUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RankAdapter<T> extends RecyclerView.Adapter {
    private static final String TAG = "RankAdapter";
    private int mType;
    private Context mContext;
    /**
     * Starts as an empty list. setData replaces it by reference, and any refresh of the view is
     * left to the caller.
     */
    private List<T> mEntity;
    /**
     * Matches the three tag TextViews in a row; any further tags are dropped.
     */
    private static final int MAX_TAGS = 3;
    private PackageManager mPackageManager;
    /**
     * Converts each bound entry into the GHGameInfo that button clicks pass on.
     */
    private GHDownloadHelper mGHDownloadHelper;
    /**
     * Receives both kinds of click and must be non-null once rows can be tapped.
     */
    GHRankFragment.EventCallback mEventCallback;
    private static final int VIEW_TYPE_FOOT = 2;
    private ViewGroup mView;

    public RankAdapter(Context context, int type) {
        LogUtil.setEnabled(false);
        mType = type;
        mContext = context;
        mEntity = new ArrayList<>();
        mPackageManager = mContext.getPackageManager();
        mGHDownloadHelper = new GHDownloadHelper(mContext);
    }

    /**
     * Every row is built from the same layout, whatever view type is requested.
     */
    private RankVH createViewHolder() {
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.gh_rf_item_welfare_gift, null);
        RankVH vh = new RankVH(v);
        return vh;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder();
    }

    @WithTryCatchRuntime
    private void setTags(RankVH vh, String tag) {
        // For example, "RPG,Action,Online,Free" is cut to the first three tags and "RPG" shows
        // only the first view. A lone "," splits to an empty array, so all three views are hidden.
        String[] tags = tag.split(",");
        TextView[] tvs = {vh.id_category, vh.id_category1, vh.id_category2};

        if (tags != null && tags.length > 0) {
            // Because of this truncation, the switch only ever sees lengths 1 to 3.
            if (tags.length > MAX_TAGS) {
                tags = Arrays.copyOfRange(tags, 0, MAX_TAGS);
            }
            switch (tags.length) {
                case 1:
                    tvs[0].setVisibility(View.VISIBLE);
                    tvs[1].setVisibility(View.GONE);
                    tvs[2].setVisibility(View.GONE);
                    tvs[0].setText(tags[0]);
                    break;
                case 2:
                    tvs[0].setVisibility(View.VISIBLE);
                    tvs[1].setVisibility(View.VISIBLE);
                    tvs[2].setVisibility(View.GONE);
                    tvs[0].setText(tags[0]);
                    tvs[1].setText(tags[1]);
                    break;
                case 3:
                    tvs[0].setVisibility(View.VISIBLE);
                    tvs[1].setVisibility(View.VISIBLE);
                    tvs[2].setVisibility(View.VISIBLE);
                    tvs[0].setText(tags[0]);
                    tvs[1].setText(tags[1]);
                    tvs[2].setText(tags[2]);
                    break;
            }
        } else {
            // This runs only when split yields no elements.
            for (int i = 0; i < tvs.length; i++) {
                tvs[i].setVisibility(View.GONE);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankVH vh = (RankVH) holder;
        if (null == vh) return;
        // Assumes every list element is a DataItem; any other type throws ClassCastException here.
        final RankHeatEntity.DataBean.DataItem item = (RankHeatEntity.DataBean.DataItem) mEntity
                .get(position);
        // A null entry returns early, so the recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        GHImageLoader.getInstance().loadImageWithMango(vh.id_icon, item.icon,
                R.drawable.widght_default);
        // The mapped GHGameInfo is stored as the button's tag and is also captured by the click
        // handler below.
        final GHGameInfo gameInfo = mGHDownloadHelper.map(item);
        vh.id_dl_bt.setTag(gameInfo);
        vh.id_title.setText(item.name);
        vh.id_intro.setText(item.intro);
        vh.id_intro.setSingleLine();
        // The tag container is shown again on every bind, and setTags then sets each tag view.
        vh.id_layout_tag.setVisibility(View.VISIBLE);
        setTags(vh, item.tag);
        vh.id_pkg_size.setText(GHFileUtils.getFileSize(item.size));
        // The button's label and state come from GHDownloadBtnUtils, based on the item.
        GHDownloadBtnUtils.setBtnState(mContext, vh.id_dl_bt, item);
        vh.id_dl_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always 0 here; it is passed to the callback along with the game info and the
                // button.
                int action = 0;
                mEventCallback.onButtonClick(gameInfo, vh.id_dl_bt, action);
            }
        });
        // Row clicks pass the raw item, whereas button clicks pass the mapped GHGameInfo.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventCallback.onItemClick(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mEntity != null ? mEntity.size() : 0;
    }

    public void setEventCallback(GHRankFragment.EventCallback callback) {
        mEventCallback = callback;
    }

    /**
     * Stores the list by reference; the caller must notify the adapter for the new data to appear.
     */
    public void setData(List<T> data) {
        mEntity = data;
    }

    public static class RankVH extends RecyclerView.ViewHolder {
        /**
         * Holds the same root view that is passed to the superclass.
         */
        public View itemView;
        public ImageView id_icon;
        public TextView id_title, id_intro, id_category, id_category1, id_category2, id_pkg_size;
        public Button id_dl_bt;
        private LinearLayout id_layout_tag;

        public RankVH(View iv) {
            super(iv);
            // Stores the holder on its root view, so code that has only the view can reach the
            // holder.
            iv.setTag(this);
            itemView = iv;
            id_layout_tag = iv.findViewById(R.id.id_layout_tag);
            id_icon = iv.findViewById(R.id.id_icon);
            id_title = iv.findViewById(R.id.id_title);
            id_intro = iv.findViewById(R.id.id_intro);
            id_category = iv.findViewById(R.id.id_category);
            id_category1 = iv.findViewById(R.id.id_category1);
            id_category2 = iv.findViewById(R.id.id_category2);
            id_pkg_size = iv.findViewById(R.id.id_pkg_size);
            id_dl_bt = iv.findViewById(R.id.id_dl_bt);
        }
    }


}
