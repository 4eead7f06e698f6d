package com.cyvenor.live.gift.modelImpl;

import android.content.Context;
import android.view.View;

import com.cyvenor.live.gift.GiftCardTypes;
import com.cyvenor.live.gift.view.GiftStyleView;
import com.cyvenor.live.tools.widget.card.BaseCardModel;
import com.cyvenor.live.tools.widget.card.CardType;
import com.cyvenor.live.tools.widget.card.ICard;
import com.rallerel.mglive.card.core.OnChildViewListener;
import com.rallerel.mglive.card.core.TemplateInterface;

/**
 * Wraps gift card data as a card of the gift-style type. The nested card inflates a GiftStyleView
 * and binds by passing the wrapped data to its initUI.
 */
public class GiftStyleCardModel extends BaseCardModel {

    public GiftStyleCardModel(Object giftCardData) {
        super(giftCardData);
    }

    @Override
    public CardType getCardType() {
        return GiftCardTypes.CARD_GIFT_STYLE;
    }

    /**
     * inflaterView must run before bindView, because that is where mView is created; binding first
     * would dereference null.
     */
    public static final class GiftStyleCard implements ICard<GiftStyleCardModel>{

        private TemplateInterface mView;

        @Override
        public View inflaterView(Context context, OnChildViewListener listener) {
            mView = new GiftStyleView(context);
            return mView.getView();
        }

        @Override
        public void bindView(GiftStyleCardModel model) {
            // Hands over the raw object given to the model's constructor; GiftStyleView acts on it
            // only if it is a GiftCardModel.
            mView.initUI(model.getmTarget());
        }
    }
}
