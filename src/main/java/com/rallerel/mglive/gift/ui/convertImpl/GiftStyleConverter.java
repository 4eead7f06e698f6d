/*
 * Turns a GiftCardModel into a GiftStyleCardModel that wraps the same object; any other input
 * gives null, which callers must handle.
 */
package com.rallerel.mglive.gift.ui.convertImpl;

import com.rallerel.mglive.card.core.CardModel;
import com.rallerel.mglive.card.core.IDataConverter;
import com.rallerel.mglive.data.GiftCardModel;
import com.rallerel.mglive.gift.ui.modelImpl.GiftStyleCardModel;

public class GiftStyleConverter implements IDataConverter {

    @Override
    public CardModel conver(Object obj) {
        if(obj instanceof GiftCardModel){
            return new GiftStyleCardModel(obj);
        }
        return null;
    }
}
