/*
 * Text view used for a tag. Each of its three constructors, covering creation from code and from
 * layout inflation, passes through to AppCompatTextView and then calls initView.
 */
package com.cyvenor.ui.personalcenter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TagItem extends AppCompatTextView {

    public TagItem(Context context) {
        super(context);
        initView(context);
    }

    public TagItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TagItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs last in every constructor, so setup placed here applies however the view is created.
     */
    private void initView(Context context) {

    }

}
