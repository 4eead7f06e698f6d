/*
 * Describes one kind of card: its ICard class, data converter, type name and JSON type. Each
 * instance takes the next index from a static counter, stores itself in an index cache and
 * registers with CardManager while being built. Calling build on a CardTypeBuilder is therefore
 * enough to make a type usable by both adapters.
 */
package com.cyvenor.live.tools.widget.card;

import android.util.SparseArray;

public class CardType {
    
    private final IDataConverter mConverter;

    private final String mType;
    
    private final String mJsonType;

    private static int sTotalIndex = -1;
    
    /**
     * Incremented during field initialisation, before the constructor body runs, so the first
     * CardType gets 0 and the second 1; indexes are never reused.
     */
    private final int mCurrentIndex = ++sTotalIndex;
    
    private static final SparseArray<CardType> CACHE = new SparseArray<CardType>();
    
    private final Class<? extends ICard> mCardCls;
    
    private CardType(CardTypeBuilder builder)
    {
        mType = builder.mType;
        mConverter = builder.mConverter;
        mJsonType = builder.mJsonType;
        mCardCls = builder.mCard;
        // append expects rising keys, which the increasing counter supplies.
        CACHE.append(mCurrentIndex, this);
        // All fields are set before this call, so CardManager sees the final JSON type.
        CardManager.register(this);
    }
    
    static CardType getCardType(int index)
    {
        return CACHE.get(index);
    }
    
    IDataConverter getConverter() {
        return mConverter;
    }
    
    Class<? extends ICard> getCard() {
        return mCardCls;
    }
    
    int getCardIndex() {
        return mCurrentIndex;
    }
    
    public String getJsonType() {
        return mJsonType;
    }
    
    public static class CardTypeBuilder{
        
        private final String mType;
        
        private final IDataConverter mConverter;

        private String mJsonType;

        private final Class<? extends ICard> mCard;
        
        public CardTypeBuilder(String type, IDataConverter converter, Class<? extends ICard> card)
        {
            mType = type;
            mConverter = converter;
            mCard = card;
        }

        /**
         * Optional; without it the type is registered under a null JSON key.
         */
        public CardTypeBuilder setJsonType(String jsonType) {
            mJsonType = jsonType;
            return this;
        }

        public CardType build() {
            return new CardType(this);
        }
    }
}
