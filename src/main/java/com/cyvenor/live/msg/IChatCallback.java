/*
 * Callback that receives the ChatData of a clicked chat item.
 */
package com.cyvenor.live.msg;

import com.cyvenor.live.tools.data.live.ChatData;

public interface IChatCallback {
    public void clickItem(ChatData chatData);
}
