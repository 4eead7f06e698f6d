/*
 * Declares one card type that binds the key "card_gift_style" to its converter and model class.
 * Calling the empty init() forces this class to load, which builds that static constant.
 */
package com.cyvenor.live.gift;

import com.cyvenor.live.gift.convertImpl.GiftStyleConverter;
import com.cyvenor.live.gift.modelImpl.GiftStyleCardModel;
import com.cyvenor.live.tools.widget.card.CardType;

public class GiftCardTypes {
    public static final CardType CARD_GIFT_STYLE = new CardType.CardTypeBuilder(
            "card_gift_style",
            new GiftStyleConverter(), GiftStyleCardModel.GiftStyleCard.class)
            .build();

    public static void init() {

    }
}
