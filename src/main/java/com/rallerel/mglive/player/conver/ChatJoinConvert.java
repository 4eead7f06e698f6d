/*
 * Turns a ChatData item into a ChatJoinCardModle; any other input, including null, yields null.
 */
package com.rallerel.mglive.player.conver;

import com.rallerel.mglive.card.core.CardModel;
import com.rallerel.mglive.card.core.IDataConverter;
import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.player.cardModle.ChatJoinCardModle;

public class ChatJoinConvert implements IDataConverter {
    @Override
    public CardModel conver(Object data) {
        if (data instanceof ChatData) {
            return new ChatJoinCardModle(data);
        }
        return null;
    }
}
