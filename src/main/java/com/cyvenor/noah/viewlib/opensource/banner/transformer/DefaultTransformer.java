/*
 * Adds no content effect and suppresses the base counter-translation, so pages slide as in a plain
 * ViewPager.
 */
package com.cyvenor.noah.viewlib.opensource.banner.transformer;

import android.view.View;

/**
 * 默认效果
 * Default transformer
 */
public class DefaultTransformer extends ABaseTransformer {

    @Override
    protected void transformContent(View view, float position) {

    }

    @Override
    public boolean isTranslationSuppressed() {
        return true;
    }

}
