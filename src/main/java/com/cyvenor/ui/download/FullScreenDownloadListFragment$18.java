/*
 * Click handler that toggles the fragment's definition panel. When the panel is visible, it slides
 * the panel up by its own height over 300 ms, then hides it and sends message 5; otherwise it
 * calls showDefinitionView. If the panel field is null, as after unbind, the click does nothing.
 */
package com.cyvenor.ui.download;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class FullScreenDownloadListFragment$18 implements View.OnClickListener {
  final /* synthetic */ FullScreenDownloadListFragment val$fragment;

  FullScreenDownloadListFragment$18(FullScreenDownloadListFragment fragment) {
    val$fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if (val$fragment.ll_definition_contain != null) {
      if (val$fragment.ll_definition_contain.getVisibility() == View.VISIBLE) {
        TranslateAnimation slideUp = new TranslateAnimation(0.000000F, 0.000000F, 0.000000F,
                -(float) val$fragment.ll_definition_contain.getHeight());
        slideUp.setDuration(300L);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // The field is checked again because the binding may be cleared during the 300 ms
            // animation; message 5 is still sent in that case.
            if (val$fragment.ll_definition_contain != null) {
              val$fragment.ll_definition_contain.setVisibility(View.GONE);
            }
            val$fragment.sendMessage(5);
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }
        });
        val$fragment.ll_definition_contain.startAnimation(slideUp);
      } else {
        val$fragment.showDefinitionView();
      }
    }
  }
}
