/*
 * A seek bar that can recolour its track layers and thumb with SRC_IN colour filters. Passing -1
 * for any colour leaves that part unchanged. Because -1 is also the int for opaque white, white
 * cannot be applied this way.
 */
package com.renvivel.viewgroup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import com.renvivel.mgutil.SourceKitLogger;

public class PlayerSeekBar extends AppCompatSeekBar{
    private int mDuration = -1;

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setDuration(int duration){
        mDuration = duration;
    }

    /**
     * The progress drawable must be a LayerDrawable. Otherwise, or on any other exception, nothing
     * more is tinted and only a debug message is logged.
     */
    public void applyColorFilters(int bgColor, int progressColor,@ColorInt int thumbColor){
        try {
            LayerDrawable layerDrawable = ((LayerDrawable) getProgressDrawable());
            int id = 0;
            int cnt = layerDrawable.getNumberOfLayers();
            Drawable[] fds = new Drawable[cnt];
            for(int ix = 0; ix < cnt; ix++) {
                id = layerDrawable.getId(ix);
                switch(id) {
                    case android.R.id.background:
                        if(bgColor != -1) {
                            // SRC_IN replaces the layer's own colors with the given color, keeping
                            // its alpha. Layers with other ids are left as they are.
                            layerDrawable.getDrawable(ix).setColorFilter(bgColor,
                                    PorterDuff.Mode.SRC_IN);
                        }
                        break;
                    case android.R.id.progress:
                        if(progressColor != -1) {
                            layerDrawable.getDrawable(ix).setColorFilter(progressColor,
                                    PorterDuff.Mode.SRC_IN);
                        }
                        break;
                }
            }
            if(thumbColor != -1) {
                getThumb().setColorFilter(thumbColor, PorterDuff.Mode.SRC_IN);
            }
        }catch(Exception ex) {
            SourceKitLogger.d("mgmi","set stylel error");
        }
    }
}
