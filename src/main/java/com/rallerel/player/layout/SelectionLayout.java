/*
 * Shows a horizontal selection list in a container that slides in and out of a DisplayLayout. Item
 * clicks, load-more requests and taps on the container go to the SelectionCallback. The
 * constructor builds the views and listeners. attachDisplayLayout must supply the host before any
 * show or hide, and updateSelectionView must create the adapter before loadMoreSelectionView adds
 * data.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.rallerel.player.layout.callback.SelectionCallback;
import com.rallerel.player.utils.ViewUtil;
import com.rallerel.player.vod.widget.HorizonSelectAdapter;
import com.rallerel.player.vod.widget.HorizonSelectView;
import com.rallerel.player.vod.widget.HorizonSelectViewHolder;

import java.util.List;

/**
 * 全屏播放器选集显示层
 *
 * @see SelectionCallback
 * */
public class SelectionLayout implements IDisplayView {

    private View mSelectionContainer;
    private LinearLayout mLlSelectionLayout;
    private HorizonSelectView mSelectionView;
    private HorizonSelectAdapter mSelectionAdapter;
    @NonNull
    private Context mContext;
    @NonNull
    private SelectionCallback mSelectionCallback;
    /**
     * Set only through attachDisplayLayout(); the show and hide methods use it without a null
     * check.
     */
    private DisplayLayout mDisplayLayout;

    public SelectionLayout(@NonNull Context context, @NonNull SelectionCallback callback) {
        mContext = context;
        mSelectionCallback= callback;
        initSelectionView();
    }


    private void initSelectionView() {
        mSelectionView = new HorizonSelectView(mContext);
        mSelectionContainer = View.inflate(mContext, R.layout.layout_player_selection_layout, null);
        mLlSelectionLayout = (LinearLayout) mSelectionContainer.findViewById(R.id.llSelectionLayout);
        // A tap that reaches the container hides the selection view and passes INVISIBLE to the
        // callback's showController.
        mSelectionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelectionView();
                mSelectionCallback.showController(View.INVISIBLE);
            }
        });
        mSelectionView.setOnItemClickListener(new HorizonSelectView.OnItemClickListener() {
            @Override
            public void onItemClick(HorizonSelectViewHolder itemHolder, VodVideoRecommendDataBean data, int position) {
                mSelectionCallback.doCurrentListItemClick(data);
            }
        });
        mSelectionView.setOnViewListener(new HorizonSelectView.OnViewListener() {
            @Override
            public void loadMore(boolean isNext) {
                mSelectionCallback.loadMoreSelections(isNext);
            }
        });
    }

    public void showSelectionView() {
        // The list stays invisible while it slides up from its own height to 0, and it becomes
        // visible only when the animation ends.
        mLlSelectionLayout.setVisibility(View.INVISIBLE);
        mDisplayLayout.replaceDisplayLayout(mSelectionContainer);
        mLlSelectionLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0,
                mLlSelectionLayout.getHeight(), 0, new AnimationUtil.BaseAnimCallBack() {
                    @Override
                    public void animationEnd() {
                        mLlSelectionLayout.setVisibility(View.VISIBLE);
                    }
                }));
    }

    public void hideSelectionView() {
        // Slides the list down by its height; only after the animation ends is it made invisible
        // and the container removed from the display layout.
        mLlSelectionLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0,
                mLlSelectionLayout.getHeight(), new AnimationUtil.BaseAnimCallBack() {
                    @Override
                    public void animationEnd() {
                        mLlSelectionLayout.setVisibility(View.INVISIBLE);
                        ViewUtil.removeView(mDisplayLayout.getDisplayLayout(), mSelectionContainer);
                    }
                }));
    }

    public void updateSelectionView(@NonNull List<VodVideoRecommendDataBean> list) {
        // A new adapter is created on every update, replacing any earlier data; the row is cleared
        // so the select view ends up as its only child.
        mSelectionAdapter = new HorizonSelectAdapter(mContext, list);
        if (mSelectionView != null) {
            mSelectionView.setAdapter(mSelectionAdapter);
        }
        if (mLlSelectionLayout != null) {
            mLlSelectionLayout.removeAllViews();
        }
        ViewUtil.addView(mLlSelectionLayout, mSelectionView);
    }

    public void loadMoreSelectionView(@Nullable List<VodVideoRecommendDataBean> dataList, int position) {
        // Uses the adapter created by updateSelectionView(); a negative position updates the data
        // without scrolling.
        mSelectionAdapter.setDataList(dataList);
        mSelectionAdapter.notifyDataSetChanged();
        if (position >= 0) {
            mSelectionView.scrollToPosition(position);
        }
    }

    public void setPlayingSelectionItem(int position, boolean smoothScroll) {
        if (mSelectionView != null) {
            // A negative position such as -1 clears every selection instead of selecting an item.
            if (position < 0){
                mSelectionView.cleanAllSelected();
            }else{
                mSelectionView.setItemSelected(position, smoothScroll);
            }
        }
    }

    @Override
    public void attachDisplayLayout(@NonNull final DisplayLayout displayLayout) {
        mDisplayLayout = displayLayout;
    }

}
