package com.cyvenor.ui.channel.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.net.entity.ChannelListEntity;
import com.cyvenor.widget.dynamicgrid.DynamicGridAdapter;
import com.rallerel.imgo.activity.R;

/**
 * The channels of the channel manager (ChannelManageActivity) in its drag grid: the stored
 * navigation (ChannelListDataManager) in its order, each channel by its title. In edit mode the
 * channels show as selected, the state in which the user drags them.
 */
public class ChannelListAdapter extends DynamicGridAdapter<ChannelListEntity.DataBean> {
    private boolean editMode;

    public ChannelListAdapter(Context context, int columnCount) {
        super(context, ChannelListDataManager.getInstance().getChannelData(), columnCount);
    }

    public void notifyEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_channel_list, parent, false);
        ChannelListEntity.DataBean channel = (ChannelListEntity.DataBean) getItem(position);
        view.setText(channel == null ? "" : channel.title);
        view.setSelected(editMode);
        return view;
    }
}
