package com.renvivel.viewgroup.interactview.listener;

/**
 * The bubble views' name for the layer callback (com.renvivel.viewgroup.interactview.callback).
 */
public interface BubbleCallback extends com.renvivel.viewgroup.interactview.callback.BubbleCallback {
}
