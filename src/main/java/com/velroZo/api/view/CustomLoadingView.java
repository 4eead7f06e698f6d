/*
 * A full-size loading overlay: a background image, a progress bar with a percentage label, a title
 * and a back button. The owner builds it with a LayerController, may style it with
 * applyControlPanel and loadBackground, and then pushes progress through setLoadingProgress.
 * Tapping back only forwards a click action to the controller; the view does not remove itself.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velroZo.api.layer.LayerController;
import com.velroZo.bean.ControlPanel;
import com.renvivel.action.ClickAction;
import com.renvivel.mgutil.UrlUtils;
import com.teltenix.ResourceIds;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

import java.text.NumberFormat;

public class CustomLoadingView extends FrameLayout {

    private LayerController listener;

    public CustomLoadingView(@NonNull Context context, LayerController listener) {
        super(context);
        this.listener = listener;
        initViews();

    }

    private SuperProgressView progressBar;
    private SimpleDraweeView backgroundView;
    private TextView percentText;
    private TextView titleText;

    private void initViews() {
        // The layout is inflated into this view, so the findViewById lookups below search its
        // children. The lookups must run after this line.
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mginteract_layout_player_loading_bar, this, true);
        backgroundView = (SimpleDraweeView) findViewById(ResourceIds.IdRes2.interact_bg);
        progressBar = (SuperProgressView) findViewById(ResourceIds.IdRes2.progress_bar);
        // Only forwards a ClickAction to the controller and leaves hiding or closing to it.
        findViewById(ResourceIds.IdRes2.mgmi_backImage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAction(new ClickAction(""),null,null);
            }
        });
        percentText = (TextView) findViewById(ResourceIds.IdRes2.loading_progress);
        titleText = (TextView) findViewById(ResourceIds.IdRes2.loading_title);
    }

    public void release(){

    }

    /**
     * Loads with the loader's default options. The URL is parsed as-is, with no check here.
     */
    public void loadBackground(String url){
        ImageLoader.load(backgroundView, Uri.parse(url), ImageRequest2.from(ImageLoader.DEFAULT_OPTIONS).build(),null);

    }

    /**
     * A null panel, or a panel without loadingBar, changes nothing. The colors go through
     * UrlUtils.parseColor before reaching the bar.
     */
    public void applyControlPanel(ControlPanel panel){
        if (panel != null && panel.loadingBar != null) {
            progressBar.setCustomColor(UrlUtils.parseColor(panel.loadingBar.backgroundColor, ""), UrlUtils.parseColor(panel.loadingBar.progressColor, ""));
        }

        if (panel != null && panel.loadingBar != null) {
            // An empty text keeps the title that was there before.
            if (!TextUtils.isEmpty(panel.loadingBar.text)){
                titleText.setText(panel.loadingBar.text);
            }
        }
    }

    /**
     * Expects a fraction from 0 to 1. For example, 0.456 sets the bar to 45, because the cast
     * truncates, and the label to about 46% in the device locale's percent format with no
     * decimals.
     */
    public void setLoadingProgress(float progress){
        progressBar.setProgress((int) (progress * 100f));
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMinimumFractionDigits(0);
        percentText.setText(percent.format(progress));
    }
}
