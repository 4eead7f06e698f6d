package com.cyvenor.ui.me.main.me.view;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvenor.personalcenter.main.me.bean.CardData;

/**
 * A card of the Me tab in this package's form: it makes its view (createView), has its bound
 * views set, and shows a card's data (bindData); the tab's list takes it as any other card.
 */
public abstract class BaseCardView extends com.cyvenor.personalcenter.main.me.view.BaseCardView {

    public BaseCardView(Context context) {
        super(context);
    }

    public abstract View createView(Context context);

    public abstract void bindData(CardData.CardDataBean data);

    @Override
    protected final View initView(Context context) {
        return createView(context);
    }

    @Override
    protected void bindChildView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public final void initData(CardData.CardDataBean card) {
        bindData(card);
    }
}
