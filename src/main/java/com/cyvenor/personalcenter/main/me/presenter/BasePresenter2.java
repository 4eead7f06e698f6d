package com.cyvenor.personalcenter.main.me.presenter;

import android.content.Context;

import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;

/**
 * Base of the personal centre's presenters: the context, the view, and the messages that their
 * models post through a PresenterHandler.
 */
public abstract class BasePresenter2<V> {
    protected Context mContext;
    protected V view;

    public BasePresenter2(Context context, V view) {
        this.mContext = context;
        this.view = view;
    }

    public abstract void handlerMessage(int what, MainMeMessage msg);
}
