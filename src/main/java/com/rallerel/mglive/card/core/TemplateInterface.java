/*
 * Contract between a template host and its view: create, fill, refresh and expose the view, with
 * clicks handled through View.OnClickListener.
 */
package com.rallerel.mglive.card.core;

import android.view.View;

/**
 * 模板管理的Activity/Fragment与View之间进行交互的接口
 */
public interface TemplateInterface extends View.OnClickListener {

	/**
	 * 初始化视图
	 */
	public View initView();

	public void initUI(Object bean);

	/**
	 * 刷新视图
	 */
	public void refreshView();

	public View getView();

}
