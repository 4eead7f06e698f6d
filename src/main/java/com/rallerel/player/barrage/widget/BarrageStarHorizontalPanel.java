/*
 * Dialog panel that shows stars in a horizontal row and barrages in a vertical list, and filters
 * the barrages by the tapped star. setStarBarrageList fills three shared lists: mStarList for the
 * row, headed by an "all" entry; mBackUpList as the full barrage set; and mBarrageList as the
 * subset on screen. The adapters built in inflateView are given these same list objects, so every
 * change is made in place and followed by notifyDataSetChanged. Tapping a barrage passes its item
 * to the listener set by setOnItemClickedListener.
 */
package com.rallerel.player.barrage.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.Utility;
import com.rallerel.player.R;
import com.rallerel.player.barrage.adapter.BarrageStarHeadAdapter;
import com.rallerel.player.barrage.adapter.BarrageStarListAdapter;
import com.rallerel.player.barrage.entity.BarrageStarListEntity;
import com.rallerel.player.barrage.entity.DanmakuListEntity;
import com.rallerel.player.barrage.mvp.star.callback.OnItemClickedListener;
import com.rallerel.player.barrage.util.BarrageUtil;
import com.rallerel.player.vod.widget.BaseServiceDialog;

import java.util.ArrayList;
import java.util.List;

public class BarrageStarHorizontalPanel extends BaseServiceDialog implements BaseServiceDialog.BaseServiceCallBack {
    private static final String TAG = BarrageStarHorizontalPanel.class.getSimpleName();
    private RecyclerView mRvStars;
    private RecyclerView mRvBarrages;

    private BarrageStarHeadAdapter mStarHeadAdapter;
    private BarrageStarListAdapter mStarListAdapter;

    /**
     * Full barrage set from the last setStarBarrageList call, never filtered; both restoring and
     * filtering read from it.
     */
    private List<DanmakuListEntity.Item> mBackUpList = new ArrayList<>();
    /**
     * Barrages on screen, always rebuilt from mBackUpList.
     */
    private List<DanmakuListEntity.Item> mBarrageList = new ArrayList<>();
    private List<BarrageStarListEntity.Star> mStarList = new ArrayList<>();

    private OnItemClickedListener<DanmakuListEntity.Item> mItemClickedListener;

    public BarrageStarHorizontalPanel(Context context) {
        super(context, R.style.FreeDialog, R.layout.layout_barrage_star_horizontal_dialog);
        setCallBack(this);
    }

    @Override
    public void inflateView(BaseServiceDialog dialog, Window window, int w, int h) {
        LinearLayout llPanel = (LinearLayout) window.findViewById(R.id.llPanel);
        // The panel takes the width and height handed to inflateView.
        llPanel.setLayoutParams(new FrameLayout.LayoutParams(w, h));

        mRvStars = (RecyclerView) llPanel.findViewById(R.id.rvStars);
        mRvBarrages = (RecyclerView) llPanel.findViewById(R.id.rvBarrages);

        LinearLayoutManagerWrapper headLayoutManager = new LinearLayoutManagerWrapper(getContext());
        headLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvStars.setLayoutManager(headLayoutManager);
        mStarHeadAdapter = new BarrageStarHeadAdapter(getContext(), mStarList);
        mStarHeadAdapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap is ignored when the adapter gives no star at this position.
                BarrageStarListEntity.Star star = (BarrageStarListEntity.Star) mStarHeadAdapter.getItem(position);
                if (Utility.isNotNull(star)) {
                    // Clearing every flag first keeps exactly one star selected.
                    for (BarrageStarListEntity.Star item : mStarList) {
                        item.isSelected = false;
                    }
                    star.isSelected = true;

                    mBarrageList.clear();
                    // Example: with backup items from uids 5, 7 and 5, tapping the star with uid 5
                    // shows two items, and tapping the first entry shows all three again.
                    if (star.isFirst) {
                        mBarrageList.addAll(mBackUpList);
                        mStarListAdapter.notifyDataSetChanged();
                    } else {
                        // keep only the barrages sent by the selected star
                        long uid = star.uid;
                        for (int i = 0; i < mBackUpList.size(); i++) {
                            DanmakuListEntity.Item item = mBackUpList.get(i);
                            if (item.uid == uid) {
                                mBarrageList.add(item);
                            }
                        }
                        mStarListAdapter.notifyDataSetChanged();
                    }

                    // The head row is refreshed so the changed selection flags are redrawn.
                    mStarHeadAdapter.notifyDataSetChanged();
                }
            }
        });
        mRvStars.setAdapter(mStarHeadAdapter);



        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvBarrages.setLayoutManager(linearLayoutManager);
        mStarListAdapter = new BarrageStarListAdapter(getContext(), mBarrageList, true);
        mStarListAdapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Barrage taps do nothing until a listener has been set.
                if (Utility.isNotNull(mItemClickedListener)) {
                    DanmakuListEntity.Item item = (DanmakuListEntity.Item) mStarListAdapter.getItem(position);
                    mItemClickedListener.onItemClicked(item);
                }
            }
        });
        mRvBarrages.setAdapter(mStarListAdapter);
    }

    /**
     * All three lists are cleared first, so repeated calls do not pile up items and null data
     * empties the panel. The adapters are null-checked because this may run before inflateView has
     * built them.
     */
    public void setStarBarrageList(@Nullable BarrageStarListEntity.Data data) {
        mStarList.clear();
        mBarrageList.clear();
        mBackUpList.clear();
        if (Utility.isNotNull(data)) {
            notifyHeadList(data);
            notifyBarrageList(data);
        } else {
            if (Utility.isNotNull(mStarListAdapter)) {
                mStarListAdapter.notifyDataSetChanged();
            }

            if (Utility.isNotNull(mStarHeadAdapter)) {
                mStarHeadAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener<DanmakuListEntity.Item> itemClickedListener) {
        mItemClickedListener = itemClickedListener;
    }

    private void notifyBarrageList(@NonNull BarrageStarListEntity.Data data) {
        // Both lists get the same items, so the panel opens unfiltered, matching the "all" entry
        // that starts selected.
        if (!ListUtils.isEmpty(data.items)) {
            mBarrageList.addAll(data.items);
            mBackUpList.addAll(data.items);
        }

        if (Utility.isNotNull(mStarListAdapter)) {
            mStarListAdapter.notifyDataSetChanged();
        }
    }

    private void notifyHeadList(@NonNull BarrageStarListEntity.Data data) {
        // With no stars, not even the "all" entry is added and the head row stays empty.
        if (!ListUtils.isEmpty(data.stars)) {
            for (BarrageStarListEntity.Star item : data.stars) {
                // Selection flags coming with the data are reset so only the "all" entry starts
                // selected.
                item.isSelected = false;
            }

            mStarList.add(BarrageUtil.getFirstStar());
            // Index 1 puts the stars right after the "all" entry; this relies on mStarList having
            // been cleared by setStarBarrageList just before.
            mStarList.addAll(1, data.stars);
        }

        if (Utility.isNotNull(mStarHeadAdapter)) {
            mStarHeadAdapter.notifyDataSetChanged();
        }
    }
}
