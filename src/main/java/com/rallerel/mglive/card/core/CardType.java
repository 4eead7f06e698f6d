/*
 * Describes one card kind: its JSON type, converter and ICard class. Building a type gives it the
 * next global index, stores it in an index cache and registers it with CardManager, so each build
 * is also a registration. Both adapters use that index as the view type.
 */
package com.rallerel.mglive.card.core;

import android.util.SparseArray;

/**
 * 卡片类型
 */
public class CardType {

    /**
     * Maps each index to its type; CardManager.getCardType(int) reads it when RecyclerView creates
     * holders.
     */
    private static final SparseArray<CardType> CACHE = new SparseArray<CardType>();
    private static int sTotalIndex = -1;

    private final int mCurrentIndex;
    private final String mJsonType;
    private final IDataConverter mConverter;
    private final Class<? extends ICard> mCardCls;
    private final String mType;

    private CardType(CardTypeBuilder builder) {
        // Pre-increment from -1, so the first build gets index 0, the second gets 1, and so on.
        ++sTotalIndex;
        mCurrentIndex = sTotalIndex;
        mType = builder.mType;
        mConverter = builder.mConverter;
        mJsonType = builder.mJsonType;
        mCardCls = builder.mCard;

        CACHE.append(mCurrentIndex, this);
        CardManager.register(this);

    }

    static CardType getCardType(int cacheIndex) {
        return CACHE.get(cacheIndex);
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

    //-----------------------------------------------------------------------------------
    public static class CardTypeBuilder {
        private final String mType;
        private String mJsonType;
        private final IDataConverter mConverter;
        private final Class<? extends ICard> mCard;

        public CardTypeBuilder(String type, IDataConverter converter, Class<? extends ICard> card) {
            mType = type;
            mConverter = converter;
            mCard = card;
        }

        /**
         * Optional; without it the JSON type stays null, and CardManager's map registers the type
         * under a null key.
         */
        public CardTypeBuilder setJsonType(String type) {
            mJsonType = type;
            return this;
        }

        public CardType build() {
            // Each call creates and registers a new type with a new index, even when the same
            // builder is reused.
            return new CardType(this);
        }
    }
}
