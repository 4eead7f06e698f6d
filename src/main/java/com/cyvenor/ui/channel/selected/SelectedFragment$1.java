/*
 * Listens to the channel drag layer. Tapping its image reports a click and opens the layer's URL
 * in WebActivity. Closing it reports the close, turns the drag layer off for the fragment and
 * hides the drag layout. Both report calls send the same query formatted from the layer bean,
 * tagged "1" for a click and "2" for a close.
 */
package com.cyvenor.ui.channel.selected;

import android.annotation.SuppressLint;

import com.rallerel.imgo.BaseApplication;
import com.cyvenor.personalcenter.main.me.LayerConfig;
import com.cyvenor.personalcenter.main.me.model.LayerConfigEntity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.channel.component.ChannelDragLayout;

class SelectedFragment$1 implements ChannelDragLayout.LayerListener {
    final LayerConfigEntity.DataBean.LayerBean bean;
    final SelectedFragment fragment;
    final String url;

    SelectedFragment$1(SelectedFragment selectedFragment, LayerConfigEntity.DataBean.LayerBean layerBean, String str) {
        this.fragment = selectedFragment;
        this.bean = layerBean;
        this.url = str;
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void onImageClick() {
        LayerConfig.getInstance().reportClick(LayerConfig.getInstance().getChannelIcon(1, 60));
        // Example: aid=5, layer_type=2, position=3, bz="x" gives "aid=5&lt=2&p=3&bz=x".
        LayerConfig.getInstance().reportClick("1", String.format("aid=%1$d&lt=%2$d&p=%3$d&bz=%4$s", new Object[]{Integer.valueOf(this.bean.aid), Integer.valueOf(this.bean.layer_type), Integer.valueOf(this.bean.position), this.bean.bz}), 60);
        // When the fragment is no longer attached, getActivity() is null, so the application
        // context is used to start the web page instead.
        WebActivity.startWebActivity(this.fragment.getActivity() == null ? BaseApplication.getContext() : this.fragment.getActivity(), this.url);
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void onClose() {
        LayerConfig.getInstance().reportClose(LayerConfig.getInstance().getChannelIcon(1, 60));
        LayerConfig.getInstance().reportClick("2", String.format("aid=%1$d&lt=%2$d&p=%3$d&bz=%4$s", new Object[]{Integer.valueOf(this.bean.aid), Integer.valueOf(this.bean.layer_type), Integer.valueOf(this.bean.position), this.bean.bz}), 60);
        // Clearing this flag keeps the entry from coming back, because the page-change listener
        // shows the drag entry only while dragLayerEnabled is true.
        this.fragment.dragLayerEnabled = false;
        if (this.fragment.mDragLayout != null) {
            this.fragment.mDragLayout.hide();
        }
    }
}
