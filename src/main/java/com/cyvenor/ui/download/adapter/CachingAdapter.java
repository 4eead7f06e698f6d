/*
 * Binds download entries to rows of a list, turning each DownloadInfo's numeric status into the
 * row's icon, progress ring, status text and size text. The caller supplies the list, a
 * selection-mode flag and a SparseBooleanArray of checked states keyed by video id. update and
 * notifyDataSetChanged(boolean) replace these and force a full rebind. Each bind goes through
 * setUI into bindItem, which first resets colours and badges that some statuses change, then
 * applies the per-status layout, and finally reloads the cover only when its URL differs from the
 * one tagged on the image view.
 */
package com.cyvenor.ui.download.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.RoundProgressBar;

import java.util.List;

public class CachingAdapter extends CommonRecyclerAdapter<DownloadModel> {

    private Context mContext;
    private List<DownloadModel> mDataList;
    private boolean selectable;
    private SparseBooleanArray checkedStates;
    /**
     * Read on every bind of a status-1 row to decide the right-corner badge; only assigned in the
     * constructor here, so it keeps the network type sampled at construction unless something
     * reassigns this public field.
     */
    public int mNetworkType;

    /**
     * The checked-state map is held by reference, so the caller's later changes to it show up on
     * the next rebind without calling update.
     */
    public CachingAdapter(Context context, List<DownloadModel> dataList, boolean selectable, SparseBooleanArray checkedStates) {
        super(dataList);
        this.mContext = context;
        this.mDataList = dataList;
        this.selectable = selectable;
        this.checkedStates = checkedStates;
        this.mNetworkType = NetworkManager.getCurrentNetworkType();
    }

    /**
     * Replaces the list, the selection mode and the checked-state map together, then rebinds every
     * row so they are applied at once.
     */
    public void update(List<DownloadModel> dataList, boolean selectable, SparseBooleanArray checkedStates) {
        this.mDataList = dataList;
        this.selectable = selectable;
        this.checkedStates = checkedStates;
        notifyDataSetChanged();
    }

