package com.cyvenor.ui.channel.immersive;

import android.view.View;

import com.rallerel.imgo.widget.MgFrescoImageView;

/**
 * Runs after the header row took its new image height: the row is measured again so the list
 * places the first feed row under the whole image.
 */
class ImmersiveAdapter$13 implements Runnable {
    final ImmersiveAdapter this$0;
    final View itemView;
    final MgFrescoImageView imageView;

    ImmersiveAdapter$13(ImmersiveAdapter this$0, View itemView, MgFrescoImageView imageView) {
        this.this$0 = this$0;
        this.itemView = itemView;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        this.itemView.requestLayout();
    }
}
