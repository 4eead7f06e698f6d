/*
 * Overlay for the video with a centered play button and a separately hosted loading layout. Taps
 * on the button go to one CoverViewListener, if set. The cover starts GONE; show switches it
 * between VISIBLE and INVISIBLE, with isHide kept in step. The loading layout is inflated here but
 * never added as a child of the cover: the caller attaches it to a container through
 * addOrRemoveLoadingView and toggles it with showLoading, which keeps isLoadingHide in step.
 */
package com.talvibex.reconfiguration.activity.details.video;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.library.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 自定义Cover View
 *
 */
public class VideoCoverView extends RelativeLayout {

    /**
     * Package-private, so only classes in this package can supply a listener.
     */
    interface CoverViewListener {
        void onClick();
    }

    /**
     * Reads mListener when the click happens, so a listener set after construction still receives
     * clicks.
     */
    private class PlayPauseListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (null != mListener) {
                mListener.onClick();
            }
        }

    }

    /**
     * Keeps the inflated loading root and the two children looked up in it by id.
     */
    public class CoverLoadingHodler {
        public SimpleDraweeView mDraweeView;
        public RelativeLayout mRootView;
        public RelativeLayout mCoverView;
    }

    private CoverLoadingHodler mLoadingHolder;
    private ImageView mPlayPause;
    private Context mContext;
    private CoverViewListener mListener;
    /**
     * Both flags mirror the last visibility set through this class; calling setVisibility directly
     * elsewhere does not update them.
     */
    private boolean isHide;
    private boolean isLoadingHide;

    public VideoCoverView(Context context) {
        super(context);
        mContext = context;
        setGravity(Gravity.CENTER);
        initView();
    }

    @WithTryCatchRuntime
    private void initView() {
        mPlayPause = new ImageView(mContext);
        // When added to this RelativeLayout these params are converted and only width and height
        // carry over; the centering comes from setGravity in the constructor.
        RadioGroup.LayoutParams layoutParams=new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        mPlayPause.setLayoutParams(layoutParams);
        mPlayPause.setImageResource(R.drawable.icon_common_video_play);
        mPlayPause.setOnClickListener(new PlayPauseListener());
        this.addView(mPlayPause);

        mLoadingHolder = new CoverLoadingHodler();
        // Inflated with a null parent, so the loading root is not attached anywhere until
        // addOrRemoveLoadingView adds it.
        mLoadingHolder.mRootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.gh_rf_video_cover_loading, null);
        mLoadingHolder.mCoverView = mLoadingHolder.mRootView.findViewById(R.id.gh_rf_rl_container);
        mLoadingHolder.mDraweeView = mLoadingHolder.mRootView.findViewById(R.id.gh_rf_loading_viewpreview);

        // The loading view starts GONE with its flag set, the same state showLoading(false)
        // produces.
        mLoadingHolder.mRootView.setVisibility(GONE);
        isLoadingHide = true;

        isHide = true;
        // The cover starts GONE, while show(false) later uses INVISIBLE, which keeps its space in
        // the layout.
        setVisibility(GONE);
    }

    public boolean isHide() {
        return isHide;
    }

    public void setListener(CoverViewListener listener) {
        mListener = listener;
    }

    @WithTryCatchRuntime
    public void show(boolean show) {
        if (show) {
            isHide = false;
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(INVISIBLE);
            isHide = true;
        }
    }

    public boolean getLoadingHide() {
        return isLoadingHide;
    }

    @WithTryCatchRuntime
    public void showLoading(boolean show) {
        if (show) {
            // Visibility is set only when it differs, so repeated calls skip a redundant update.
            if (mLoadingHolder.mRootView.getVisibility() != VISIBLE) {
                mLoadingHolder.mRootView.setVisibility(VISIBLE);
            }

            isLoadingHide = false;

        } else {
            mLoadingHolder.mRootView.setVisibility(GONE);
            isLoadingHide = true;
        }
    }

    @WithTryCatchRuntime
    public void addOrRemoveLoadingView(ViewGroup view, boolean add) {
        if (add) {
            // Removing first lets a repeated add on the same container succeed instead of failing
            // on a view that already has that parent.
            view.removeView(mLoadingHolder.mRootView);
            view.addView(mLoadingHolder.mRootView);
        } else {
            view.removeView(mLoadingHolder.mRootView);
        }
    }
}
