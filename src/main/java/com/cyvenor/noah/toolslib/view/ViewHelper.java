package com.cyvenor.noah.toolslib.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.transition.ChangeBounds;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The short-video screens' small view animations: fading views in and out, the follow button
 * turning into "followed" and back, the like heart where the user tapped, the follow tip, and a
 * list item's player growing to the whole list and back.
 */
public final class ViewHelper {

    static final long DURATION_MS = 300;
    static final long FOLLOW_TIP_MS = 3000;

    private ViewHelper() {
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void fadeIn(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION_MS).start();
    }

    public static void fadeOut(final View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }

    /** The author is followed: the follow button gives way to the "followed" mark. */
    public static void showFollowed(View followIcon, View followedIcon) {
        followIcon.setVisibility(View.INVISIBLE);
        followedIcon.setVisibility(View.VISIBLE);
    }

    public static void showUnfollowed(View followIcon, View followedIcon) {
        followedIcon.setVisibility(View.GONE);
        followIcon.setVisibility(View.VISIBLE);
    }

    /** showFollowed, with the "followed" mark popping up. */
    public static void animateFollow(View followIcon, View followedIcon) {
        showFollowed(followIcon, followedIcon);
        followedIcon.setScaleX(0f);
        followedIcon.setScaleY(0f);
        followedIcon.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
    }

    /** showUnfollowed, with the follow button fading in. */
    public static void animateUnfollow(View followIcon, View followedIcon) {
        showUnfollowed(followIcon, followedIcon);
        fadeIn(followIcon);
    }

    /** A heart at (x, y) of the parent that grows and fades, then goes. */
    public static void showLikeAnimation(float x, float y, final ViewGroup parent) {
        final TextView heart = new TextView(parent.getContext());
        heart.setText("\u2665");
        heart.setTextColor(Color.RED);
        heart.setTextSize(48);
        parent.addView(heart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        heart.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        heart.setX(x - heart.getMeasuredWidth() / 2f);
        heart.setY(y - heart.getMeasuredHeight() / 2f);
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(DURATION_MS * 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                parent.removeView(heart);
            }
        }).start();
    }

    /** Shows the follow tip beside the follow button for FOLLOW_TIP_MS. */
    public static void showFollowTips(final View followLayout, View followAddIcon, View followTipsView) {
        followAddIcon.setVisibility(View.VISIBLE);
        followTipsView.setVisibility(View.VISIBLE);
        fadeIn(followLayout);
        followLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeOut(followLayout);
            }
        }, FOLLOW_TIP_MS);
    }

    /**
     * The player of a list item (itemView) grows over the list to the list's size. The listener
     * hears the end of the move.
     */
    public static void enterFullScreen(Activity activity, View videoLayout, View listView, View itemView,
                                       Transition.TransitionListener listener) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        TransitionManager.beginDelayedTransition(root, new ChangeBounds().setDuration(DURATION_MS).addListener(listener));
        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        params.width = listView.getWidth();
        params.height = listView.getHeight();
        videoLayout.setLayoutParams(params);
    }

    /**
     * The player shrinks back to width x height inside its item (itemView, when still laid out).
     */
    public static void exitFullScreen(View videoLayout, View listView, View itemView, int width, int height,
                                      Transition.TransitionListener listener) {
        ViewGroup root = (ViewGroup) (itemView instanceof ViewGroup ? itemView : listView.getRootView());
        TransitionManager.beginDelayedTransition(root, new ChangeBounds().setDuration(DURATION_MS).addListener(listener));
        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        params.width = width;
        params.height = height;
        videoLayout.setLayoutParams(params);
    }
}
