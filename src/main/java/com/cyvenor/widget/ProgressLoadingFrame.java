/*
 * A FrameLayout that inflates layout_progress_loading into itself and exposes its progress bar and
 * progress text as public fields for callers to update.
 */
package com.cyvenor.widget;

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

import com.rallerel.imgo.activity.R;

public class ProgressLoadingFrame extends FrameLayout {

    public ProgressBar progressBar;
    public TextView progressText;

    public ProgressLoadingFrame(@NonNull Context context) {
        // All three constructors funnel into the three-argument one, so the layout is inflated
        // exactly once per instance.
        this(context, null);
    }

    public ProgressLoadingFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLoadingFrame(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout and returns this frame, so the lookups
        // below search the whole frame.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_progress_loading, this);
        // The bar's id comes from com.cyvenor.live.R and the text's id from the app's R.
        progressBar = (ProgressBar) view.findViewById(com.cyvenor.live.R.id.progressBar);
        progressText = (TextView) view.findViewById(R.id.tvProgress);
    }
}
