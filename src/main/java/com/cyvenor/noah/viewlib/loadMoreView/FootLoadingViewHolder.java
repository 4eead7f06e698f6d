/*
 * Adapts the load-more footer row to a progress bar plus a text tip. Creator inflates the footer
 * layout and builds the holder. The constructor finds both views and tints the bar's spinner.
 * LoadMoreAdapter then calls showLoading or showNoMore to switch between the spinning state and
 * the end-of-list message.
 */
package com.cyvenor.noah.viewlib.loadMoreView;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;

public class FootLoadingViewHolder extends LoadMoreAdapter.FootViewHolder {
    private ContentLoadingProgressBar progressBar;
    private TextView mTip;

    public static class Creator {
        public static FootLoadingViewHolder create(Context context, ViewGroup parent) {
            // Passing false with the parent lets the layout read the RecyclerView's layout params
            // without adding the view to it; RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(ResourceIds.layout.layout_noah_foot_loading, parent, false);
            return new FootLoadingViewHolder(context, view);
        }
    }

    private FootLoadingViewHolder(Context context, View itemView) {
        super(itemView);
        progressBar = (ContentLoadingProgressBar) itemView.findViewById(ResourceIds.id.view_holder_loading_bar);
        mTip = (TextView) itemView.findViewById(ResourceIds.id.view_holder_loading_tip);
        // MULTIPLY blends the commen_pink color into the indeterminate drawable, so the spinner
        // takes that tint instead of its default color.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, ResourceIds.color.commen_pink), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void showNoMore() {
        // GONE rather than INVISIBLE frees the bar's space, leaving only the tip text.
        progressBar.setVisibility(View.GONE);
        mTip.setText(ResourceIds.string.noah_view_no_more);
    }

    @Override
    protected void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        mTip.setText(ResourceIds.string.noah_view_loading);
    }
}
