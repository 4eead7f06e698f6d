/*
 * Builds one card per TemplateData, showing its name over an image whose width comes from the
 * channel3 dimension and whose height keeps a 136:60 ratio. Like the other template adapters it
 * implements ListAdapter with fixed answers: one view type, id 0, observers ignored and every item
 * disabled. Taps go through the ChannelTemplateCardClickListener attached to each card, which
 * passes the position to the IntCallback.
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

public class ChannelTemplateCardAdapter implements ListAdapter {
    
    private List<TemplateData> templates;
    private LayoutInflater inflater;
    private int spacing;
    private int itemWidth;
    private int itemHeight;
    /**
     * Package-visible so ChannelTemplateCardClickListener can read it; null means taps are
     * ignored.
     */
    IntCallback listener;
    
    public ChannelTemplateCardAdapter(Context context, List<TemplateData> templates, IntCallback listener) {
        super();
        this.templates = templates;
        inflater = LayoutInflater.from(context);
        spacing = (int) context.getResources().getDimension(R.dimen.channel_item_line_spacing);
        itemWidth = (int)context.getResources().getDimension(R.dimen.home_page_template_channel3_item_width);
        // Multiplies before dividing so integer math truncates only once; e.g. a width of 272 px
        // gives 272*60/136 = 120, and 100 px gives 6000/136 = 44.
        itemHeight = itemWidth * 60/136;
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
        // A new card is inflated on every call; convertView is not reused.
        convertView = inflater.inflate(R.layout.channel_item_simple_category_template3, null);
        TextView textView = (TextView) convertView.findViewById(R.id.category_card_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.category_card_icon);
        textView.setText(templates.get(position).name);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        // -1 is RelativeLayout.TRUE, centring the image horizontally.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        imageView.setLayoutParams(params);
        // Unlike the other two template adapters, the image is drawn without rounding or circle
        // cropping.
        ImageLoaderHelper.displayImage(R.drawable.channel_video_bg, imageView, templates.get(position).picUrl);
        convertView.setOnClickListener(new ChannelTemplateCardClickListener(this, position));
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
        // Reports non-empty even with zero templates.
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
