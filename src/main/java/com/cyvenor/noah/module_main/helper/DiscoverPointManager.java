package com.cyvenor.noah.module_main.helper;

import android.text.TextUtils;

import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.setting.PointModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.toolslib.cache.CacheUtils;

/**
 * The red dot on the discover tab: asks the API for the current point and shows it unless the user
 * already cleared that point (its id is kept once cleared).
 */
public final class DiscoverPointManager {

    private static final String KEY_CLEARED = "noah_discover_point_cleared";
    private static final DiscoverPointManager INSTANCE = new DiscoverPointManager();

    public interface DiscoverPointListener {
        void onPointChanged(PointModule pointModule);
    }

    private DiscoverPointListener listener;
    private PointModule point;

    private DiscoverPointManager() {
    }

    public static DiscoverPointManager getInstance() {
        return INSTANCE;
    }

    public void setListener(DiscoverPointListener listener) {
        this.listener = listener;
    }

    public void requestPoint() {
        NoahApiManager.getInstance().getDiscoverPoint(new NetworkCallback<BaseNetWorkModule<PointModule>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<PointModule> result) {
                PointModule module = result == null ? null : result.getData();
                if (module == null || TextUtils.equals(module.getId(), CacheUtils.getString(KEY_CLEARED))) {
                    return;
                }
                point = module;
                if (listener != null) {
                    listener.onPointChanged(module);
                }
            }
        });
    }

    /** The user opened the discover tab while the dot showed: this point stays cleared. */
    public void clearPoint() {
        if (point != null && point.getId() != null) {
            CacheUtils.putString(KEY_CLEARED, point.getId());
        }
        point = null;
    }

    /** Another tab was chosen: the dot is still owed, so it shows again. */
    public void onOtherTabClick() {
        if (point != null && listener != null) {
            listener.onPointChanged(point);
        }
    }
}
