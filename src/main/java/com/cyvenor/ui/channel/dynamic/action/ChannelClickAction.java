package com.cyvenor.ui.channel.dynamic.action;

import com.google.gson.JsonObject;
import com.cyvenor.dynamicview.action.PositionAction;

/**
 * A tap in a channel render: where it leads (operation), what it reports, and which module and
 * item it came from.
 */
public class ChannelClickAction extends PositionAction {

    public String operation;
    public String report;
    public String params;
    /** The tapped item's own JSON. */
    public JsonObject data;
    public int listIndex;
    public int tabIndex;
    public int itemIndex;

    public ChannelClickAction(String operation) {
        this.operation = operation;
    }
}
