/*
 * Base for card models that wrap one source object of type T, fixed at construction and returned
 * by getmTarget.
 */
package com.cyvenor.live.tools.widget.card;

public abstract class BaseCardModel<T> extends CardModel {
    
    protected final T mTarget;

    public BaseCardModel(T target) {
        mTarget = target;
    }
    
    public T getmTarget() {
        return mTarget;
    }
}
