package com.cyvenor.personalcenter.main.me.view;

import android.content.Context;
import android.view.View;

import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.ui.me.main.me.view.TabsCardView;

/**
 * Makes the card view of each card type of the Me tab.
 */
public final class CardViewFactory {

    private CardViewFactory() {
    }

    public static int getViewType(CardData.CardDataBean bean) {
        return CardTypeResolver.getCardType(bean);
    }

    public static BaseCardView createView(Context context, int viewType) {
        switch (viewType) {
            case CardTypeResolver.TYPE_USER_INFO:
                return new UserInfoCardView(context);
            case CardTypeResolver.TYPE_VIP_PET:
                return new UserInfoAndPetCardView(context);
            case CardTypeResolver.TYPE_SERVICES:
                return new TabsCardView(context);
            case CardTypeResolver.TYPE_COLLECT:
                return new UserCollectView(context);
            case CardTypeResolver.TYPE_FANTUAN:
                return new MyFantuanCardView(context);
            case CardTypeResolver.TYPE_CREDITS:
                return new CreditsCardView(context);
            default:
                // the column card and unknown modules take no room in the list
                return new BaseCardView(context) {
                    @Override
                    protected View initView(Context context) {
                        return new View(context);
                    }

                    @Override
                    public void initData(CardData.CardDataBean card) {
                    }
                };
        }
    }
}
