/*
 * Ties a chat-join entry to its card type and view: the model wraps whatever object it is built
 * with and reports CARD_CHAT_JOIN as its type. The nested ChatJoinCard first inflates a
 * ChatJoinView, then on each bind hands the wrapped object to that view's initUI.
 */
package com.cyvenor.live.liveplay.cardModle;

import android.content.Context;
import android.view.View;

import com.cyvenor.live.liveplay.cardView.ChatJoinView;
import com.cyvenor.live.tools.widget.card.BaseCardModel;
import com.cyvenor.live.tools.widget.card.CardType;
import com.cyvenor.live.tools.widget.card.ICard;
import com.rallerel.mglive.card.core.OnChildViewListener;
import com.rallerel.mglive.card.core.TemplateInterface;

public class ChatJoinCardModle extends BaseCardModel {
    public ChatJoinCardModle(Object object) {
        super(object);
    }

    @Override
    public com.cyvenor.live.tools.widget.card.CardType getCardType() {
        return PlayCardTypes.CARD_CHAT_JOIN;
    }

    public static class ChatJoinCard implements ICard<ChatJoinCardModle> {
        private TemplateInterface mView;

        @Override
        public View inflaterView(Context context, OnChildViewListener onChildViewListener) {
            mView = new ChatJoinView(context);
            return mView.getView();
        }

        /**
         * Relies on inflaterView having run first on this card instance, since mView is only set
         * there.
         */
        @Override
        public void bindView(ChatJoinCardModle o) {
            ChatJoinCardModle m = o;
            mView.initUI(m.getmTarget());
        }
    }
}
