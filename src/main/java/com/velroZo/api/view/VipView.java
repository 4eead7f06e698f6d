/*
 * Panel with a title, an optional bubble text, a VIP button and a back button, filled from a
 * SourceEntry. bindEntry copies any non-empty texts from entry.data.aaa over the layout's defaults
 * and attaches the click handlers. Both buttons send the same empty ClickAction to the
 * LayerController.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velroZo.api.layer.LayerController;
import com.velroZo.bean.SourceEntry;
import com.renvivel.action.ClickAction;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;

public class VipView extends FrameLayout {

    private TextView bubbleText;
    private Button vipButton;
    private TextView titleText;
    private View backImage;
    private LayerController layerController;

    public VipView(Context context, LayerController layerController) {
        super(context);
        this.layerController = layerController;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes2.mgmi_layout_player_vip_view, this, true);
        vipButton = (Button) findViewById(IdRes2.mgmi_btnVip);
        bubbleText = (TextView) findViewById(IdRes2.mgmi_tvVipBubble);
        titleText = (TextView) findViewById(IdRes2.mgmi_tvVipTitle);
        backImage = findViewById(IdRes2.mgmi_backImage);
    }

    /**
     * A null entry or null data returns before any listener is set, so the buttons do nothing
     * until an entry with data is bound.
     */
    public void bindEntry(SourceEntry entry) {
        if (entry == null || entry.data == null) {
            return;
        }
        if (entry.data.aaa != null && !TextUtils.isEmpty(entry.data.aaa.preview_tail_tips)) {
            // The bubble is only ever made visible here; a later entry without tail tips leaves it
            // showing the earlier text.
            bubbleText.setVisibility(VISIBLE);
            bubbleText.setText(entry.data.aaa.preview_tail_tips);
        }
        if (entry.data.aaa != null && !TextUtils.isEmpty(entry.data.aaa.play_tips)) {
            titleText.setText(entry.data.aaa.play_tips);
        }
        if (entry.data.aaa != null && !TextUtils.isEmpty(entry.data.aaa.play_button)) {
            vipButton.setText(entry.data.aaa.play_button);
        }
        // Set on each bind, replacing any earlier listener.
        vipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //clickVipButton
                layerController.sendEvent(new ClickAction(""), null, null);
            }
        });
        //回退按钮
        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //clickBackImage
                layerController.sendEvent(new ClickAction(""), null, null);
            }
        });
    }


}
