/*
 * Card model that carries a target object fixed at construction; subclasses still have to supply
 * getCardType.
 */
package com.rallerel.mglive.card;

import com.rallerel.mglive.card.core.CardModel;

public abstract class BaseCardModel<T> extends CardModel  {

	protected final T mTarget;
	
	public BaseCardModel(T target) {
		super();
		mTarget = target;
	}

	public T getmTarget() {
		return mTarget;
	}
}
