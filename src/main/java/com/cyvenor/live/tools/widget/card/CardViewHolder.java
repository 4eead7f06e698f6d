/*
 * Pairs a card with the view it inflated, so a RecyclerView holder can be rebound without a new
 * card; the card is null for hidden placeholder holders.
 */
package com.cyvenor.live.tools.widget.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardViewHolder extends RecyclerView.ViewHolder {

	private final ICard mCard;

	private final View mView;

	public CardViewHolder(ICard card, View view) {
		super(view);
		mCard = card;
		mView = view;
	}

	public ICard getCard() {
		return mCard;
	}

	public View getView() {
		return mView;
	}

}
