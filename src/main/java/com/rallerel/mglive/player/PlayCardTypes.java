/*
 * Declares the card types for the player's chat-join and popularity-contribution cards, each built
 * from a key string, a converter and the ICard class that renders it.
 */
package com.rallerel.mglive.player;

import com.rallerel.mglive.card.core.CardType;
import com.rallerel.mglive.player.cardModle.ChatJoinCardModle;
import com.rallerel.mglive.player.cardModle.PopularityContributionCardModel;
import com.rallerel.mglive.player.conver.ChatJoinConvert;
import com.rallerel.mglive.player.conver.PopularityContributionConverter;

public class PlayCardTypes {

    /**
     * 进场消息
     */
    public static CardType CARD_CHAT_JOIN = new CardType.CardTypeBuilder("card_chat_join",
            new ChatJoinConvert(), ChatJoinCardModle.ChatJoinCard.class)
            .build();

    /**
     * 人气贡献
     */
    public static final CardType CARD_POPULARITY_CONTRIBUTION = new CardType.CardTypeBuilder("card_popularity_contribution",
            new PopularityContributionConverter(),
            PopularityContributionCardModel.PopularityContibutionCard.class).build();

    /**
     * The body is empty: calling it only makes sure the class is loaded, so both static fields are
     * built before any card model asks for them.
     */
    public static void init() {

    }
}
