package com.cyvenor.personalcenter.main.me.view;

import android.content.Context;
import android.view.View;

import com.cyvenor.personalcenter.main.me.bean.CardData;

/**
 * A card of the Me tab: builds its view once, binds its child views, and shows a card's data.
 */
public abstract class BaseCardView implements View.OnClickListener {
    protected final Context mContext;
    private final View mView;
    /** False while the tab's cards are disabled; a card then shows without reacting. */
    public boolean cardEnabled = true;
    private boolean showReported;

    public BaseCardView(Context context) {
        mContext = context;
        mView = initView(context);
        bindChildView(mView);
    }

    protected abstract View initView(Context context);

    protected void bindChildView(View view) {
    }

    public abstract void initData(CardData.CardDataBean card);

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
    }

    /** The tab became visible or hidden. */
    public void onVisibleChanged(boolean visible) {
    }

    /** Reports the card's exposure; cards that report override it. */
    public void sendShowEvent(int position) {
    }

    public boolean isShowReported() {
        return showReported;
    }

    public void setShowReported(boolean showReported) {
        this.showReported = showReported;
    }
}
