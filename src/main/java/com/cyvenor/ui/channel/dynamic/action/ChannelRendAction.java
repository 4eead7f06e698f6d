package com.cyvenor.ui.channel.dynamic.action;

import com.google.gson.JsonObject;
import com.cyvenor.dynamicview.action.PositionAction;

/**
 * An item of a channel render shown on screen (exposure report): the module's list index and its
 * report, and which item it was.
 */
public class ChannelRendAction extends PositionAction {

    public int listIndex;
    public String report;
    /** The shown item's own JSON. */
    public JsonObject data;
    public int itemIndex;
    public int imgType;

    public ChannelRendAction(int listIndex, String report) {
        this.listIndex = listIndex;
        this.report = report;
    }
}
