/*
 * A frame layout that inflates a loading layout into itself and exposes its progress bar and text
 * label as public fields. Callers update those fields directly.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.player.R;

public class ProgressLoadingFrame extends FrameLayout {

    public TextView  mTextView;
    public ProgressBar mProgressBar;
    /**
     * The one- and two-argument constructors pass null attributes and a default style of 0 to the
     * three-argument one, so inflation happens only once.
     */
    public ProgressLoadingFrame(@NonNull Context context) {
        this(context,null);
    }

    public ProgressLoadingFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressLoadingFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this frame, so the view returned here is the frame itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_progress_loading, this);
        mProgressBar = view.findViewById(R.id.progressBar);
        mTextView = view.findViewById(R.id.tvProgress);
    }
}
