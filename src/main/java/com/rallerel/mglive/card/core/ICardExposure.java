/*
 * Callback told about each card model as CardListAdapter builds its row.
 */
package com.rallerel.mglive.card.core;

/**
 * 卡片曝光
 */
public interface ICardExposure {

	void exposure(CardModel cardModel);
}
