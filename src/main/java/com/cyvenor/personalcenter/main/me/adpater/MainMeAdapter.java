/*
 * Feeds a RecyclerView from a list of card beans. CardViewFactory picks a view type per bean and
 * builds the BaseCardView that each holder wraps. Binding copies the adapter's cardEnabled flag
 * into the card view before initData, so flag changes only show on rebind.
 */
package com.cyvenor.personalcenter.main.me.adpater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.main.me.bean.CardData;
import com.cyvenor.personalcenter.main.me.view.BaseCardView;
import com.cyvenor.personalcenter.main.me.view.CardViewFactory;

import java.util.ArrayList;
import java.util.List;

public class MainMeAdapter extends RecyclerView.Adapter<MainMeAdapter.MeViewHolder> {

    private final Context mContext;
    private final List<CardData.CardDataBean> cards = new ArrayList<>();
    private boolean cardEnabled = true;
    /**
     * Turns false once the last position is bound while cards are disabled; nothing sets it back
     * to true.
     */
    private boolean lastItemBound = true;
    private boolean fromCache;

    public MainMeAdapter(Context context, List<CardData.CardDataBean> cardData) {
        mContext = context;
        if (cardData != null && !cardData.isEmpty()) {
            // A leading "userIcon" bean is removed from the caller's own list before the rest is
            // copied.
            if (cardData.get(0) != null && "userIcon".equals(cardData.get(0).moduleName)) {
                cardData.remove(0);
            }
            cards.addAll(cardData);
        }
    }

    @NonNull
    @Override
    @WithTryCatchRuntime
    public MeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MeViewHolder(CardViewFactory.createView(mContext, viewType));
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull MeViewHolder holder, int position) {
        int count = getItemCount();
        if (position < count) {
            BaseCardView itemView = holder.getCardView();
            itemView.cardEnabled = cardEnabled;
            itemView.initData(cards.get(position));
            if (!cardEnabled && position == count - 1) {
                lastItemBound = false;
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull MeViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base version forwards to the two-argument bind, so payloads still cause a full
        // rebind.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    @WithTryCatchRuntime
    public int getItemViewType(int position) {
        // Positions past the end ask the factory for the type of a null bean.
        return position >= getItemCount() ? CardViewFactory.getViewType(null) : CardViewFactory.getViewType(cards.get(position));
    }

    @WithTryCatchRuntime
    public void update(List<CardData.CardDataBean> values) {
        if (values != null) {
            cards.clear();
            if (!values.isEmpty() && values.get(0) != null && "userIcon".equals(values.get(0).moduleName)) {
                // Same userIcon stripping as the constructor; a null list leaves the current cards
                // untouched.
                values.remove(0);
            }
            cards.addAll(values);
            notifyDataSetChanged();
        }
    }

    @NonNull
    public List<CardData.CardDataBean> getDataList() {
        return cards;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * Disabling is always accepted, but re-enabling is ignored until the last item has been bound
     * while disabled. With three cards, setCardEnabled(true) after disabling does nothing until
     * position 2 binds.
     */
    public void setCardEnabled(boolean enabled) {
        if (cardEnabled || !lastItemBound) {
            cardEnabled = enabled;
        }
    }

    public static class MeViewHolder extends RecyclerView.ViewHolder {
        private BaseCardView cardView;

        MeViewHolder(BaseCardView view) {
            super(view.getView());
            cardView = view;
        }

        public BaseCardView getCardView() {
            return cardView;
        }
    }

}
