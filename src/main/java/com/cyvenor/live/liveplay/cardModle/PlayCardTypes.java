/*
 * Holds the card types of the live-play screen, each built from a key string, a converter and the
 * card class that inflates and binds it.
 */
package com.cyvenor.live.liveplay.cardModle;

import com.cyvenor.live.liveplay.conver.ChatJoinConvert;
import com.cyvenor.live.liveplay.conver.PopularityContributionConverter;
import com.cyvenor.live.tools.widget.card.CardType;

public class PlayCardTypes {
    public static final com.cyvenor.live.tools.widget.card.CardType CARD_POPULARITY_CONTRIBUTION = new com.cyvenor.live.tools.widget.card.CardType.CardTypeBuilder("card_popularity_contribution", new PopularityContributionConverter(), PopularityContributionCardModel.PopularityContibutionCard.class).build();
    public static CardType CARD_CHAT_JOIN = new com.cyvenor.live.tools.widget.card.CardType.CardTypeBuilder("card_chat_join", new ChatJoinConvert(), ChatJoinCardModle.ChatJoinCard.class).build();

    /**
     * Has an empty body; a call only forces class initialisation, which builds both static types.
     */
    public static void init() {

    }


}
