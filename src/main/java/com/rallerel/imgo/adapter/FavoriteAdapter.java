/*
 * Lists favorites with cover, name and time, reusing rows through a FavoriteViewHolder stored as
 * the view's tag. In edit mode each row shows a checkbox that is checked when its position is in
 * checkedPositions, a list shared with the caller by reference. updateData and setEditMode change
 * state and call notifyDataSetChanged so visible rows rebind.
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

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.FavoriteData.FavoriteInfo;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

public class FavoriteAdapter extends BaseAdapter{
	
    private LayoutInflater inflater;
    private boolean editMode = false;
    private List<FavoriteInfo> items;
    /**
     * Holds row positions, not item ids, so shifting the items changes which rows appear checked.
     */
    private List<Integer> checkedPositions;
    
    public FavoriteAdapter(Context context, List<FavoriteInfo> items, boolean editMode,
    		List<Integer> checkedPositions) {
        super();
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.editMode = editMode;
        this.checkedPositions = checkedPositions;
    }
    
    /**
     * 动态更新视图
     */
    public void updateData(List<FavoriteInfo> items, boolean editMode) {
        this.editMode = editMode;
        this.items = items;
        notifyDataSetChanged();
    }
    
    public void setEditMode(boolean editMode) {
    	this.editMode = editMode;
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null == items ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) { 
        FavoriteViewHolder holder = null;
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the row, which the ListView does itself.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.favorite_item_list_item_main, parent, false);
            holder = new FavoriteViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.download_item_show_cover);
            holder.nameText = (TextView) convertView.findViewById(R.id.favorite_item_show_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.favorite_item_show_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.favorite_item_cb);
            convertView.setTag(holder);
        } else {
            // A recycled row already has its holder in its tag, so no lookups are repeated.
            holder = (FavoriteViewHolder) convertView.getTag();
        }
       
        // Outside edit mode the checkbox is only hidden; its checked state stays as last bound
        // until edit mode rebinds it.
        if (!editMode) {
        	holder.checkBox.setVisibility(View.GONE);
        } else {
        	holder.checkBox.setVisibility(View.VISIBLE);
        	// contains boxes the position to Integer and compares with equals, so the list's
        	// contents match by value.
        	if (checkedPositions.contains(position)) {
        		holder.checkBox.setChecked(true);
        	} else {
        		holder.checkBox.setChecked(false);
        	}
        }
        
        holder.nameText.setText(items.get(position).name);
        holder.timeText.setText(items.get(position).favoriteTime);
        ImageLoaderHelper.displayImage(R.drawable.md_placeholder_vertical, holder.cover, items.get(position).image);
        
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
