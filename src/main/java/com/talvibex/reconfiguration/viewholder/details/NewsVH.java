/*
 * Holds the views of one news row: name, intro, time and type text plus an image.
 */
package com.talvibex.reconfiguration.viewholder.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;

public class NewsVH extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView intro;
    public TextView time;
    public TextView type;
    public GHSimpleDraweeView image;

    public NewsVH(View itemView) {
        super(itemView);
        name = (TextView)itemView.findViewById(R.id.id_tv_item_news_name);
        intro = (TextView)itemView.findViewById(R.id.id_tv_item_news_intro);
        time = (TextView)itemView.findViewById(R.id.id_tv_item_news_time);
        type = (TextView)itemView.findViewById(R.id.id_tv_item_news_type);
        // The image is cast to GHSimpleDraweeView although its id is named like the text views, so
        // the layout must place that widget at this id or the cast throws ClassCastException.
        image = (GHSimpleDraweeView)itemView.findViewById(R.id.id_tv_item_news_img);
    }
}
