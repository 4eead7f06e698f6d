/*
 * Runnable that calls the fragment's scrollToMid when run; it holds only the fragment reference.
 */
package com.rallerel.player.info.pop;

class PreviewFragment$15 implements Runnable {
    final PreviewFragment fragment;

    PreviewFragment$15(final PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollToMid();
    }
}
