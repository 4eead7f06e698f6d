/*
 * Turns raw card data into a gift-style card model. Only GiftCardModel input produces a
 * GiftStyleCardModel; any other object, or null, gives null.
 */
package com.cyvenor.live.gift.convertImpl;

import com.cyvenor.live.gift.modelImpl.GiftStyleCardModel;
import com.rallerel.mglive.data.GiftCardModel;
import com.cyvenor.live.tools.widget.card.CardModel;
import com.cyvenor.live.tools.widget.card.IDataConverter;

public class GiftStyleConverter implements IDataConverter {
    @Override
    public CardModel conver(Object data) {
        CardModel cardModel = null;
        if (data instanceof GiftCardModel) {
            cardModel = new GiftStyleCardModel(data);
        }
        return cardModel;
    }
}
