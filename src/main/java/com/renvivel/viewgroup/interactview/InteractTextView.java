package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivel.mgutil.UrlUtils;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.velroZo.bean.Style;
import com.velroZo.bean.TextViewData;
import com.velroZo.util.AppConfig;

/**
 * A text of an overlay, placed by its style and shown from its start time for its duration.
 */
public class InteractTextView<T extends TextViewData> extends InteractLifeRelativeLayout {
    private final TextView textView;
    private final boolean timed;
    private T textData;

    public InteractTextView(Context context, boolean timed) {
        super(context);
        this.timed = timed;
        textView = new TextView(context);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindData(T data) {
        textData = data;
        if (data != null) {
            textView.setText(data.text);
            if (data.style != null) {
                setAlpha(AppConfig.parseAlpha(data.style.alpha));
                if (data.style.backgroundColor != null) {
                    setBackgroundColor(UrlUtils.parseColor(data.style.backgroundColor));
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onOrientationUpdate();
    }

    @Override
    protected void onOrientationUpdate() {
        Style style = textData == null ? null : textData.style;
        if (style != null && getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = AppConfig.toWidth(style.width);
            params.height = AppConfig.toHeight(style.height);
            params.leftMargin = AppConfig.toLeftMargin(style.left);
            params.topMargin = AppConfig.toTopMargin(style.top);
            setLayoutParams(params);
        }
    }

    @Override
    protected float getStartOffset() {
        return textData == null ? 0 : textData.startTime;
    }

    @Override
    protected float getDuration() {
        return textData == null ? 0 : textData.duration;
    }

    @Override
    protected boolean isTimed() {
        return timed;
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
