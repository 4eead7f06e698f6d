package com.cyvenor.noah.comp_play_list.ui.entrance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.Entrance;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

/**
 * The activity entrance over a list: the API says which activity the page (type, fpn) promotes; its
 * icon shows while the list is visible and a click opens the activity's page.
 */
public class ActivityEntranceView extends EntranceView {
    private final int type;
    private final String fpn;
    private Entrance entrance;
    private ImageView iconView;

    public ActivityEntranceView(int type, String fpn) {
        this.type = type;
        this.fpn = fpn;
    }

    @Override
    protected View onCreateView(Context context) {
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entrance != null && v.getContext() instanceof Activity) {
                    PlayListManager.getInstance().openUrl((Activity) v.getContext(), entrance.getDestUrl());
                }
            }
        });
        NoahApiManager.getInstance().getEntrance(type, fpn, new NetworkCallback<BaseNetWorkModule<Entrance>>() {
            @Override
            public void onSuccess(BaseNetWorkModule<Entrance> result) {
                Entrance data = result == null ? null : result.getData();
                if (data != null && !TextUtils.isEmpty(data.getDestUrl())) {
                    entrance = data;
                    ImageLoader.loadStringRes(iconView, data.getIcon(), ImageLoader.defaultRequest, null);
                    refreshVisibility();
                }
            }
        });
        return iconView;
    }

    @Override
    protected boolean hasContent() {
        return entrance != null;
    }
}
