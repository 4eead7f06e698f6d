/*
 * Base ViewPager page transformer that runs three steps on every transformPage call: resetView
 * puts the page back to a neutral state, transformContent applies the subclass effect, and
 * onPageAnimate runs as an optional final hook. The reset cancels the pager's own sliding by
 * translating the page by -width*position unless isTranslationSuppressed returns true. When
 * isAlphaEnabled is true, the reset also hides pages one or more page widths away.
 */
package com.cyvenor.noah.viewlib.opensource.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {


    protected abstract void transformContent(View view, float position);

    @Override
    public void transformPage(View page, float position) {

        resetView(page, position);
        transformContent(page, position);
        onPageAnimate(page, position);

    }


    protected boolean isAlphaEnabled() {
        return true;
    }

    protected boolean isTranslationSuppressed() {
        return false;
    }

    protected void onPageAnimate(View page, float position) {

    }

    /**
     * Returns the larger of the two arguments, so val is raised to at least min; for example,
     * min(0.2f, 0.5f) gives 0.5f.
     */
    protected static final float min(float val, float min) {
        return val < min ? min : val;
    }


    protected void resetView(View view, float position) {
        float width = view.getWidth();

        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        // For example, a 1080 px page at position 0.5 gets a translationX of -540, which keeps it
        // fixed over the viewport while the pager scrolls.
        view.setTranslationX(isTranslationSuppressed() ? 0 : -width * position);
        if (isAlphaEnabled()) {
            view.setAlpha(position <= -1.0f || position >= 1.0f ? 0 : 1);
        } else {
            view.setAlpha(1);
        }
    }
}
