/*
 * Lists programme entries (PItem) for a live channel, showing each one's time and name. A third
 * label carries the on-demand text and is marked clickable only when the entry has positive
 * first-level and type ids. Rows are reused through a ViewHolder in the view tag.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.vo.Channel;
import com.rallerel.imgo.vo.PItem;

import java.util.List;

public class LiveDetailAdapter extends BaseAdapter {

    /**
     * An untyped list that getView casts to PItem element by element, so every element must be a
     * PItem.
     */
    List pramsList;
    private Activity activity;
    Channel xiangxiInfo = new Channel();
    private LayoutInflater inflater = null;

    /**
     * The inflater comes from the activity's system service, and the list is kept by reference.
     */
    public LiveDetailAdapter(Activity a, List parapmslist) {
        activity = a;
        pramsList = parapmslist;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // Calls size() directly, so the list must be non-null.
        return pramsList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position number itself as the item rather than the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        ViewHolder holder = null;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.live_xiangxi_xingqi, null);

            holder = new ViewHolder();
            holder.Time = (TextView) vi.findViewById(R.id.xingqi_tv1);
            holder.ProgromName = (TextView) vi.findViewById(R.id.xingqi_tv2);
            holder.tv_topart = (TextView) vi.findViewById(R.id.tv_topart);
            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();
        }

        final PItem item = (PItem) pramsList.get(position);
        // 给组件上加载数据
        holder.ProgromName.setText(item.getProgromName());
        holder.Time.setText(item.getTime());

        // Both ids must be positive: an entry with first-level id 5 and type id 0 gets an empty,
        // non-clickable label.
        if (item.getFstlvlId() > 0 && item.getTypeId() > 0) {
            holder.tv_topart.setText(activity.getString(R.string.common_vod));
            holder.tv_topart.setClickable(true);

        } else {
            // Clearing the text and clickability matters because a recycled row may still hold the
            // on-demand label from another entry.
            holder.tv_topart.setText("");
            holder.tv_topart.setClickable(false);
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView Time;
        public TextView ProgromName;
        public TextView tv_topart;
    }

}
