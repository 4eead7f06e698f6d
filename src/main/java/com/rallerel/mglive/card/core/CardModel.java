/*
 * Base for the items shown in card lists; each item names the CardType that renders it.
 */
package com.rallerel.mglive.card.core;

public abstract class CardModel {

    public abstract CardType getCardType();

}
