/*
 * Turns a raw bean into the CardModel that a CardType displays.
 */
package com.rallerel.mglive.card.core;

public interface IDataConverter {

    public CardModel conver(Object bean);
}
