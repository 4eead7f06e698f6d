/*
 * Binds the host input panel's views to LiveHostInputFragment from its inflated root. Thirteen
 * fields are looked up by resource id and type, and the close, send-picture and send-comment rows
 * get debounced click listeners that forward to the fragment's onClick. The constructor needs a
 * fully inflated root that contains every id, because each lookup is required. unbind may be
 * called only once; afterwards the bound fields are null and the three rows have no listeners.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallerel.imgo.widget.CommonLoadingFrame;
import com.rallerel.imgo.widget.CustomSlideSwitch;
import com.rallerel.player.widget.ProgressLoadingFrame;
import com.cyvenor.live.R;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

public class LiveHostInputFragment_ViewBinding
  implements Unbinder
{
  /**
   * Non-null between construction and unbind. unbind uses null to reject a second call.
   */
  private LiveHostInputFragment target;
  /**
   * The three clickable rows are kept only so unbind can remove their listeners.
   */
  private View closeView;
  private View sendPicView;
  private View sendCommentView;

  @UiThread
  public LiveHostInputFragment_ViewBinding(final LiveHostInputFragment paramLiveHostInputFragment, View paramView)
  {
    this.target = paramLiveHostInputFragment;
    // tvTitle is looked up with the com.cyvenor.live.R id while every other view uses
    // com.rallerel.imgo.activity.R ids. The root must hold views for the ids from both classes.
    paramLiveHostInputFragment.mTvTitle = Utils.findRequiredViewAsType(paramView, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    // The close row is needed both as a typed field and as a plain View for its listener, hence
    // the separate find and cast.
    Object localObject = Utils.findRequiredView(paramView, com.rallerel.imgo.activity.R.id.rlClose, "field 'mRlClose' and method 'onClick'");
    paramLiveHostInputFragment.mRlClose = Utils.castView((View)localObject, com.rallerel.imgo.activity.R.id.rlClose, "field 'mRlClose'", RelativeLayout.class);
    this.closeView = ((View)localObject);
    ((View)localObject).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        // Close, send-picture and send-comment all call the one onClick, which receives the
        // clicked view.
        paramLiveHostInputFragment.onClick(paramView);
      }
    });
    // The text field, yelling row and switch are bound as fields only; no listener is attached to
    // them here.
    paramLiveHostInputFragment.mEtContent = Utils.findRequiredViewAsType(paramView, com.rallerel.imgo.activity.R.id.etContent, "field 'mEtContent'", EditText.class);
    paramLiveHostInputFragment.mRlYelling = Utils.findRequiredViewAsType(paramView, com.rallerel.imgo.activity.R.id.rlYelling, "field 'mRlYelling'", RelativeLayout.class);
    // The view under the rl_switch_yelling id is checked against CustomSlideSwitch, so the layout
    // must declare that widget type under this id.
    paramLiveHostInputFragment.mSSYelling = Utils.findRequiredViewAsType(paramView, com.rallerel.imgo.activity.R.id.rl_switch_yelling, "field 'mSSYelling'", CustomSlideSwitch.class);
    localObject = Utils.findRequiredView(paramView, com.rallerel.imgo.activity.R.id.rlSendPicture, "field 'mRlSendPic' and method 'onClick'");
    paramLiveHostInputFragment.mRlSendPic = Utils.castView((View)localObject, com.rallerel.imgo.activity.R.id.rlSendPicture, "field 'mRlSendPic'", RelativeLayout.class);
    this.sendPicView = ((View)localObject);
    ((View)localObject).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramLiveHostInputFragment.onClick(paramView);
      }
    });
    paramLiveHostInputFragment.mIvSendPic = Utils.findRequiredViewAsType(paramView, com.rallerel.imgo.activity.R.id.ivSendPicture, "field 'mIvSendPic'", ImageView.class);
    localObject = Utils.findRequiredView(paramView, com.rallerel.imgo.activity.R.id.rlSendComment, "field 'mRlSendComment' and method 'onClick'");
    paramLiveHostInputFragment.mRlSendComment = Utils.castView((View)localObject, com.rallerel.imgo.activity.R.id.rlSendComment, "field 'mRlSendComment'", RelativeLayout.class);
    this.sendCommentView = ((View)localObject);
    ((View)localObject).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramView)
      {
        paramLiveHostInputFragment.onClick(paramView);
      }
    });
    paramLiveHostInputFragment.mIvSendComment = Utils.findRequiredViewAsType(paramView, com.rallerel.imgo.activity.R.id.ivSendComment, "field 'mIvSendComment'", ImageView.class);
    paramLiveHostInputFragment.mLLOutside = Utils.findRequiredViewAsType(paramView, com.rallerel.imgo.activity.R.id.llOutside, "field 'mLLOutside'", LinearLayout.class);
    // The photo list, like the two loading widgets below, is bound without listeners, and each
    // must exist in the root.
    paramLiveHostInputFragment.mRvPhoto = Utils.findRequiredViewAsType(paramView, com.rallerel.imgo.activity.R.id.rvPhoto, "field 'mRvPhoto'", MGRecyclerView.class);
    paramLiveHostInputFragment.mLoadingFrame = Utils.findRequiredViewAsType(paramView, com.rallerel.imgo.activity.R.id.loadingFrame, "field 'mLoadingFrame'", CommonLoadingFrame.class);
    paramLiveHostInputFragment.mLoadingProgress = Utils.findRequiredViewAsType(paramView, com.rallerel.imgo.activity.R.id.loadingProgress, "field 'mLoadingProgress'", ProgressLoadingFrame.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    LiveHostInputFragment localLiveHostInputFragment = this.target;
    // A repeat call fails here instead of clearing fields that are already null.
    if (localLiveHostInputFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so even if a later step throws, a second unbind is still rejected.
    this.target = null;
    localLiveHostInputFragment.mTvTitle = null;
    localLiveHostInputFragment.mRlClose = null;
    localLiveHostInputFragment.mEtContent = null;
    localLiveHostInputFragment.mRlYelling = null;
    localLiveHostInputFragment.mSSYelling = null;
    localLiveHostInputFragment.mRlSendPic = null;
    localLiveHostInputFragment.mIvSendPic = null;
    localLiveHostInputFragment.mRlSendComment = null;
    localLiveHostInputFragment.mIvSendComment = null;
    localLiveHostInputFragment.mLLOutside = null;
    localLiveHostInputFragment.mRvPhoto = null;
    localLiveHostInputFragment.mLoadingFrame = null;
    localLiveHostInputFragment.mLoadingProgress = null;
    // The listeners are removed after the fields are cleared, so the retained views stop calling
    // back into the fragment.
    this.closeView.setOnClickListener(null);
    this.closeView = null;
    this.sendPicView.setOnClickListener(null);
    this.sendPicView = null;
    this.sendCommentView.setOnClickListener(null);
    this.sendCommentView = null;
  }
}
