package com.renvivel.viewgroup.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.teltenix.R;

/**
 * The ad-info popup of an ad's icon: one "close this ad" button. A click on it closes the ad
 * (onClickClose); any other way out of the popup is a plain dismiss (onPopDismiss). In full
 * screen it sits at the bottom of the screen, otherwise just below the icon.
 */
public class AdPopWindow extends PopupWindow {

    public interface PopWindowListener {
        void onClickClose();

        boolean isFullScreen();

        void onPopDismiss();
    }

    private final PopWindowListener listener;
    private boolean closedByClick;

    public AdPopWindow(Context context, final PopWindowListener listener, int width) {
        super(context);
        this.listener = listener;
        TextView closeView = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        closeView.setPadding(padding, padding, padding, padding);
        closeView.setGravity(Gravity.CENTER);
        closeView.setText(R.string.mgmi_pop_close_ad);
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0xE6333333);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closedByClick = true;
                dismiss();
                if (AdPopWindow.this.listener != null) {
                    AdPopWindow.this.listener.onClickClose();
                }
            }
        });
        setContentView(closeView);
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!closedByClick && AdPopWindow.this.listener != null) {
                    AdPopWindow.this.listener.onPopDismiss();
                }
            }
        });
    }

    public void showAtAnchor(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        if (listener != null && listener.isFullScreen()) {
            showAtLocation(anchor.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            showAsDropDown(anchor);
        }
    }
}
