/*
 * Pairs an ICard with the root view it inflated; placeholder holders carry a null card and a
 * hidden view.
 */
package com.rallerel.mglive.card.core;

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
