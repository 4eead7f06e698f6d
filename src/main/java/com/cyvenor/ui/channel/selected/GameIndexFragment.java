/*
 * Restyles the choiceness fragment only when it is nested in a SelectedFragment. The root gets a
 * two-layer background, with the primary color showing in a top band and a white layer starting
 * below the parent's up-shrinkage offset. The recycler container gets a white background and a top
 * margin equal to the parent's head height. Outside a SelectedFragment, the inherited view is
 * returned unchanged.
 */
package com.cyvenor.ui.channel.selected;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.base.R;
import com.talvibex.reconfiguration.fragment.choiceness.GHChoicenessFragment;

public class GameIndexFragment extends GHChoicenessFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        if(getParentFragment() instanceof SelectedFragment){
            view.setBackgroundResource(R.color.transparent);

            // Layer 0 is the primary background color and layer 1 is the white drawn over it.
            ColorDrawable color1 = new ColorDrawable(getResources().getColor(com.cyvenor.live.R.color.color_v60_bg_primary));
            ColorDrawable color2 = new ColorDrawable(getResources().getColor(com.ixvonor.gamecenter.R.color.gh_rf_white));
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{color1,color2});
            // Only the white layer is inset at the top, so the primary color shows above it.
            // Example: an up-shrinkage of 120 px leaves a 120 px primary band at the top of the
            // root.
            layerDrawable.setLayerInset(1,0,((SelectedFragment)getParentFragment()).getUpShrinkage(),0,0);
            View recyclerParent = view.findViewById(com.rallerel.imgo.activity.R.id.id_srv_choiceness_recyclerContainer);
            recyclerParent.setBackgroundResource(com.ixvonor.gamecenter.R.color.gh_rf_white);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerParent.getLayoutParams();
            if(layoutParams == null){
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The container is pushed down by the parent's head height, below the white layer's
            // top edge.
            layoutParams.topMargin = ((SelectedFragment)getParentFragment()).getHeadHeight();
            // This replaces the transparent background set at the start of the branch.
            view.setBackground(layerDrawable);
        }
        return view;
    }
}
