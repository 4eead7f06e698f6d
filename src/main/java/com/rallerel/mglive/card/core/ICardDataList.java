/*
 * Read-only source of card models by position, together with the number of models.
 */
package com.rallerel.mglive.card.core;

public interface ICardDataList {

    CardModel getCardModel(int position);

    int dataSize();
}
