/*
 * An overlay that shows a VIP or payment web page inside a container supplied by the caller.
 * Before attaching, both show methods record which interaction opened the overlay and the close
 * callback, then move the view from any current parent into the new container and load the URL
 * into the web view. The predicate methods let callers ask which interaction opened it. The back
 * button detaches the view and then notifies the close callback.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velroZo.api.layer.LayerController;
import com.velroZo.api.layer.web.WebLayerCallback;
import com.velroZo.bean.IconButtonViewData;
import com.velroZo.bean.Vip;
import com.renvivel.action.ClickAction;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;

public class InteractVipView extends FrameLayout {
    /**
     * Kept in vipType by the show methods. Interact has no predicate of its own.
     */
    public enum InteractVipType {
        Switchbranch,
        SwitchVideo,
        PopVideo,
        PopStoryLine,
        BackButtonClick,
        Interact;

    }

    private InteractVipType vipType;
    private CloseListener closeListener;
    private IconButtonViewData focusData;

    public boolean isSwitchVideo(){
        return vipType == InteractVipType.SwitchVideo;
    }

    public boolean isSwitchBranch(){
        return vipType == InteractVipType.Switchbranch;
    }

    public boolean isPopVideo(){
        return vipType == InteractVipType.PopVideo;
    }

    public boolean isPopStoryLine(){
        return vipType == InteractVipType.PopStoryLine;
    }

    public boolean isBackButtonClick(){
        return vipType == InteractVipType.BackButtonClick;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.mgmi_interact_vip_pop_layout, this, true);
        // The view is detached first and the close callback runs after that, so the callback sees
        // it already removed.
        findViewById(ResourceIds.IdRes2.mgmi_back_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (closeListener != null) {
                    closeListener.onClickClose();
                }
            }
        });
    }


    public IconButtonViewData getFocusData() {
        return focusData;
    }

    /**
     * Starts as true and changes only in showWithUrl. isCorrectAnswer returns exactly this flag.
     */
    private boolean visible = true;

    public boolean isCorrectAnswer() {
        return visible;
    }

    /**
     * Also stores focusData and the visibility flag, which showVip never touches. After a later
     * showVip, both can still hold the values from this call.
     */
    public void showWithUrl(String url, InteractVipType vipType, ViewGroup container,
                            CloseListener closeListener, IconButtonViewData focusData,
                            WebLayerCallback listener, boolean isVipVisible){
        this.vipType = vipType;
        this.closeListener = closeListener;
        this.focusData = focusData;
        this.visible = isVipVisible;

        // Detaching from the current parent first lets the same instance move between containers
        // without having two parents.
        if (getParent() != null){
            ViewUtils2.removeView((ViewGroup) getParent(), this);
        }
        ViewUtils2.addView(container, this);
        listener.loadUrlByImgoWeb(ResourceIds.IdRes2.interact_vip_webview, url);
    }

    private String branchId;

    public String getBranchId() {
        return branchId;
    }

    /**
     * With a null vip, only vipType, closeListener and branchId are updated: nothing is attached
     * or loaded.
     */
    public void showVip(InteractVipType vipType, ViewGroup container, CloseListener closeListener,
                        LayerController layerController, Vip vip,String branchId) {
        this.vipType = vipType;
        this.closeListener = closeListener;
        this.branchId = branchId;
        if (vip != null) {
            // Closes a layer that is still showing before the VIP page appears on top.
            if (layerController != null && layerController.isLayerShowing()){
                layerController.onClickAction(new ClickAction("", false),null,null);
            }

            if (getParent() != null) {
                ViewUtils2.removeView((ViewGroup) getParent(), this);
            }
            ViewUtils2.addView(container, this);
            // Loads vip.payTarget through the controller rather than a separate web callback.
            layerController.loadUrlByImgoWeb(ResourceIds.IdRes2.interact_vip_webview, vip.payTarget);
        }

    }

    /**
     * Safe to call repeatedly: it does nothing once the view has no parent.
     */
    public void hide() {
        if (getParent() != null) {
            ViewUtils2.removeView((ViewGroup) getParent(), this);
        }

    }

    public InteractVipView(Context context) {
        super(context);
        initViews(context);
    }

    public interface CloseListener {
        void onClickClose();
    }
}
