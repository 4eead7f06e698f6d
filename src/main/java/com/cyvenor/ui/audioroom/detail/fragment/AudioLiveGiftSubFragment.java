/*
 * Shows the gift pages for one currency type, with a row of small page indicators under the pager.
 * The caller sets the type, gift list and listener, and onInitializeUI then builds the adapter
 * from them, attaches the page listener and draws the indicators. Each page change recolours the
 * indicators so that the selected one stands out.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;

import java.util.List;

public class AudioLiveGiftSubFragment extends RootFragment {
   /**
    * Type values passed to setType and handed on to the page adapter.
    */
   public static final int TYPE_CREDIT = 0;
   public static final int TYPE_COIN = 1;
   @BindView(R.id.cursor)
   LinearLayout mCursor;
   @BindView(R.id.viewpager)
   ViewPager mViewpager;
   private int mType;
   private List<LiveGiftEntity> mGiftList;
   private AudioLiveGiftViewPageAdapter pagerAdapter;
   private GiftListener giftListener;
   /**
    * Created when the field is initialised, so it already exists when onInitializeUI attaches it.
    */
   private ViewPager.OnPageChangeListener mOnPageChangeListener = new AudioLiveGiftSubFragment$1(this);

   public AudioLiveGiftSubFragment() {
   }

   @Override
   protected int obtainLayoutResourceId() {
      return R.layout.fragment_audio_livegift_list;
   }

   @Override
   protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
      super.onInitializeUI(rootView, savedInstanceState);
      // The setters must run before this point, because the adapter takes the type, list and
      // listener only here. getActivity may be null, in which case mActivity is used as the
      // context.
      this.pagerAdapter = new AudioLiveGiftViewPageAdapter(this.getActivity() == null?this.mActivity:this.getActivity(), this.mGiftList, this.mType, this.giftListener);
      this.mViewpager.setOnPageChangeListener(this.mOnPageChangeListener);
      this.mViewpager.setAdapter(this.pagerAdapter);
      // The indicators are built from the adapter's page count, so they must come after
      // setAdapter; page 0 is then highlighted.
      this.createCursorView();
      this.refreshCurrentCursor(0);
   }

   @Override
   protected void onInitializeData(@Nullable Bundle savedInstanceState) {
      super.onInitializeData(savedInstanceState);
   }

   public void setGiftListener(GiftListener giftListener) {
      this.giftListener = giftListener;
   }

   public void setType(int type) {
      this.mType = type;
   }

   public void setGiftList(List<LiveGiftEntity> giftList) {
      this.mGiftList = giftList;
   }

   @WithTryCatchRuntime
   private void createCursorView() {
      buildCursorViews(this);
   }

   @WithTryCatchRuntime
   final void refreshCurrentCursor(int position) {
      highlightCursor(this, position);
   }

   // One small indicator per page, only when there is more than one page.
   private static final void buildCursorViews(AudioLiveGiftSubFragment fragment) {
      // Existing children are removed first so that rebuilding does not duplicate indicators.
      if(fragment.mCursor != null) {
         fragment.mCursor.removeAllViews();
         int allSize = fragment.pagerAdapter.getCount();
         // A single page shows no indicators. For example, 3 pages give three bars, each 4dp wide
         // and 2dp tall, with a 2dp right margin.
         if(allSize > 1) {
            for(int i = 0; i < allSize; ++i) {
               View view = new View(fragment.getContext());
               view.setBackgroundColor(fragment.getResources().getColor(com.cyvenor.live.R.color.color_DFE1E5));
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dip2px(fragment.getContext(), 4.0F), ScreenUtil.dip2px(fragment.getContext(), 2.0F));
               params.rightMargin = ScreenUtil.dip2px(fragment.getContext(), 2.0F);
               fragment.mCursor.addView(view, params);
            }
         }

      }
   }

   /**
    * Recolours every indicator, giving the selected one the highlight colour and the rest the base
    * colour.
    */
   private static final void highlightCursor(AudioLiveGiftSubFragment fragment, int position) {
      int childCount = fragment.mCursor.getChildCount();
      // When there are no indicators, as with one page, or the position is out of range, nothing
      // changes. For example, position 2 with three bars highlights the third bar and greys the
      // first two.
      if(childCount > position) {
         for(int i = 0; i < childCount; ++i) {
            fragment.mCursor.getChildAt(i).setBackgroundColor(fragment.getResources().getColor(i == position?com.cyvenor.live.R.color.color_FF4500:com.cyvenor.live.R.color.color_DFE1E5));
         }
      }

   }
}
