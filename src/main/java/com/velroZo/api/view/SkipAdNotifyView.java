/*
 * A small notice view about skipping ads. Its close icon asks the LayerCallback to hide it.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velroZo.api.layer.LayerCallback;
import com.teltenix.ResourceIds;

public class SkipAdNotifyView extends FrameLayout {

    private LayerCallback listener;

    public SkipAdNotifyView(@NonNull Context context, LayerCallback listener) {
        super(context);
        this.listener = listener;
        initViews();

    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_layout_player_notify_skip_ad, this, true);
        // The view never removes itself; hiding is left entirely to the callback.
        findViewById(ResourceIds.IdRes2.ivNotifyCloser).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.hideSkipAdNotifyView();
            }
        });

    }

}
