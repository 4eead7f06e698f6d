/*
 * Shows a share dialog that previews a screenshot or GIF above a single-row grid of share
 * channels, with close and retry buttons. onCreateView looks up the views, refills shareItems,
 * builds an adapter whose taps go to handleItemClick, loads the preview, then attaches the grid.
 * The view lookups must come first because initScreenShotView uses retryText, gifView and
 * iv_close. Close and retry each report a code with shareInfo to shareListener and then ask it to
 * finish the activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.share.bean.ShareItem;

public class ShareScreenShotDialog extends BaseShareDialog {

    public RecyclerView mRecyclerView;

    public ImageView iv_close;
    public TextView retryText;

    public ImageView gifView;

    @Nullable
    @Override
    @WithTryCatchRuntime
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_share_new_screenshot, null);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        iv_close = rootView.findViewById(R.id.layout_screen_recorder_share_iv_close);

        retryText = rootView.findViewById(R.id.layout_screen_recorder_share_tv_retry);

        gifView = rootView.findViewById(R.id.layout_screen_recorder_share_iv_gif);

        // Clearing first keeps items from an earlier view creation from being added twice by
        // buildShareItems.
        shareItems.clear();
        buildShareItems();
        initShareNewDialog();
        initScreenShotView();
        // One column per item puts every channel in one row, e.g. 4 items give 4 columns;
        // GridLayoutManager rejects a span count below 1, so with no items the grid gets neither
        // layout manager nor adapter.
        if (shareItems.size() > 0) {
            final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), shareItems.size());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(shareItemAdapter);
        }

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @WithTryCatchRuntime
    private void initShareNewDialog() {
        // The adapter wraps the shareItems list itself, so it has to be created after
        // buildShareItems has filled it.
        shareItemAdapter = new ShareItemAdapter(getActivity(), shareItems);
        shareItemAdapter.setFullScreen(true);
        shareItemAdapter.setClickListener(new ShareItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ShareItem item) {
                handleItemClick(item);
            }
        });

    }

    @WithTryCatchRuntime
    public void initScreenShotView() {
        // With no shareInfo no preview loads and retryText keeps its layout visibility, but both
        // buttons are still wired below.
        if (shareInfo != null) {
            if (shareInfo.isGif) {
                retryText.setVisibility(View.VISIBLE);
                ImageRequest2 requestBuilder = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS)
                        .setAnimated(true)
                        .setDiskPolicy(DiskPolicy.NONE)
                        .setSkipMemoryCache(true)
                        .setPlaceholder(R.drawable.shape_placeholder)
                        .build();

                ImageLoader.loadStringRes(gifView, "file://" + shareInfo.screenShotGifUrl, requestBuilder, null);
            } else {
                retryText.setVisibility(View.GONE);
                // A still preview loads only when isScreenShot is set and mScreenshot exists;
                // otherwise gifView shows whatever the layout gives it.
                if (shareInfo.isScreenShot) {
                    if (shareInfo.mScreenshot != null) {//可能出现空指针异常的地方
                        ImageLoader.loadImage(gifView, "file://" + shareInfo.mScreenshot.url);
                    }
                }
            }
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != shareListener) {
                    // Close reports code 201, retry below reports 202; each is sent before
                    // finishActivity.
                    shareListener.onShareChannelSelected(201, shareInfo);
                }

                if (null != shareListener) {
                    shareListener.finishActivity();
                }
            }
        });

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != shareListener) {
                    shareListener.onShareChannelSelected(202, shareInfo);
                }

                if (null != shareListener) {
                    shareListener.finishActivity();
                }
            }
        });
    }
}
