/*
 * A prompt shown when playback would use mobile data. After construction, the owner calls show,
 * which displays only the play-on-mobile button and hides the tip, free, notify and
 * change-definition parts. Tapping that button sets the global PlayerConfig.allowMobilePlay flag
 * and then calls the PlayListener. The back button forwards a click action to the LayerController
 * instead.
 */
package com.velroZo.api.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velroZo.api.PlayerConfig;
import com.velroZo.api.layer.LayerController;
import com.renvivel.action.ClickAction;
import com.teltenix.ResourceIds;

public class FreeView extends FrameLayout {

    private LayerController listener;

    public FreeView(Context context, LayerController listener) {
        super(context);
        this.listener = listener;
        initViews();

    }

    private TextView mTvFreeTips;
    private TextView mTvNotify;
    private TextView mTvMobilePlay;
    private TextView mTvFree;
    private LinearLayout mLlChangeDefinition;
    private TextView mTvChangeDefinition;
    private TextView mTvContinuePlay;
    private LinearLayout mobilePlayLayout;

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmiinteract_layout_player_free_view, this, true);
        mTvFreeTips = (TextView) findViewById(ResourceIds.IdRes2.tvTips);
        mobilePlayLayout = (LinearLayout) findViewById(ResourceIds.IdRes2.llMobilePlay);
        mTvMobilePlay = (TextView) findViewById(ResourceIds.IdRes2.tvMobilePlay);
        mTvFree = (TextView) findViewById(ResourceIds.IdRes2.tvFree);
        mLlChangeDefinition = (LinearLayout) findViewById(ResourceIds.IdRes2.llChangeDefinition);
        mTvChangeDefinition = (TextView) findViewById(ResourceIds.IdRes2.tvChangeDefinition);
        mTvContinuePlay = (TextView) findViewById(ResourceIds.IdRes2.tvContinuePlay);
        mTvNotify = (TextView) findViewById(ResourceIds.IdRes2.tvNotify);
        findViewById(ResourceIds.IdRes2.mgmi_backImage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAction(new ClickAction(""),null,null);
            }
        });
    }

    /**
     * Stays null until show is called. playOnMobile checks for null, so the flag is still set even
     * without a listener.
     */
    private PlayListener playListener;


    /**
     * Must come after construction, since it uses the views that initViews looked up. Each call
     * replaces the previous listener.
     */
    public void show(Activity mActivity, PlayListener playListener) {
        this.playListener = playListener;
        mobilePlayLayout.setVisibility(View.VISIBLE);

        mTvMobilePlay.setVisibility(View.VISIBLE);
        mLlChangeDefinition.setVisibility(View.GONE);

        // The label comes from the activity's resources, not from this view's context.
        mTvMobilePlay.setText(mActivity.getResources().getString(ResourceIds.StringRes2.mginteract_free_mobile_play));
        mTvMobilePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playOnMobile();
            }
        });

        mTvFreeTips.setVisibility(View.GONE);
        mTvFree.setVisibility(View.GONE);
        mTvNotify.setVisibility(View.GONE);

        mTvNotify.setVisibility(View.GONE);
    }


    public interface PlayListener {
        /**
         * 移动网络下播放
         */
        void onMobilePlay();


    }

    /**
     * The static flag is set before the callback, so the listener already sees mobile play as
     * allowed. The flag is shared by every instance and stays true after this call.
     */
    public void playOnMobile() {
        PlayerConfig.allowMobilePlay = true;
        if (playListener != null) {
            playListener.onMobilePlay();
        }
    }
}
