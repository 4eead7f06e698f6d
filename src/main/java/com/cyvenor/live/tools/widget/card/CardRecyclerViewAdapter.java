/*
 * Each item's view type is its CardType index. onCreateViewHolder resolves that index through
 * CardManager, creates the card by reflection and keeps the card with its view in a
 * CardViewHolder. onBindViewHolder binds the model to that card and stores the position for the
 * shared click listener. The data list may be null and then counts as empty, and there is no
 * exposure hook.
 */
package com.cyvenor.live.tools.widget.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.card.core.OnChildViewListener;

/**
 * RecyclerView version of CardListAdapter. Items that cannot be resolved, or that fail, get a
 * hidden holder.
 */
public class CardRecyclerViewAdapter extends RecyclerView.Adapter<CardViewHolder> {
    
    private final Context mContext;
    
    private ICardDataList mCardDataList;
    
    private OnCardClickListener mCardClickListener;

    private OnChildViewListener mOnChildViewListener;
    
    private static final int TAG_INDEX_CARD = 269488161;
    /**
     * Key for the position tag that mInnerClick reads.
     */
    private static final int TAG_INDEX_POSITION = 269488162;
    

    private View.OnClickListener mInnerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The model is looked up again at click time, so it is null if the list no longer
            // reaches this position.
            int pos = (Integer) v.getTag(TAG_INDEX_POSITION);
            if (mCardClickListener != null) {
                mCardClickListener.onCardClick(pos, v, getCardModel(pos));
            }
        }
    };
    
    public CardRecyclerViewAdapter(Context context, ICardDataList dataList) {
        mContext = context;
        // May be null; getItemCount and getCardModel then treat the list as empty.
        mCardDataList = dataList;
    }
    
    @Override
    public int getItemViewType(int position) {
        // For -1, CardManager finds no type in onCreateViewHolder, so the item gets a hidden
        // holder.
        int type = -1;
        CardModel cm = getCardModel(position);
        if (cm != null) {
            CardType ct = cm.getCardType();
            if (ct != null) {
                if (ct.getCard() != null) {
                    type = ct.getCardIndex();
                }
            }
        }
        return type;
    }

    /**
     * Returns null when there is no list or the position is past its end.
     */
    private CardModel getCardModel(int position) {
        CardModel cm = null;
        if (mCardDataList != null && position < mCardDataList.dataSize()) {
            cm = mCardDataList.getCardModel(position);
        }
        return cm;
    }

    /**
     * Each holder gets one card instance, created here and reused on every later bind of that
     * holder.
     */
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            CardType ct = CardManager.getCardType(viewType);
            if (ct == null) {
                return createEmptyHolder();
            }
            Class<? extends ICard> cardCls = ct.getCard();
            if (cardCls == null) {
                return createEmptyHolder();
            }
            ICard card = cardCls.newInstance();
            View view = card.inflaterView(mContext, mOnChildViewListener);
            return new CardViewHolder(card, view);
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            System.gc();
            e.printStackTrace();
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());
        }
        // Reached only after a caught failure; every error path ends in a hidden holder.
        return createEmptyHolder();
    }

    private CardViewHolder createEmptyHolder() {
        TextView emptyView = new TextView(mContext);
        emptyView.setVisibility(View.GONE);
        // A null card marks the holder as a placeholder, and onBindViewHolder returns early for
        // it.
        return new CardViewHolder(null, emptyView);
    }

    @Override
    public void onBindViewHolder(CardViewHolder cardViewHolder, int position){
        try {
            // Each early return leaves the holder untouched, so a recycled holder can still show
            // the previous item's content.
            if (position >= this.getItemCount()) {
                return;
            }
            CardModel cm = getCardModel(position);
            if(cm == null)
            {
                return;
            }
            CardType ct = cm.getCardType();
            if (ct == null) {
                return;
            }
            Class<? extends ICard> cardCls = ct.getCard();
            if (cardCls == null) {
                return;
            }
            if(cardViewHolder == null)
            {
                return;
            }
            ICard card = cardViewHolder.getCard();
            View view = cardViewHolder.getView();
            if(card == null || view == null )
            {
                return;
            }
            // A card whose model type does not match cm throws ClassCastException here; it is only
            // logged, with no retry on a fresh view as in the list adapter.
            card.bindView(cm);
            view.setTag(TAG_INDEX_POSITION, position);
            if (mCardClickListener != null) {
                view.setOnClickListener(mInnerClick);
            }
        } catch (ClassCastException e) {
            Logger.d("" + e.getMessage());
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            System.gc();
            e.printStackTrace();
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());
        }        
    }


    @Override
    public int getItemCount() {
        return mCardDataList == null ? 0 : mCardDataList.dataSize();
    }

    
    public void setOnCardListener(OnCardClickListener clickListener) {
        mCardClickListener = clickListener;
    }
    
    public void setOnChildViewListener(OnChildViewListener childViewListener) {
        mOnChildViewListener = childViewListener;
    }

}
