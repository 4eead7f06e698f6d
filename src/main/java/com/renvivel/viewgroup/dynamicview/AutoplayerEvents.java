package com.renvivel.viewgroup.dynamicview;

import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * A view that shows an ad's scheme (corner, float, vote, bubble...) over the player: it is bound
 * to the ad's data, shown and hidden, and reports what the user does to its EventListener. The
 * members that not every scheme has do nothing by default.
 */
public interface AutoplayerEvents<T> {

    void bindData(T data);

    void setEventListener(EventListener listener);

    /** The animations that bring the scheme in and take it away. */
    default AutoplayerEvents setAnimations(Animation enter, Animation exit) {
        return this;
    }

    default AutoplayerEvents createAnimation(Animation exit, Animation enter) {
        return this;
    }

    default AutoplayerEvents buildAnimation(Animation enter, Animation exit) {
        return this;
    }

    /** Puts the scheme into its container with the given margins. */
    default CornerSchemeView attachTo(ViewGroup container, ViewGroup.MarginLayoutParams params) {
        return null;
    }

    default CornerSchemeView setContainer(ViewGroup container, ViewGroup.MarginLayoutParams params) {
        return null;
    }

    default CornerSchemeView attach(ViewGroup container, ViewGroup.MarginLayoutParams params) {
        return null;
    }

    default void attach(boolean animate) {
    }

    default void detach(boolean animate) {
    }

    default boolean isAttached() {
        return false;
    }

    default void show(boolean animate) {
    }

    default void hide(boolean animate) {
    }

    default boolean isShowing() {
        return false;
    }

    /** What a scheme tells the ad about the user and itself; codes are the ad's error codes. */
    interface EventListener {
        default void onShown() {
        }

        default void onViewShow() {
        }

        default void onClickClose() {
        }

        default void onClick(int type, String url) {
        }

        default void onAdClick(int index) {
        }

        default void onClickAd(int index) {
        }

        default void onItemClick(int index) {
        }

        default void onOptionSelected(int index) {
        }

        default void onBubbleClick(int type) {
        }

        default void onCompanionClick(int pos) {
        }

        default void onError(int code) {
        }

        default void onLoadSuccess() {
        }

        default void onLoadFailed(int code) {
        }

        default void onPageLoaded() {
        }

        default void onEvent(int type) {
        }

        default void onEvent(int signal, String data) {
        }

        default void onExpand(int code) {
        }

        default void onCollapse(int code) {
        }

        default void onFinish(int code) {
        }

        default void onWidgetShow(int code) {
        }

        default void onWidgetClose(int code) {
        }

        default void onWidgetComplete(int code) {
        }

        default void onWidgetError(int code) {
        }
    }
}
