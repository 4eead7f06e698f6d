/*
 * Wraps a Devote object in a PopularityContributionCardModel; null or input of any other type
 * returns null, so the caller must cope with a missing card.
 */
package com.cyvenor.live.liveplay.conver;

import com.cyvenor.live.liveplay.cardModle.PopularityContributionCardModel;
import com.cyvenor.live.tools.data.user.Devote;
import com.cyvenor.live.tools.widget.card.CardModel;
import com.cyvenor.live.tools.widget.card.IDataConverter;

public class PopularityContributionConverter implements IDataConverter {

	@Override
	public CardModel conver(Object data) {
		if(data instanceof Devote)
			return new PopularityContributionCardModel(data);
		return null;
	}

}
