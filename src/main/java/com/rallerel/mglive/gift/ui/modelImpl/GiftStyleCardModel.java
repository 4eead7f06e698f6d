/*
 * Card model that wraps a gift object and reports the gift-style card type. Its nested
 * GiftStyleCard creates a GiftStyleView and passes the wrapped object to it.
 */
package com.rallerel.mglive.gift.ui.modelImpl;

import android.content.Context;
import android.view.View;

import com.rallerel.mglive.card.BaseCardModel;
import com.rallerel.mglive.card.core.CardType;
import com.rallerel.mglive.card.core.ICard;
import com.rallerel.mglive.card.core.OnChildViewListener;
import com.rallerel.mglive.card.core.TemplateInterface;
import com.cyvenor.live.gift.GiftCardTypes;
import com.rallerel.mglive.gift.ui.widget.GiftStyleView;

public class GiftStyleCardModel extends BaseCardModel {

    public GiftStyleCardModel(Object target) {
        super(target);
    }

    @Override
    public CardType getCardType() {
        return GiftCardTypes.CARD_GIFT_STYLE;
    }

    /**
     * inflaterView must run before bindView, because bindView draws into the view created there;
     * each card holds one view, and rebinding reuses it.
     */
    public final static class GiftStyleCard implements ICard<GiftStyleCardModel> {
        //组件View的数据持有引用
        private TemplateInterface mView;


        @Override
        public View inflaterView(Context context, OnChildViewListener onChildViewListener) {
            mView = new GiftStyleView(context);
            return mView.getView();
        }

        @Override
        public void bindView(GiftStyleCardModel cardModel) {
            mView.initUI(cardModel.getmTarget());
        }
    }
}
