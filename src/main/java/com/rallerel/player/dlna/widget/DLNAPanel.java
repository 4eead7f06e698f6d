/*
 * FrameLayout that shows the state of a DLNA cast: a background image, a device name, a status
 * line and a row holding a change-device button and an exit button. inflatePanel must run first,
 * because it builds the child views and wires both buttons to the DLNAPanelListener. After that,
 * showSearching, showDefaultDevice and showDevice pick which texts and buttons are visible and
 * make the panel visible. The orientation-dependent background and margins are set by those show
 * methods and by applyPortraitLayout and applyLandscapeLayout. hidePanel only makes the whole
 * panel invisible, leaving the child views as they are.
 */
package com.rallerel.player.dlna.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.player.PlayerResources;

/**
 * Panel showing the DLNA device state and its controls
 */
public class DLNAPanel extends FrameLayout{

    /**
     * Receives button clicks; it may be null, and then clicks do nothing.
     */
    private DLNAPanelListener listener;
    private RelativeLayout panelView;
    /**
     * Guards inflatePanel so the layout is added only once per panel instance.
     */
    private boolean inflated = false;
    /**
     * Optional text used in place of the default device label in showDefaultDevice.
     */
    private String dlnaTips;

    private ImageView backgroundImage;
    private TextView deviceNameText;
    private TextView statusText;
    private TextView changeButton;
    private TextView exitButton;
    private LinearLayout buttonContainer;

