/*
 * Finishes the hide once the slide-up ends: pending messages and animations are cleared, the toast
 * is detached from its parent, and its callback runs and is then cleared so it cannot fire twice.
 */
package com.rallerel.player.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class HideAnimationListener extends AnimatorListenerAdapter {
    
    final DropToast dropToast;
    
    HideAnimationListener(DropToast dropToast) {
        this.dropToast = dropToast;
    }
    
    @WithTryCatchRuntime
    @Override
    public void onAnimationEnd(Animator amt) {
        dropToast.removeAllMessages();
        if (dropToast.getParent() != null) {
            ((ViewGroup) dropToast.getParent()).removeView(dropToast);
        }
        
        if (dropToast.mCallback != null) {
            dropToast.mCallback.onHide();
            dropToast.mCallback = null;
        }
    }
}
