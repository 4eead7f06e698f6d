package com.rallerel.imgo.widget;

import android.content.Context;
import android.view.View;

import com.cyvenor.widget.CommonRecyclerViewHolder;

/**
 * The holder of a card in the channel and column lists: a {@link CommonRecyclerViewHolder} that
 * also hands out its whole view and loads an image into one of its views.
 */
public class CardHolder extends CommonRecyclerViewHolder {

    public CardHolder(View itemView) {
        super(itemView);
    }

    /** The card's own view. */
    public View getView() {
        return itemView;
    }

    public CardHolder loadImage(Context context, int viewId, String url, int defaultImage) {
        setImageByUrl(context, viewId, url, defaultImage);
        return this;
    }
}
