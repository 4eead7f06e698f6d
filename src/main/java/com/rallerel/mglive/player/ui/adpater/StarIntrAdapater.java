/*
 * Shows one star's profile details, namely zodiac sign, age, city and introduction, as a single
 * list row. The star is set through setStar, and every field falls back to fixed placeholder text
 * when the star or that field is null or empty.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvenor.live.tools.data.StarModel;
import com.rallerel.mglive.sdk.R;
import com.cyvenor.live.tools.utils.StringUtil;

public class StarIntrAdapater extends BaseAdapter {
    private StarModel mStar;
    private Context mContext;

    public StarIntrAdapater(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Always one row, even before setStar. The row then shows only placeholder text.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the current star whatever the position, possibly null.
        return mStar;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_star_detail_intr, null);
            ViewHolder holder = new ViewHolder();
            holder.mXz = (TextView) convertView.findViewById(R.id.tv_xz);
            holder.mAge = (TextView) convertView.findViewById(R.id.tv_age);
            holder.mAddr = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.mDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Each field uses the star's value only when mStar is non-null and the value is non-empty
        // according to StringUtil. Otherwise it shows the placeholder, and the introduction has
        // its own placeholder text.
        holder.mXz.setText(mStar != null && !StringUtil.isNullorEmpty(mStar.getXingzuo()) ? mStar.getXingzuo() : "未知");
        holder.mAge.setText(mStar != null && !StringUtil.isNullorEmpty(mStar.getAge()) ? mStar.getAge() : "未知");
        holder.mAddr.setText(mStar != null && !StringUtil.isNullorEmpty(mStar.getCity()) ? mStar.getCity() : "未知");
        holder.mDesc.setText(mStar != null && !StringUtil.isNullorEmpty(mStar.getIntr()) ? mStar.getIntr() : "这个人很懒，什么都没有写。");

        return convertView;
    }

    /**
     * Stores the star without refreshing; the caller must call notifyDataSetChanged to update the
     * row.
     */
    public void setStar(StarModel star) {
        mStar = star;
    }

    private class ViewHolder {
        TextView mXz;
        TextView mAge;
        TextView mAddr;
        TextView mDesc;
    }
}
