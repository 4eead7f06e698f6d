/*
 * Binds one full-screen video clip item. The constructor looks up the cover, video container, app
 * info layer and star list views, and callers then drive the item through attached/detached, cover
 * show/remove and the two setup methods. Call setVid before setupStarList and showAppInfoLayer,
 * because their exposure and click reports and the download view read mVid. setupStarList fills a
 * horizontal star list and reports each visible star once, on first layout and whenever scrolling
 * stops. showAppInfoLayer fills the app layer and picks between the download controller and a
 * play-now button by game type.
 */
package com.ixvonor.gamecenter.ui.videoclips.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.components.TextViewBoldHelper;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.ui.components.viewholder.WithDownloadViewHolder;
import com.ixvonor.gamecenter.ui.videoclips.adapter.VideoClipsStarAdapter;
import com.ixvonor.gamecenter.ui.videoclips.fragment.AppInfoBottomSheetDialog;
import com.ixvonor.gamecenter.ui.videoclips.widget.VideoClipsDownloadView;
import com.ixvonor.gamecenter.ui.videoclips.widget.VideoClipsStarDecoration;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

/**
 * Gives its base class downloadView as the download controller through downloadControllerView.
 */
public class MGGVideoClipsViewHolder extends WithDownloadViewHolder {
    public FrameLayout container;
    Context mContext;
    public FrameLayout appInfoLayer;
    String mVid;
    public RecyclerView starRecycler;
    public LinearLayout starListLayer;
    public MgFrescoImageView mVideoCoverTemp;
    /**
     * Set by attached and cleared by detached, and read through isAttach, so callers can tell
     * whether a player currently sits in this item.
     */
    private boolean mAttachedPlayer;
    /**
     * RecyclerView keeps every decoration added to it, so without this guard a second
     * setupStarList on a reused holder would stack another spacing decoration.
     */
    private boolean mStarDecorationAdded;
    /**
     * Kept so the next setupStarList can remove it; otherwise the old listener would keep
     * reporting exposures against the previous star list.
     */
    private RecyclerView.OnScrollListener mStarScrollListener;

    public VideoClipsDownloadView downloadView;
    public TextView appNameTv;
    public MgFrescoImageView appIconView;
    public TextView videoTitleTv;
    public Button mMiniGamePlayNow;

    public MGGVideoClipsViewHolder(@NonNull View itemView) {
        super(itemView);
        // Tagging the item view with its holder lets code that only has the view get this holder
        // back.
        itemView.setTag(this);
        mContext = itemView.getContext();

        mVideoCoverTemp = itemView.findViewById(R.id.iv_item_video_clips_video_cover);
        container = itemView.findViewById(R.id.fl_item_video_clips_video_container);

        appInfoLayer = itemView.findViewById(R.id.fl_item_video_clips_app_info_layer);
        starRecycler = itemView.findViewById(R.id.rv_item_video_clips_star);
        starListLayer = itemView.findViewById(R.id.ll_item_video_clips_star_layer);

        downloadView = itemView.findViewById(R.id.dv_video_clips_app_info_download);
        appNameTv = itemView.findViewById(R.id.tv_video_clips_app_info_layer_name);
        TextViewBoldHelper.setFakeBold(appNameTv);
        appIconView = itemView.findViewById(R.id.iv_video_clips_app_info_layer_icon);
        videoTitleTv = itemView.findViewById(R.id.tv_video_clips_app_info_layer_title);

        mMiniGamePlayNow = itemView.findViewById(R.id.btn_video_clips_play_now);
    }

    @Override
    public DownloadControllerView downloadControllerView() {
        return downloadView;
    }

    public FrameLayout getVideoDecorView() {
        return container;
    }

    public boolean isAttach() {
        return mAttachedPlayer;
    }

    public void attached() {
        this.mAttachedPlayer = true;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    /**
     * Clears the attach flag and hides both overlays, so a reused item does not show the previous
     * clip's star list or app info.
     */
    public void detached() {
        this.mAttachedPlayer = false;

        UserInterfaceHelper.setVisibility(starListLayer, View.GONE);
        UserInterfaceHelper.setVisibility(appInfoLayer, View.GONE);
    }

    /**
     * Does nothing on null or empty input and leaves starListLayer as it is. Each call builds a
     * new layout manager and adapter, so the list shows only the given entities.
     */
    public void setupStarList(List<ImgoStarEntity> starEntities) {
        if (starEntities == null || starEntities.isEmpty()) {
            return;
        }
        UserInterfaceHelper.setVisibility(starListLayer, View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        starRecycler.setLayoutManager(layoutManager);
        if (!mStarDecorationAdded) {
            starRecycler.addItemDecoration(new VideoClipsStarDecoration(mContext, 4.0F, 0));
            mStarDecorationAdded = true;
        }
        if (mStarScrollListener != null) {
            starRecycler.removeOnScrollListener(mStarScrollListener);
        }
        // Reports with type "3" each time scrolling comes to rest, which covers stars the user
        // scrolls into view.
        mStarScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportStarExposed(layoutManager, starEntities, "3");
                }
            }

        };
        starRecycler.addOnScrollListener(mStarScrollListener);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        VideoClipsStarAdapter adapter = new VideoClipsStarAdapter(mContext);
        starRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged(starEntities);

