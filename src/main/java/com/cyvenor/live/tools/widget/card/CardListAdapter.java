/*
 * A ListView adapter that draws each CardModel from an ICardDataList with the ICard class named by
 * the model's CardType. getView reuses a recycled row when it carries a card tag, and otherwise
 * creates the card by reflection. It then binds the model, stores the position for clicks and
 * reports the model to the optional exposure hook. A model that cannot be resolved or drawn gets a
 * hidden empty TextView instead of an exception.
 */
package com.cyvenor.live.tools.widget.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.card.core.OnChildViewListener;

public class CardListAdapter extends BaseAdapter {

    private final Context mContext;

    private final ICardDataList mData;
    
    private OnCardClickListener mCardClickListener;
    
    private OnChildViewListener mOnChildViewListener;
    
    /**
     * View tag keys: the first holds the ICard bound to a row view, the second the row's position
     * for mInnerClick.
     */
    private static final int TAG_INDEX_CARD = 269488161;
    private static final int TAG_INDEX_POSITION = 269488162;
    
    private ICardExposure mCardExposure;
    
    /**
     * One listener is shared by all rows, and it reads the position stored on the clicked view, so
     * it depends on getView having set that tag.
     */
    private View.OnClickListener mInnerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (Integer) v.getTag(TAG_INDEX_POSITION);
            if (mCardClickListener != null) {
                mCardClickListener.onCardClick(pos, v, mData.getCardModel(pos));
            }
        }
    };

    public CardListAdapter(Context context, ICardDataList data) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        mContext = context;
        // A null list is replaced by a new ListDataSource, so mData is never null.
        if (data == null) {
            data = new ListDataSource();
        }
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.dataSize();
    }

    @Override
    public CardModel getItem(int position) {
        return mData.getCardModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        // Indexes run from 0 in CardType creation order, so they stay below this count only while
        // every created type is still registered.
        return CardManager.getTypeCount();
    }
    @Override
    public int getItemViewType(int position) {
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so rows without a resolvable card are not
        // recycled.
        int type = -1;
        CardModel cm = getItem(position);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView = null;
        final View passedView = convertView;
        try {
            if (position >= getCount()) {
                return emptyView();
            }
            CardModel cm = getItem(position);
            if(cm == null)
            {
                return emptyView();
            }
            CardType ct = cm.getCardType();
            if (ct == null) {
                return emptyView();
            }
            Class<? extends ICard> cardCls = ct.getCard();
            if (cardCls == null) {
                return emptyView();
            }
            // A recycled view without a card tag, such as a hidden empty view, is not reused; a
            // fresh card view is built instead.
            if (convertView == null || convertView.getTag(TAG_INDEX_CARD) == null) {
                convertView = initOrReLayoutView(cardCls);
            }
            // If the card could not be built, convertView is null here, and the exception that
            // follows ends in the empty view.
            ICard card = (ICard) convertView.getTag(TAG_INDEX_CARD);
            convertView.setTag(TAG_INDEX_POSITION, position);
            card.bindView(cm);
            if (mCardClickListener != null) {
                convertView.setOnClickListener(mInnerClick);
            }
            if(mCardExposure != null) {
                mCardExposure.exposure(cm);
            }
            resultView = convertView;
        } catch (ClassCastException e) {
            // A card that cannot take this model is dropped, and a fresh one is built once with no
            // recycled view.
            resultView = passedView != null ? getView(position, null, parent) : null;
            Logger.d("" + e.getMessage());
        } catch (Exception e) {
            resultView = null;
            Logger.d("" + e.getMessage());
        } catch (Error e) {
            // Errors such as running out of memory request a garbage collection before the row
            // falls back to the empty view.
            e.printStackTrace();
            System.gc();
            resultView = null;
        } catch (Throwable e) {
            resultView = null;
            Logger.d("" + e.getMessage());
        }
        if (resultView == null) {
            resultView = emptyView();
        }
        return resultView;
    }

    private View emptyView() {
        View emptyView = new TextView(mContext);
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * Creates the card through its no-argument constructor and lets it inflate its own view. The
     * card is stored on the view, so a recycled row can be rebound without building a new card.
     * Any failure returns null, which getView turns into the empty view.
     */
    private View initOrReLayoutView(Class<? extends ICard> cardCls) {
        try {
            ICard card = cardCls.newInstance();
            View view = card.inflaterView(mContext, mOnChildViewListener);
            view.setTag(TAG_INDEX_CARD, card);
            return view;
        } catch (InstantiationException e) {
            Logger.d("" + e.getMessage());
            return null;
        } catch (IllegalAccessException e) {
            Logger.d("" + e.getMessage());
            return null;
        } catch (Exception e) {
            Logger.d("" + e.getMessage());
            return null;
        } catch (Error e) {
            e.printStackTrace();
            System.gc();
            return null;
        } catch (Throwable e) {
            Logger.d("" + e.getMessage());
            return null;
        }
    }
    
    /**
     * The hook runs on every bind in getView, so a model is reported again each time its row comes
     * back into view.
     */
    public void setCardExposure(ICardExposure cardExposure) {
        mCardExposure = cardExposure;
    }

    /**
     * Rows bound while this was null get no click listener until they are bound again.
     */
    public void setOnCardListener(OnCardClickListener l) {
        mCardClickListener = l;
    }
    
    /**
     * Only cards created after this call receive the listener, because it is handed over at
     * inflation time.
     */
    public void setOnChildViewListener(OnChildViewListener l) {
        mOnChildViewListener = l;
    }

}
