/*
 * Runnable posted to the RecyclerView after preview rows load; it calls the fragment's
 * scrollToPosition through the list callback it holds.
 */
package com.rallerel.player.info.pop;

class PreviewFragment$14$1 implements Runnable {
    final PreviewFragment$14 callback;

    PreviewFragment$14$1(final PreviewFragment$14 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.scrollToPosition();
    }
}
