/*
 * Renders Album rows with picture, name, a series-count line and a VIP badge. The badge is driven
 * by each album's first-level id. Rows are reused through a ViewHolder in the view tag, and the
 * list can be read or replaced through getData and setData.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.vo.Album;

import java.util.List;

/*
*播放器片库
*/
public class ZyylAlbumAdapter extends BaseAdapter
{

    private List<Album> data;
    private Activity activity;
    private LayoutInflater inflater = null;
    private int sWidth;

    /**
     * Only the width is kept; the height and density arguments are not stored.
     */
    public ZyylAlbumAdapter(Activity a, List<Album> d, int width, int height, int densityDpi)
    {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sWidth = width;
    }

    public int getCount() {
        // Calls size() directly, so the list must be non-null.
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position number as the item, not the Album.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.zyyl_videolist_items, null);
            holder = new ViewHolder();
            holder.image = (ImageView) vi.findViewById(R.id.image_zyyl_lv_items);
            holder.vname = (TextView) vi.findViewById(R.id.video_name_zyyl_lv_items);
            holder.ivVip = (ImageView) vi.findViewById(R.id.ivVip);
            holder.bpart = (TextView) vi.findViewById(R.id.video_partname_zyyl_lv_items);
            holder.videoDuration = (TextView) vi.findViewById(R.id.video_duration_zyyl_lv_items);
            holder.publishtime = (TextView) vi.findViewById(R.id.video_publish_time_zyyl_lv_items);
            // The scale type is set only when the row is first inflated, since recycled rows keep
            // it.
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();

        holder.vname.setText(data.get(position).getSname());
        // The count line is the localized prefix string followed directly by the series count,
        // with nothing in between.
        holder.bpart.setText(activity.getString(R.string.common_des_videocount) + data.get(position).getSeriesCount());
        // The publish time is cleared on every bind, so a recycled row shows no date; the duration
        // view is not written here.
        holder.publishtime.setText("");

        holder.image.setTag(data.get(position).getPic());
        // An album with first-level id 89 gets the VIP badge; any other album hides it.
        if (data.get(position).getFstlvlId() == 89) {//VIP
            holder.ivVip.setVisibility(View.VISIBLE);
        } else {
            holder.ivVip.setVisibility(View.GONE);
        }
        ImageLoaderHelper.displayImage(R.drawable.default_ht, holder.image, data
                .get(position).getPic());
        return vi;
    }

    public List<Album> getData() {
        return data;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged; the caller must refresh.
     */
    public void setData(List<Album> data) {
        this.data = data;
    }

    public static class ViewHolder {
        public TextView vname;
        public ImageView ivVip;
        public TextView bpart;

        public ImageView image;
        public TextView videoDuration;
        public TextView publishtime;
    }

}
