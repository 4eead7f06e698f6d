package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.rallerel.player.bean.PlayerVideoBean;
import com.cyvenor.ui.player.layout.listener.NotifyListener;
import com.cyvenor.widget.HorizonSelectAdapter;
import com.cyvenor.widget.HorizonSelectView;
import com.cyvenor.widget.HorizonSelectViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The right panel's episode list: the videos of the category played, the one playing marked; a
 * video tapped goes to the listener, as do the panel's showing and hiding.
 */
public class RightPanelLayout extends RightLayout {
    private final NotifyListener listener;
    private final HorizonSelectView selectView;
    private List<PlayerVideoBean> videoList = new ArrayList<>();

    public RightPanelLayout(Context context, NotifyListener listener) {
        super(context);
        this.listener = listener;
        selectView = new HorizonSelectView(context);
        selectView.setOnItemClickListener(new HorizonSelectView.OnItemClickListener() {
            @Override
            public void onItemClick(HorizonSelectViewHolder holder, PlayerVideoBean videoBean, int position) {
                if (RightPanelLayout.this.listener != null) {
                    RightPanelLayout.this.listener.onVideoSelected(videoBean);
                }
            }
        });
        rootView.addView(selectView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setVideoList(List<PlayerVideoBean> list) {
        videoList = list != null ? list : new ArrayList<PlayerVideoBean>();
        selectView.setAdapter(new HorizonSelectAdapter(context, videoList, false));
    }

    public void setVideoListAt(List<PlayerVideoBean> list, int position) {
        setVideoList(list);
        selectView.scrollToPosition(position);
    }

    /** Marks the video at index as the one playing; a recommendation list marks none. */
    public void setSelectedIndex(int index, boolean isRecommend) {
        if (isRecommend) {
            selectView.clearSelection();
        } else if (index >= 0 && index < videoList.size()) {
            selectView.setItemSelected(index, true);
        }
    }

    @Override
    public void show() {
        super.show();
        if (listener != null) {
            listener.onPanelVisibilityChanged(true);
        }
    }

    @Override
    public void hide() {
        boolean wasShowing = isShowing();
        super.hide();
        if (wasShowing && listener != null) {
            listener.onPanelVisibilityChanged(false);
        }
    }
}
