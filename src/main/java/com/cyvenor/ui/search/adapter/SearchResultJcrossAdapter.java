/*
 * Fills a grid of square episode cells from an array of module data, one cell per array slot. The
 * cell side is computed once, in the constructor, from the screen width and the list padding, and
 * is applied to every cell. Each cell shows the module title, or a play icon instead when the
 * title equals the serial number of the current play record, plus an optional colored corner tag.
 * setData swaps the array and refreshes the list, while setPlayRecord only stores the record for
 * later getView calls.
 */
package com.cyvenor.ui.search.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

/**
 * 搜索结果 综合 集数view adapter
 *
 */

public class SearchResultJcrossAdapter extends BaseAdapter {
    /**
     * Side length in pixels of every cell. It is set once by calculateItemSize and is not
     * recomputed on later setData calls.
     */
    private int itemSize;
    private PlayRecordEntityDB playRecord;
    private SearchResultRenderData.ModuleData[] modules;


    public SearchResultJcrossAdapter(@NonNull SearchResultRenderData.ModuleData[] moduleDatas) {
        this.modules = moduleDatas;
        calculateItemSize();
    }

    /**
     * Leaves room for six equal squares. Two outer paddings and five gaps, each the size of the
     * padding, are taken off the screen width, and the rest is split six ways. For a 1080 px
     * screen and a 30 px padding: (1080 - 60 - 150) / 6 = 145 px, with integer division dropping
     * any remainder.
     */
    private void calculateItemSize() {
        Context context = BaseApplication.getContext();
        int screenW = ScreenUtil.getScreenWidth(context);
        int horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.search_list_item_left_right_padding);
        int padding = horizontalPadding * 2;
        int space = (int) (horizontalPadding * 5);
        itemSize = (screenW - padding - space) / 6;
    }

    @WithTryCatchRuntime
    public void setData(@NonNull SearchResultRenderData.ModuleData[] models) {
        // Compares by reference, so passing the same array again, even with changed contents, does
        // not refresh the list.
        if (modules != models) {
            modules = models;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return modules == null ? 0 : modules.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An out-of-range position or an empty slot returns convertView as given, which may be
        // null.
        if (modules == null || modules.length <= position || modules[position] == null)
            return convertView;
        SearchResultRenderData.ModuleData moduleData = modules[position];
        // A new cell is inflated on every call and convertView is not reused. Inflating against
        // parent gives the root its layout params, which are then sized to the square.
        convertView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_search_result_head_grid, parent, false);
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        layoutParams.height = itemSize;
        layoutParams.width = itemSize;
        TextView tvIndex = (TextView) convertView.findViewById(R.id.tvItemIndex);
        ImageView imgPlay = (ImageView) convertView.findViewById(R.id.img_play);
        tvIndex.setText(moduleData.title);
        // The title is matched as text against the serial number, so a serial number of 3 matches
        // only a title of exactly "3".
        if (playRecord != null && moduleData.title.equals(String.valueOf(playRecord.getSerialNo()))) {
            tvIndex.setVisibility(View.GONE);
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            tvIndex.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.GONE);
        }

        TextView tvRightCorner = (TextView) convertView.findViewById(R.id.tvGridItemRightCorner);
        // The tag needs a corner, its color and its text. If any of these is missing, the tag is
        // made INVISIBLE, so it still keeps its space in the cell.
        if (moduleData.rightTopCorner != null && moduleData.rightTopCorner.color != null && moduleData.rightTopCorner.text != null) {
            tvRightCorner.setVisibility(View.VISIBLE);
            // A color string that fails to parse falls back to the color_F06000 resource color.
            int color = parseColor(moduleData.rightTopCorner.color, BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_F06000));
            GradientDrawable mDrawable = (GradientDrawable) tvRightCorner.getBackground();
            mDrawable.setColor(color);
            tvRightCorner.setText(moduleData.rightTopCorner.text);
        } else {
            tvRightCorner.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Only stores the record. It takes effect when rows are next drawn, since no refresh is
     * triggered here.
     */
    public void setPlayRecord(@Nullable PlayRecordEntityDB playRecord) {
        this.playRecord = playRecord;
    }

    public int parseColor(@NonNull String colorStr, int defaultColor) {
        return MgtvColor.parseColor(colorStr, defaultColor);
    }
}
