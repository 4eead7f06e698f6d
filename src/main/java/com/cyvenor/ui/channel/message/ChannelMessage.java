package com.cyvenor.ui.channel.message;

import java.util.List;

/**
 * A message that a render or presenter hands to its channel page (ChannelCenter.handleMsg):
 * id names what happened, the other fields carry its values.
 */
public class ChannelMessage {
    public final String id;
    public int intValue;
    public int playState;
    public int[] intArr;
    public int[] args;
    public String str;
    public String[] strArr;
    public String[] colors;
    public Object data;
    public Object[] dataArr;
    public List<?> dataList;

    public ChannelMessage(String id) {
        this.id = id;
    }
}
