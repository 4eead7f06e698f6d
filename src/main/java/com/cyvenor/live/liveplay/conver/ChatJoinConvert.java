/*
 * Wraps a ChatData object in a ChatJoinCardModle; null or input of any other type yields null, so
 * the caller gets no card.
 */
package com.cyvenor.live.liveplay.conver;

import com.cyvenor.live.liveplay.cardModle.ChatJoinCardModle;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.widget.card.CardModel;
import com.cyvenor.live.tools.widget.card.IDataConverter;

public class ChatJoinConvert implements IDataConverter {

	@Override
	public CardModel conver(Object data) {
		if(data instanceof ChatData)
			return new ChatJoinCardModle(data);
		return null;
	}

}
