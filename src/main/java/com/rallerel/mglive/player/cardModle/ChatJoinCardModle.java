/*
 * Card model for a chat-join message: it links a wrapped target object to CARD_CHAT_JOIN, and its
 * nested ICard creates a ChatJoinView and hands it that target.
 */
package com.rallerel.mglive.player.cardModle;

import android.content.Context;
import android.view.View;

import com.rallerel.mglive.card.BaseCardModel;
import com.rallerel.mglive.card.core.CardType;
import com.rallerel.mglive.card.core.ICard;
import com.rallerel.mglive.card.core.OnChildViewListener;
import com.rallerel.mglive.card.core.TemplateInterface;
import com.rallerel.mglive.player.PlayCardTypes;
import com.rallerel.mglive.player.cardView.ChatJoinView;

/**
 * ChatJoinCardModle
 * <p>
 * 进场消息
 */

public class ChatJoinCardModle extends BaseCardModel {

    public ChatJoinCardModle(Object target) {
        super(target);
    }

    @Override
    public CardType getCardType() {
        return PlayCardTypes.CARD_CHAT_JOIN;
    }

    /**
     * Calls must follow the order inflaterView, then bindView, because bindView uses the mView
     * that inflaterView creates.
     */
    public static class ChatJoinCard implements ICard<ChatJoinCardModle> {

        private TemplateInterface mView;

        @Override
        public View inflaterView(Context context, OnChildViewListener childViewListener) {
            // childViewListener is ignored; this card's view takes no child callbacks.
            mView = new ChatJoinView(context);
            return mView.getView();
        }

        @Override
        public void bindView(ChatJoinCardModle cardModle) {
            // The raw target is passed on, and ChatJoinView checks its type.
            mView.initUI(cardModle.getmTarget());
        }
    }
}
