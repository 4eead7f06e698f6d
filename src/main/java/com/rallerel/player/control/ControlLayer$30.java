/*
 * Animator callback that runs once the screenshot animation ends. It shows the captured image as
 * the share thumbnail, makes it the current mScreenshot and puts it at the front of mShotList, so
 * the newest shot comes first. It then resumes playback if isPlay was true.
 */
package com.rallerel.player.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.share.bean.Screenshot;

class ControlLayer$30 extends AnimatorListenerAdapter {
    final ControlLayer this$0;
    final Screenshot val$screenshot;
    final boolean val$isPlay;

    ControlLayer$30(ControlLayer controlLayer, Screenshot screenshot, boolean isPlay) {
        super();
        this.this$0 = controlLayer;
        this.val$screenshot = screenshot;
        this.val$isPlay = isPlay;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ImageLoader.loadImage(this.this$0.mIvShareThumb, "file://" + this.val$screenshot.url);
        this.this$0.mScreenshot = this.val$screenshot;
        this.this$0.mShotList.add(0, this.val$screenshot);
        // The long-figure entry is GONE with fewer than two shots and VISIBLE otherwise.
        this.this$0.mTvSpellLongFigure.setVisibility(this.this$0.mShotList.size() < 2 ? View.GONE : View.VISIBLE);
        this.this$0.setSPScreenshhotUserGuide(true);
        // isPlay was captured when the listener was built; only true sends msgPlay.
        if (this.val$isPlay) {
            this.this$0.mMsgDispatch.msgPlay();
        }
    }
}
