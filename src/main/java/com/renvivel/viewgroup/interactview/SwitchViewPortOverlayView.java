package com.renvivel.viewgroup.interactview;

import android.content.Context;

import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.callback.BubbleCallback;
import com.velroZo.api.layer.callback.LayerCallback;
import com.velroZo.bean.FactorCondition;
import com.velroZo.bean.GlobalFactor;
import com.velroZo.bean.IconButtonViewData;
import com.velroZo.bean.Overlay;
import com.velroZo.listener.BubbleExtras;

import java.util.List;

/**
 * The overlay that switches the view angle: a button per angle (the overlay's buttons whose
 * conditions hold, placed by their styles); a tap on one is the user's choice, whose target the
 * layer plays.
 */
public class SwitchViewPortOverlayView extends InteractLifeRelativeLayout<Overlay> {

    public SwitchViewPortOverlayView(Context context, LayerCallback layer) {
        super(context);
        this.layer = layer;
    }

    public void bind(Overlay data, BubbleExtras focusListener, BubbleCallback l, List<GlobalFactor> list,
                     InteractLifeRelativeLayout.ExtObject extObject) {
        bind(data, focusListener, l);
        setExtObjec(extObject);
        removeAllViews();
        if (data == null || data.buttons == null) {
            return;
        }
        for (IconButtonViewData button : data.buttons) {
            if (list != null && !FactorCondition.isFactorReach(button.showConditionList, list)) {
                continue;
            }
            InteractButtonView<IconButtonViewData> view = new InteractButtonView<>(getContext(), false);
            view.setSizeByContainer(true);
            view.showByType(button, data.profile, "", 0);
            view.setInteractGestureListener(new BubbleExtras() {
                @Override
                public void onButtonClick(IconButtonViewData clicked) {
                    if (SwitchViewPortOverlayView.this.focusListener != null) {
                        SwitchViewPortOverlayView.this.focusListener.onButtonClick(clicked);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected float getStartOffset() {
        return 0;
    }

    @Override
    protected float getDuration() {
        return data == null ? 0 : data.duration;
    }

    @Override
    protected boolean isTimed() {
        return false;
    }

    @Override
    protected boolean isSkippable() {
        return false;
    }

    @Override
    protected boolean isVisibleOnPlay() {
        return false;
    }
}
