/*
 * Base for every item an adapter draws; its CardType picks the card class that renders it.
 */
package com.cyvenor.live.tools.widget.card;

public abstract class CardModel {
    public abstract CardType getCardType();
}
