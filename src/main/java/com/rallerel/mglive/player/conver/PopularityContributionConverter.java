/*
 * Wraps a Devote item in a PopularityContributionCardModel; any other object, including null,
 * fails the instanceof test and converts to null.
 */
package com.rallerel.mglive.player.conver;

import com.rallerel.mglive.card.core.CardModel;
import com.rallerel.mglive.card.core.IDataConverter;
import com.cyvenor.live.tools.data.user.Devote;
import com.rallerel.mglive.player.cardModle.PopularityContributionCardModel;

public class PopularityContributionConverter implements IDataConverter {
    @Override
    public CardModel conver(Object data) {
        if(data instanceof Devote)
            return new PopularityContributionCardModel(data);
        return null;
    }
}
