package com.cyvenor.dynamicview.action;

import com.google.gson.JsonArray;

/**
 * Sent by a module whose shown item changed: the module, the item now shown and the module's items.
 */
public class DataAction extends DynamicAction {

    public int moduleIndex;
    public int position;
    public JsonArray data;
}
