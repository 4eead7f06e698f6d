/*
 * Binds DiscussItem comments for DiscussPage to rows. Each row shows an avatar, "nickname :
 * content" and a relative age. The avatar is a square whose side comes from the page's screen
 * width at construction, with a floor of 50 pixels applied while binding. changeStrings turns the
 * item's time, a count of epoch seconds, into text built from the page's unit and suffix string
 * resources.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.rallerel.imgo.activity.DiscussPage;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.TImageLoader;
import com.rallerel.imgo.vo.DiscussItem;

import java.util.ArrayList;

public class LVAdapter4DiscussPage extends BaseAdapter {

    public static final String TAG = "LVAdapter4DiscussPage";
    private DiscussPage         page;
    private ArrayList<DiscussItem>        data;
    private LayoutInflater inflater = null;
    private TImageLoader            mImageLoader;
    /**
     * Starts at 50, but the constructor overwrites it with sWidth / 8 and getView raises it back
     * to 50 when smaller.
     */
    private int                 cellSize = 50;

    public LVAdapter4DiscussPage(DiscussPage page, ArrayList<DiscussItem> data)
    {
        super();
        this.page = page;
        this.data = data;
        inflater = (LayoutInflater) page
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = new TImageLoader(page);
        sWidth = page.getsWidth();
        sHeight = page.getsHeight();
        
        // Example: a 480-pixel width gives 60, while a 320-pixel width gives 40, which getView
        // later raises to 50.
        cellSize = sWidth / 8;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return data.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int pos) {
        // Unlike getItemId, which returns the position, this returns the DiscussItem itself.
        return data.get(pos);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public static class ViewHolder {

        public ImageView image;
        public TextView  txtContent;
        public TextView  txtTime;
    }

    private int sWidth;
    private int sHeight;

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        if (convertView == null) {
            vi = inflater.inflate(R.layout.discuss_page_lv_item, null);
            holder = new ViewHolder();

            holder.image = (ImageView) vi.findViewById(R.id.iv_icon_item_discuss);

            holder.txtContent = (TextView) vi.findViewById(R.id.txt_content_discuss);
            holder.txtTime = (TextView) vi.findViewById(R.id.txt_time_discuss);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // The floor is checked on each bind, but once raised cellSize stays at 50, so only the
        // first bind can change it.
        if (cellSize < 50) {
            cellSize = 50;
        }
        
        holder.image.getLayoutParams().width = cellSize;
        holder.image.getLayoutParams().height = cellSize;
        
        holder.image.setScaleType(ScaleType.FIT_XY);

        DiscussItem item = data.get(pos);
        // A null or empty avatar key shows the default icon, which also resets a recycled row's
        // image; any other key is loaded by TImageLoader.
        if (item.getAvatar_key() != null
                && !"".equalsIgnoreCase(item.getAvatar_key()))
            mImageLoader.DisplayImage(item.getAvatar_key(), holder.image);
        else
            holder.image.setImageResource(R.drawable.icon_normal);

        holder.txtContent.setText(item.getNickname() + " : "
                + item.getContent());

        holder.txtTime.setText(changeStrings(item.getTime()));

        return vi;
    }

    /**
     * Turns a timestamp in seconds into a relative "time ago" text.
     */
    String changeStrings(String t) {

        StringBuffer buff = new StringBuffer();

        // Both values are in seconds: the clock is divided by 1000 to match the stored timestamp.
        long t1 = System.currentTimeMillis() / 1000;

        // A null or non-numeric time throws NumberFormatException, which propagates out of
        // getView.
        long t2 = Long.parseLong(t);

        // t3 is the age in seconds; for example, 7,500 falls in the hour band and shows 7500 /
        // 3600 = 2 hours.
        long t3 = t1 - t2;
        // 一天 86 400 1小时 3600 1分钟 60
        if (t3 <= 0) {
            // Zero or negative ages, including timestamps ahead of the device clock, return the
            // now text alone, without the before suffix.
            buff.append(page.getResources().getString(
                    R.string.discuss_page_unit_now));
            return buff.toString();
        } else if (t3 < 60) {
            buff.append(t3).append(
                    page.getResources().getString(
                            R.string.discuss_page_unit_second));
        } else if (t3 >= 60 && t3 < 60 * 60) {
            // Integer division truncates, so 119 seconds shows as 1 minute.
            buff.append((int) (t3 / 60)).append(
                    page.getResources().getString(
                            R.string.discuss_page_unit_minute));
        } else if (t3 >= 60 * 60 && t3 < 60 * 60 * 24) {
            buff.append((int) (t3 / (60 * 60))).append(
                    page.getResources().getString(
                            R.string.discuss_page_unit_hour));
        } else {
            // Anything from 86,400 seconds up is shown in whole days; there is no larger unit.
            buff.append((int) (t3 / (60 * 60 * 24))).append(
                    page.getResources().getString(
                            R.string.discuss_page_unit_day));
        }

        // Every branch except now ends with this suffix after the number and unit.
        buff.append(
                page.getResources()
                        .getString(R.string.discuss_page_time_before));

        return buff.toString();
    }

}
