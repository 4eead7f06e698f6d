package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The panel at the video's right edge (the episode list in full screen), hidden until opened.
 */
public class RightLayout {
    protected final Context context;
    protected final LinearLayout rootView;
    protected LayerManager layerManager;
    protected ReportLayout.ReportListener reportListener;

    public RightLayout(Context context) {
        this.context = context;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(0xCC000000);
        rootView.setVisibility(View.GONE);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public View getView() {
        return rootView;
    }

    public void setLayerManager(LayerManager layerManager) {
        this.layerManager = layerManager;
    }

    public void setReportListener(ReportLayout.ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }
}
