package com.rallerel.player.bean;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A source's router entry as the player's middle panel shows it (its title and the source's
 * notes and actions), and the views of the page that show only in one orientation (the portrait
 * definition label among them), which the player view switches as the orientation changes.
 */
public class PlayerRouterInfo {
    private static TextView definitionView;
    private static final List<View> landscapeViews = new ArrayList<>();
    private static final List<View> portraitViews = new ArrayList<>();

    public String title;
    public PlayerSourceEntity sourceEntity;

    public static TextView getDefinitionView() {
        return definitionView;
    }

    public static void showLandscapeViews() {
        setVisible(landscapeViews, true);
    }

    public static void hideLandscapeViews() {
        setVisible(landscapeViews, false);
    }

    public static void showPortraitViews() {
        setVisible(portraitViews, true);
    }

    public static void hidePortraitViews() {
        setVisible(portraitViews, false);
    }

    private static void setVisible(List<View> views, boolean visible) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
