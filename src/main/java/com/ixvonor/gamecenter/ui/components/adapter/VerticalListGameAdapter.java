/*
 * Binds a vertical list of game entries to a RecyclerView, choosing per row between a client-game
 * layout and a mini-game layout from the entry's type. getItemViewType picks the layout,
 * onCreateViewHolder inflates it and applies optional padding, and onBindViewHolder passes the row
 * to a bind routine for that holder type. Both routines fill in the icon, name and subtitle, set
 * the row divider, and attach click handlers that report a click event tagged with the cpid and
 * cpn set through the IPage setters. Client rows also pass those values and the page code to their
 * download view before its download controller is initialized.
 */
package com.ixvonor.gamecenter.ui.components.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseAdapter;
import com.ixvonor.gamecenter.ui.components.viewholder.VerticalListClientGameViewHolder;
import com.ixvonor.gamecenter.ui.components.viewholder.VerticalListMiniGameViewHolder;
import com.ixvonor.gamecenter.upload.IPage;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.ReportStore;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 竖排游戏列表的adapter
 */

public class VerticalListGameAdapter extends MangoGamesBaseAdapter<ImgoGameEntity> implements IPage {
    /**
     * The click listeners read these fields when a click happens, so a later setCpn or setCpid
     * also changes what already-bound rows report. The download view only receives the value
     * current at bind time.
     */
    String mCpn;
    String mCpid;
    /**
     * Only client rows use this, passing it to their download view's setPage.
     */
    @Deprecated
    private String mPageCode;

    public VerticalListGameAdapter(Context context) {
        super(context);
    }

    @Override
    public void setCpn(String cpn) {
        mCpn = cpn;
    }

    @Override
    public void setCpid(String cpid) {
        mCpid = cpid;
    }

    @Deprecated
    public void setPageCode(String pageCode) {
        mPageCode = pageCode;
    }

    /**
     * Subclasses can override this to return false so the final row keeps its divider; with 5
     * items, row 4 is the one affected.
     */
    protected boolean hideLastDivider() {
        return true;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 1 gets the client-game layout; every other value gets the mini-game layout.
        switch (viewType) {
            case 1:
                view = inflate(R.layout.game_center_item_vertical_list_client_game, parent, false);
                if (hasPadding()) {
                    // The array is read as left, top, right, bottom, matching View.setPadding, so
                    // it needs at least four entries.
                    int[] padding = getPaddings();
                    view.setPadding(padding[0], padding[1], padding[2], padding[3]);
                }
                return new VerticalListClientGameViewHolder(view);
            default:
                view = inflate(R.layout.game_center_item_vertical_list_mini_game, parent, false);
                if (hasPadding()) {
                    int[] padding = getPaddings();
                    view.setPadding(padding[0], padding[1], padding[2], padding[3]);
                }
                return new VerticalListMiniGameViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImgoGameEntity game = getItemData(position);
        // The holder's class matches the layout that onCreateViewHolder inflated for the type
        // getItemViewType returned, so checking the class picks the matching bind routine.
        if (game != null) {
            if (holder instanceof VerticalListMiniGameViewHolder) {
                onBindMiniGameViewHolder((VerticalListMiniGameViewHolder) holder, game, position);
            } else if (holder instanceof VerticalListClientGameViewHolder) {
                onBindClientGameViewHolder((VerticalListClientGameViewHolder) holder, game, position);
            }
        }
    }

    @WithTryCatchRuntime
    private void onBindMiniGameViewHolder(final VerticalListMiniGameViewHolder viewHolder, final ImgoGameEntity game,
            final int position) {
        ImageLoaderCompat.loadImage(viewHolder.iconIv, game.getIcon());
        viewHolder.nameTv.setText(game.getName());
        viewHolder.descTv.setText(game.getSubname());

        // The divider is hidden on the last row while hideLastDivider() is true and shown on
        // every other row.
        if (position == getItemCount() - 1 && hideLastDivider()) {
            UserInterfaceHelper.setVisibility(viewHolder.divider, View.INVISIBLE);
        } else {
            UserInterfaceHelper.setVisibility(viewHolder.divider, View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this handler the detail page opens before the click is reported under
                // position code 9; the client-row handler reports first and then opens the page.
                MangoGamesActivityManager.openGameDetailActivity(getContext(), game.getAppid());
                MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                        .setPos("9")
                        .setCpid(mCpid).setCpn(mCpn).putValue("appid", game.getAppid())
                        .create());
            }
        });
        viewHolder.playNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play-now records a download for the appid and reports position code 36, sending
                // the vid or an empty string when the vid is null or empty. Only after that does
                // it launch the mini game.
                ReportStore.get().uploadGameDownload(game.getAppid());
                MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                        .setPos("36")
                        .setCpid(mCpid).setCpn(mCpn).putValue("appid", game.getAppid())
                        .putValue("vid", TextUtils.isEmpty(game.getVid()) ? "" : game.getVid())
                        .create());
                MangoGamesActivityManager.miniGamePlayNow(getContext(), game);
            }
        });
    }

    @WithTryCatchRuntime
    private void onBindClientGameViewHolder(final VerticalListClientGameViewHolder viewHolder,
            final ImgoGameEntity game, int position) {
        ImageLoaderCompat.loadImage(viewHolder.iconIv, game.getIcon());
        viewHolder.nameTv.setText(game.getName());
        viewHolder.descTv.setText(game.getSubname());

        if (position == getItemCount() - 1 && hideLastDivider()) {
            UserInterfaceHelper.setVisibility(viewHolder.divider, View.INVISIBLE);
        } else {
            UserInterfaceHelper.setVisibility(viewHolder.divider, View.VISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                        .setPos("9")
                        .setCpid(mCpid).setCpn(mCpn).putValue("appid", game.getAppid())
                        .create());
                MangoGamesActivityManager.openGameDetailActivity(getContext(), game.getAppid());
            }
        });

        // These values are read at bind time, so cpn, cpid and page code must be set before rows
        // are bound for the download view to carry them.
        viewHolder.downloadView.setPage(mPageCode);
        viewHolder.downloadView.setCpn(mCpn);
        viewHolder.downloadView.setCpid(mCpid);
        viewHolder.downloadView.bindGame(game);
        // This is called after bindGame, so the controller is set up on a view that is already
        // bound to this row's game.
        MGGDownloadHelper.initializeDownloadController(viewHolder.downloadView);
    }

    @WithTryCatchRuntime
    @Override
    public int getItemViewType(int position) {
        // The type returned here also decides which bind routine runs later, through the holder
        // class created for it.
        ImgoGameEntity game = getItemData(position);
        // Missing data falls back to the client game layout
        return game == null ? 1 : game.getType();
    }
}
