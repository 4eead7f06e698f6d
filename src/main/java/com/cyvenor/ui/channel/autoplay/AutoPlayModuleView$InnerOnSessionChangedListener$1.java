/*
 * A Runnable that calls userInfoChange on the AutoPlayModuleView passed in at construction and
 * does nothing else.
 */
package com.cyvenor.ui.channel.autoplay;

class AutoPlayModuleView$InnerOnSessionChangedListener$1 implements Runnable {
    final AutoPlayModuleView.InnerOnSessionChangedListener listener;
    final AutoPlayModuleView view;

    AutoPlayModuleView$InnerOnSessionChangedListener$1(AutoPlayModuleView.InnerOnSessionChangedListener listener, AutoPlayModuleView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        view.userInfoChange();
    }
}
