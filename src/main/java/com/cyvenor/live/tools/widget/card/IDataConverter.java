/*
 * Turns a raw object into a CardModel; each CardType keeps one and exposes it only within the
 * package.
 */
package com.cyvenor.live.tools.widget.card;

public interface IDataConverter {
    CardModel conver(Object type);
}
