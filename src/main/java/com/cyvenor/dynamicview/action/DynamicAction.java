package com.cyvenor.dynamicview.action;

/**
 * What a dynamic (DSL) view hands to its {@link com.cyvenor.dynamicview.support.ActionListener}:
 * a tap, an item shown, or new data. Subclasses carry the details.
 */
public class DynamicAction {
}
