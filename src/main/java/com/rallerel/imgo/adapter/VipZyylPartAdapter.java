/*
 * Shows a grid or list of Part entries with name, picture and an optional VIP badge. Each row's
 * tap opens a detail screen chosen by the filter text given at construction. The vip flag applies
 * to every row alike. The list can be swapped with notifyDataSetChanged(List), which refreshes, or
 * with setData, which does not.
 */
package com.rallerel.imgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SeriesDetailActivity;
import com.rallerel.imgo.activity.VipPartDetailActivity;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.Part;
import com.rallerel.imgo.vo.PartPage;

import java.util.List;

/*
*播放器片库
*/
public class VipZyylPartAdapter extends BaseAdapter
{

    private String TAG = "ZyylPartAdapter";
    private List<Part> data;
    private Activity activity;
    private LayoutInflater inflater = null;
    private int sWidth;
    private String sfilter;

    private boolean vip;

    /**
     * Only the screen width and filter are kept; the height and density arguments are not stored.
     * The filter must be non-null because the click handler calls contains on it.
     */
    public VipZyylPartAdapter(Activity a, List<Part> d, int sScreenWidth, int sScreenHeight, int densityDpi , String filter)
    {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sWidth = sScreenWidth;
        sfilter = filter;
    }


    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public int getCount() {
        // Calls size() directly, so the list must be non-null.
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position number as the item, not the Part.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in a new list and then refreshes the rows, so the views never read the old list after
     * this call.
     */
    public void notifyDataSetChanged(List<Part> d) {
        this.data = d;
        super.notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.zyyl_part_item, null);
            holder = new ViewHolder();

            holder.vname = (TextView) vi.findViewById(R.id.vname);
            holder.ivVip = (ImageView) vi.findViewById(R.id.ivVip);

            holder.image = (ImageView) vi.findViewById(R.id.itemImage);
            // The scale type is set once when the row is inflated, since recycled rows keep it.
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.llImageClick = (LinearLayout) vi.findViewById(R.id.llImageClick);

            vi.setTag(holder);
        } else{
            holder = (ViewHolder) vi.getTag();

        }
        holder.vname.setText(data.get(position).getPname());
        holder.image.setTag(data.get(position).getPic());
        //如果该片库为vip
        if(vip){
            holder.ivVip.setVisibility(View.VISIBLE);
        }else{
            holder.ivVip.setVisibility(View.GONE);
        }

        ImageLoaderHelper.displayImage(R.drawable.default_st, holder.image, data
                .get(position).getPic());
        holder.llImageClick.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The position is read from the current list when the tap happens. If the list was
                // replaced in between, the tap resolves against the new list at that index.
                int partId = data.get(position).getFstlvlId();
                int fstlvlId = data.get(position).getTypeId();
                TLog.i(TAG, "==========setOnItemClickListener===" + partId);
                Intent intent;
                // A filter containing "综艺" or "新闻" opens VipPartDetailActivity; any other filter
                // opens SeriesDetailActivity.
                if(sfilter.contains("综艺") || sfilter.contains("新闻")){
					intent = new Intent(activity, VipPartDetailActivity.class);
				}else{
					intent = new Intent(activity, SeriesDetailActivity.class);
				}
                // "FstlvlId" carries the Part's first-level id and "TypeId" carries its type id,
                // whatever the local variable names suggest.
                intent.putExtra("FstlvlId", partId);
                intent.putExtra("TypeId", fstlvlId);
                activity.startActivity(intent);
            }
        });
        return vi;
    }

    public List<Part> getData() {
        return data;
    }

    /**
     * Replaces the list without notifying; call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(List<Part> data) {
        this.data = data;
    }

    public static class ViewHolder{

        public LinearLayout llImageClick;//图片及其点击事件
        public TextView vname;
        public ImageView ivVip;
        public ImageView image;

    }

}
