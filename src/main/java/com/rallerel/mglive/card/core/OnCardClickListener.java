/*
 * Receives row clicks with the position, the clicked view and its model.
 */
package com.rallerel.mglive.card.core;

import android.view.View;

public interface OnCardClickListener {
    void onCardClick(int position, View view, CardModel cardData);
}
