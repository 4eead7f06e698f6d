package com.cyvenor.ui.channel.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ around closure of DrawableHelper.tintDrawable: state holds the instance, its arguments
 * and the join point, in that order; run hands them to setTintedImageAspect.
 */
class LoadMoreClosure extends AroundClosure {
    LoadMoreClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] state = this.state;
        DrawableHelper.setTintedImageAspect((ImageView) state[0], (Drawable) state[1], (ColorStateList) state[2], (JoinPoint) state[3]);
        return null;
    }
}
