package com.cyvenor.dynamicview.action;

/**
 * An action that came from one item of a module: the lists move the item index and the module
 * index through these fields on the way to the page's listener.
 */
public class PositionAction extends DynamicAction {

    public int position;
    public int moduleIndex;
    public int previousPosition;
}
