/*
 * Wraps a contribution entry for the card list: the model reports CARD_POPULARITY_CONTRIBUTION as
 * its type. The nested card inflates a PopularityContributionView and, on each bind, passes the
 * model's mTarget to bindData, which ignores anything that is not a Devote.
 */
package com.cyvenor.live.liveplay.cardModle;

import android.content.Context;
import android.view.View;

import com.cyvenor.live.liveplay.cardView.PopularityContributionView;
import com.cyvenor.live.tools.widget.card.BaseCardModel;
import com.cyvenor.live.tools.widget.card.CardType;
import com.cyvenor.live.tools.widget.card.ICard;
import com.rallerel.mglive.card.core.OnChildViewListener;

public class PopularityContributionCardModel extends BaseCardModel {
    public PopularityContributionCardModel(Object object) {
        super(object);
    }

    @Override
    public CardType getCardType() {
        return PlayCardTypes.CARD_POPULARITY_CONTRIBUTION;
    }

    public static class PopularityContibutionCard implements ICard<PopularityContributionCardModel> {
        private PopularityContributionView mView;

        @Override
        public View inflaterView(Context context, OnChildViewListener onChildViewListener) {
            mView = new PopularityContributionView(context);
            return mView.getView();
        }

        /**
         * Needs inflaterView called first on this card instance, because mView is assigned only
         * there.
         */
        @Override
        public void bindView(PopularityContributionCardModel model) {
            mView.bindData(model.mTarget);
        }
    }
}