        // Before the first layout the layout manager finds no visible positions and returns -1.
        // The initial report with type "1" is therefore posted so that it runs after layout.
        starRecycler.post(() -> reportStarExposed(layoutManager, starEntities, "1"));
    }

    @WithTryCatchRuntime
    private void reportStarExposed(LinearLayoutManager layoutManager, List<ImgoStarEntity> starEntities, String sType) {
        if (layoutManager == null || starEntities == null || starEntities.isEmpty()) {
            return;
        }

        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();
        // A negative position means nothing is laid out yet, so there is nothing to report.
        if (start < 0 || end < 0) {
            return;
        }

        for (int i = start; i <= end; i++) {
            ImgoStarEntity entity = starEntities.get(i);
            if (entity == null) {
                continue;
            }
            if (!entity.hasExposed()) {
                MangoGamesBigDataExposedEvent.Creator creator = new MangoGamesBigDataExposedEvent.Creator().setCntp("6109").setSType(sType).putLob("starid", entity.getId()).putLob("vid", mVid).putLob("smod", "9");
                MangoGamesBigDataExposedEvent.report(creator.create());
                entity.setExposed();
            }
        }
    }

    /**
     * Shows a placeholder image over the item until removeVideoCoverTemp hides it; both methods do
     * nothing if the cover view is missing from the layout.
     */
    public void showVideoCoverTemp(String image) {
        if (mVideoCoverTemp != null) {
            UserInterfaceHelper.setVisibility(mVideoCoverTemp, View.VISIBLE);
            ImageLoaderCompat.loadImage(mVideoCoverTemp, image);
        }
    }

    public void removeVideoCoverTemp() {
        if (mVideoCoverTemp != null) {
            UserInterfaceHelper.setVisibility(mVideoCoverTemp, View.GONE);
        }
    }

    @WithTryCatchRuntime
    public void showAppInfoLayer(String videoTitle, FragmentManager f, @NonNull ImgoGameEntity entity) {
        if (appInfoLayer != null && appInfoLayer.getVisibility() != View.VISIBLE) {
            appInfoLayer.setVisibility(View.VISIBLE);
        }

        if (downloadView == null || videoTitleTv == null || appIconView == null || appNameTv == null) {
            return;
        }
        // Set Video Title
        videoTitleTv.setText(videoTitle);
        ImageLoaderCompat.loadImage(appIconView, entity.getIcon());
        appNameTv.setText(entity.getName());
        // The click is reported before the dialog opens. Any exception from building or showing
        // the dialog is caught and printed, so a failed dialog does not crash the item.
        appInfoLayer.setOnClickListener(v -> {
            MangoGamesBigDataClickEvent.Creator creator = new MangoGamesBigDataClickEvent.Creator()
                    .setPos("21").setCpn("6105").putValue("appid", entity.getAppid()).putValue("vid", mVid);
            MangoGamesBigDataClickEvent.report(creator.create());

            try {
                AppInfoBottomSheetDialog appInfoDialog = new AppInfoBottomSheetDialog();
                appInfoDialog.setGameEntity(entity);
                appInfoDialog.setReportParams(mVid, entity.getAppid());
                appInfoDialog.show(f, "AppInfoDialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // type 1 shows the download controller, type 2 is a mini game that is played directly
        if (entity.getType() == 1) {
            UserInterfaceHelper.setVisibility(mMiniGamePlayNow, View.GONE);
            UserInterfaceHelper.setVisibility(downloadView, View.VISIBLE);
            downloadView.setCpn("6105");
            downloadView.setVid(mVid);
            downloadView.bindGame(entity);

            MGGDownloadHelper.initializeDownloadController(this.downloadView);
        } else if (entity.getType() == 2) {
            UserInterfaceHelper.setVisibility(mMiniGamePlayNow, View.VISIBLE);
            UserInterfaceHelper.setVisibility(downloadView, View.GONE);

            // The listener reads mVid when tapped, so a later setVid changes the id it reports.
            mMiniGamePlayNow.setOnClickListener(v -> {
                MangoGamesBigDataClickEvent.Creator creator = new MangoGamesBigDataClickEvent.Creator().setPos("36").setCpn("6105")
                        .putValue("appid", entity.getAppid()).putValue("vid", mVid);
                MangoGamesBigDataClickEvent.report(creator.create());

                MangoGamesActivityManager.miniGamePlayNow(mContext, entity);
            });
        }
    }
}
