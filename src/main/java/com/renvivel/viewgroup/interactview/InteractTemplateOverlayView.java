package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.adpter.InteractOvlayAdapter;
import com.renvivel.viewgroup.interactview.callback.BubbleCallback;
import com.velroZo.api.layer.callback.LayerCallback;
import com.velroZo.bean.FactorCondition;
import com.velroZo.bean.GlobalFactor;
import com.velroZo.bean.IconButtonViewData;
import com.velroZo.bean.Overlay;
import com.velroZo.listener.BubbleExtras;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlays made from a template ("countDown", "interrupt", "switchRole"): the overlay's
 * buttons whose conditions hold, in a row (InteractOvlayAdapter) centred over the video, for the
 * overlay's duration. A tap on one is the user's choice (a countdown's buttons take none: its
 * time decides).
 */
public class InteractTemplateOverlayView extends InteractLifeRelativeLayout<Overlay> {
    private final RecyclerView list;
    private InteractOvlayAdapter adapter;

    public InteractTemplateOverlayView(Context context, LayerCallback layer) {
        super(context);
        this.layer = layer;
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(list, params);
    }

    public void bindOverlay(Overlay data, BubbleExtras focusListener, BubbleCallback l, List<GlobalFactor> list,
                            InteractLifeRelativeLayout.ExtObject extObject) {
        bind(data, focusListener, l);
        setExtObjec(extObject);
        if (data == null) {
            return;
        }
        List<IconButtonViewData> buttons = new ArrayList<>();
        if (data.buttons != null) {
            for (IconButtonViewData button : data.buttons) {
                if (list == null || FactorCondition.isFactorReach(button.showConditionList, list)) {
                    buttons.add(button);
                }
            }
        }
        adapter = new InteractOvlayAdapter(getContext(), data.overlayType, data.defaultStyle);
        adapter.setClickListener(extObject);
        adapter.setClickListener(new InteractOvlayAdapter.ItemClickListener() {
            @Override
            public void onItemClick(IconButtonViewData button) {
                if (InteractTemplateOverlayView.this.focusListener != null) {
                    InteractTemplateOverlayView.this.focusListener.onButtonClick(button);
                }
            }
        });
        adapter.setFullScreen(isLandscape());
        adapter.notifyDataSetChanged(buttons);
        this.list.setAdapter(adapter);
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onOrientationUpdate() {
        if (adapter != null) {
            adapter.setFullScreenAndRefresh(isLandscape());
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
        return true;
    }

    @Override
    protected boolean isSkippable() {
        return data != null && data.skipType == 1;
    }

    @Override
    protected boolean isPausable() {
        return false;
    }

    @Override
    protected boolean isVisibleOnPlay() {
        return true;
    }
}
