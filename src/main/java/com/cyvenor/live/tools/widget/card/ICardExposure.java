/*
 * Hook the list adapter calls each time it binds a model to a row.
 */
package com.cyvenor.live.tools.widget.card;

public interface ICardExposure {
    void exposure(CardModel cardModel);
}
