package com.cyvenor.ui.liveroom.player.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A layer of the live player (loading, error, camera list, definitions, free data, try-look,
 * barrage): its view is inflated from obtainLayoutResourceId() when it is made, its bound views
 * are filled, and the player adds getView() where the layer shows.
 */
public abstract class BaseLayout {

    protected Context mContext;
    /** The layer's inflated view. */
    protected final View mParentView;

    public BaseLayout(@NonNull Context context) {
        mContext = context;
        mParentView = LayoutInflater.from(context).inflate(obtainLayoutResourceId(), null);
        ButterKnife.bind(this, mParentView);
    }

    protected abstract int obtainLayoutResourceId();

    public View getView() {
        return mParentView;
    }

    /** The screen turned; a layer that lays itself out by orientation overrides this. */
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
