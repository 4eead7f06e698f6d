/*
 * Base template view that keeps its context and builds its root view once, in the constructor,
 * through initView; getView then returns that view.
 */
package com.rallerel.mglive.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.rallerel.mglive.card.core.TemplateInterface;
import com.cyvenor.live.tools.data.template.ModuleData;
import com.rallerel.mglive.data.template.ModuleDataModel;

/**
 * PHD基类
 */
public abstract class BaseView implements TemplateInterface {

	private View mView;
	private Context mContext;

	public BaseView(Context context) {
		mContext = context;

		Logger.d("BaseView", getClass().getSimpleName());

		// initView runs inside this constructor, before subclass field initializers, so it cannot
		// rely on subclass fields.
		mView = initView();
	}

	@Override
	public View getView() {
		return mView;
	}
	
	public Context getContext(){
    	return mContext;
    }

	@Override
	public void initUI(Object bean) {
	}
	
	/**
	 * Returns null if either argument is null; an empty jump url falls back to the rule plus "?"
	 * plus the target, so rule "a" and target "b" give "a?b".
	 */
	protected String getJumpUrl(ModuleData data,ModuleDataModel model){
		String jumpUrl=null;
		if(data!=null&&model!=null){
			 jumpUrl=data.getJumpUrl();
			if(TextUtils.isEmpty(jumpUrl)){
				jumpUrl=model.getJumpRule() + "?" + data.getTarget();
			}
		}
		return jumpUrl;
	}
	

}
