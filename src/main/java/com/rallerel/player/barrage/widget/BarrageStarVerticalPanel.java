/*
 * A fragment panel that filters star barrages: a horizontal row of stars sits above a vertical
 * list of barrage items. setStarBarrageList clears and refills three shared lists: the star row,
 * the visible barrages and a full backup copy of the barrages. Clicking a star rebuilds the
 * visible list from the backup, either all of it or only the items whose uid matches that star.
 * The adapters are built from these same list objects, and the code only changes them in place and
 * then notifies. Data can arrive before the view exists, because each adapter notify is
 * null-checked.
 */
package com.rallerel.player.barrage.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.rallerel.player.touping.listener.OnPanelDismissListener;
import com.rallerel.player.dlna.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class BarrageStarVerticalPanel extends Fragment {
    private OnPanelDismissListener mPanelDismissListener;
    private OnItemClickedListener<DanmakuListEntity.Item> mItemClickedListener;

    private RecyclerView mRvStars;
    private ImageView ivClose;
    private RecyclerView mRvBarrages;
    private BarrageStarListAdapter mStarListAdapter;
    private BarrageStarHeadAdapter mStarHeadAdapter;

    // 筛选时备份数据
    private List<DanmakuListEntity.Item> mBackUpList = new ArrayList<>();
    /**
     * Backs the lower list; a star click clears it and refills it from mBackUpList, so it is
     * always a subset of the backup.
     */
    private List<DanmakuListEntity.Item> mBarrageList = new ArrayList<>();
    /**
     * Holds the placeholder "first" star at index 0 followed by the received stars; it stays empty
     * when no stars arrive.
     */
    private List<BarrageStarListEntity.Star> mStarList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it is not attached here and gets no parent
        // layout params.
        return inflater.inflate(R.layout.fragment_barrage_star_panel, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        mRvStars = (RecyclerView) view.findViewById(R.id.rvStars);
        mRvBarrages = (RecyclerView) view.findViewById(R.id.rvBarrages);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayoutManagerWrapper headLayoutManager = new LinearLayoutManagerWrapper(getContext());
        headLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvStars.setLayoutManager(headLayoutManager);
        mStarHeadAdapter = new BarrageStarHeadAdapter(getContext(), mStarList);
        mStarHeadAdapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Handles a star click: only the clicked star stays selected, and the visible
                // barrages are rebuilt from the backup.
                BarrageStarListEntity.Star star =
                        mStarHeadAdapter.getItem(position);
                if (Utility.isNotNull(star)) {
                    for (BarrageStarListEntity.Star bean : mStarList) {
                        bean.isSelected = false;
                    }
                    star.isSelected = true;
                    mBarrageList.clear();
                    // The placeholder star added in notifyHeadList means "show all", so it
                    // restores every backed-up item without filtering.
                    if (star.isFirst) {
                        mBarrageList.addAll(mBackUpList);
                        mStarListAdapter.notifyDataSetChanged();
                    } else {
                        long uid = star.uid;
                        // Keeps only items whose uid equals the star's uid; for example, a backup
                        // of 5 items with two from uid 42 leaves 2 visible after clicking that
                        // star.
                        for (int i = 0; i < mBackUpList.size(); i++) {
                            DanmakuListEntity.Item item = mBackUpList.get(i);
                            if (item.uid == uid) {
                                mBarrageList.add(item);
                            }
                        }
                        mStarListAdapter.notifyDataSetChanged();
                    }
                    // The head adapter is notified on both branches so the selection highlight
                    // moves to the clicked star.
                    mStarHeadAdapter.notifyDataSetChanged();
                }
            }
        });
        mRvStars.setAdapter(mStarHeadAdapter);

        LinearLayoutManagerWrapper starListAdapter = new LinearLayoutManagerWrapper(getContext());
        starListAdapter.setOrientation(LinearLayoutManager.VERTICAL);
        mRvBarrages.setLayoutManager(starListAdapter);
        // This adapter reads mBarrageList, so filtering that list and notifying is enough to
        // change what is shown.
        mStarListAdapter = new BarrageStarListAdapter(getContext(), mBarrageList, false);
        mStarListAdapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (Utility.isNotNull(mItemClickedListener)) {
                    // The item is looked up at the clicked position in the list as currently
                    // filtered, not in the full backup.
                    DanmakuListEntity.Item item = mStarListAdapter.getItem(position);

                    mItemClickedListener.onItemClicked(item);
                }
            }
        });

        mRvBarrages.setAdapter(mStarListAdapter);
    }

    // 明星弹幕数据
    public void setStarBarrageList(@Nullable BarrageStarListEntity.Data data) {
        // Clears all three lists first so that new data, or null, fully replaces the previous
        // contents.
        mStarList.clear();
        mBarrageList.clear();
        mBackUpList.clear();

        if (Utility.isNotNull(data)) {
            notifyHeadList(data);
            notifyBarrageList(data);
        } else {
            // On null data the cleared lists are pushed to any existing adapters so both lists
            // show empty.
            if (Utility.isNotNull(mStarListAdapter)) {
                mStarListAdapter.notifyDataSetChanged();
            }

            if (Utility.isNotNull(mStarHeadAdapter)) {
                mStarHeadAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 关闭面板回调
     *
     * @param dismissListener
     */
    public void setPanelDismissListener(OnPanelDismissListener dismissListener) {
        this.mPanelDismissListener = dismissListener;
    }

    /**
     * 点击item的回调监听
     *
     * @param itemClickedListener
     */
    public void setOnItemClickedListener(OnItemClickedListener<DanmakuListEntity.Item> itemClickedListener) {
        this.mItemClickedListener = itemClickedListener;
    }

    /**
     * Only notifies the listener; the fragment does not remove itself, so the listener owner must
     * hide it.
     */
    public void dismiss() {
        if (Utils.isNotNull(mPanelDismissListener)) {
            mPanelDismissListener.dismiss();
        }
    }


    /**
     * Fills both the visible list and the backup with the same items, so the initial view is the
     * unfiltered "all" state.
     */
    private void notifyBarrageList(@NonNull BarrageStarListEntity.Data data) {
        if (!ListUtils.isEmpty(data.items)) {
            mBarrageList.addAll(data.items);
            mBackUpList.addAll(data.items);
        }

        if (Utility.isNotNull(mStarListAdapter)) {
            mStarListAdapter.notifyDataSetChanged();
        }
    }

    private void notifyHeadList(@NonNull BarrageStarListEntity.Data data) {
        // Every received star is reset to unselected, and the placeholder star goes first, so the
        // row always begins with the "all" entry.
        if (!ListUtils.isEmpty(data.stars)) {
            for (BarrageStarListEntity.Star star : data.stars) {
                star.isSelected = false;
            }
            mStarList.add(BarrageUtil.getFirstStar());
            mStarList.addAll(1, data.stars);
        }

        if (Utility.isNotNull(mStarHeadAdapter)) {
            mStarHeadAdapter.notifyDataSetChanged();
        }
    }
}
