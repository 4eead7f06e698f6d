/*
 * Shows the share targets from BaseShareDialog in two grids of three columns each. shareItems
 * feeds the first grid and otherShareItems feeds the second. A tap on either grid goes to the
 * shared handleItemClick. A tap on the dismiss area asks the listener to finish the activity.
 */
package com.cyvenor.share.view;

import com.rallerel.imgo.activity.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.ShareItem;

public class ImmersiveFullScreenDialog extends BaseShareDialog {

    public RecyclerView shareRecyclerView;

    public RecyclerView extendRecyclerView;

    public View mView;

    GridLayoutManager shareLayoutManager;

    GridLayoutManager extendLayoutManager;

    @WithTryCatchRuntime
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it is not attached to container.
        View view = inflater.inflate(R.layout.dialog_immersive_fullscreen, null);
        shareRecyclerView = view.findViewById(R.id.rvShareList);
        extendRecyclerView = view.findViewById(R.id.rvExtendList);
        mView = view.findViewById(R.id.view_dismiss);
        // This does not dismiss the dialog itself. It asks the listener to finish the activity,
        // and does nothing when no listener is set.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.finishActivity();
                }
            }
        });
        // shareItems is emptied before buildShareItems, and both run before the adapter is built
        // over that list. otherShareItems is not cleared here.
        shareItems.clear();
        buildShareItems();
        shareItemAdapter = new ShareItemAdapter(getActivity(), shareItems);
        shareItemAdapter.setFullScreen(true);
        otherShareItemAdapter = new ShareItemAdapter(getActivity(), otherShareItems);
        otherShareItemAdapter.setFullScreen(true);
        // Must run after both adapters are created, or setClickListener hits null. Clicks from
        // both grids go to handleItemClick.
        initShareNewDialog();
        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two RecyclerViews.
        shareLayoutManager = new GridLayoutManager(getActivity(), 3);
        extendLayoutManager = new GridLayoutManager(getActivity(), 3);
        shareRecyclerView.setLayoutManager(shareLayoutManager);
        extendRecyclerView.setLayoutManager(extendLayoutManager);
        shareRecyclerView.setAdapter(shareItemAdapter);
        extendRecyclerView.setAdapter(otherShareItemAdapter);
        return view;
    }

    /**
     * Gives both adapters the same behaviour, so an item behaves the same whichever grid it is in.
     */
    private void initShareNewDialog() {
        shareItemAdapter.setClickListener(new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShareItem shareItem) {
                handleItemClick(shareItem);
            }
        });

        otherShareItemAdapter.setClickListener(new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShareItem shareItem) {
                handleItemClick(shareItem);
            }
        });
    }

    /**
     * Adds nothing beyond the base class's onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Adds nothing beyond the base class's onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
