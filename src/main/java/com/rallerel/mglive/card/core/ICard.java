package com.rallerel.mglive.card.core;

import android.content.Context;
import android.view.View;

/**
 * 行为定义
 */
public interface ICard<T extends CardModel> {
	/**
	 * 绑定模板的View
	 */
	public View inflaterView(Context context, OnChildViewListener listener);

	/**
	 * 数据绑定,多次调用
	 */
	public void bindView(T cardModel);

}
