/*
 * Binds a list of Part records to adapter rows that show a name and a picture, and opens a detail
 * screen when a row's image area is tapped. getView inflates zyyl_part_item only when no recycled
 * row is passed in, and keeps the child views in a ViewHolder stored as the view's tag, so later
 * calls only rebind text, image and click handler. The data list is shared state: getCount,
 * getView and every click handler read whichever list is current, so replacing it through setData
 * or notifyDataSetChanged(List) changes what all of them see.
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

import com.rallerel.imgo.activity.PartDetailActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SeriesDetailActivity;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.Part;
import com.rallerel.imgo.vo.PartPage;

import java.util.List;

public class ZyylPartAdapter extends BaseAdapter {
    private String TAG = "ZyylPartAdapter";
    private LayoutInflater inflater = null;

    private Activity activity;
    /**
     * When true, getView makes the VIP badge visible on each row it binds; it starts false and
     * changes only through setVip.
     */
    private boolean vip;
    private int sWidth;
    private List<Part> data;
    private PartPage partPage;

    public ZyylPartAdapter(Activity activity, List<Part> data, int sWidth, int sHeight, int sDensityDpi) {
        this.activity = activity;
        this.data = data;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sWidth = sWidth;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Part, so callers that want the record must
        // index into getData().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public ImageView image;// 图片区域
        public ImageView ivVip; // vip引导图
        public LinearLayout llImageClick;
        public TextView vname;// 图片下的类别名称
    }

    /**
     * Swaps in the new list before the inherited refresh, so the view re-queries getCount and
     * getView against the new list.
     */
    public void notifyDataSetChanged(List<Part> data) {
        this.data = data;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View vi = convertView;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children are looked up once; otherwise the holder saved in the tag is reused and no
        // lookups are repeated.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.zyyl_part_item, null);
            holder = new ViewHolder();
            holder.vname = (TextView) vi.findViewById(R.id.vname);
            holder.ivVip = (ImageView) vi.findViewById(R.id.ivVip);
            holder.image = (ImageView) vi.findViewById(R.id.itemImage);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.llImageClick = (LinearLayout) vi.findViewById(R.id.llImageClick);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        holder.vname.setText(data.get(position).getPname());
        holder.image.setTag(data.get(position).getPic());
        if (isVip()) {
            holder.ivVip.setVisibility(View.VISIBLE);
        }
        ImageLoaderHelper.displayImage(R.drawable.default_st, holder.image, data.get(position).getPic());
        // 点击非播放区域，直接俺分类或进分类片库
        holder.llImageClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the tap happens, so the Part used is the one at this position in
                // whichever list the adapter holds at that moment.
                int fstlvlId = data.get(position).getFstlvlId();
                int typeId = data.get(position).getTypeId();
                TLog.i(TAG, "==========setOnItemClickListener===" + fstlvlId);
                Intent intent = null;
                // fstlvlId 16, 17 or 19 opens PartDetailActivity; any other value, for example 5,
                // opens SeriesDetailActivity. Both screens receive FstlvlId and TypeId as int
                // extras.
                if (fstlvlId == 16 || fstlvlId == 17 || fstlvlId == 19) {
                    intent = new Intent(activity, PartDetailActivity.class);
                } else {
                    intent = new Intent(activity, SeriesDetailActivity.class);
                }
                intent.putExtra("FstlvlId", fstlvlId);
                intent.putExtra("TypeId", typeId);
                activity.startActivity(intent);
            }
        });
        return vi;
    }

    public List<Part> getData() {
        return data;
    }

    /**
     * Unlike notifyDataSetChanged(List), this only replaces the list; call notifyDataSetChanged
     * afterwards so that visible rows are redrawn from it.
     */
    public void setData(List<Part> data) {
        this.data = data;
    }
}
