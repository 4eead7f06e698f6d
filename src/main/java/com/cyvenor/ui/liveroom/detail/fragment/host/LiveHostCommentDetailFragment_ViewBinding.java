/*
 * Binds the host comment detail fragment's views: each field is looked up by id in the source view
 * and cast to its type, and the close button's clicks go to the fragment's onClick. unbind nulls
 * those fields and detaches the click listener. The binding can be cleared only once.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.widget.CusPtrFrameLayout;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

public class LiveHostCommentDetailFragment_ViewBinding implements Unbinder {
   private LiveHostCommentDetailFragment target;
   /**
    * Kept so unbind can detach the click listener after the fragment's field is nulled.
    */
   private View rlCloseView;

   @UiThread
   public LiveHostCommentDetailFragment_ViewBinding(final LiveHostCommentDetailFragment target, View source) {
      this.target = target;
      // findRequiredView throws if the id is missing, with the description string in its message.
      View view = Utils.findRequiredView(source, R.id.rlClose, "field 'mRlClose' and method 'onClick'");
      target.mRlClose = Utils.castView(view, R.id.rlClose, "field 'mRlClose'", RelativeLayout.class);
      this.rlCloseView = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so onClick is not run twice for a
      // double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onClick(v);
         }
      });
      target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'mPtrFrameLayout'", CusPtrFrameLayout.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRecyclerView'", NestRecyclerView.class);
      target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'mEmptyView'", MgFrescoImageView.class);
      target.mLoadingFrame = Utils.findRequiredViewAsType(source, R.id.loadingFrame, "field 'mLoadingFrame'", CommonLoadingFrame.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      LiveHostCommentDetailFragment target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Clearing target first makes a second unbind hit the null check and throw.
         this.target = null;
         target.mRlClose = null;
         target.mPtrFrameLayout = null;
         target.mRecyclerView = null;
         target.mEmptyView = null;
         target.mLoadingFrame = null;
         // Detaching the listener stops the view keeping the fragment reachable through the
         // anonymous listener.
         this.rlCloseView.setOnClickListener(null);
         this.rlCloseView = null;
      }
   }
}
