package com.renvivel.viewgroup.interactview.callback;

/**
 * What an interactive layer (bubble, overlay) reports while it plays: its start, updates, and its
 * end, either because its time ran out (onTimeout) or because a skippable layer completed
 * (onComplete). Both ends count as finished for a listener that only overrides onFinish.
 */
public interface BubbleCallback {
    default void onStart() {
    }

    default void onUpdate() {
    }

    default void onFinish() {
    }

    default void onComplete() {
        onFinish();
    }

    default void onTimeout() {
        onFinish();
    }
}
