/*
 * Static registry of card types, filled by CardType's constructor. A set gives the view type
 * count, and a map finds a type by its JSON type string.
 */
package com.rallerel.mglive.card.core;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 卡片管理器
 */
public class CardManager {

	private CardManager() {
		super();
	}

	private static final HashMap<String, CardType> CACHE_TYPE_BY_JSONTYPE = new HashMap<String, CardType>();
	
	/**
	 * CardType does not override equals or hashCode, so this set compares instances by identity.
	 */
	private static final HashSet<CardType> CACHE_TYPE = new HashSet<CardType>();

	// ================[向系统注册实体类类型]============================
	public static final void register(CardType cardType) {
		if (cardType != null) {
			CACHE_TYPE.add(cardType);
			// A later type with the same JSON type replaces the earlier one in this map, while the
			// set keeps both.
			CACHE_TYPE_BY_JSONTYPE.put(cardType.getJsonType(), cardType);
		}
	}
	
	public static final void unRegister(CardType cardType) {
		if (cardType != null) {
			CACHE_TYPE.remove(cardType);
			// The index cache in CardType is untouched, so an unregistered type is still found by
			// its index.
			CACHE_TYPE_BY_JSONTYPE.remove(cardType.getJsonType());
		}
	}

	static int getTypeCount() {
		return CACHE_TYPE.size();
	}
	
	public static CardType getCardType(String jsonType) {
		return CACHE_TYPE_BY_JSONTYPE.get(jsonType);
	}

	/**
	 * Maps a view type index back to its CardType; an unknown index such as -1 gives null.
	 */
	static CardType getCardType(int cacheIndex) {
		return CardType.getCardType(cacheIndex);
	}

}
