/*
 * Builds the just-look view and forwards clicks on its open-VIP button to the callback. Showing,
 * hiding, remind text and the enabled state are delegated to a JustLookPanel that wraps the
 * inflated view. The host attaches the view through getJustLookView.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.layout.callback.JustLookCallback;
import com.rallerel.player.vod.widget.JustLookPanel;

public class JustLookLayout implements IDisplayView {

    private Context mContext;
    private View mJustLookView;
    private JustLookPanel mJustLookPanel;
    private JustLookCallback mJustLookCallback;

    /**
     * The callback must be non-null, because the click listener calls it without a check.
     */
    public JustLookLayout(@NonNull Context context, @NonNull JustLookCallback callback) {
        mContext = context;
        mJustLookCallback = callback;
        initJustLookView();
    }

    private void initJustLookView() {
        mJustLookView = View.inflate(mContext, R.layout.layout_player_justlook_view, null);
        TextView tvOpenVip = (TextView) mJustLookView.findViewById(R.id.btnOpenVip);
        tvOpenVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJustLookCallback.doJustLook();
            }
        });
        // Built last, after the listener is set on the inflated view, so that all panel calls work
        // on a view that is already wired.
        mJustLookPanel = new JustLookPanel(mJustLookView);
    }

    public void hideJustLookPanel() {
        mJustLookPanel.hideJustLookView();
    }

    public void showJustLookPanel() {
        mJustLookPanel.showJustLookView();
    }

    public void showJustLookRemind() {
        mJustLookPanel.showChildView(R.id.tvLookVipRemind);
    }

    public void hideJustLookRemind() {
        mJustLookPanel.hideChildView(R.id.tvLookVipRemind);
    }

    /**
     * The first string goes to the open-VIP button and the second to the remind text view.
     */
    public void setJustLookRemind(String justLookRemind, String remindContext) {
        mJustLookPanel.setJustLookRemind(justLookRemind, R.id.btnOpenVip);
        mJustLookPanel.setJustLookRemind(remindContext, R.id.tvLookVipRemind);
    }

    public boolean isEnable() {
        return mJustLookPanel.isEnable();
    }

    public void setEnable(boolean isEnable) {
        mJustLookPanel.setEnable(isEnable);
    }

    public View getJustLookView() {
        return mJustLookView;
    }

    @Override
    public void attachDisplayLayout(@NonNull DisplayLayout displayLayout) {

    }
}