    public DLNAPanel(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DLNAPanel(@NonNull Context context) {
        this(context, null);
    }

    public DLNAPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface DLNAPanelListener {
        void onChangeDevice();

        void onStop();
    }

    public void inflatePanel() {
        if(!inflated){
            // Inflated with no root, so the layout is attached only through the addView call
            // below.
            panelView = (RelativeLayout) inflate(getContext(), PlayerResources.layout.player_dlna_pannel, null);
            // A failing addView is only logged, and the child lookups still run against the
            // inflated layout.
            try{
                addView(panelView);
            }catch (Throwable e){
                e.printStackTrace();
            }
            backgroundImage = (ImageView) panelView.findViewById(PlayerResources.id.ivBg);
            buttonContainer = (LinearLayout) panelView.findViewById(PlayerResources.id.ll_btn);
            deviceNameText = (TextView) panelView.findViewById(PlayerResources.id.tvName);
            statusText = (TextView) panelView.findViewById(PlayerResources.id.tvStatus);
            changeButton = (TextView) panelView.findViewById(PlayerResources.id.btn_dlna_change_device);
            exitButton = (TextView) panelView.findViewById(PlayerResources.id.btn_dlna_exit_dlna);
            changeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onChangeDevice();
                    }
                }
            });
            exitButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onStop();
                    }
                }
            });
            // Set before hidePanel, so a freshly inflated panel starts invisible and later calls
            // skip the whole block.
            inflated = true;
            hidePanel();
        }
    }

    /**
     * The work is posted to statusText's queue, so it runs later on the UI thread even when called
     * from another thread. It needs inflatePanel to have run, because statusText is dereferenced
     * right away.
     */
    public void showDevice(final String deviceName, final String status){
        statusText.post(new Runnable() {
            @Override
            public void run() {
                deviceNameText.setText(deviceName);
                statusText.setText(status);
                deviceNameText.setVisibility(VISIBLE);
                buttonContainer.setVisibility(VISIBLE);
                statusText.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * Searching state: name, buttons and status are hidden while the background and margins still
     * follow the orientation. Landscape uses the dp_30/dp_40 dimensions and portrait uses
     * dp_15/dp_20.
     */
    public void showSearching(boolean isLand) {
        if(backgroundImage != null && deviceNameText != null && buttonContainer != null){
            if (isLand) {
                backgroundImage.setImageResource(PlayerResources.drawable.dlna_status_land_bg);
                ((LinearLayout.LayoutParams) deviceNameText.getLayoutParams()).topMargin = DensityUtil.dip2px(
                        getContext(),
                        getResources().getDimension(PlayerResources.dimen.dp_30)
                );
                ((LinearLayout.LayoutParams) buttonContainer.getLayoutParams()).topMargin = DensityUtil.dip2px(
                        getContext(),
                        getResources().getDimension(PlayerResources.dimen.dp_40)
                );
            } else {
                backgroundImage.setImageResource(PlayerResources.drawable.dlna_status_bg);
                ((LinearLayout.LayoutParams) deviceNameText.getLayoutParams()).topMargin = DensityUtil.dip2px(
                        getContext(),
                        getResources().getDimension(PlayerResources.dimen.dp_15)
                );
                ((LinearLayout.LayoutParams) buttonContainer.getLayoutParams()).topMargin = DensityUtil.dip2px(
                        getContext(),
                        getResources().getDimension(PlayerResources.dimen.dp_20)
                );
            }
            deviceNameText.setVisibility(INVISIBLE);
            buttonContainer.setVisibility(INVISIBLE);
            statusText.setVisibility(INVISIBLE);
        }
        // The panel is made visible even when it has not been inflated and the child setup was
        // skipped.
        setVisibility(VISIBLE);
    }

    public void setDlnaTips(String dlnaTips) {
        this.dlnaTips = dlnaTips;
    }

    /**
     * Same orientation setup as showSearching, but the name and buttons are shown and the status
     * is hidden.
     */
    public void showDefaultDevice(boolean isLand){
        if(backgroundImage != null && deviceNameText != null && buttonContainer != null){
            if (isLand) {
                backgroundImage.setImageResource(PlayerResources.drawable.dlna_status_land_bg);
                ((LinearLayout.LayoutParams) deviceNameText.getLayoutParams()).topMargin = DensityUtil.dip2px(
                        getContext(),
                        getResources().getDimension(PlayerResources.dimen.dp_30)
                );
                ((LinearLayout.LayoutParams) buttonContainer.getLayoutParams()).topMargin = DensityUtil.dip2px(
                        getContext(),
                        getResources().getDimension(PlayerResources.dimen.dp_40)
                );
            } else {
                backgroundImage.setImageResource(PlayerResources.drawable.dlna_status_bg);
                ((LinearLayout.LayoutParams) deviceNameText.getLayoutParams()).topMargin = DensityUtil.dip2px(
                        getContext(),
                        getResources().getDimension(PlayerResources.dimen.dp_15)
                );
                ((LinearLayout.LayoutParams) buttonContainer.getLayoutParams()).topMargin = DensityUtil.dip2px(
                        getContext(),
                        getResources().getDimension(PlayerResources.dimen.dp_20)
                );
            }
            deviceNameText.setVisibility(VISIBLE);
            buttonContainer.setVisibility(VISIBLE);
            statusText.setVisibility(INVISIBLE);
            // For example, a null or empty dlnaTips shows the hdcp_device string, while "Casting"
            // shows "Casting".
            if(TextUtils.isEmpty(dlnaTips)){
                deviceNameText.setText(getContext().getResources().getString(PlayerResources.string.hdcp_device));
            }else{
                deviceNameText.setText(dlnaTips);
            }
        }
        setVisibility(VISIBLE);
    }

    /**
     * Only the container's visibility changes; child visibility and texts stay for the next show
     * call.
     */
    public void hidePanel(){
        setVisibility(INVISIBLE);
    }

    public void applyPortraitLayout(){
        // Does nothing while the panel is hidden; the next show call sets the layout from its own
        // isLand argument anyway.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // The view checks cover calls made before inflatePanel.
        if(backgroundImage != null && deviceNameText != null && buttonContainer != null){
            backgroundImage.setImageResource(PlayerResources.drawable.dlna_status_bg);
            ((LinearLayout.LayoutParams) deviceNameText.getLayoutParams()).topMargin = DensityUtil.dip2px(
                    getContext(),
                    getResources().getDimension(PlayerResources.dimen.dp_15)
            );
            ((LinearLayout.LayoutParams) buttonContainer.getLayoutParams()).topMargin = DensityUtil.dip2px(
                    getContext(),
                    getResources().getDimension(PlayerResources.dimen.dp_20)
            );
        }
    }

    public void applyLandscapeLayout(){
        // Same visibility rule as applyPortraitLayout, with the landscape background and the
        // larger margins.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if(backgroundImage != null && deviceNameText != null && buttonContainer != null) {
            backgroundImage.setImageResource(PlayerResources.drawable.dlna_status_land_bg);
            ((LinearLayout.LayoutParams) deviceNameText.getLayoutParams()).topMargin = DensityUtil.dip2px(
                    getContext(),
                    getResources().getDimension(PlayerResources.dimen.dp_30)
            );
            ((LinearLayout.LayoutParams) buttonContainer.getLayoutParams()).topMargin = DensityUtil.dip2px(
                    getContext(),
                    getResources().getDimension(PlayerResources.dimen.dp_40)
            );
        }
    }

    /**
     * Replaces any earlier listener; pass null to ignore clicks.
     */
    public void setDlnaPannelListener(DLNAPanelListener listener) {
        this.listener = listener;
    }
}
