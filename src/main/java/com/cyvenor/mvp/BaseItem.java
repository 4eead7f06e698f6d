package com.cyvenor.mvp;

/**
 * What the items of a feed that a card renders have in common (the follow feed's dynamic and
 * artist items): the card keeps the one it shows and reports it once rendered.
 */
public interface BaseItem {
}
