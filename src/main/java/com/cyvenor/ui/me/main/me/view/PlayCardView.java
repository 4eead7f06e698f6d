/*
 * Shows the play-history card: an icon and title from the first module, a horizontal list of
 * history items, and an entry view that routes to the module's page. bindData asks
 * PlayHistorySyncHelper to load history on the first bind and to check sync whenever the card data
 * requests it. setHistoryList fills the list, and showSyncDialog asks the user before a sync,
 * passing the answer back to the helper. Tapping a history item records two tracking events and
 * opens the video player at the saved position.
 */
package com.cyvenor.ui.me.main.me.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.BaseRecyclerAdapter;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.widget.ConfirmDialog;
import com.rallerel.mpdt.statistics.event.EventTracker;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.main.me.adpater.PlayHistoryAdapter;
import com.cyvenor.ui.me.main.me.util.CardRouter;
import com.cyvenor.ui.me.main.me.util.CardStatistics;
import com.cyvenor.ui.me.main.me.bean.CardData;
import com.cyvenor.ui.me.main.me.bean.PlayHistoryItem;
import com.cyvenor.ui.me.main.me.presenter.PlayHistorySyncHelper;
import com.cyvenor.ui.player.VodPlayerPageActivity;

import java.util.List;

/**
 * 播放记录卡
 */
public class PlayCardView extends BaseCardView {
    @BindView(com.facebook.R.id.icon)
    ImageView mIcon;
    @BindView(com.facebook.R.id.title)
    TextView mTitle;
    @BindView(R.id.play_history_recyclerview)
    RecyclerView mPlayHistoryRecyclerview;
    @BindView(R.id.history_play)
    View mHistoryPlayView;

    private PlayHistoryAdapter historyAdapter;
    /**
     * Set while a sync dialog is on screen so a second call cannot stack another; the negative,
     * positive and cancel paths each clear it.
     */
    private volatile boolean syncDialogShown = false;

    public PlayCardView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.item_main_me_play_history, null);
    }

    @Override
    public void bindData(CardData.CardDataBean data) {
        if (data != null && data.moduleData != null && !data.moduleData.isEmpty()) {
            CardData.CardModuleData module = data.moduleData.get(0);
            ImageLoader.display(mIcon, module.image, ImageRequest2.create(ImageLoader.DEFAULT)
                    .setSmallStorage(ImgoApplication.isDeviceInSmallInternalStorageState)
                    .build(), null);
            mTitle.setText(module.name);

            // initialized comes from the base card; history is loaded only while it is false, so
            // later rebinds keep the list already shown.
            if (!initialized) {
                this.syncHelper.loadHistory();
            }

            // Unlike the load, the sync check runs on every bind whose data sets isCheckSync.
            if (data.isCheckSync) {
                this.syncHelper.syncIfNeeded();
            }

            // Only the history entry view, not the whole card, carries the module tag and the
            // click listener that onClick routes with.
            mHistoryPlayView.setTag(module);
            mHistoryPlayView.setOnClickListener(this);
        }
    }

    /**
     * Ignores positions the adapter has no item for. Positions are reported 1-based, so the first
     * item is tracked as 1, and the start position is playPosition multiplied by 1000, e.g. 95
     * becomes 95000.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int index) {
            PlayHistoryItem item = historyAdapter.getItem(index);
            if (item != null) {
                EventTracker.getInstance(ImgoApp.getInstance()).trackPlay(index + 1, item.channelId, 0, item.videoId, 0);
                //埋点
                CardStatistics.trackItemClick(String.valueOf(index + 1));
                //播放
                VodPlayerPageActivity.start(mContext, String.valueOf(item.videoId), String.valueOf(item.albumId), String.valueOf(item.clipId),
                        null, -1L, item.playPosition * 1000, "", "", "", "");
            }
        }
    };

    /**
     * Field initializers run after the superclass constructor returns, in declaration order, so
     * these two objects exist only from then on.
     */
    private final PlayHistorySyncHelper syncHelper = new PlayHistorySyncHelper(mContext, this);
    private final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.HORIZONTAL, false);

    /**
     * The adapter, its click listener and the layout manager are attached once on the first call;
     * later calls only replace the adapter's data.
     */
    public void setHistoryList(List<PlayHistoryItem> itemList) {
        if (historyAdapter == null) {
            historyAdapter = new PlayHistoryAdapter(mContext);
            historyAdapter.setOnItemClickListener(itemClickListener);
            mPlayHistoryRecyclerview.setLayoutManager(layoutManager);
            mPlayHistoryRecyclerview.setAdapter(historyAdapter);
        }
        historyAdapter.setData(itemList);
    }

    @Override
    public void onClick(View view) {
        CardRouter.route(mContext, (CardData.CardModuleData) view.getTag());
    }

    /**
     * Needs exactly two ids with at least one non-empty, e.g. {"", "42"} shows the dialog while
     * {"", ""} or a one-element array returns quietly.
     */
    public void showSyncDialog(final String[] ids) {
        if (ids == null || ids.length != 2) {//ids长度必须等于2
            return;
        }

        // Also skipped while a dialog is already up or when the context is not a live Activity,
        // since a dialog cannot be attached to a finishing or destroyed window.
        if (!syncDialogShown && mContext instanceof Activity && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
            if (!TextUtils.isEmpty(ids[0]) || !TextUtils.isEmpty(ids[1])) {
                ConfirmDialog dialog = new ConfirmDialog(mContext);
                // The back key cancels and reaches the cancel listener below, but a touch outside
                // the dialog does not close it.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setMessage(R.string.me_sync_confirm_dlg_content);
                dialog.setNegativeButton(R.string.me_sync_confirm_dlg_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        syncDialogShown = false;
                        syncHelper.onSyncDismissed();
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        syncDialogShown = false;
                        syncHelper.onSyncDismissed();
                    }
                });
                dialog.setPositiveButton(R.string.me_sync_confirm_dlg_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        syncDialogShown = false;
                        // Confirming passes the same two ids on to the helper to perform the sync.
                        syncHelper.sync(ids);
                    }
                });
                syncDialogShown = true;
                dialog.show();
            }
        }
    }
}
