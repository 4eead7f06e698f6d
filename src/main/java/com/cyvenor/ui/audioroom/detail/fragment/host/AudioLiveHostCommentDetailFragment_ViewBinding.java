/*
 * Connects an inflated layout to the fragment's view fields and wires its close button. The
 * constructor looks up five views by id, requires each to exist with the expected type, and stores
 * them on the target. The close view also gets a click listener that forwards to target.onClick.
 * unbind reverses this: it nulls the fields and detaches the listener. It may run only once per
 * binding.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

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

public class AudioLiveHostCommentDetailFragment_ViewBinding implements Unbinder {
   private AudioLiveHostCommentDetailFragment target;
   /**
    * Kept only so unbind can detach the click listener it installed.
    */
   private View viewRlClose;

   @UiThread
   public AudioLiveHostCommentDetailFragment_ViewBinding(final AudioLiveHostCommentDetailFragment target, View source) {
      this.target = target;
      // ButterKnife's required lookup throws with this description when the id is absent, so a
      // layout without rlClose fails here.
      View view = Utils.findRequiredView(source, R.id.rlClose, "field 'mRlClose' and method 'onClick'");
      target.mRlClose = Utils.castView(view, R.id.rlClose, "field 'mRlClose'", RelativeLayout.class);
      this.viewRlClose = view;
      // The debouncing listener collapses rapid repeated taps into a single onClick call.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onClick(clicked);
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
      AudioLiveHostCommentDetailFragment target = this.target;
      // A null target means unbind already ran. A second call throws rather than silently doing
      // nothing.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Cleared before the fields, so any later call hits the check above.
         this.target = null;
         target.mRlClose = null;
         target.mPtrFrameLayout = null;
         target.mRecyclerView = null;
         target.mEmptyView = null;
         target.mLoadingFrame = null;
         // Removing the listener drops the view's reference back to the fragment through the
         // anonymous class.
         this.viewRlClose.setOnClickListener(null);
         this.viewRlClose = null;
      }
   }
}
