/*
 * Lists favorite videos with name, time and thumbnail, and in edit mode shows a checkbox on each
 * row. Which rows are ticked is read from toEditList, a list of row positions kept by the caller.
 * The caller changes that list and then calls one of the notifyDataSetChanged overloads. These
 * overloads can also switch edit mode or replace the data list before redrawing.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.entity.FavoriteData;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

public class FavoriteHistoryListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FavoriteData.FavoriteInfo> favorites;
    private boolean isEdit = false;
    /**
     * Holds row positions, not favorite ids; a row is checked when its index is in the list.
     */
    private List<Integer> toEditList;

    public FavoriteHistoryListAdapter(Context mContext, List<FavoriteData.FavoriteInfo> favorites, boolean isEdit, List<Integer> toEditList) {
        super();
        this.favorites = favorites;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.isEdit = isEdit;
        this.toEditList = toEditList;
    }

    public void notifyDataSetChanged(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<FavoriteData.FavoriteInfo> favorites, boolean isEdit) {
        this.isEdit = isEdit;
        this.favorites = favorites;
        notifyDataSetChanged();
    }

    /**
     * Adds nothing to the base behaviour; both overloads end up here.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (null == favorites) ? 0 : favorites.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null; positions outside a non-null list throw from List.get.
        return (null == favorites) ? null : favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Row views are recycled. A new view is inflated with its holder stored as the tag;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_favorites_list, parent, false);
            holder = new ViewHolder();
            holder.imgVideoPic = (ImageView) convertView.findViewById(R.id.imgVideoPic);
            holder.txtVideoName = (TextView) convertView.findViewById(R.id.txtVideoName);
            holder.txtVideoTime = (TextView) convertView.findViewById(R.id.txtVideoTime);
            holder.ckbFavoriteBtn = (CheckBox) convertView.findViewById(R.id.ckbFavoriteBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Outside edit mode the checkbox is only hidden; its ticked state is left alone and
        // overwritten the next time edit mode draws the row.
        if (!isEdit) {
            holder.ckbFavoriteBtn.setVisibility(View.GONE);
        } else {
            holder.ckbFavoriteBtn.setVisibility(View.VISIBLE);
            // contains takes an Object, so the int position is boxed and compared by value. Both
            // branches set the state because a recycled checkbox keeps its old tick.
            if (toEditList.contains(position)) {
                holder.ckbFavoriteBtn.setChecked(true);
            } else {
                holder.ckbFavoriteBtn.setChecked(false);
            }
        }
        holder.txtVideoName.setText(favorites.get(position).name);
        holder.txtVideoTime.setText(favorites.get(position).favoriteTime);
        ImageLoaderHelper.displayImage(R.drawable.default_wait_image, holder.imgVideoPic, favorites.get(position).image);
        return convertView;
    }

    static class ViewHolder {
        public ImageView imgVideoPic;
        public TextView txtVideoName;
        public TextView txtVideoTime;
        public CheckBox ckbFavoriteBtn;
    }
}
