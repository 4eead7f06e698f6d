/*
 * Card model for one popularity-contribution entry: it links a wrapped target to
 * CARD_POPULARITY_CONTRIBUTION, and its nested ICard builds a PopularityContributionView and binds
 * the target to it.
 */
package com.rallerel.mglive.player.cardModle;

import android.content.Context;
import android.view.View;

import com.rallerel.mglive.card.BaseCardModel;
import com.rallerel.mglive.card.core.CardType;
import com.rallerel.mglive.card.core.ICard;
import com.rallerel.mglive.card.core.OnChildViewListener;
import com.rallerel.mglive.player.PlayCardTypes;
import com.rallerel.mglive.player.cardView.PopularityContributionView;

public class PopularityContributionCardModel extends BaseCardModel {

    public PopularityContributionCardModel(Object target) {
        super(target);
    }

    @Override
    public CardType getCardType() {
        return PlayCardTypes.CARD_POPULARITY_CONTRIBUTION;
    }

    /**
     * 人气贡献
     */
    public static class PopularityContibutionCard implements ICard<PopularityContributionCardModel> {

        /**
         * This field is null until inflaterView runs, so bindView must come after it.
         */
        private PopularityContributionView mView;

        @Override
        public View inflaterView(Context context, OnChildViewListener childViewListener) {
            mView = new PopularityContributionView(context);
            return mView.getView();
        }

        @Override
        public void bindView(PopularityContributionCardModel cardModle) {
            // The target is read straight from the field; bindData ignores it unless it is a
            // Devote.
            mView.bindData(cardModle.mTarget);
        }
    }
}
