/*
 * A static registry of card types, filled from CardType's constructor. A set counts view types for
 * the list adapter, and a map finds a type by its JSON type string. Lookup by index is passed on
 * to CardType's own cache.
 */
package com.cyvenor.live.tools.widget.card;

import java.util.HashMap;
import java.util.HashSet;

public class CardManager {
    private static final HashSet<CardType> CACHE_TYPE = new HashSet<CardType>();
    private static final HashMap<String, CardType> CACHE_TYPE_BY_JSONTYPE = new HashMap<String, CardType>();

    private CardManager() {
    }

    /**
     * Types with the same JSON type share one map key, so the later one wins the lookup while both
     * stay counted in the set; a null JSON type is accepted as a key.
     */
    public static final void register(CardType cardType) {
        if (cardType != null) {
            CACHE_TYPE.add(cardType);
            CACHE_TYPE_BY_JSONTYPE.put(cardType.getJsonType(), cardType);
        }
    }

    public static final void unRegister(CardType cardType) {
        if (cardType != null) {
            CACHE_TYPE.remove(cardType);
            CACHE_TYPE_BY_JSONTYPE.remove(cardType.getJsonType());
        }
    }

    static int getTypeCount() {
        return CACHE_TYPE.size();
    }

    public static CardType getCardType(String jsonType) {
        return CACHE_TYPE_BY_JSONTYPE.get(jsonType);
    }

    static CardType getCardType(int index) {
        return CardType.getCardType(index);
    }
}
