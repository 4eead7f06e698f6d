/*
 * RecyclerView counterpart of CardListAdapter. getItemViewType maps each model to its CardType
 * index. onCreateViewHolder turns that index back into a CardType, then instantiates and inflates
 * its ICard. onBindViewHolder binds the model and stores the position for clicks. An unresolvable
 * type or any thrown failure produces a holder with a hidden view and no card, which binding then
 * skips; a null data list shows zero items.
 */
package com.rallerel.mglive.card.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.live.tools.toolkit.logger.Logger;

/**
 * CardType 的列表适配器
 */
public class CardRecyclerViewAdapter extends
		RecyclerView.Adapter<CardViewHolder> {

	private static final int TAG_INDEX_CARD = 269488161;
	private static final int TAG_INDEX_POSITION = 269488162;

	private final Context mContext;

	private ICardDataList mCardDataList;

	private OnCardClickListener mCardClickListener;

	private OnChildViewListener mOnChildViewListener;

	private View.OnClickListener mInnerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag(TAG_INDEX_POSITION);
			if (mCardClickListener != null) {
				mCardClickListener.onCardClick(index, v, getCardModel(index));
			}
		}
	};

	public CardRecyclerViewAdapter(Context context,
			ICardDataList cardDataList) {
		super();
		mContext = context;
		mCardDataList = cardDataList;
	}

	@Override
	public int getItemViewType(int position) {
		CardModel cardModel = getCardModel(position);
		if (cardModel != null) {
			CardType cardType = cardModel.getCardType();
			if (cardType != null && cardType.getCard() != null) {
				return cardType.getCardIndex();
			}
		}
		// -1 marks a missing model or type and comes back as the view type in onCreateViewHolder.
		return -1;
	}

	private CardModel getCardModel(int index) {
		// Returns null when the list is null or the index is at or past its size.
		return mCardDataList != null && index < mCardDataList.dataSize() ? mCardDataList
				.getCardModel(index) : null;
	}

	@Override
	public CardViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		CardViewHolder holder = null;
		try {
			CardType cardType = CardManager.getCardType(position);
			if (cardType == null) {
				holder = emptyHolder();
			} else {
				Class<? extends ICard> cardClass = cardType.getCard();
				if (cardClass == null) {
					holder = emptyHolder();
				} else {
					// Class.newInstance needs an accessible no-argument card constructor; any
					// failure leaves holder null, so the check below substitutes the empty holder.
					ICard card = cardClass.newInstance();
					View view = card.inflaterView(mContext, mOnChildViewListener);
					holder = new CardViewHolder(card, view);
				}
			}
		} catch (Exception e) {
			Logger.d("" + e.getMessage());
		} catch (Error error) {
			System.gc();
			error.printStackTrace();
		} catch (Throwable throwable) {
			Logger.d("" + throwable.getMessage());
		}
		if (holder == null) {
			holder = emptyHolder();
		}
		return holder;
	}

	/** A hidden placeholder holder without a card, a new one for each position that needs it. */
	private CardViewHolder emptyHolder() {
		TextView text = new TextView(mContext);
		text.setVisibility(View.GONE);
		return new CardViewHolder(null, text);
	}

	@Override
	public void onBindViewHolder(CardViewHolder holder, int position) {
		try {
			if(position < getItemCount()){
				CardModel cardModel = getCardModel(position);
				if (cardModel != null) {
					CardType cardType = cardModel.getCardType();
					if (cardType != null && cardType.getCard() != null && holder != null) {
						ICard card = holder.getCard();
						View view = holder.getView();
						// Empty holders carry a null card, so nothing is bound or made clickable
						// for them.
						if (card != null && view != null) {
							card.bindView(cardModel);
							// The click handler reads this position to find the clicked model.
							view.setTag(TAG_INDEX_POSITION, position);
							if (mCardClickListener != null) {
								view.setOnClickListener(mInnerClick);
							}
						}
					}
				}
			}
		} catch (ClassCastException cce) {
			Logger.d("" + cce.getMessage());
		} catch (Exception e) {
			Logger.d("" + e.getMessage());
		} catch (Error error) {
			System.gc();
			error.printStackTrace();
		} catch (Throwable throwable) {
			Logger.d("" + throwable.getMessage());
		}
	}

	@Override
	public int getItemCount() {
		return mCardDataList == null ? 0 : mCardDataList.dataSize();
	}

	public void setOnCardListener(OnCardClickListener listener) {
		mCardClickListener = listener;
	}

	public void setOnChildViewListener(OnChildViewListener listener) {
		mOnChildViewListener = listener;
	}
}
