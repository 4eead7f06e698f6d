/*
 * Binds the top level of the downloaded list, where each Collection is either a group of videos
 * (single is null) or one video (single set). Group rows show a count, an optional "more" icon and
 * a new-content dot taken from the Collection itself. Single rows show title, description and
 * watch progress looked up in a map of play records keyed by video id. One SparseBooleanArray
 * drives the checkboxes and the selected state of the texts, keyed by collectionId for groups and
 * by videoId for singles, so both kinds of key share one space. setMoreVisible and
 * notifyDataSetChanged(boolean) change flags that take effect on the next bind.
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
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.download.bean.Collection;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class CollectionAdapter extends CommonRecyclerAdapter<Collection> {

    private Context mContext;
    private Map<Integer, PlayRecordEntityDB> playRecords;
    private boolean selectable;
    private boolean moreVisible;
    /**
     * Looked up with collectionId for group rows and with videoId for single rows.
     */
    private SparseBooleanArray checkedStates;

    public CollectionAdapter(Context context, List<Collection> dataList, Map<Integer, PlayRecordEntityDB> playRecords, boolean selectable, SparseBooleanArray checkedStates) {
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
        // Groups and single videos share this layout and differ only in which views are shown.
        return R.layout.item_download_list_cached;
    }

    @Override
    public void setUI(CommonViewHolder holder, int position, Collection model, @NonNull List<Object> payloads) {
        bindItem(holder, position, model, payloads);
    }

    public void bindItem(CommonViewHolder holder, int position, Collection collection, @NonNull List<Object> payloads) {

        ImageView imgVideoPic = (ImageView) holder.getView(R.id.imgVideoPic);
        TextView txtVideoFname = (TextView) holder.getView(R.id.txtVideoFname);
        TextView txtVideoNdesc = (TextView) holder.getView(R.id.txtVideoNdesc);
        TextView txtVideoSize = (TextView) holder.getView(R.id.txtVideoSize);
        CheckBox ckbChoose = (CheckBox) holder.getView(R.id.ckbDownloadBtn);

        ckbChoose.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Hidden first so that only group rows, which may show it again, ever display the icon on
        // a recycled view.
        holder.setVisibility(R.id.ivMore, View.GONE);

        // 获取集合视频信息
        if (collection.single == null) {// 列表
            // moreVisible has no refresh of its own, so a change via setMoreVisible shows up only
            // after rows are bound again.
            holder.setVisibility(R.id.ivMore, moreVisible ? View.VISIBLE : View.GONE);
            // The same checked flag also marks the three texts as selected, so their
            // selected-state styling follows the checkbox.
            ckbChoose.setChecked(checkedStates.get(collection.collectionId));
            txtVideoFname.setSelected(checkedStates.get(collection.collectionId));
            txtVideoNdesc.setSelected(checkedStates.get(collection.collectionId));
            txtVideoSize.setSelected(checkedStates.get(collection.collectionId));

            holder.setVisibility(R.id.viewShadow, View.VISIBLE);

            txtVideoFname.setText(collection.name);
            txtVideoNdesc.setVisibility(View.GONE);
            // The group's count is formatted into the download_x_video string as the size line.
            txtVideoSize.setText(String.format(mContext.getString(R.string.download_x_video), collection.count));

            // 未看提示
            if(collection.hasNew) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first or the dot would not appear.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_dot_blue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtVideoFname.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Cleared explicitly so a recycled view does not keep the dot from an earlier row.
                txtVideoFname.setCompoundDrawables(null, null, null, null);
            }

            ImageView imgVideoPiciv = (ImageView) holder.getView(R.id.imgVideoPic);
            if(imgVideoPiciv.getTag() == null || !imgVideoPiciv.getTag().equals(collection.img)) {
                holder.setImageByUrl(mContext, R.id.imgVideoPic, collection.img, com.cyvenor.live.R.drawable.shape_placeholder);
                imgVideoPiciv.setTag(collection.img);
            }

            // Returning here keeps the single-video code below from overwriting the group row.
            return;
        }
        // 单条
        holder.setVisibility(R.id.viewShadow, View.GONE);
        DownloadInfo downloadInfo = collection.single.getDownloadInfo();
        if(downloadInfo != null) {
            ckbChoose.setChecked(checkedStates.get(downloadInfo.videoId));
            txtVideoFname.setSelected(checkedStates.get(downloadInfo.videoId));
            txtVideoNdesc.setSelected(checkedStates.get(downloadInfo.videoId));
            txtVideoSize.setSelected(checkedStates.get(downloadInfo.videoId));

            // Without a description the title may take two lines; with one it is limited to one.
            if(TextUtils.isEmpty(downloadInfo.ndesc)) {
                txtVideoFname.setMaxLines(2);
            } else {
                txtVideoFname.setMaxLines(1);
            }
            txtVideoFname.setText(TextUtils.isEmpty(downloadInfo.fname) ? downloadInfo.name : downloadInfo.fname);

            txtVideoNdesc.setVisibility(TextUtils.isEmpty(downloadInfo.ndesc) ? View.GONE : View.VISIBLE);
            txtVideoNdesc.setText(downloadInfo.ndesc);

            // 未看提示
            if(!playRecords.containsKey(downloadInfo.videoId)) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_dot_blue);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtVideoFname.setCompoundDrawables(null, null, drawable, null);
                txtVideoSize.setText(StorageUtil.formatSize(downloadInfo.totalSize) + mContext.getString(R.string.not_watch));
            } else {
                txtVideoFname.setCompoundDrawables(null, null, null, null);
                PlayRecordEntityDB recordEntityDB = playRecords.get(downloadInfo.videoId);
                int duration = recordEntityDB.getDuration();
                int seek_time = recordEntityDB.getWatchTime();
                // Integer percentage of the watched time over the duration, 0 when the duration is
                // 0 or less. Example: watched 90 of 360 gives 9000 / 360 = 25.
                int percent = duration <= 0 ? 0 : seek_time * 100 / duration;

                String time = DateUtil.formatTimeNew(seek_time);
                txtVideoSize.setText(StorageUtil.formatSize(downloadInfo.totalSize) + mContext.getString(R.string.watch_to_time, time, percent));
            }

            ImageView imgVideoPiciv = (ImageView) holder.getView(R.id.imgVideoPic);
            // Reloads the cover only when its URL differs from the one tagged on the view, as with
            // group rows.
            if(imgVideoPiciv.getTag() == null || !imgVideoPiciv.getTag().equals(downloadInfo.image)) {
                holder.setImageByUrl(mContext, R.id.imgVideoPic, downloadInfo.image, com.cyvenor.live.R.drawable.shape_placeholder);
                imgVideoPiciv.setTag(downloadInfo.image);
            }
        }
    }

    /**
     * Only stores the flag; callers must rebind for existing rows to change.
     */
    public void setMoreVisible(boolean moreVisible) {
        this.moreVisible = moreVisible;
    }
}
