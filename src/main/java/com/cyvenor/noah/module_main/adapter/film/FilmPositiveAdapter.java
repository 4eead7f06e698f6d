/*
 * Shows a film's episodes as numbered cells, highlights the one whose vid equals selectedVid and
 * marks preview episodes with an icon. Selection changes either from outside, through
 * setSelectedVid, or from a tap in onClick. Both paths redraw all cells with notifyDataSetChanged.
 * Only a tap that changes the selection notifies itemClickListener. Items are read through
 * BaseNoahAdapter's getItems and getItem.
 */
package com.cyvenor.noah.module_main.adapter.film;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.res.ResourceIds.ColorResources;
import com.cyvenor.noah.datalib.film.FilmFormalsBean;
import com.cyvenor.noah.module_main.adapter.base.BaseNoahAdapter;
import com.cyvenor.noah.toolslib.CommonUtils;

import java.util.List;

public class FilmPositiveAdapter extends BaseNoahAdapter<FilmFormalsBean> implements View.OnClickListener {
    /**
     * vid of the highlighted episode; null means no cell is highlighted.
     */
    private String selectedVid;

    public void setSelectedVid(String vid) {
        // TextUtils.equals treats two nulls as equal, so setting the same vid, or null twice,
        // skips the redraw.
        if (!TextUtils.equals(vid, selectedVid)) {
            selectedVid = vid;
            notifyDataSetChanged();
        }
    }

    /**
     * @return 返回vid的集数信息的角标。-1没有查到
     */
    public int indexOfVid(String vid) {
        List<FilmFormalsBean> itemList = getItems();
        if (itemList != null) {
            // Linear scan that returns the first match; a null item list or no match gives -1.
            for (int i = 0; i < itemList.size(); i++) {
                FilmFormalsBean formalsBean = getItem(i);
                if (TextUtils.equals(formalsBean.getVid(), vid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutResources.item_noah_film_positive, parent, false);
        return new PositiveViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FilmFormalsBean itemData = getItem(position);
        PositiveViewHolder viewHolder = (PositiveViewHolder) holder;
        // The episode number is shown as text, so a number of 3 displays "3".
        viewHolder.tvName.setText(String.valueOf(itemData.getNum()));
        String curVid = itemData.getVid();
        if (TextUtils.equals(selectedVid, curVid)) {
            viewHolder.tvName.setBackgroundResource(ResourceIds.DrawableResources.shape_noah_film_positive_selected);
            viewHolder.tvName.setTextColor(CommonUtils.getColor(ColorResources.noah_color_app_main));
        } else {
            viewHolder.tvName.setBackgroundResource(ResourceIds.DrawableResources.shape_noah_film_positive);
            viewHolder.tvName.setTextColor(CommonUtils.getColor(ColorResources.noah_color_text_primary));
        }
        if (itemData.getIsPreview()) {
            viewHolder.previewIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.previewIcon.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(this);
        // The position stored in the tag is read back by onClick; the adapter itself is the single
        // listener for every cell.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // The cast relies on the Integer tag set in onBindViewHolder.
        int pos = (Integer) object;
        FilmFormalsBean itemData = getItem(pos);
        if (itemData != null) {
            String curVid = itemData.getVid();
            // Tapping the episode that is already selected does nothing, and the listener is not
            // called.
            if (!TextUtils.equals(curVid, selectedVid)) {
                selectedVid = curVid;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemData);
                }
            }
        }
    }

    private static class PositiveViewHolder extends RecyclerView.ViewHolder {
        // 集数
        private TextView tvName;

        private ImageView previewIcon;

        PositiveViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(ResourceIds.IdResources.tv_film_positive);
            previewIcon = itemView.findViewById(ResourceIds.IdResources.iv_film_positive_preview);
        }
    }

    /**
     * Notified only from onClick, after the selection has changed.
     */
    private PositiveClickListener itemClickListener;

    public void setOnItemClickListener(PositiveClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface PositiveClickListener {
        void onItemClick(FilmFormalsBean item);
    }
}
