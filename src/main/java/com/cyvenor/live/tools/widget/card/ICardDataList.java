/*
 * Indexed source of card models that both adapters read for counts and items.
 */
package com.cyvenor.live.tools.widget.card;

public interface ICardDataList {
    CardModel getCardModel(int index);

    int dataSize();
}
