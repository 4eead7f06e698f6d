/*
 * Callback handed to each card when the adapter inflates its view.
 */
package com.rallerel.mglive.card.core;

public interface OnChildViewListener {
    void handler(Object obj);
}
