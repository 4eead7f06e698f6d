package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

/**
 * The player's base layer: the title and a side panel (definitions, sources) that slides in from
 * the edge over a dimmed background, which closes it when tapped.
 */
public class BaseLayout {
    protected final Context context;
    protected final FrameLayout rootView;
    private final View sideBackground;
    private final LinearLayout sideContainer;
    private final TextView titleView;
    protected LayerManager layerManager;
    protected SideLayout sideLayout;
    protected ReportLayout.ReportListener reportListener;
    protected PlayerSourceRouterEntity routerEntity;

    public BaseLayout(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding(30, 20, 30, 20);
        rootView.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        sideBackground = new View(context);
        sideBackground.setBackgroundColor(0x66000000);
        sideBackground.setVisibility(View.GONE);
        sideBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayer();
            }
        });
        rootView.addView(sideBackground, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        sideContainer = new LinearLayout(context);
        sideContainer.setOrientation(LinearLayout.VERTICAL);
        sideContainer.setBackgroundColor(0xCC000000);
        sideContainer.setVisibility(View.GONE);
        rootView.addView(sideContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public View getView() {
        return rootView;
    }

    public LinearLayout getSideContainer() {
        return sideContainer;
    }

    public View getSideBackground() {
        return sideBackground;
    }

    /** Closes the side panel and its background. */
    public void hideLayer() {
        sideContainer.setVisibility(View.GONE);
        sideBackground.setClickable(false);
        sideBackground.setVisibility(View.GONE);
    }

    public void setLayerManager(LayerManager layerManager) {
        this.layerManager = layerManager;
    }

    public void setSideLayout(SideLayout sideLayout) {
        this.sideLayout = sideLayout;
    }

    public void setReportListener(ReportLayout.ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * Keeps the sources that the side panel lists; with refreshList the panel is emptied so that
     * it lists them anew, and a tap on it clears the chosen source.
     */
    public void setRouterEntity(PlayerSourceRouterEntity entity, boolean refreshList, View.OnClickListener clearRouterListener) {
        routerEntity = entity;
        if (refreshList) {
            sideContainer.removeAllViews();
        }
        sideContainer.setOnClickListener(clearRouterListener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }
}
