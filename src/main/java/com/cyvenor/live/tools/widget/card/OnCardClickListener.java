package com.cyvenor.live.tools.widget.card;

import android.view.View;

/**
 * A tap on a card row: its position, view and card model.
 */
public interface OnCardClickListener {
    void onCardClick(int position, View view, CardModel cardData);
}
