package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The middle panel with its texts (title, the source's notes, an action link) and two buttons,
 * which the player view fills from a source's router entry or an error.
 */
public class BottomPanelLayout extends BottomLayout {
    private final TextView titleView;
    private final TextView ipContentView;
    private final TextView infoView;
    private final TextView actionView;
    private final Button firstButton;
    private final Button secondButton;

    public BottomPanelLayout(Context context) {
        super(context);
        titleView = addText(16);
        ipContentView = addText(13);
        infoView = addText(13);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        firstButton = new Button(context);
        secondButton = new Button(context);
        buttons.addView(firstButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        buttons.addView(secondButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        rootView.addView(buttons);
        actionView = addText(13);
    }

    private TextView addText(int sizeSp) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        rootView.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getIpContentView() {
        return ipContentView;
    }

    public TextView getInfoView() {
        return infoView;
    }

    public TextView getActionView() {
        return actionView;
    }

    public Button getFirstButton() {
        return firstButton;
    }

    public Button getSecondButton() {
        return secondButton;
    }
}
