package com.cyvenor.live.tools.widget.card;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a card list, kept in an ArrayList: each business object is turned into its card
 * model by the converter of the card type it is taken with.
 */
public class ListDataSource extends ArrayList<CardModel> implements ICardDataList {

    /** Appends the card model of every object; a null list or type adds nothing. */
    public void takeEachObject(List dataObjects, CardType cardType) {
        if (dataObjects == null || cardType == null) {
            return;
        }
        for (Object item : dataObjects) {
            takeObject(item, cardType);
        }
    }

    /** Appends the card model of the object; without a type or converter nothing is added. */
    public void takeObject(Object dataObject, CardType cardType) {
        if (cardType == null || cardType.getConverter() == null) {
            return;
        }
        add(cardType.getConverter().conver(dataObject));
    }

    @Override
    public CardModel getCardModel(int index) {
        return index >= 0 && index < size() ? get(index) : null;
    }

    @Override
    public int dataSize() {
        return size();
    }
}
