/*
 * Builds one cell per TemplateData, showing its name and a square rounded-corner image sized from
 * the channel2 item-width dimension. It implements ListAdapter directly with fixed answers: one
 * view type, id 0 for every item, observers ignored and every item disabled. Taps reach the caller
 * only through the ChannelTemplateListClickListener set on each cell, which hands the cell's
 * position to the IntCallback.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.sensor.IntCallback;
import com.rallerel.imgo.net.entity.ChannelDetailEntity.TemplateData;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.List;

public class ChannelTemplateAdapter2 implements ListAdapter {
    
    private Context context;
    private LayoutInflater inflater;
    private List<TemplateData> templates;
    private int itemWidth;
    private int itemHeight;
    /**
     * Package-visible so ChannelTemplateListClickListener can read it at click time; when it is
     * null, taps do nothing.
     */
    IntCallback listener;
    
    public ChannelTemplateAdapter2(Context context, List<TemplateData> templates, IntCallback listener) {
        super();
        this.context = context;
        this.templates = templates;
        inflater = LayoutInflater.from(context);
        // getDimension returns pixels as a float; the cast truncates any fraction.
        itemWidth = (int)context.getResources().getDimension(R.dimen.home_page_template_channel2_item_width);
        // Height equals width, so the image is square.
        itemHeight = itemWidth;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The template list must be non-null.
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is ignored.
        convertView = inflater.inflate(R.layout.channel_item_simple_category_template2, null);
        TextView textView = (TextView) convertView.findViewById(R.id.category_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.category_icon);
        textView.setText(templates.get(position).name);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        // -1 is RelativeLayout.TRUE, centring the image horizontally.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        imageView.setLayoutParams(params);
        // The placeholder shows until the image loads; the corner radius comes from a dimension
        // resource.
        ImageLoaderHelper.displayRoundedImage(R.drawable.channel_151207_339950_icon1_bg, imageView, templates.get(position).picUrl,
        		(int) context.getResources().getDimension(R.dimen.home_page_template_item_radius));
        convertView.setOnClickListener(new ChannelTemplateListClickListener(this, position));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty even when there are no templates.
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
