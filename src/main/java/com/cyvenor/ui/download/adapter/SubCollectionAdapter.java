/*
 * Binds the videos inside one downloaded collection, each a DownloadModel drawn with the same row
 * layout as the top-level list. Watch progress comes from the play-record map keyed by video id,
 * and falls back to the watch time and duration stored on DownloadInfo when the map has no entry.
 * A null watch time from either source marks the video as unwatched with a blue dot, otherwise the
 * size line gets the watched time and a percentage. Checkbox visibility comes from the selectable
 * flag and checked states from a caller-owned SparseBooleanArray keyed by video id.
 */
package com.cyvenor.ui.download.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class SubCollectionAdapter extends CommonRecyclerAdapter<DownloadModel> {
    private Context mContext;
    private Map<Integer, PlayRecordEntityDB> playRecords;
    private boolean selectable;
    private SparseBooleanArray checkedStates;

    public SubCollectionAdapter(Context context, Map<Integer, PlayRecordEntityDB> playRecords, List<DownloadModel> dataList, boolean selectable, SparseBooleanArray checkedStates) {
        super(dataList);
        this.mContext = context;
        this.playRecords = playRecords;
        this.selectable = selectable;
        this.checkedStates = checkedStates;
    }

    /**
     * Changes only whether checkboxes are shown, then rebinds every row.
     */
    public void notifyDataSetChanged(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    @Override
    public int obtainLayoutResourceID(int position) {
        return R.layout.item_download_list_cached;
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, DownloadModel model, @NonNull List<Object> payloads) {
        bindItem(holder, position, model, payloads);
    }

    public void bindItem(CommonViewHolder holder, int position, DownloadModel model, @NonNull List<Object> payloads) {
        ImageView imgVideoPic = (ImageView) holder.getView(R.id.imgVideoPic);
        TextView txtVideoFname = (TextView) holder.getView(R.id.txtVideoFname);
        TextView txtVideoNdesc = (TextView) holder.getView(R.id.txtVideoNdesc);
        TextView txtVideoSize = (TextView) holder.getView(R.id.txtVideoSize);
        CheckBox ckbChoose = (CheckBox) holder.getView(R.id.ckbDownloadBtn);

        ckbChoose.setVisibility(selectable ? View.VISIBLE : View.GONE);

        // Rows here are always single videos, so the group shadow is always hidden.
        holder.setVisibility(R.id.viewShadow, View.GONE);
        DownloadInfo downloadInfo = model.getDownloadInfo();
        if(downloadInfo != null) {
            // The checked flag for the video id also sets the selected state of the three texts.
            ckbChoose.setChecked(checkedStates.get(downloadInfo.videoId));
            txtVideoFname.setSelected(checkedStates.get(downloadInfo.videoId));
            txtVideoNdesc.setSelected(checkedStates.get(downloadInfo.videoId));
            txtVideoSize.setSelected(checkedStates.get(downloadInfo.videoId));
            if(TextUtils.isEmpty(downloadInfo.ndesc)) {
                txtVideoFname.setMaxLines(2);
            } else {
                txtVideoFname.setMaxLines(1);
            }
            txtVideoFname.setText(TextUtils.isEmpty(downloadInfo.fname) ? downloadInfo.name : downloadInfo.fname);

            txtVideoNdesc.setVisibility(TextUtils.isEmpty(downloadInfo.ndesc) ? View.GONE : View.VISIBLE);
            txtVideoNdesc.setText(downloadInfo.ndesc);

            Integer duration;
            Integer seek_time;
            // The play record takes priority over the values stored on DownloadInfo; both are read
            // into nullable Integers so a missing watch time can be detected.
            if(!playRecords.containsKey(downloadInfo.videoId)) {
                duration = downloadInfo.getDuration();
                seek_time = downloadInfo.getWatchTime();
            } else {
                PlayRecordEntityDB recordEntityDB = playRecords.get(downloadInfo.videoId);
                duration = recordEntityDB.getDuration();
                seek_time = recordEntityDB.getWatchTime();
            }

            // setBounds is needed because setCompoundDrawables draws using the drawable's bounds.
            if(seek_time == null) {// 未播放过
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_dot_blue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtVideoFname.setCompoundDrawables(null, null, drawable, null);
                txtVideoSize.setText(StorageUtil.formatSize(downloadInfo.getTotalSize()) + mContext.getString(R.string.not_watch));
            } else {// 播放过
                // Integer percentage, 0 when the duration is null or not positive. Example:
                // watched 45 of 180 gives 4500 / 180 = 25.
                int percent = duration != null && duration > 0 ? seek_time * 100 / duration : 0;
                String time = DateUtil.formatTimeNew(seek_time);

                // The dot is cleared so a recycled view does not keep it from an unwatched row.
                txtVideoFname.setCompoundDrawables(null, null, null, null);
                txtVideoSize.setText(StorageUtil.formatSize(downloadInfo.getTotalSize()) +
                        String.format(mContext.getString(R.string.watch_to_time), time, percent));
            }
            ImageView imgVideoPiciv = (ImageView) holder.getView(R.id.imgVideoPic);
            // Reloads the cover only when its URL differs from the one tagged on the view.
            if(imgVideoPiciv.getTag() == null || !imgVideoPiciv.getTag().equals(downloadInfo.image)) {
                holder.setImageByUrl(mContext, R.id.imgVideoPic, downloadInfo.image, com.cyvenor.live.R.drawable.shape_placeholder);
                imgVideoPiciv.setTag(downloadInfo.image);
            }
            // Logs the displayed title on every bind, using the same fname-or-name fallback as the
            // title view.
            MLog.i("20", "DSubCollectionAdapter",
                    String.format("setUI(%1$s)", TextUtils.isEmpty(downloadInfo.fname) ? downloadInfo.name : downloadInfo.fname));
        }
    }

}