    /**
     * Toggles only the selection mode; the list and checked states stay as they are.
     */
    public void notifyDataSetChanged(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public int obtainLayoutResourceID(int position) {
        // Every row uses the same layout, whatever its position or status.
        return R.layout.item_download_list_caching;
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, DownloadModel model, @NonNull List<Object> payloads) {
        bindItem(holder, position, model, payloads);
    }

    public void bindItem(CommonViewHolder holder, int position, DownloadModel model, @NonNull List<Object> payloads) {
        DownloadInfo downloadInfo = model.getDownloadInfo();

        // A model without DownloadInfo is not bound at all, so a recycled view keeps whatever the
        // previous row put there.
        if(downloadInfo != null) {
            holder.setVisibility(R.id.viewShadow, View.GONE);
            CheckBox ckbChoose = (CheckBox) holder.getView(R.id.ckbDownloadBtn);
            holder.setVisibility(R.id.ckbDownloadBtn, selectable ? View.VISIBLE : View.GONE);
            // SparseBooleanArray.get returns false for a video id that was never put, so
            // unselected rows show unchecked.
            ckbChoose.setChecked(checkedStates.get(downloadInfo.videoId));

            TextView txtVideoNname = (TextView) holder.getView(R.id.txtVideoNname);
            // With no subtitle the title may wrap to two lines; with a subtitle it is cut to one
            // so the two lines fit the row.
            if(TextUtils.isEmpty(downloadInfo.ntitle)) {
                txtVideoNname.setMaxLines(2);
            } else {
                txtVideoNname.setMaxLines(1);
            }
            // The nname field is shown when present, falling back to name when it is null or
            // empty.
            txtVideoNname.setText(TextUtils.isEmpty(downloadInfo.nname) ? downloadInfo.name : downloadInfo.nname);
            if(TextUtils.isEmpty(downloadInfo.getNtitle())) {
                holder.setVisibility(R.id.txtVideoNtitle, View.GONE);
            } else {
                holder.setVisibility(R.id.txtVideoNtitle, View.VISIBLE);

                holder.setText(R.id.txtVideoNtitle, downloadInfo.ntitle);
            }

            TextView txtVideoSize = (TextView) holder.getView(R.id.txtVideoSize);
            // Reset to grey on every bind because the failure and network-break cases turn this
            // text red, and a recycled view would otherwise keep the red.
            txtVideoSize.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_888888));

            LinearLayout llRightCorner = (LinearLayout) holder.getView(com.rallerel.player.R.id.llRightCorner);
            // The corner badge and the VIP tip are hidden up front; only status 1 may show them
            // again, so other statuses never inherit them from a recycled view.
            llRightCorner.setVisibility(View.GONE);
            TextView vipTipView = (TextView) holder.getView(R.id.txtVipExpressTip);
            vipTipView.setVisibility(View.GONE);
            RelativeLayout rlProgressBar = (RelativeLayout) holder.getView(R.id.rlProgressBar);
            RoundProgressBar roundProgressBar = (RoundProgressBar) holder.getView(R.id.roundProgressBar);
            ImageView ivDownloadStatus = (ImageView) holder.getView(com.rallerel.player.R.id.ivDownloadStatus);
            TextView tvDownloadStatus = (TextView) holder.getView(R.id.tvDownloadStatus);
            switch (downloadInfo.status) {
                // 进行中
                case 1:
                    ivDownloadStatus.setVisibility(View.INVISIBLE);
                    rlProgressBar.setVisibility(View.VISIBLE);
                    // The cast to float avoids integer division, and a zero total gives 0 instead
                    // of dividing by zero. Example: 300 of 1200 gives 0.25, so the ring is set to
                    // 25.
                    float completeSize = downloadInfo.totalSize != 0 ? (float) downloadInfo.completeSize / downloadInfo.totalSize : 0;
                    roundProgressBar.setProgress((int) (100 * completeSize));
                    // Both speeds may be null and count as 0; the status line shows their sum, so
                    // normal 200 plus vip 300 is shown as the speed string for 500.
                    int normal = (downloadInfo.speed == null ? 0 : downloadInfo.speed);
                    int vip = (downloadInfo.vipSpeed == null ? 0 : downloadInfo.vipSpeed);
                    tvDownloadStatus.setText(DownloadInfo.getSpeedString(normal + vip));
                    txtVideoSize.setText(StorageUtil.formatSize(downloadInfo.totalSize));
                    // The badge appears only when the sampled network type is 0 and this download
                    // has a non-empty freeUrl.
                    if(mNetworkType == 0 && !TextUtils.isEmpty(downloadInfo.freeUrl)) {
                        llRightCorner.setVisibility(View.VISIBLE);
                    }
                    // The tip needs the express flag set to 1 plus either a VIP session or the
                    // debug flag, and it lists the normal and VIP speeds separately rather than
                    // their sum.
                    if(DownloaderManager.expressDownloadEnabled == 1
                            && (SessionManager.isUserVIP() || DownloaderManager.debugEnabled)) {
                        String info = mContext.getString(R.string.download_vip_accelerate_speed,
                                DownloadInfo.getSpeedString(normal),
                                DownloadInfo.getSpeedString(vip));
                        vipTipView.setVisibility(View.VISIBLE);
                        vipTipView.setText(info);
                    }
                    break;
                // 等待中
                case 2:
                    ivDownloadStatus.setVisibility(View.VISIBLE);
                    rlProgressBar.setVisibility(View.INVISIBLE);
                    ivDownloadStatus.setImageResource(R.drawable.icon_download_wait_new);
                    tvDownloadStatus.setText(R.string.download_wait);
                    txtVideoSize.setText(R.string.download_line);
                    break;
                // 暂停
                case 3:
                    ivDownloadStatus.setVisibility(View.VISIBLE);
                    rlProgressBar.setVisibility(View.INVISIBLE);
                    ivDownloadStatus.setImageResource(R.drawable.icon_download_pause_new);
                    tvDownloadStatus.setText(R.string.paused);
                    txtVideoSize.setText(R.string.download_line);
                    break;
                // 下载失败
                case 5:
                case 8:
                case 10:
                    ivDownloadStatus.setVisibility(View.VISIBLE);
                    rlProgressBar.setVisibility(View.INVISIBLE);
                    ivDownloadStatus.setImageResource(R.drawable.icon_download_retry_new);
                    tvDownloadStatus.setText(R.string.update_so_retry);
                    txtVideoSize.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_F92502));
                    txtVideoSize.setText(R.string.download_over_fail);
                    break;
                // 网络中断
                case 6:
                    ivDownloadStatus.setVisibility(View.INVISIBLE);
                    rlProgressBar.setVisibility(View.VISIBLE);
                    // Reuses the completeSize variable declared under case 1, which is in scope
                    // across the whole switch but has to be assigned here; unlike case 1 this also
                    // treats a null total as 0 progress.
                    completeSize = downloadInfo.totalSize != null && downloadInfo.totalSize != 0 ? (float) downloadInfo.completeSize / downloadInfo.totalSize : 0;
                    roundProgressBar.setProgress((int) (100 * completeSize));
                    // Shows the speed string for zero, while the ring keeps the last computed
                    // progress.
                    tvDownloadStatus.setText(DownloadInfo.getSpeedString(0));
                    txtVideoSize.setTextColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_F92502));
                    txtVideoSize.setText(R.string.nework_medium_break);
                    break;
                // Any other status leaves the status icon, the progress ring and the status texts
                // as the recycled view last had them; only the reset colour and the hidden badges
                // apply.
                default:
                    break;
            }

            ImageView imgVideoPic = (ImageView) holder.getView(R.id.imgVideoPic);
            // The URL is kept in the view's tag so a rebind with the same image skips reloading
            // it. A null image leaves the tag null, so that load repeats on every bind.
            if(imgVideoPic.getTag() == null || !imgVideoPic.getTag().equals(downloadInfo.image)) {
                holder.setImageByUrl(mContext, R.id.imgVideoPic, downloadInfo.image, com.cyvenor.live.R.drawable.shape_placeholder);
                imgVideoPic.setTag(downloadInfo.image);
            }
        }
    }

}
