/*
 * Inflates the player's loading view, holding a text line and a gesture-guide image that Glide
 * loads from a raw resource. The host attaches it through getLoadingView and updates its text or
 * toggles the guide.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallerel.player.R;

public class LoadingLayout implements IDisplayView {

    private Context mContext;

    private View mLoadingView;
    private TextView mTvLoadingText;

    private ImageView mIvGestureGuideIcon;

    public LoadingLayout(Context context) {
        mContext = context;
        initLoadingView();
    }

    private void initLoadingView() {
        mLoadingView = View.inflate(mContext, R.layout.layout_player_loading_view, null);

        mTvLoadingText = (TextView) mLoadingView.findViewById(R.id.tvLoadingText);
        mIvGestureGuideIcon = (ImageView) mLoadingView.findViewById(R.id.ivGestureGuideIcon);

        // Glide is bound to mContext, so the image request follows that context's lifecycle.
        Glide.with(mContext)
                .load(R.raw.player_gesture_guide_icon)
                .into(mIvGestureGuideIcon);
    }

    @Override
    public void attachDisplayLayout(@NonNull DisplayLayout displayLayout) {

    }

    public void updateLoadingText(String loadingText) {
        // The null check covers a layout that lacks the text view id, since findViewById then
        // returns null.
        if (mTvLoadingText != null) {
            mTvLoadingText.setText(loadingText);
        }
    }

    public void showGestureGuide() {
        mIvGestureGuideIcon.setVisibility(View.VISIBLE);
    }

    public void hideGetstureGuide() {
        // INVISIBLE keeps the icon's space in the layout, so other views do not shift when it
        // hides.
        mIvGestureGuideIcon.setVisibility(View.INVISIBLE);
    }

    public View getLoadingView() {
        return mLoadingView;
    }
}
