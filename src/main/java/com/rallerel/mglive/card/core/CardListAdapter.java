/*
 * ListView adapter that renders CardModel items through registered CardType classes. getView
 * resolves each item's CardType and reuses a recycled view only if it carries a card tag;
 * otherwise it instantiates the type's ICard and inflates its view. It then binds the model,
 * stores the position for clicks and reports exposure. Any failure yields a hidden empty TextView
 * instead of an exception.
 */
package com.rallerel.mglive.card.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvenor.live.tools.toolkit.logger.Logger;

/**
 * CardType 的列表适配器
 */
public class CardListAdapter extends BaseAdapter {

	/**
	 * View tag keys: the first holds the ICard bound to a row's root view, and the second holds
	 * the row position that the click handler reads back.
	 */
	private static final int TAG_INDEX_CARD = 269488161;
	private static final int TAG_INDEX_POSITION = 269488162;

	private final Context mContext;

	private final ICardDataList mData;

	private OnCardClickListener mCardClickListener;

	private OnChildViewListener mOnChildViewListener;

	private ICardExposure mCardExposure;

	private View.OnClickListener mInnerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The position comes from the tag set in getView, so the model is looked up at click
			// time.
			int index = (Integer) v.getTag(TAG_INDEX_POSITION);
			if (mCardClickListener != null) {
				mCardClickListener.onCardClick(index, v,
						mData.getCardModel(index));
			}
		}
	};

	public CardListAdapter(Context context, ICardDataList data) {
		super();
		if (context == null) {
			throw new NullPointerException("Context is null");
		}
		mContext = context;
		if (data == null) {
			// A null data source is replaced by a ListDataSource, so mData is never null.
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
		// Counts the types registered right now; CardType indices start at 0, so while nothing is
		// unregistered every index is below this count.
		return CardManager.getTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		CardModel cardModel = getItem(position);
		if (cardModel != null) {
			CardType cardType = cardModel.getCardType();
			if (cardType != null && cardType.getCard() != null) {
				return cardType.getCardIndex();
			}
		}
		// -1 is ListView's ignore view type, so rows without a usable card are never recycled.
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if (position >= getCount()) {
				return emptyView();
			}
			CardModel cardModel = getItem(position);
			if (cardModel == null) {
				return emptyView();
			}
			CardType cardType = cardModel.getCardType();
			if (cardType == null) {
				return emptyView();
			}
			Class<? extends ICard> cls = cardType.getCard();
			if (cls == null) {
				return emptyView();
			}
			View view = convertView;
			// A view without a card tag, such as the hidden empty view, is not reused.
			if (view == null || view.getTag(TAG_INDEX_CARD) == null) {
				view = initOrReLayoutView(cls);
			}
			// If initOrReLayoutView returned null, this line throws, and the Exception branch
			// below returns the empty view.
			ICard card = (ICard) view.getTag(TAG_INDEX_CARD);
			view.setTag(TAG_INDEX_POSITION, position);
			card.bindView(cardModel);
			// The click listener is attached only if one was set before this row was bound.
			if (mCardClickListener != null) {
				view.setOnClickListener(mInnerClick);
			}
			if (mCardExposure != null) {
				mCardExposure.exposure(cardModel);
			}
			return view;
		} catch (ClassCastException cce) {
			// A recycled view whose tag holds a different card type fails the cast; retrying once
			// with no convertView inflates a fresh view.
			if (convertView != null) {
				// The retry passes a null convertView, so it cannot reach this retry a second
				// time.
				return getView(position, null, parent);
			}
		} catch (Exception e) {
			Logger.d("" + e.getMessage());
		} catch (Error error) {
			// Errors are swallowed after a stack trace and a gc request, and the row shows as
			// empty.
			error.printStackTrace();
			System.gc();
		} catch (Throwable throwable) {
			Logger.d("" + throwable.getMessage());
		}
		return emptyView();
	}

	/**
	 * Hidden placeholder (GONE) returned for any row that cannot be built; a new one is made each
	 * time.
	 */
	private View emptyView() {
		TextView text = new TextView(mContext);
		text.setVisibility(View.GONE);
		return text;
	}

	private View initOrReLayoutView(Class<? extends ICard> cardCls) {
		try {
			// Class.newInstance needs an accessible no-argument constructor on the card class.
			ICard card = cardCls.newInstance();
			View view = card.inflaterView(mContext, mOnChildViewListener);
			view.setTag(TAG_INDEX_CARD, card);
			return view;
		} catch (java.lang.InstantiationException e) {
			Logger.d("" + e.getMessage());
		} catch (IllegalAccessException e) {
			Logger.d("" + e.getMessage());
		} catch (Exception e) {
			Logger.d("" + e.getMessage());
		} catch (Error error) {
			error.printStackTrace();
			System.gc();
		} catch (Throwable throwable) {
			Logger.d("" + throwable.getMessage());
		}
		// Returns null on any failure; getView turns that into the empty view.
		return null;
	}

	public void setCardExposure(ICardExposure cardExposure) {
		mCardExposure = cardExposure;
	}

	public void setOnCardListener(OnCardClickListener listener) {
		mCardClickListener = listener;
	}

	public void setOnChildViewListener(OnChildViewListener listener) {
		mOnChildViewListener = listener;
	}
}
